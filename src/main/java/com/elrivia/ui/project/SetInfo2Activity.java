/*
 * The second step of a patient setup flow. It shows the chosen illness, loads that illness's
 * questionnaire into a Tree view, and lets the user attach photos and a condition description.
 * Pressing next starts a chain of requests in a fixed order, and each one starts only from the
 * previous one's onSuccess: compressed photos are uploaded if there are any, then the description
 * is saved, then the QuestionnaireDate list is saved if a tree was built, and finally
 * SetInfo3Activity opens with PatientsId and projectId. A failure at any step stops the chain
 * there. The fields questionnaireTreeNodeList and photoList are filled during setup and read by
 * that chain.
 */
package com.elrivia.ui.project;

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
import com.elrivia.util.Util;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetInfo2Activity extends BaseCameraActivity implements View.OnClickListener {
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
    Tree tree;
    @BindView((R.id.et_conditionDes))
    EditText etConditionDes;
    /**
     * The launching intent, kept so the back button can return it as the result with phone put
     * back.
     */
    Intent intents;
    /**
     * Set by postTree from the server reply. It stays null if the reply was null or createTreeNode
     * threw, and then SaveQuestionnaire skips the questionnaire request.
     */
    QuestionnaireTreeNodeList questionnaireTreeNodeList = null;
    IllnessTypeDate.ListBean.ChildListBean illnessDate = null;
    private String PatientsId;
    private String projectId;
    /**
     * Backs the photo grid, and toStep scans it for entries that have a filePath to upload. It is
     * null until init_RecyclerView runs.
     */
    List<PhotoAdapter.PhotoEntity> photoList = null;
    private String phone;

    @Override
    public void initView() {
        intents = getIntent();
        if (intents != null) {
            // When getIntent returns no intent or no illnessDate extra, tvIllness is left
            // unchanged and later requests send a null illness id.
            illnessDate = (IllnessTypeDate.ListBean.ChildListBean) intents.getSerializableExtra("illnessDate");
        }
        if (illnessDate != null)
            tvIllness.setText(illnessDate.getName());
        PatientsId = intents.getStringExtra("PatientsId");
        projectId = intents.getStringExtra("projectId");
        phone = intents.getStringExtra("phone");

        // postTree reads illnessDate, so it must run after the intent extras above are read.
        postTree();
        init_RecyclerView();
    }

    public void init_RecyclerView() {
        photoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so the three-column vertical grid moves with its scrolling
        // parent instead of scrolling on its own.
        photoRecyclerView.setNestedScrollingEnabled(false);
        photoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        photoList = new ArrayList<>();
        // The list starts with the single entry from getEmptyPhotoEntity, and toStep skips any
        // entry whose filePath is null.
        PhotoAdapter.PhotoEntity emptyPhotoEntity = PhotoAdapter.getEmptyPhotoEntity(this);
        photoList.add(emptyPhotoEntity);
        // The adapter receives photoList and the number 9, and its close listener removes the
        // tapped entry through photoAdapter.remove.
        final PhotoAdapter photoAdapter = new PhotoAdapter(this, photoList, 9);
        // Collects a soft reference to every listener handed to photoTool, one per tapped item.
        final List<SoftReference<OnUrlResultListener>> onUrlResultListenerList = new ArrayList<>();
        photoAdapter.setOnPhotoCloseClickListener(new PhotoAdapter.OnPhotoListItemCloseClickListener() {
            @Override
            public void onItemClick(View view, PhotoAdapter.PhotoEntity bean) {
                photoAdapter.remove(bean);
            }
        });
        // One PhotoTool serves all items, and each tap gives it a fresh listener bound to the
        // tapped entry before calling open.
        final PhotoTool photoTool = new PhotoTool(this);
        photoAdapter.setOnPhotoListItemClickListener(new PhotoAdapter.OnPhotoListItemClickListener() {
            @Override
            public void onItemClick(View view, final PhotoAdapter.PhotoEntity bean) {

                OnUrlResultListener onUrlResultListener = new OnUrlResultListener() {
                    @Override
                    public void getUri(String path) {
                        // The picked path is compressed to JPG with a limit argument of 3 * 1024 *
                        // 1024 = 3145728, and the returned path replaces the entry's filePath.
                        // addLast then runs before the grid is redrawn.
                        bean.filePath = BitmapUtils.compressToJPGReturnURL(path, 3 * 1024 * 1024);
                        bean.isChange = true;
                        photoAdapter.addLast();
                        photoAdapter.notifyDataSetChanged();
                    }
                };
                photoTool.setOnUrlResultListener(onUrlResultListener);
                photoTool.open();
                onUrlResultListenerList.add(new SoftReference<OnUrlResultListener>(onUrlResultListener));
            }
        });
        photoRecyclerView.setAdapter(photoAdapter);
    }

    //问诊树
    public void postTree() {
        Map<String, Object> params = new HashMap<>();
        // Requests the questionnaire for illnessDate's id, or sends a null id when no illness was
        // passed.
        params.put("id", illnessDate == null ? null : illnessDate.getId());
        Http.get(this, params, "https://api.backend.example:8089/samples/stages/getQuestionnaire", new HttpCallback<QuestionnaireList>() {
            @Override
            public void onSuccess(QuestionnaireList data) {
                // A null reply leaves questionnaireTreeNodeList null and the tree empty.
                if (data == null) {
                    return;
                }
                try {
                    // The field is set before the roots are added, so an exception while adding
                    // nodes still leaves the built list for SaveQuestionnaire. Exceptions are only
                    // printed and are never shown to the user.
                    questionnaireTreeNodeList = QuestionnaireUtil.createTreeNode(data);
                    List<TreeNode> rootTreeNodeList = questionnaireTreeNodeList.rootTreeNodeList;
                    if (rootTreeNodeList != null) {
                        int size = rootTreeNodeList.size();
                        for (int i = 0; i < size; i++) {
                            tree.addTreeNode(rootTreeNodeList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int status) {
                super.onFailure(msg, status);
                // Status -3 opens Api.TokenDialog, -4 calls Api.Login, and any other status shows
                // msg as a toast. Every request in this class branches the same way.
                if (status == -3) {
                    Api.TokenDialog(SetInfo2Activity.this);
                } else if (status == -4) {
                    Api.Login(SetInfo2Activity.this);
                } else {
                    ToastUtils.show(SetInfo2Activity.this, msg);
                }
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
    protected void onCreate(Bundle savedInstanceState) {
        // initView assigns the intent's value, even null, whenever getIntent returns an intent, so
        // this restored value survives only without one.
        if (savedInstanceState != null) {
            illnessDate = (IllnessTypeDate.ListBean.ChildListBean) savedInstanceState.getParcelable("illnessDate");
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void tv_skip() {
        // Leaves the flow for MainActivity and finishes only this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_info_2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Sends phone back to the caller inside the same intent this activity was started
                // with.
                intents.putExtra("phone", phone);
                setResult(RESULT_OK, intents);
                finish();
                break;
            case R.id.tv_skip:
                tv_skip();
                break;
            case R.id.bt_next:
                // toStep runs only when Util.isClickAllowed returns true, so a rejected tap starts
                // no requests.
                if (Util.isClickAllowed())
                    toStep();
                break;

        }
    }

    //下一步
    private void toStep() {
        // Every entry with a non-null filePath is compressed into a File with the same 3145728
        // limit argument. For example, three entries where one has a null filePath yield two
        // files.
        int size = photoList.size();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PhotoAdapter.PhotoEntity photoEntity = photoList.get(i);
            if (photoEntity.filePath != null) {
                File compressFile = BitmapUtils.getCompressFile(photoEntity.filePath, 3 * 1024 * 1024);
                files.add(compressFile);
            }
        }
        // With no files the upload is skipped, and the chain continues directly with the
        // description.
        if (files.size() == 0) {
            savePerfectConditionDes();
            return;
        }
        HttpParams httpParams = new HttpParams();
        // The upload sends type 6 and the patient id as form parameters alongside the files.
        httpParams.put("type", 6);
        httpParams.put("id", PatientsId);
        UploadFileEntity uploadFileEntity = new UploadFileEntity();
        uploadFileEntity.setParam(httpParams);
        uploadFileEntity.setFiles(files);
        Http.postFile(this, "https://api.backend.example:8089/samples/accessory/upload", new HttpCallback<UploadDateList>() {

            @Override
            public void onSuccess(UploadDateList data) {
                // Success moves on to saving the description, and the returned UploadDateList is
                // not inspected.
                savePerfectConditionDes();
            }

            @Override
            public void onFailure(String msg, int status) {
                super.onFailure(msg, status);
                if (status == -3) {
                    Api.TokenDialog(SetInfo2Activity.this);
                } else if (status == -4) {
                    Api.Login(SetInfo2Activity.this);
                } else {
                    ToastUtils.show(SetInfo2Activity.this, msg);
                }
            }
        }, null, uploadFileEntity);
    }

    //保存问诊和认证-------------------------------
    private void SaveQuestionnaire() {
        // Sends patientId, illnessId and the QuestionnaireDate list only when the tree was built
        // and the list is non-null, and then opens SetInfo3Activity only after that request
        // succeeds. In every other case it opens SetInfo3Activity at once without saving.
        if (questionnaireTreeNodeList != null) {
            List<QuestionnaireDate> questionnaireDates = QuestionnaireUtil.getAllQuestionnaireDate(questionnaireTreeNodeList.allTreeNodeList);
            if (questionnaireDates != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("patientId", PatientsId);
                params.put("illnessId", illnessDate == null ? null : illnessDate.getId());
                params.put("list", questionnaireDates);
                sendHttpQuestionnaireDate(params);
                return;
            }
        }
        // This screen is not finished here, because SetInfo3Activity finishes it through
        // BaseActivityManager after registration succeeds.
        Intent intent = new Intent(this, SetInfo3Activity.class);
        intent.putExtra("PatientsId", PatientsId);
        intent.putExtra("projectId", projectId);
        startActivity(intent);
    }

    private void sendHttpQuestionnaireDate(Map<String, Object> params) {
        Http.post(this, params, "https://api.backend.example:8089/samples/answer/saveQuestionnaire", new HttpCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
                // Uses the same extras as the direct path in SaveQuestionnaire, so
                // SetInfo3Activity gets PatientsId and projectId either way.
                Intent intent = new Intent(SetInfo2Activity.this, SetInfo3Activity.class);
                intent.putExtra("PatientsId", PatientsId);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }

            @Override
            public void onFailure(String msg, int status) {
                super.onFailure(msg, status);
                if (status == -3) {
                    Api.TokenDialog(SetInfo2Activity.this);
                } else if (status == -4) {
                    Api.Login(SetInfo2Activity.this);
                } else {
                    ToastUtils.show(SetInfo2Activity.this, msg);
                }
            }
        });
    }

    /**
     * Saves the text of etConditionDes for PatientsId, sending an empty string when nothing was
     * typed, and continues with SaveQuestionnaire only on success.
     */
    private void savePerfectConditionDes() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", PatientsId);
        params.put("conditionDes", etConditionDes.getText().toString());
        Http.post(this, params, "https://api.backend.example:8089/samples/patient/perfectConditionDes", new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                SaveQuestionnaire();
            }

            @Override
            public void onFailure(String msg, int status) {
                super.onFailure(msg, status);
                if (status == -3) {
                    Api.TokenDialog(SetInfo2Activity.this);
                } else if (status == -4) {
                    Api.Login(SetInfo2Activity.this);
                } else {
                    ToastUtils.show(SetInfo2Activity.this, msg);
                }
            }
        });
    }

}
