/*
 * Builds and uploads a prescription. The image path comes in the launching intent, and the
 * pharmacy is either filled in from the doctorDetail reply or picked in PharmacyListActivity. The
 * save button sends both as a multipart uploadPrescription request. shopID and shopName are shared
 * state: getInfo's handler and onActivityResult write them, and the save guard and getParams read
 * them. A successful upload reaches handleMessage, which closes the screen, and the progress
 * started before submit() is closed on every reply or error.
 */
package com.elrivia.prescription.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.info.model.DoctorInfoModel;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.connect.HttpImageConnection;
import com.elrivia.net.request.HttpImageRequest;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.prescription.model.PrescriptionModel;
import com.elrivia.util.FieldManger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import ui.UIButton;
import ui.bell.ViewSelector;

import util.SendImgOrSoundTool;
import util.ToastTool;

/**
 * 新增用药单
 * 
 */
public class PrescriptionAddActivity extends BaseActivity {

	/** 提交按钮 */
	private UIButton saveButton;

	/** 处方单图片 */
	private ImageView photoIcon;
	
	/** 药店名称 */
	private TextView shopText;
	
	/** 选中的药店id */
	private int shopID=-1;
	
	/** 选中的药店名称 */
	private String shopName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prescription_new);
		navigationBar.setTitle("添加用药单");

		// 按字段名绑定布局中的控件
		FieldManger.initContext(this);

		imageUrl = getIntent().getExtras().getString("string");
		
		
		if (imageUrl != null) {
			ImageLoader.getInstance().displayImage("file://" + imageUrl, photoIcon);
		}
		
		// saveButton, like photoIcon and shopText, is assigned only by FieldManger.initContext
		// above, so this has to come after that call.
		saveButton.setIcon(R.drawable.button_bg, R.drawable.button_bg, true);
		saveButton.setText("保存处方单", 0xFF0A0602);
		saveButton.setTouchListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				// shopID starts at -1. Until the doctorDetail reply or the picker stores an id
				// above 0, a tap only shows a toast and nothing is sent.
				if(shopID<=0){
					ToastTool.showToast("正在加载药店信息");
				}else{
					// The progress shown here is closed by submit's onResult or onError.
					showProgressMum();
					submit();
				}
			}
		});

		RelativeLayout shopLine = (RelativeLayout) findViewById(R.id.line1);
		shopLine.setBackgroundDrawable(ViewSelector.newSelector(this, R.drawable.list_selector,
				R.drawable.list_selector));
		shopLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 99 is the one onActivityResult checks for the picker's result.
				toNextActivityForResult(PharmacyListActivity.class, 99);
			}
		});

		RelativeLayout line2 = (RelativeLayout) findViewById(R.id.line2);
		line2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		getInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the picker changes the shop; backing out leaves the previous
		// shopID and shopName in place.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
			shopID=data.getExtras().getInt("id");
			shopName=data.getExtras().getString("name");
			shopText.setText("选择用药药店： "+shopName);
		}
	}
	
	/**
	 * Detail from the last successful doctorDetail reply, read by the listener that fills in the
	 * shop.
	 */
	DoctorInfoModel.DoctorInfo doctorInfo;
	private void getInfo(){
		HttpConnection.getConnection().addRequest(new HttpRequest<DoctorInfoModel>() {
			@Override
			public Class<DoctorInfoModel> getObjectType() {
				return DoctorInfoModel.class;
			}

			@Override
			public String getUrl() {
				return "doctorDetail";
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}

			@Override
			public void onResult(DoctorInfoModel response) {
				if (response.code == 0) {
					// doctorInfo is assigned before the message is sent, so the handler below reads
					// this reply's detail.
					doctorInfo=response.detail;
					// The shop text, id and name are set in this listener's handleMessage, once
					// ActivityHandler delivers the message, rather than directly in onResult.
					ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener() {
						@Override
						public void handleMessage(Message msg) {
							shopText.setText(doctorInfo.shopName);
							shopID=doctorInfo.shopId;
							shopName=doctorInfo.shopName;
						}
					}).sendMessage(0, response);
				} else {
					// Without the detail, shopID stays -1, so saving waits until a shop is picked.
					ToastTool.showToast("药店信息加载失败，请选择用药药店");
				}
			}

			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				ToastTool.showToast("药店信息加载失败，请选择用药药店");
			}
		});
	}

	private final PrescriptionModel helpListModel = new PrescriptionModel();
	private String imageUrl;
	/**
	 * Used by getParams to prepare the image file before the upload.
	 */
	private SendImgOrSoundTool tools=new SendImgOrSoundTool();

	private void submit() {
		HttpImageConnection.getConnection().addRequest(new HttpImageRequest<PrescriptionModel>() {
			@Override
			public Class<PrescriptionModel> getObjectType() {
				return PrescriptionModel.class;
			}

			@Override
			public String getUrl() {
				return "uploadPrescription";
			}

			@Override
			public MultipartEntity getParams() {
				MultipartEntity entity = new MultipartEntity();
				// Called with imageUrl as both arguments before the File is made, so whatever it
				// leaves at that path is the file that gets uploaded.
				tools.saveCompressBitmapToLocal(imageUrl, imageUrl, 0);
				File file = new File(imageUrl);
				FileBody fileBody = new FileBody(file, "image/jpeg");
				try {
					// Two parts are sent: shopId as text (for example "12" for shopID 12) and the
					// image under "file" with type image/jpeg.
					entity.addPart("shopId",new StringBody(String.valueOf(shopID)));
					entity.addPart("file", fileBody);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return entity;
			}

			@Override
			public void onResult(PrescriptionModel response) {
				if (response.code == 0) {
					// Only code 0 reaches handleMessage, which shows the success toast and closes
					// the screen; any other code shows the server's message.
					ActivityHandler.getInstance(PrescriptionAddActivity.this).sendMessage(0, response);
				} else {
					ToastTool.showToast(response.msg);
				}
				// Runs after both branches, so the progress ends whatever the reply code.
				closeProgressMum();
			}

			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				ToastTool.showToast("网络连接失败，请稍后重试");
				closeProgressMum();
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		ToastTool.showToast("保存成功");
		finish();
	}
}
