package ui.GridView;

import activity.base.StackController;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.frame.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ui.GridView.image.FileUtils;
import ui.GridView.image.ImageUtils;
import ui.GridView.image.StringUtils;

/**
 * 从系统相册选择图片,以及保存照相图片
 * 
 */

public class GridEditView extends FrameLayout {
	/**
	 * Built over paths in init; the grid is refreshed by calling notifyDataSetChanged on it after
	 * paths changes.
	 */
	public GridViewEditAdapter adapter;
	private GridView gridView;
	/**
	 * Path of the latest source image. The worker thread writes it, theThumbnail and imgFile, and
	 * keeps them across calls.
	 */
	private String theLarge;
	private String theThumbnail;
	private File imgFile;
	List<String> paths = new ArrayList<String>();
	
	public interface OnImageLoadListener {
		void onImageLoad(String path, Bitmap bitmap);
	}


	public GridEditView(Context context) {
		super(context);
		init();
	}

	public GridEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Passing false also drops the grid's click listener; passing true later only re-enables the
	 * adapter and does not reattach the listener.
	 */
	public void enableEdit(boolean enable) {
		if (adapter != null) {
			adapter.enableEdit(enable);
			if (!enable) {
				gridView.setOnItemClickListener(null);
			}
		}
	}

	private void init() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the layout directly to this view, so findViewById below finds the inner
		// GridView.
		inflater.inflate(R.layout.grid_edit_view, this);

		adapter = new GridViewEditAdapter(paths);
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.onItemClick(parent, view, position, id);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent imageReturnIntent,final OnImageLoadListener listener) {
		if (resultCode == Activity.RESULT_OK) {
			// Bound to the calling thread's Looper, so the caller must have one, normally the UI
			// thread; the adapter refresh then runs there, not on the worker.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1 && msg.obj != null) {
						adapter.notifyDataSetChanged();
					}
				};
			};
			// Path resolution, decoding and thumbnail writing run off the calling thread; the
			// listener is also invoked on this worker thread.
			new Thread() {
				private String selectedImagePath;
				public void run() {
					Bitmap bitmap = null;
					
					// Request 0 is a gallery pick whose result Intent carries the image URI; a
					// null Intent ends the work with nothing added.
					if (requestCode == 0) {
						if (imageReturnIntent == null)
							return;
						Uri selectedImageUri = imageReturnIntent.getData();
						if (selectedImageUri != null) {
							// Resolves the URI to a file path using the top activity from
							// StackController.
							selectedImagePath = ImageUtils.getImagePath(
									selectedImageUri, StackController
											.getInstance().getTopActivity());
							if(listener!=null){
								// bitmap is still null at this point, so the listener gets only
								// the path.
								listener.onImageLoad(selectedImagePath, bitmap);
							}
						}

						// If the path cannot be resolved, theLarge is cleared so no earlier pick is
						// attached. The image is still decoded from the URI, but with no picture
						// file there is nothing to attach, so it is not added below.
						if (selectedImagePath != null) {
							theLarge = selectedImagePath;
						} else {
							theLarge = null;
							bitmap = ImageUtils.loadPicasaImageFromGalley(
									selectedImageUri, StackController
											.getInstance().getTopActivity());
						}

						// When this check passes and a file name is found, the media store micro
						// thumbnail replaces any bitmap decoded above.
						if (StringUtils.isMethodsCompat(7)) {
							String imaName = FileUtils.getFileName(theLarge);
							if (imaName != null) {
								bitmap = ImageUtils.loadImgThumbnail(
										StackController.getInstance()
												.getTopActivity(), imaName,
										MediaStore.Images.Thumbnails.MICRO_KIND);
							}
						}

						// Fallback: decode the file itself at 100 by 100 when no thumbnail was
						// obtained.
						if (bitmap == null && !StringUtils.isEmpty(theLarge)) {
							bitmap = ImageUtils.loadImgThumbnail(theLarge, 100,
									100);
						}
					} else if (requestCode == 1) {
						// Request 1 is a camera capture whose photo path comes from the static
						// GridViewEditAdapter.cature_url; any other request code adds nothing.
						int degree = 0;
						if (degree == 0 && !StringUtils.isEmpty(GridViewEditAdapter.cature_url)) {
							theLarge = GridViewEditAdapter.cature_url;
							bitmap = ImageUtils.loadImgThumbnail(theLarge,
									100, 100);
							if(listener!=null){
								listener.onImageLoad(theLarge, bitmap);
							}
						}
					}
					// A thumbnail is made and a path is added only if some bitmap was obtained
					// from a picture file.
					if (bitmap != null && !StringUtils.isEmpty(theLarge)) {
						// Thumbnails go in a fixed folder under external storage, created if
						// missing.
						String filePath = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/OSChina/Camera/";
						File file = new File(filePath);
						if (!file.exists()) {
							file.mkdirs();
						}
						String existName = FileUtils.getFileName(theLarge);
						String existPath = filePath + existName;
						// The file is reused as it is only when its name already starts with
						// thumb_ and a file of that name is in the folder. Otherwise thumb_ plus
						// the name is used or created; for example /sdcard/DCIM/a.jpg gives
						// .../OSChina/Camera/thumb_a.jpg.
						if (!existName.startsWith("thumb_")
								|| !new File(existPath).exists()) {
							String fileName = "thumb_" + existName;
							theThumbnail = filePath + fileName;
							if (new File(theThumbnail).exists()) {
								imgFile = new File(theThumbnail);
							} else {
								try {
									// Writes the scaled copy, passing 800 and 80 straight to
									// ImageUtils.createImageThumbnail; on IOException the worker
									// stops and nothing is added.
									ImageUtils
											.createImageThumbnail(
													StackController.getInstance()
															.getTopActivity(),
													theLarge, theThumbnail,
													800, 80);
									imgFile = new File(theThumbnail);
								} catch (IOException e) {
									e.printStackTrace();
									return;
								}
							}
							
						} else {
							theThumbnail = existPath;
							imgFile = new File(theThumbnail);
						}
						String path = imgFile.getAbsolutePath();
						// Appended from the worker thread; the grid shows it after the handler's
						// notifyDataSetChanged.
						paths.add("file://"+path);
						// Loads the new URI synchronously through ImageLoader on this worker
						// thread, before the refresh is posted.
						ImageLoader.getInstance().loadImageSync("file://"+path);
						Message msg = new Message();
						msg.what = 1;
						// handleMessage refreshes only when what is 1 and obj is non-null; bitmap
						// is non-null here, so each added path triggers one refresh.
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}

}
