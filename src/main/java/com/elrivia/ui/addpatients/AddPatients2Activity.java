/*
 * Second step of adding a patient: it shows the chosen illness, loads that illness's questionnaire
 * into a tree view, and lets the user pick photos and type a condition description. Pressing Next
 * runs a fixed chain: toStep uploads photos (only when at least one has a path), then
 * savePerfectConditionDes, then SaveQuestionnaire, which either posts the answers through
 * sendHttpQuestionnaireDate or opens step three directly. Each request starts the next one only
 * from its onSuccess, so any failure stops the chain at that point. PatientsId, illnessDate and
 * questionnaireTreeNodeList come from the intent and the questionnaire request, and every step
 * reads them.
 */
package com.elrivia.ui.addpatients;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.http.UploadFileEntity;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.PhotoAdapter;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.QuestionnaireDate;
import com.elrivia.respone.QuestionnaireList;
import com.elrivia.respone.UploadDateList;
import com.elrivia.tree.Tree;
import com.elrivia.tree.TreeNode;
import com.elrivia.ui.BaseCameraActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.util.BitmapUtils;
import com.elrivia.util.PhotoTool;
import com.elrivia.util.QuestionnaireTreeNodeList;
import com.elrivia.util.QuestionnaireUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPatients2Activity extends BaseCameraActivity implements View.OnClickListener {

	 @BindView(R.id.tv_skip)
	 TextView tvSkip;
	 @BindView(R.id.bt_next)
	 Button btNext;
	 @BindView(R.id.iv_back)
	 ImageView ivBack;
	 @BindView(R.id.recycler_view_photo)
	 RecyclerView photoRecyclerView;
	 @BindView(R.id.tv_illness)
	 TextView tvIllness;
	 @BindView(R.id.cc_tree)
	 Tree ccTree;
	 @BindView(R.id.et_conditionDes)
	 EditText etConditionDes;
	 
	 /**
	  * Set only by a questionnaire load in postTree that reaches createTreeNode without throwing.
	  * It stays null when the request fails or returns no data, and SaveQuestionnaire then skips
	  * posting answers.
	  */
	 QuestionnaireTreeNodeList questionnaireTreeNodeList = null;
	 /**
	  * Filled from the "illnessDate" intent extra or the saved-state bundle. Its id keys both the
	  * questionnaire request and the answer post, and a null illness sends a null id.
	  */
	 IllnessTypeDate.ListBean.ChildListBean illnessDate = null;
	 /**
	  * Backing list shared with the PhotoAdapter. toStep scans it for entities with a file path to
	  * upload.
	  */
	 List<PhotoAdapter.PhotoEntity> photoList = null;
	 /**
	  * Read from the "PatientsId" intent extra and sent as the patient id in the upload,
	  * description and questionnaire requests.
	  */
	 private String PatientsId;
	 @Override
	public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            illnessDate = (IllnessTypeDate.ListBean.ChildListBean) intent.getSerializableExtra("illnessDate");
        }
		if(illnessDate != null) {
			tvIllness.setText(illnessDate.getName());
		}
		PatientsId = intent.getStringExtra("PatientsId");
		 // The questionnaire request is fired here, after illnessDate has been read, so it is
		 // keyed by the chosen illness.
		 postTree();
		 init_RecyclerView();
	 }
	 
	 public void init_RecyclerView() {
		 photoRecyclerView.setItemAnimator(new DefaultItemAnimator());
		 photoRecyclerView.setNestedScrollingEnabled(false);
		 photoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		 
		 photoList = new ArrayList<>();
		 // The list starts with a single entity from getEmptyPhotoEntity. Picked photos are
		 // written into whichever entity the user taps.
		 photoList.add(PhotoAdapter.getEmptyPhotoEntity(this));
		 PhotoAdapter photoAdapter = new PhotoAdapter(this, photoList, 9);
		 
		 // 保存回调的SoftReference
		 List<SoftReference<OnUrlResultListener>> onUrlResultListenerList = new ArrayList<>();
		 photoAdapter.setOnPhotoCloseClickListener(new PhotoAdapter.OnPhotoListItemCloseClickListener() {
			 @Override
			 public void onItemClick(View v, PhotoAdapter.PhotoEntity entity) {
				 photoAdapter.remove(entity);
			 }
		 });
		 
		 // 获取图片：用于监听回调
		 final PhotoTool photoTool = new PhotoTool(this);
		 
		 photoAdapter.setOnPhotoListItemClickListener(new PhotoAdapter.OnPhotoListItemClickListener() {
			 @Override
			 public void onItemClick(View v, final PhotoAdapter.PhotoEntity bean) {
				 
				 // 获取图片uri
				 OnUrlResultListener onUrlResultListener = new OnUrlResultListener() {
					 @Override
					 public void getUri(String url) {
						 // The picked image is compressed with a limit of 3 * 1024 * 1024 =
						 // 3145728. The returned path becomes the entity's filePath, which makes
						 // toStep include it.
						 bean.filePath = BitmapUtils.compressToJPGReturnURL(url, 3 * 1024 * 1024);
						 bean.isChange = true;
						 photoAdapter.addLast();
						 photoAdapter.notifyDataSetChanged();
					 }
				 };
				 
				 
				 photoTool.setOnUrlResultListener(onUrlResultListener);
				 photoTool.open();
				 
				 onUrlResultListenerList.add(new SoftReference<>(onUrlResultListener));
			 }
		 });
		 photoRecyclerView.setAdapter(photoAdapter);
	 }
	 
	 //获取问卷并生成树
	 public void postTree() {
		 final Tree tree = findViewById(R.id.cc_tree);
		 Map<String, Object> params = new HashMap<>();
		 params.put("id", illnessDate == null?null:illnessDate.getId());
		 Http.get(this, params, "https://api.example:8089/samples/stages/getQuestionnaire", new HttpCallback<QuestionnaireList>() {
			 @Override
			 public void onSuccess(QuestionnaireList data) {
				 // A null body leaves the tree empty and questionnaireTreeNodeList null.
				 if (data == null) {return;}
				 try {
					 // The field is assigned before any node is added. If adding a node throws
					 // afterwards, SaveQuestionnaire can still read the field.
					 questionnaireTreeNodeList = QuestionnaireUtil.createTreeNode(data);
					 List<TreeNode> list = questionnaireTreeNodeList.rootTreeNodeList;
					 if (list != null) {
						 int size = list.size();
						 for (int i = 0; i < size; i++) {
							 // Only root nodes go into the view. allTreeNodeList is kept on the
							 // field so the answers can be collected later.
							 tree.addTreeNode(list.get(i));
						 }
					 }
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
			 
			 @Override
			 public void onFailure(String msg, int code) {
				 super.onFailure(msg, code);
				 // All four requests in this class handle errors the same way: code -3 opens
				 // Api.TokenDialog, code -4 opens Api.Login, and any other code shows msg as a
				 // toast. None of them retries.
				 if (code == -3) {
					 Api.TokenDialog(AddPatients2Activity.this);
					 return;
				 }
				 if (code == -4) {
					 Api.Login(AddPatients2Activity.this);
					 return;
				 }
				 ToastUtils.show(AddPatients2Activity.this, msg);
			 }
		 });
	 }
	 
	@Override
	public void setOnClick() {
		btNext.setOnClickListener(this);
		tvSkip.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_add_patients2;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The illness is restored from the saved bundle before the base onCreate runs.
		if (savedInstanceState != null) {
			illnessDate = (IllnessTypeDate.ListBean.ChildListBean) savedInstanceState.getParcelable("illnessDate");
		}
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	/**
	 * Leaves the flow for the main screen and closes this step.
	 */
	private void tv_skip(){
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_skip://跳过
				tv_skip();
				break;
			case R.id.bt_next://下一步
				toStep();
				break;
			case R.id.iv_back://返回
				finish();
				break;
		}
	}

	private void toStep() {
		//上传图片
		int PhotoSize = photoList.size();
		List<File> files = new ArrayList<>();
		for (int i=0; i<PhotoSize;i++){
			PhotoAdapter.PhotoEntity photoEntity = photoList.get(i);
			// Entities with a null filePath are skipped. Each remaining one is compressed to a
			// file with the same 3145728 limit used when picking.
			if (photoEntity.filePath != null){
				files.add(BitmapUtils.getCompressFile(photoEntity.filePath, 3 * 1024 * 1024));
			}
		}
		// With no photo to send, the upload is skipped and the description is saved at once.
		if (files.size() == 0 ){
			savePerfectConditionDes();
			return;
		}
		HttpParams params = new HttpParams();
		params.put("type",6);
		params.put("id",PatientsId);
		UploadFileEntity uploadFileEntity = new UploadFileEntity();
		uploadFileEntity.setParam(params);
		uploadFileEntity.setFiles(files);
		Http.postFile(this, "https://api.example:8089/samples/accessory/upload",new HttpCallback<UploadDateList>(){

				@Override
				public void onSuccess(UploadDateList data) {
					// The returned upload list is not read; only success matters for moving on.
					savePerfectConditionDes();
				}
			
			@Override
			public void onFailure(String msg, int code) {
				super.onFailure(msg, code);
				if (code == -3) {
					Api.TokenDialog(AddPatients2Activity.this);
					return;
				}
				if (code == -4) {
					Api.Login(AddPatients2Activity.this);
					return;
				}
				ToastUtils.show(AddPatients2Activity.this, msg);

			}
		},null,uploadFileEntity);
	}
	
	//提交问卷
	private void SaveQuestionnaire() {
		// If the tree never loaded or yields no answer list, no questionnaire is posted and
		// the last step opens at once.
		if(questionnaireTreeNodeList != null) {
			// Answers are gathered from every node in allTreeNodeList, not only from the roots
			// shown in the view.
			List<QuestionnaireDate> list = QuestionnaireUtil.getAllQuestionnaireDate(questionnaireTreeNodeList.allTreeNodeList);
			if(list != null) {
				Map<String, Object> params = new HashMap<>();
				params.put("patientId", PatientsId);
				params.put("illnessId", illnessDate == null?null:illnessDate.getId());
				// The whole answer list goes into the request as a single map value.
				params.put("list", list);

				sendHttpQuestionnaireDate(params);
				return;
			}
		}
		startActivity(new Intent(this, AddPatients3Activity.class));
	}
	
	private void sendHttpQuestionnaireDate(Map<String, Object> params) {
		Http.post(this, params, "https://api.example:8089/samples/answer/saveQuestionnaire", new HttpCallback<Object>() {
			
			@Override
			public void onSuccess(Object data) {
				// Step three opens on top of this screen without finishing it, so this screen
				// stays in the back stack.
				startActivity(new Intent(AddPatients2Activity.this, AddPatients3Activity.class));
			}
			
				@Override
			public void onFailure(String msg, int code) {
				super.onFailure(msg, code);
				if (code == -3) {
					Api.TokenDialog(AddPatients2Activity.this);
					return;
				}
				if (code == -4) {
					Api.Login(AddPatients2Activity.this);
					return;
				}
				ToastUtils.show(AddPatients2Activity.this, msg);
			}
		});
	}
	
	private void savePerfectConditionDes() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("id",PatientsId);
		// The description is sent exactly as typed, even when empty. Its success is what triggers
		// the questionnaire step.
		params.put("conditionDes",etConditionDes.getText().toString());
		Http.post(this, params, "https://api.example:8089/samples/patient/perfectConditionDes",new HttpCallback() {
			
			@Override
			public void onSuccess(Object data) {
				SaveQuestionnaire();
			}
			
			@Override
			public void onFailure(String msg, int code) {
				super.onFailure(msg, code);
				if (code == -3) {
					Api.TokenDialog(AddPatients2Activity.this);
					return;
				}
				if (code == -4) {
					Api.Login(AddPatients2Activity.this);
					return;
				}
				ToastUtils.show(AddPatients2Activity.this, msg);
			}
		});
	}

}
