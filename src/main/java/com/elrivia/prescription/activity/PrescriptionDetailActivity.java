/*
 * Shows one prescription fetched from the server by the id passed in the launching intent, and
 * lets the user delete it when its status is 0. onCreate reads the status and id, shows the status
 * text and queues the preDetail request. Its reply is posted as message 0, and handleMessage fills
 * the views from it. Deleting goes through a confirm dialog, then the removeDoctorPre request,
 * whose reply is posted as message 3 so that handleMessage toasts and closes the screen. Each
 * request reports back only when the reply code is 0.
 */
package com.elrivia.prescription.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;
import activity.base.ActivityHandler.ActivityHandlerListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.BaseJsonModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.activity.ImageViewActivity;
import com.elrivia.prescription.model.PrescriptionDetailModel;
import com.elrivia.prescription.model.PrescriptionDetailModel.medicinesModel;
import com.elrivia.prescription.model.StatusModel;
import com.elrivia.util.FieldManger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvivel.http.Http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.ToastTool;

public class PrescriptionDetailActivity extends BaseActivity {

	private TextView comfirmText, date, patientName, patientGender,
			patientIdNo, code, shopName, medicineNum, medicinesName;
	private ImageView icon;
	private int shopID = -1;
	private String prescriptionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prescription_detail);
		navigationBar.setTitle("用药单");
		FieldManger.initContext(this);
		// The launching intent must carry extras, and status decides both the text shown and
		// whether the delete button appears.
		int status = getIntent().getExtras().getInt("status");
		prescriptionId = getIntent().getExtras().getString("code");
		getIntent().getExtras().getString("imageUrl");

		comfirmText.setText(StatusModel.getStatusText(status));
		getDetail(prescriptionId);

		// Only status 0 gets the delete button; any other status shows the detail read-only.
		if (status == 0) {
			navigationBar.setRightView(R.drawable.icon_delete,
					R.drawable.icon_delete_focus, "", Color.BLACK, Color.BLACK);
			navigationBar.setListener(new TouchEventListener() {
				@Override
				public void touchEvent(View sender, MotionEvent event) {
					showDeleteDialog();
				}
			});

		}

	}

	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon_notice);
		builder.setTitle("删除确认");
		builder.setMessage("是否确认删除？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				delete();
			}
		});
		// The negative button only closes the dialog; only the positive one sends the delete.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	private void getDetail(final String id) {
		HttpRequest<PrescriptionDetailModel> request = new HttpRequest<PrescriptionDetailModel>() {

			@Override
			public String getUrl() {
				return "preDetail";
			}

			@Override
			public void onResult(PrescriptionDetailModel model) {
				// Only a reply with code 0 reaches handleMessage; any other code, or an error,
				// leaves the screen showing just the status text.
				if (model.code == 0) {
					ActivityHandler.getInstance(PrescriptionDetailActivity.this)
							.sendMessage(0, model);
				}
			}

			@Override
			public Class<PrescriptionDetailModel> getObjectType() {
				return PrescriptionDetailModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("id", id));
				return list;
			}

			@Override
			public void onError(ErrorEnum error) {

			}

		};

		HttpConnection.getConnection().addRequest(request);
	}

	/**
	 * Deletes by the same prescriptionId that loaded the detail. Success is posted as what 3.
	 */
	private void delete() {
		HttpRequest<BaseJsonModel> request = new HttpRequest<BaseJsonModel>() {

			@Override
			public String getUrl() {
				return "removeDoctorPre";
			}

			@Override
			public void onResult(BaseJsonModel model) {
				if (model.code == 0) {
					ActivityHandler.getInstance(PrescriptionDetailActivity.this)
							.sendMessage(3, model);
				}
			}

			@Override
			public Class<BaseJsonModel> getObjectType() {
				return BaseJsonModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("id", prescriptionId));
				return list;
			}

			@Override
			public void onError(ErrorEnum error) {

			}

		};

		HttpConnection.getConnection().addRequest(request);
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 3 is a successful delete; finish runs through a second handler 500 ms after the
		// toast rather than at once.
		if (msg.what == 3) {
			ToastTool.showToast("删除成功");
			ActivityHandler.getInstance(new ActivityHandlerListener() {
				@Override
				public void handleMessage(Message msg) {
					finish();
				}
			}).sendEmptyMessageDelayed(1, 500);
		} else {
			// Any message other than 3 is taken as the detail reply, so msg.obj must be a
			// PrescriptionDetailModel with a non-null detail.
			final PrescriptionDetailModel model = (PrescriptionDetailModel) msg.obj;
			date.setText(model.detail.date);
			patientName.setText(model.detail.patientName);
			patientGender.setText(model.detail.patientGender);
			patientIdNo.setText(model.detail.patientIdNo);
			code.setText(String.valueOf(model.detail.orderId));

			// Without an image name the icon gets no image load and no click handler. With one,
			// the same URL is loaded into the icon and passed to ImageViewActivity as a one-item
			// list opened at index 0.
			if (model.detail.img != null) {
				ImageLoader.getInstance().displayImage(
						Http.address("https://images.example/yao2/" + model.detail.img), icon);
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						List<String> imageList = new ArrayList<String>();
						imageList.add(Http.address("https://images.example/yao2/"
								+ model.detail.img));
						intent.putExtra("pathlist", (Serializable) imageList);
						intent.putExtra("index", 0);
						intent.setClass(PrescriptionDetailActivity.this,
								ImageViewActivity.class);
						startActivity(intent);
					}
				});
			}
			shopName.setText(model.detail.shopName);

			if (model.detail.medicines != null
					&& !model.detail.medicines.isEmpty()) {
				// Only the first medicine's amount is shown: num 2 with unit "盒" gives "2盒", and a
				// null unit gives just "2".
				medicinesModel m = model.detail.medicines.get(0);
				medicineNum.setText(m.num + (m.unit == null ? "" : m.unit));
			}

			if (model.detail.medicines != null
					&& !model.detail.medicines.isEmpty()) {
				// Each name is followed by a comma and the last comma is cut off: names A and B
				// build "A,B," and show "A,B".
				StringBuilder builder = new StringBuilder();
				for (medicinesModel m : model.detail.medicines) {
					builder.append(m.name + ",");
				}

				try {
					String names = builder.toString().substring(0,
							builder.length() - 1);
					medicinesName.setText(names);
				} catch (Exception e) {

				}
			}

		}
	}

}
