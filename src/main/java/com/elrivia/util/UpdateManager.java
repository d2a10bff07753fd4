/*
 * Checks a server version record and shows the matching upgrade prompt. checkUpdate returns false
 * when versionInfo is null or an upgrade dialog was shown, and true when no upgrade is needed, so
 * a caller continues on true or after the optional dialog's cancel listener fires.
 */
package com.elrivia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvivel.BaseActivityManager;
import com.telvivel.util.DialogUtils;
import com.telvivel.util.SpUtils;
import com.telvivel.widget.dialog.TipClickListener;
import com.elrivia.dialog.UpdateDialog;
import com.elrivia.enums.VersionTypeEnum;
import com.elrivia.respone.VersionInfo;

public class UpdateManager {

	private static int updateStatus;
	public static int getUpdateStatus() {
		return updateStatus;
	}

	private static VersionInfo updateVersionInfo;

	public static VersionInfo getUpdateVersionInfo() {
		return updateVersionInfo;
	}

	public static boolean checkUpdate(final Context context, boolean isShowTip, final VersionInfo versionInfo, final View.OnClickListener listener) {
		if (versionInfo == null) {
			return false;
		}else {
			// Forced upgrade: the dialog cannot be closed, the left button exits the app, and the
			// right one removes the stored userId, opens the download URL with ACTION_VIEW, then
			// exits.
			if (versionInfo.getList().getSign() == VersionTypeEnum.FORCE_UPGRADE.getKey()) {//强制更新
				UpdateDialog dialog = new UpdateDialog(context);
				dialog.setTitle("新版本更新");
				dialog.setContentMsg(versionInfo.getList().getTitle());
				dialog.setClosable(false);
				dialog.setLeftBtn("退出应用");
				dialog.setRightBtn("马上更新");
				dialog.setTipClickListener(new TipClickListener() {
					@Override
					public void onTipClick(boolean isClickCancel) {
						if(isClickCancel){
							BaseActivityManager.AppExit(context);
						}else {
							SpUtils.removeValue("userId");
							Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getList().getUrl()));
							context.startActivity(intent);

							BaseActivityManager.AppExit(context);
						}
					}
				});
				dialog.show();
				return false;
			}else if (versionInfo.getList().getSign() == VersionTypeEnum.UN_FORCE_UPGRADE.getKey()) {//普通更新
				UpdateDialog dialog = new UpdateDialog(context);
				dialog.setTitle("新版本更新");
				dialog.setContentMsg(versionInfo.getList().getTitle());
				dialog.setClosable(false);
				dialog.setLeftBtn("取消");
				dialog.setRightBtn("马上更新");
				dialog.setTipClickListener(new TipClickListener() {
					@Override
					public void onTipClick(boolean isClickCancel) {
						if(isClickCancel){
							dialog.dismiss();
							if(listener != null){
								listener.onClick(null);
							}
						}else {
							SpUtils.removeValue("userId");
							Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getList().getUrl()));
							context.startActivity(intent);

							BaseActivityManager.AppExit(context);
						}
					}
				});
				dialog.show();
				return false;
			}else{
				// Any other sign means the app is current; the tip dialog appears only when asked
				// for, and the result is true either way.
				if (isShowTip) {
					DialogUtils.createTipDialog(context, "你的版本已是最新版", "确定").show();
					return true;
				}
			}
		}

		return true;
	}


}
