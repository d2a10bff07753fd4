/*
 * Lists prescriptions page by page under date headers, and starts adding a new one from a cropped
 * photo. Each resume or pull-to-refresh resets pageNum to 0, and each load-more raises it.
 * prescriptionList then sends listDoctorPre, whose reply reaches handleMessage as message 0 (data)
 * or message 1 (error text). handleMessage rebuilds or extends the shared list, which
 * PrescriptionAdapter draws as header and item rows. The add button offers a gallery pick or a
 * camera shot; both go through a square crop, and the cropped bitmap is saved as a JPEG whose path
 * is handed to PrescriptionAddActivity.
 */
package com.elrivia.prescription.fragment;

import activity.BaseFragment;
import activity.base.ActivityHandler;
import activity.base.StackController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.R;
import com.elrivia.util.PhotoTool;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.prescription.activity.PrescriptionAddActivity;
import com.elrivia.prescription.activity.PrescriptionDetailActivity;
import com.elrivia.prescription.model.PrescriptionModel;
import com.elrivia.prescription.model.PrescriptionModel.PrescriptionModeSublList;
import com.elrivia.prescription.model.PrescriptionModel.PrescriptionModelList;
import com.elrivia.prescription.model.StatusModel;
import com.elrivia.util.FieldManger;
import com.elrivia.util.photo.PhotoCaptureTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.listview.DragRefreshListView.DragRefreshListViewListener;
import ui.listview.PinnedSectionListView;
import ui.listview.PinnedSectionListView.PinnedSectionListAdapter;

import util.ToastTool;

public class PrescriptionMainFragment extends BaseFragment implements
		DragRefreshListViewListener {

	private PrescriptionAdapter adapter;
	private PinnedSectionListView listView;
	private PrescriptionModel model;
	/**
	 * Flat rows for the adapter: a SECTION row for each new date, followed by that date's ITEM
	 * rows, in the order the server sent them.
	 */
	private List<PrescriptionModeSublList> list = new ArrayList<PrescriptionModel.PrescriptionModeSublList>();
	/**
	 * Dates that already have a header row. It is kept across load-more pages so that a date split
	 * over two pages gets one header, and it is cleared together with list on a reload.
	 */
	private ArrayList<String> labelDateList = new ArrayList<String>();
	private PhotoCaptureTools tools = new PhotoCaptureTools();
	/**
	 * begin is the server offset of the next load-more; a request with pageNum 0 sends 0 and its
	 * reply replaces the list instead of appending to it. A failed reload leaves begin where the
	 * shown rows end.
	 */
	private int begin = 0;
	/**
	 * Only whether this is 0 matters: 0 makes the next reply replace the rows, and any other value
	 * makes it append.
	 */
	private int pageNum = 0;

	private String[] items = new String[] { "从相册", "拍摄" };
	/**
	 * Request codes route onActivityResult: gallery and camera results both lead to the crop, and
	 * the crop result carries the bitmap.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * Root of external storage with a trailing separator; the cropped photo is saved under SD_PATH
	 * + TOKENPREFIX.
	 */
	public static String SD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator;
	public static String TOKENPREFIX = "rxapp";
	private Bitmap photo;
	private Boolean photoChange = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.mobile_main);
		FieldManger.initContext(this);
		navigationBar.setTitle("用药管理");
		navigationBar.setRightView(R.drawable.patient_add,
				R.drawable.patient_add_focus, "", Color.BLACK, Color.BLACK);
		navigationBar.setListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				showDialog();
			}
		});

		adapter = new PrescriptionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions run one ahead of the adapter's indexes, so position 1 maps to
				// adapter item 0.
				PrescriptionModeSublList m = adapter.getItem(position - 1);
				// A date header row stands for no prescription.
				if (m.type == PrescriptionModel.SECTION) {
					return;
				}
				// The detail screen receives status, the id under "code", and img; it reads status
				// and code.
				Intent intent = new Intent();
				intent.putExtra("status", m.status);
				intent.putExtra("code", m.id);
				intent.putExtra("imageUrl", m.img);
				intent.setClass(getActivity(), PrescriptionDetailActivity.class);
				startActivity(intent);
			}
		});
		listView.setDragRefreshListViewListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen reloads from the start, so a prescription deleted on the
		// detail screen drops out of the list.
		pageNum = 0;
		prescriptionList();
	}

	private void prescriptionList() {
		HttpRequest<PrescriptionModel> request = new HttpRequest<PrescriptionModel>() {

			@Override
			public String getUrl() {
				return "listDoctorPre";
			}

			@Override
			public void onResult(PrescriptionModel model) {
				if (model.code == 0) {
					ActivityHandler.getInstance(PrescriptionMainFragment.this)
							.sendMessage(0, model);
				} else {
					ActivityHandler.getInstance(PrescriptionMainFragment.this)
							.sendMessage(1, model.msg);
				}
			}

			@Override
			public Class<PrescriptionModel> getObjectType() {
				return PrescriptionModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// A reload sends 0, and a load-more sends the nextBegin from the last successful
				// reply.
				list.add(new BasicNameValuePair("begin", String.valueOf(pageNum == 0 ? 0 : begin)));
				return list;
			}

			@Override
			public void onError(ErrorEnum error) {
				// A network failure takes the same path as an error code: message 1 with fixed
				// text.
				ActivityHandler.getInstance(PrescriptionMainFragment.this)
						.sendMessage(1, "网络连接失败，请稍后重试");
			}

		};

		HttpConnection.getConnection().addRequest(request);
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 is a failed request: its text is shown and the refresh or load ends.
		if (msg.what == 1) {
			ToastTool.showToast((String) msg.obj);
			listView.refreshComplete(false, 0L);
			listView.setFooterViewState(5, "加载更多");
			return;
		}
		// Otherwise msg.obj is the list reply posted as message 0.
		PrescriptionModel model = (PrescriptionModel) msg.obj;
		this.model = model;
		if (pageNum == 0) {
			list.clear();
			labelDateList.clear();
		}
		// Example: the shown rows end with date D, and the next page brings D then E. D gets no
		// new header and its items append under the old one, while E gets a header before its
		// items.
		for (PrescriptionModelList mlist : model.list) {
			PrescriptionModeSublList header = new PrescriptionModeSublList();
			String date = mlist.date;
			if (!labelDateList.contains(date)) {
				header.labelDate = date;
				header.type = PrescriptionModel.SECTION;
				list.add(header);
				labelDateList.add(date);
			}

			for (PrescriptionModeSublList subList : mlist.subList) {
				subList.type = PrescriptionModel.ITEM;
				list.add(subList);
			}
		}
		// The footer is first reset to load more, then switched to state 2 when the reply's end
		// equals nextBegin.
		begin = model.nextBegin;
		adapter.notifyDataSetChanged();
		listView.refreshComplete(true, 0L);
		listView.setFooterViewState(5, "加载更多");
		if (model.end == model.nextBegin) {
			listView.setFooterViewState(2);
		}
		
	}

	@Override
	public void onRefresh() {
		pageNum = 0;
		prescriptionList();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		prescriptionList();
	}

	private void showDialog() {
		new AlertDialog.Builder(StackController.getInstance().getTopActivity())
				.setTitle("选择").setIcon(android.R.drawable.btn_star)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the gallery and 1 is the camera, matching the order of items.
						switch (which) {
						case 0:
							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*");
							intentFromGallery
									.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery,
									IMAGE_REQUEST_CODE);
							break;

						case 1:
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断存储卡是否可用，存储照片文件
							if (hasSdcard()) {
								// The camera writes to DCIM/faceImage.jpg only when storage is
								// mounted; the CAMERA_REQUEST_CODE result reads that same file
								// back.
								File path = Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										PhotoTool.getUriForFile(getActivity(), new File(path,
												IMAGE_FILE_NAME)));
							}
							startActivityForResult(intentFromCapture,
									CAMERA_REQUEST_CODE);
							break;
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than RESULT_CANCELED is handled, and the super call runs in every case.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// A gallery pick sends its returned content URI straight to the crop.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (hasSdcard()) {
					File path = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					File tempFile = new File(path, IMAGE_FILE_NAME);

					startPhotoZoom(PhotoTool.getUriForFile(getActivity(), tempFile));
				} else {
					Toast.makeText(getActivity(),
							"未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// The crop result is saved to a file, and only a non-blank path opens
				// PrescriptionAddActivity.
				if (data != null) {
					String url = getImageToView(data);
					if (url != null && url.trim().length() > 0) {
						StackController.getInstance().getMainUIActivity()
								.toNextActivity(PrescriptionAddActivity.class, url);
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Read permission is granted so the crop activity can open a content URI it does not own.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data asks the crop to put the 300x300 bitmap in the "data" extra, which
		// getImageToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Saves the crop's bitmap as a quality-50 JPEG at SD_PATH/rxapp/Temporary_image_file.jpg and
	 * returns that path. It returns an empty string when there are no extras or on any exception,
	 * and the caller skips a blank path.
	 */
	private String getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			photoChange = true;
			photo = extras.getParcelable("data");
			new BitmapDrawable(getResources(), photo);
			FileOutputStream out = null;
			String urlStr = "";
			try {
				// 创建文件夹
				createDir(SD_PATH + TOKENPREFIX);
				if (fileExist(SD_PATH + TOKENPREFIX + File.separator,
						"Temporary_image_file.jpg")) {
					File oldFile = new File(SD_PATH + TOKENPREFIX + File.separator
							+ "Temporary_image_file");
					oldFile.delete();
				}
				File file = new File(SD_PATH + TOKENPREFIX + File.separator
						+ "Temporary_image_file" + ".jpg");
				if (!file.getParentFile().exists()) {
					file.getParentFile().createNewFile();
				}
				// Opening the stream replaces any earlier content, so each crop overwrites the
				// same file.
				out = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.JPEG, 50, out);

				urlStr = SD_PATH + TOKENPREFIX + File.separator
						+ "Temporary_image_file" + ".jpg";
				return urlStr;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * True only when external storage is in the MEDIA_MOUNTED state; both camera steps check it.
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	public boolean fileExist(String path, String fileName) {
		File file = new File(path + fileName);
		return file.exists();
	}

	public boolean createDir(String path) {
		File dir = new File(path);
		if (!dir.exists() || dir.isDirectory()) {
			dir.mkdir();
		}
		return true;
	}

	/**
	 * Draws the shared list with one inflated layout for both row kinds: titleLayout shows for
	 * SECTION rows and itemLayout for ITEM rows.
	 */
	class PrescriptionAdapter extends BaseAdapter implements
			PinnedSectionListAdapter {
		private final String HTTP_TAG = "http://";

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public PrescriptionModeSublList getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		public final class ViewHolder {
			public RelativeLayout itemLayout;
			public RelativeLayout titleLayout;
			public TextView status;
			public ImageView icon, statusIcon, iconNotice;
			public TextView patientName, patientIdNo, label;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups run
			// once per inflated view.
			if (null == view) {
				viewHolder = new ViewHolder();

				view = ((LayoutInflater) parent.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.prescript_adapter, null);

				viewHolder.itemLayout = (RelativeLayout) view
						.findViewById(R.id.itemLayout);
				viewHolder.titleLayout = (RelativeLayout) view
						.findViewById(R.id.titleLayout);
				viewHolder.status = (TextView) view.findViewById(R.id.status);
				viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
				viewHolder.statusIcon = (ImageView) view
						.findViewById(R.id.statusIcon);
				viewHolder.iconNotice = (ImageView) view
						.findViewById(R.id.iconNotice);
				viewHolder.patientName = (TextView) view
						.findViewById(R.id.patientName);
				viewHolder.patientIdNo = (TextView) view
						.findViewById(R.id.patientIdNo);
				viewHolder.label = (TextView) view.findViewById(R.id.label);

				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			PrescriptionModeSublList item = list.get(position);
			if (item.type == PrescriptionModel.SECTION) {
				viewHolder.itemLayout.setVisibility(View.GONE);
				viewHolder.titleLayout.setVisibility(View.VISIBLE);
				viewHolder.label.setText(item.labelDate);
			} else {
				viewHolder.itemLayout.setVisibility(View.VISIBLE);
				viewHolder.titleLayout.setVisibility(View.GONE);
				viewHolder.patientName.setText(item.patientName);

				viewHolder.status.setText(StatusModel
						.getStatusText(item.status));
				viewHolder.status.setVisibility(View.VISIBLE);
				// A positive orderId shows the notice icon and the order number; otherwise the
				// number is blanked and the icon hidden.
				if (item.orderId > 0) {
					viewHolder.iconNotice.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iconNotice.setVisibility(View.INVISIBLE);
				}

				if (item.status == 0) {
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.statusIcon.setVisibility(View.INVISIBLE);
				}

				if (item.img != null) {
					viewHolder.icon
							.setImageResource(item.status == 0 ? R.drawable.icon_prescription_failed
									: R.drawable.icon_prescription);
				}

				if (item.orderId > 0) {
					viewHolder.patientIdNo.setText(String.valueOf(item.orderId));
				} else {
					viewHolder.patientIdNo.setText("");
				}
			}

			return view;
		}

		@Override
		public int getViewTypeCount() {
			// ListView needs getItemViewType to return 0 or 1 here, so SECTION and ITEM must be
			// those two values.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// No view type is pinned, so date headers scroll away like other rows.
			return false;
		}

	}

}
