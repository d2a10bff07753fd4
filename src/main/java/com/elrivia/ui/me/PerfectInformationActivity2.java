/*
 * Lets the user attach up to four document photos, one per slot numbered 1 to 4, to the account
 * whose id SpUtils stores under "userId", and then continue to PerfectInformationActivity3. On
 * start, photos already on the server are fetched and placed into their slots through showPhoto.
 * Tapping an empty slot opens a picker, compresses the chosen image and uploads it. Tapping a
 * filled slot opens the stored picture in a viewer, and its delete icon removes it on the server.
 * All of these paths share the per-slot id and url fields, where an empty id marks a slot as
 * empty.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivityManager;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.http.UploadFileEntity;
import com.telvivel.permission.request.RequestPermissions;
import com.telvivel.permission.requestresult.RequestPermissionsResultSetApp;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.dialog.ImageDialogActivity;
import com.elrivia.dialog.SampleDialog;
import com.elrivia.respone.AccessoryDate;
import com.elrivia.respone.DoctorPhotoDate;
import com.elrivia.respone.PhoneDate;
import com.elrivia.ui.BaseCameraActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.util.BitmapUtils;
import com.elrivia.util.PhotoTool;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each slot has a sample label, a tappable frame, a caption, an add image, a photo image (the name
 * ending in 1) and a delete icon. Which of these are visible is the slot's state on screen.
 */
public class PerfectInformationActivity2 extends BaseCameraActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_audit)
    ImageView ivAudit;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_sample)
    TextView tvSample;
    @BindView(R.id.iv_Certificate)
    ImageView ivCertificate;
    @BindView(R.id.del_Certificate)
    ImageView delCertificate;
    @BindView(R.id.tv_sample1)
    TextView tvSample1;
    @BindView(R.id.rl_Certificate)
    RelativeLayout rlCertificate;
    @BindView(R.id.tv_Certificate)
    TextView tvCertificate;
    @BindView(R.id.iv_Certificate1)
    ImageView ivCertificate1;
    @BindView(R.id.iv_qualification)
    ImageView ivQualification;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.del_qualification)
    ImageView delQualification;
    @BindView(R.id.tv_sample2)
    TextView tvSample2;
    @BindView(R.id.rl_qualification)
    RelativeLayout rlQualification;
    @BindView(R.id.tv_qualifications)
    TextView tvQualifications;
    @BindView(R.id.ll_qualification)
    LinearLayout llQualification;
    @BindView(R.id.iv_qualification_certificate)
    ImageView ivQualificationCertificate;
    @BindView(R.id.iv_qualification_certificate1)
    ImageView ivQualificationCertificate1;
    @BindView(R.id.iv_Employee_card)
    ImageView ivEmployeeCard;
    @BindView(R.id.del_Employee_card)
    ImageView delEmployeeCard;
    @BindView(R.id.tv_sample3)
    TextView tvSample3;
    @BindView(R.id.rl_Employee_card)
    RelativeLayout rlEmployeeCard;
    @BindView(R.id.tv_Employee_card)
    TextView tvEmployeeCard;
    @BindView(R.id.iv_Employee_card1)
    ImageView ivEmployeeCard1;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.del_other)
    ImageView delOther;
    @BindView(R.id.tv_sample4)
    TextView tvSample4;
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_other1)
    ImageView ivOther1;
    @BindView(R.id.bt_qualification)
    Button btQualification;
    /**
     * Id and picture url of the photo stored in each slot, as returned by the server. An empty id
     * means the slot holds no photo, and onClick then uploads instead of opening the viewer.
     * Delete clears only the id, so a stale url is never read.
     */
    private String delCertificateId = "";
    private String delCertificateurl = "";
    private String delQualificationId = "";
    private String delQualificationurl = "";
    private String delEmployeeCardId = "";
    private String delEmployeeCardurl = "";
    private String delOtherId = "";
    private String delOtherurl = "";
    private List<PhoneDate> mDatas;
    /**
     * Raw "skip" extra from the launching intent. Only "0" shows the skip link, and "3" is
     * compared in initView.
     */
    private String skip;
    /**
     * Storage permissions requested in initView under request code 100, the only code
     * onRequestPermissionsResult handles.
     */
    String[] permissionsList = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_perfect_information2;
    }

    /**
     * Reads the skip extra, asks for storage permissions and loads the user's existing photos into
     * the slots.
     */
    @Override
    public void initView() {

        // The launching intent must carry a "skip" string, since equals is called on the result
        // directly.
        skip = getIntent().getStringExtra("skip");
        if (skip.equals("0")) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        if (!"3".equals(skip)) {
            getDoctorAccessory();
        }
        // The answer comes back through onRequestPermissionsResult with requestCode 100.
        RequestPermissions.getInstance().requestPermissions(this,permissionsList,100);
        mDatas = new ArrayList<>();
        getDoctorAccessory();
    }

    /**
     * Sends all sixteen clickable views to this activity's onClick, which tells them apart by view
     * id.
     */
    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        btQualification.setOnClickListener(this);
        tvSample.setOnClickListener(this);
        tvSample1.setOnClickListener(this);
        tvSample2.setOnClickListener(this);
        tvSample3.setOnClickListener(this);
        tvSample4.setOnClickListener(this);
        rlCertificate.setOnClickListener(this);
        rlQualification.setOnClickListener(this);
        rlEmployeeCard.setOnClickListener(this);
        rlOther.setOnClickListener(this);
        delCertificate.setOnClickListener(this);
        delQualification.setOnClickListener(this);
        delEmployeeCard.setOnClickListener(this);
        delOther.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_skip:
                // Opens MainActivity and finishes this screen, so back does not return here.
                BaseActivityManager.startActivityAndFinish(PerfectInformationActivity2.this, MainActivity.class);
                break;

            // A slot's sample label hides itself and reveals the tappable frame and caption. The
            // submit button checks whether any label has been hidden this way.
            case R.id.tv_sample1:
                tvSample1.setVisibility(View.GONE);
                rlCertificate.setVisibility(View.VISIBLE);
                tvCertificate.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sample2:
                tvSample2.setVisibility(View.GONE);
                rlQualification.setVisibility(View.VISIBLE);
                tvQualifications.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sample3:
                tvSample3.setVisibility(View.GONE);
                rlEmployeeCard.setVisibility(View.VISIBLE);
                tvEmployeeCard.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sample4:
                tvSample4.setVisibility(View.GONE);
                rlOther.setVisibility(View.VISIBLE);
                tvOther.setVisibility(View.VISIBLE);
                break;
            // Shows the sample dialog without changing any slot.
            case R.id.tv_sample:
                new SampleDialog(PerfectInformationActivity2.this).show();
                break;
            // With an empty id the picker is opened, and the upload uses type 1. Otherwise
            // ImageDialogActivity is shown with the stored picture url.
            case R.id.rl_Certificate:
                //Certificate
                if ("".equals(delCertificateId)) {
                    UpLoadPhoto(ivCertificate1, ivCertificate, delCertificate, 1);
                } else {
                    Intent intent = new Intent(PerfectInformationActivity2.this, ImageDialogActivity.class);
                    intent.putExtra("url", delCertificateurl);
                    startActivity(intent);
                }
                break;
            // Same rule for the second slot, which uploads with type 2.
            case R.id.rl_qualification:
                if ("".equals(delQualificationId)) {
                    UpLoadPhoto(ivQualificationCertificate1, ivQualificationCertificate, delQualification, 2);
                } else {
                    Intent intent = new Intent(PerfectInformationActivity2.this, ImageDialogActivity.class);
                    intent.putExtra("url", delQualificationurl);
                    startActivity(intent);
                }
                break;
            // Same rule for the third slot, which uploads with type 3.
            case R.id.rl_Employee_card:

                if ("".equals(delEmployeeCardId)) {
                    UpLoadPhoto(ivEmployeeCard1, ivEmployeeCard, delEmployeeCard, 3);
                } else {
                    Intent intent = new Intent(PerfectInformationActivity2.this, ImageDialogActivity.class);
                    intent.putExtra("url", delEmployeeCardurl);
                    startActivity(intent);
                }
                break;
            // Same rule for the fourth slot, which uploads with type 4.
            case R.id.rl_other:
                if ("".equals(delOtherId)) {
                    UpLoadPhoto(ivOther1, ivOther, delOther, 4);
                } else {
                    Intent intent = new Intent(PerfectInformationActivity2.this, ImageDialogActivity.class);
                    intent.putExtra("url", delOtherurl);
                    startActivity(intent);
                }
                break;
            // The id is read now and passed by value. The callback later compares it with the
            // fields to find which slot to clear.
            case R.id.del_Certificate:
                DeleteAccessoryPhoto(ivCertificate1, ivCertificate, delCertificate, delCertificateId);
                break;
            case R.id.del_qualification:
                DeleteAccessoryPhoto(ivQualificationCertificate1, ivQualificationCertificate, delQualification, delQualificationId);
                break;
            case R.id.del_Employee_card:
                DeleteAccessoryPhoto(ivEmployeeCard1, ivEmployeeCard, delEmployeeCard, delEmployeeCardId);
                break;
            case R.id.del_other:
                DeleteAccessoryPhoto(ivOther1, ivOther, delOther, delOtherId);
                break;
            case R.id.bt_qualification:
                // Passes only if at least one sample label is GONE, either because the user tapped
                // it or because showPhoto filled that slot.
                if (tvSample1.getVisibility() != View.GONE && tvSample2.getVisibility() != View.GONE && tvSample3.getVisibility() != View.GONE && tvSample4.getVisibility() != View.GONE) {
                    ToastUtils.show(PerfectInformationActivity2.this, "至少上传一项相关的证件照");
                } else {
                    // A revealed slot is not enough: at least one slot must hold a server id. For
                    // example, tapping the first sample label without uploading passes the first
                    // check but stops here with the second toast.
                    if ("".equals(delCertificateId) && "".equals(delQualificationId) && "".equals(delEmployeeCardId) && "".equals(delOtherId)) {
                        ToastUtils.show(PerfectInformationActivity2.this, "资质证件没有上传完整");
                    } else {
                        BaseActivityManager.startActivity(PerfectInformationActivity2.this, PerfectInformationActivity3.class);
                    }
                }
                break;
        }
    }

    //图片删除
    private void DeleteAccessoryPhoto(ImageView imageViewphoto, ImageView add, ImageView del, String id) {
        // Sends a GET with the photo's server id. Only a success changes the screen, and no
        // failure handler is given here.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Http.get(PerfectInformationActivity2.this, map,
                "https://api.example:8089/samples/accessory/delete",
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {

                        // Returns the slot to its empty look: photo and delete icon hidden, add
                        // image shown.
                        imageViewphoto.setVisibility(View.GONE);
                        del.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);
                        // Clears the first field, in the order certificate, qualification,
                        // employee card, other, whose value equals the deleted id. This marks that
                        // slot empty for onClick and the submit check.
                        if(id.equals(delCertificateId)){
                            delCertificateId = "";
                        }else if(id.equals(delQualificationId)){
                            delQualificationId = "";
                        }else if(id.equals(delEmployeeCardId)){
                            delEmployeeCardId = "";
                        }else if(id.equals(delOtherId)){
                            delOtherId = "";
                        }
                    }
                });
    }

    /**
     * Opens PhotoTool, then uploads the picked image as one file with the slot type and user id.
     * On success it records the new photo's server id and url in the fields chosen by type, which
     * must be 1 to 4.
     */
    private void UpLoadPhoto(ImageView image, ImageView add, ImageView del, int type) {
        PhotoTool photoTool = new PhotoTool(PerfectInformationActivity2.this, new BaseCameraActivity.OnUrlResultListener() {
            @Override
            public void getUri(String path) {
                // Hands the chosen path to BitmapUtils together with the ImageView and the value 3
                // * 1024 * 1024 = 3,145,728, and keeps the returned path for the upload and for
                // setImageView.
                String fileUrl = BitmapUtils.setImageViewReturnCompressUrl(image, path, 3 * 1024 * 1024);
                List<File> files = new ArrayList<>();
                files.add(BitmapUtils.getCompressFile(fileUrl, 3 * 1024 * 1024));
                HttpParams params = new HttpParams();
                // The server learns the slot from "type" and the owner from "id".
                params.put("type", type);
                params.put("id", SpUtils.loadValue("userId"));
                UploadFileEntity entity = new UploadFileEntity();
                entity.setParam(params);
                entity.setFiles(files);
                Http.postFile(PerfectInformationActivity2.this, "https://api.example:8089/samples/accessory/upload", new HttpCallback<AccessoryDate>() {
                    @Override
                    public void onSuccess(AccessoryDate response) {
                        try {
                            // Redecodes the kept file into the slot's photo view. If the file
                            // cannot be opened, only the stack trace is printed and the view
                            // switching below still runs.
                            setImageView(image, fileUrl);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        image.setVisibility(View.VISIBLE);
                        add.setVisibility(View.GONE);
                        del.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            // Only the first entry of the response list is read, for both the id
                            // and the picture url.
                            delCertificateId = response.getList().get(0).getId();//删除的id
                            delCertificateurl = response.getList().get(0).getPicture();
                        } else if (type == 2) {
                            delQualificationId = response.getList().get(0).getId();
                            delQualificationurl = response.getList().get(0).getPicture();
                        } else if (type == 3) {
                            delEmployeeCardId = response.getList().get(0).getId();
                            delEmployeeCardurl = response.getList().get(0).getPicture();
                        } else if (type == 4) {
                            delOtherId = response.getList().get(0).getId();
                            delOtherurl = response.getList().get(0).getPicture();
                        }
                    }

                    /**
                     * 错误
                     */
                    @Override
                    public void onFailure(String message, int status) {
                        super.onFailure(message, status);
                        // Status -3 opens Api.TokenDialog and -4 opens Api.Login. Any other status
                        // shows the server's message as a toast.
                        if (status == -3) {
                            Api.TokenDialog(PerfectInformationActivity2.this);
                        } else if (status == -4) {
                            Api.Login(PerfectInformationActivity2.this);
                        } else {
                            ToastUtils.show(PerfectInformationActivity2.this, message);
                        }
                    }
                }, null, entity);
            }
        });
        photoTool.open();
    }

    /**
     * Recycles the bitmap currently shown in the view. The view's drawable must be null or a
     * BitmapDrawable, because it is cast directly.
     */
    public static void recycleImageViewBitmap(ImageView imageView) {
        if (imageView != null) {
            recycleBitmapDrawable((BitmapDrawable) imageView.getDrawable());
        }
    }

    public static void recycleBitmapDrawable(BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable != null) {
            recycleBitmap(bitmapDrawable.getBitmap());
        }
    }

    /**
     * Skips bitmaps that are null or already recycled, so calling it twice on the same bitmap is
     * harmless. System.gc runs on every call either way.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

    /**
     * Frees the view's old bitmap before decoding the new file, so two full bitmaps are not held
     * at once.
     */
    private void setImageView(ImageView ivPhoto, String url) throws FileNotFoundException {
        // 把新的bitmap赋值给view
        recycleImageViewBitmap(ivPhoto);
        ivPhoto.requestLayout();
        RxJavaPlugins.reset();
        FileInputStream fileInputStream = new FileInputStream(url);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Android rounds inSampleSize down to a power of two, so 10 acts as 8. A 4000x3000 photo
        // then decodes to about 500x375, which at RGB_565's 2 bytes per pixel is about 375,000
        // bytes.
        opts.inJustDecodeBounds = false;
        // 缩小采样，减少内存占用
        opts.inSampleSize = 10;
        // 设置模式：PreferredConfig中的值表示为每个像素所占用的byte数
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // 这里真正的加载图片。
        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, opts);
        // A null result from decodeStream, as for an unreadable file, leaves the view without an
        // image.
        ivPhoto.setImageBitmap(bitmap);
    }

    /**
     * Fetches every photo stored for the current user and hands each one's type, id and picture to
     * showPhoto, so each slot opens already filled.
     */
    private void getDoctorAccessory() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", SpUtils.loadValue("userId"));
        Http.get(PerfectInformationActivity2.this, map,
                "https://api.example:8089/samples/accessory/getDoctor",
                new HttpCallback<DoctorPhotoDate>() {
                    @Override
                    public void onSuccess(DoctorPhotoDate response) {
                        // An empty body or missing list leaves all slots as they are.
                        if (response == null || response.getList() == null) {
                            return;
                        }
                        // When two entries share a type, the later one wins, because showPhoto
                        // overwrites that slot's fields.
                        int size = response.getList() == null ? 0 : response.getList().size();
                        for (int i = 0; i < size; i++) {
                            showPhoto(response.getList().get(i).getType(), response.getList().get(i).getId(), response.getList().get(i).getPicture());
                        }
                    }

                    /**
                     * 错误
                     */
                    @Override
                    public void onFailure(String message, int status) {
                        // Same status handling as the upload failure: -3 opens the token dialog,
                        // -4 opens login, and anything else becomes a toast.
                        super.onFailure(message, status);
                        if (status == -3) {
                            Api.TokenDialog(PerfectInformationActivity2.this);
                        } else if (status == -4) {
                            Api.Login(PerfectInformationActivity2.this);
                        } else {
                            ToastUtils.show(PerfectInformationActivity2.this, message);
                        }
                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
        , @NonNull int[] grantResults) {
        // Only request code 100, used by initView, is passed to RequestPermissionsResultSetApp.
        // Other codes go no further than the superclass.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode){
            case 100:
                RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(this,permissions,
                    grantResults);
                break;
        }
    }

    /**
     * Shows a photo that already exists on the server. It switches the slot's views, loads the
     * picture from its path and stores its id and url for the slot's delete and viewer.
     */
    private void showPhoto(int type, String id, String path) {
        // Types outside 1 to 4 match no case and are ignored without an error.
        switch (type) {

            case 1:
                delCertificateId = id;
                delCertificateurl = path;
                showPhotoView(tvSample1, ivCertificate, delCertificate, ivCertificate1, rlCertificate, tvCertificate);
                // Glide loads the remote picture asynchronously into the photo view that
                // showPhotoView has just made visible.
                Glide.with(this).load(path).into(ivCertificate1);
                break;
            case 2:
                delQualificationId = id;
                delQualificationurl = path;
                showPhotoView(tvSample2, ivQualificationCertificate, delQualification, ivQualificationCertificate1, rlQualification, tvQualifications);
                Glide.with(this).load(path).into(ivQualificationCertificate1);
                break;
            case 3:
                delEmployeeCardId = id;
                delEmployeeCardurl = path;
                showPhotoView(tvSample3, ivEmployeeCard, delEmployeeCard, ivEmployeeCard1, rlEmployeeCard, tvEmployeeCard);
                Glide.with(this).load(path).into(ivEmployeeCard1);
                break;
            case 4:
                delOtherId = id;
                delOtherurl = path;
                showPhotoView(tvSample4, ivOther, delOther, ivOther1, rlOther, tvOther);
                Glide.with(this).load(path).into(ivOther1);
                break;
        }
    }

    /**
     * Puts one slot into its filled look, hiding the sample label and add image and showing the
     * delete icon, photo, frame and caption. It does not touch the id and url fields, which the
     * caller sets.
     */
    private void showPhotoView(TextView sampleText, ImageView addButton, ImageView deleteButton, ImageView photo, RelativeLayout slot, TextView caption) {
        sampleText.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        photo.setVisibility(View.VISIBLE);
        slot.setVisibility(View.VISIBLE);
        caption.setVisibility(View.VISIBLE);
    }
}
