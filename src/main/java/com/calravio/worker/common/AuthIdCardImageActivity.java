/*
 * Lets a user in the approving state pick an ID card front photo from the camera or gallery, crop
 * it to 8:5, compress it, preview it and upload it. When the upload succeeds, the activity
 * finishes with RESULT_OK and the returned image URL under "idcard_url". Other user types see only
 * the existing image, with no save button and no click on the image. The TakePhoto helper needs
 * the activity's onSaveInstanceState and onActivityResult calls to finish capture and crop, and it
 * reports back through takeSuccess, takeFail and takeCancel. The imagePath field links the picker
 * to the save handler, so saving stays blocked until a photo has been taken.
 */
package com.calravio.worker.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.UploadResponse;
import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.widget.MenuDialog;

import java.io.File;

/**
 * 认证-身份证照片
 */
public class AuthIdCardImageActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener {

    /**
     * Created in initPhotoChoose during onCreate; onSaveInstanceState and onActivityResult forward
     * to it, so it must exist before either of them runs.
     */
    private TakePhoto takePhoto;
    private ImageView imageView;
    /**
     * Local path of the last picked image, set only in takeSuccess; while it is still empty the
     * save handler refuses to upload.
     */
    private String imagePath;
    private TextView cardTipsTv;
    /**
     * Created on the first tap and reused on every later tap.
     */
    private MenuDialog mMenuDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_idcard_image);
        setupViews();
        initPhotoChoose(savedInstanceState);
    }

    private void setupViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("认证信息");
        cardTipsTv = getView(R.id.card_tips);
        imageView = (ImageView) findViewById(R.id.add_image);
        // Only approving users may edit; this one check decides both the save button and whether
        // the image reacts to taps.
        if (User.USER_TYPE_APPROVING.equals(User.getUser().userTypeId)) {
            cardTipsTv.setText("请上传清晰的身份证正面照片");
            mRootView.showRightTxt("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(imagePath)) {
                        showToast("请先选择身份证图片~");
                    } else {
                        showLoadDialog("正在保存...");
                        // Uploads the local file under the field name "idcard"; the imgUrl from
                        // the server becomes the result passed back to the caller.
                        RetrofitUtil.upload(GlobalConstants.UPLOAD_URL, "idcard", imagePath)
                                .subscribe(new DefaultSubscriber<UploadResponse>() {
                                    @Override
                                    public void onResponse(UploadResponse data) {
                                        hideLoadDialog();
                                        // Returns the launching intent with idcard_url
                                        // overwritten, so any other extras the caller sent come
                                        // back unchanged.
                                        setResult(RESULT_OK, getIntent().putExtra("idcard_url", data.imgUrl));
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        hideLoadDialog();
                                        showToast("保存失败, 请重试~");
                                        LogUtil.d("保存身份证图片失败:" + code + ", " + msg);
                                    }
                                });
                    }
                }
            });
            imageView.setOnClickListener(this);
        } else {
            cardTipsTv.setText("身份证照片");
        }
        // 身份证照片地址
        String imgUrl = getIntent().getStringExtra("idcard_url");
        // The existing URL is shown whether or not the user can edit, with the add-image icon used
        // as both the placeholder and the error image.
        if (!TextUtils.isEmpty(imgUrl)) {
            ShowNetImgUtil.setRoundOrCircleIcon(getApplicationContext(), imgUrl, imageView, R.mipmap.icon_add_image, R.mipmap.icon_add_image);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                showTakePhotoSelectMenu();
                break;
        }
    }

    private void initPhotoChoose(Bundle savedInstanceState) {
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    public void takeSuccess(String imagePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decodes with default options, so no downsampling happens here; the size was already
        // bounded by the compress config set in goTakePhoto.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
        imageView.setImageBitmap(bitmap);
        // Set only after a successful pick, so a failed pick keeps the previous path and preview.
        this.imagePath = imagePath;
    }

    @Override
    public void takeFail(String msg) {
        showToast("获取图片失败");
        LogUtil.d("获取图片失败:" + msg);
    }

    /**
     * Cancelling leaves the current preview and path as they were.
     */
    @Override
    public void takeCancel() {
    }

    private void showTakePhotoSelectMenu() {
        if (mMenuDialog == null) {
            mMenuDialog = new MenuDialog(this);
            mMenuDialog.setOnMenuClickListener(new MenuDialog.OnMenuClickListener() {
                @Override
                public void onMenuClick(int resId) {
                    switch (resId) {
                        case R.id.camera:
                            goTakePhoto(true);
                            break;
                        case R.id.gallery:
                            goTakePhoto(false);
                            break;
                    }
                }
            });
        }
        // Prevents showing the same dialog twice when the image is tapped quickly.
        if (!mMenuDialog.isShowing()) {
            mMenuDialog.show();
        }
    }

    private void goTakePhoto(boolean isFromCamera) {
        // A millisecond timestamp gives each pick its own file name in the temp folder under
        // external storage.
        File file = new File(Utils.SD_CARD_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression aims for at most 50 * 1024 = 51200 bytes and 800 pixels.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        // Fixes the crop box to an 8:5 aspect ratio; setWithOwnCrop(false) uses the system crop
        // instead of the library's own crop screen.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(8).setAspectY(5).setWithOwnCrop(false).create();
        if (isFromCamera) {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets TakePhoto keep its pending capture state when the activity is recreated.
        takePhoto.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results arrive here and must reach TakePhoto before takeSuccess
        // or takeFail can fire.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }
}
