/*
 * Shows bank-card details, a card number and a cropped card photo, and lets a user awaiting
 * approval edit them. The screen is prefilled from the intent extras "bank_img" and "bank_number".
 * For that role, tapping the image opens a camera or gallery menu that drives TakePhoto, and
 * takeSuccess stores the local file path. The title bar's save action then uploads that file and
 * returns its URL and the number to the caller through setResult. Other roles get a read-only
 * number field and no image click.
 */
package com.calravio.worker.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.widget.MenuDialog;

import java.io.File;

public class AuthBankInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener{


    @Bind(R.id.add_image)
    ImageView bankImage;

    @Bind(R.id.bank_number)
    EditText mBankNumberET;

    @Bind(R.id.bank_tips)
    TextView bankTipsTv;

    private MenuDialog mMenuDialog;
    /**
     * Created in onCreate. onSaveInstanceState and onActivityResult forward to it, so it must
     * exist before either runs.
     */
    private TakePhoto takePhoto;
    /**
     * Local path of the last picked photo. It stays empty until takeSuccess runs, and saving is
     * refused while it is empty.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_bank_info);
        setupViews();
        // Runs in onCreate, so TakePhoto exists before any tap can reach goTakePhoto.
        initPhotoChoose(savedInstanceState);
    }

    private void setupViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("认证信息");
        if (User.USER_TYPE_APPROVING.equals(User.getUser().userTypeId)) {
            bankTipsTv.setText("请添加银行卡照片");
            mRootView.showRightTxt("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Final so the upload callback can return the same number that was checked.
                    final String bankNumber = mBankNumberET.getText().toString();
                    // Checks run in order, number first and then image. Either one missing stops
                    // with a toast and nothing is uploaded.
                    if (TextUtils.isEmpty(bankNumber)) {
                        showToast("请输入银行卡号~");
                        return;
                    }

                    if (TextUtils.isEmpty(imagePath)) {
                        showToast("请选择银行卡图片~");
                        return;
                    }

                    showLoadDialog("正在保存...");
                    // Uploads the local file under "bank". On success, the returned imgUrl and the
                    // typed number are put on this activity's own intent, which becomes the
                    // result.
                    RetrofitUtil.upload("https://api.app.example/oss/upload", "bank", imagePath)
                            .subscribe(new DefaultSubscriber<UploadResponse>() {
                                @Override
                                public void onResponse(UploadResponse data) {
                                    hideLoadDialog();
                                    setResult(RESULT_OK, getIntent().putExtra("bank_url", data.imgUrl)
                                        .putExtra("bank_number", bankNumber));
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
            });

            bankImage.setOnClickListener(this);
        } else {
            bankTipsTv.setText("银行卡照片");
            mBankNumberET.setEnabled(false);
        }

        // Prefill runs for every role, so an existing card image and number appear even in
        // read-only mode. A missing extra leaves the placeholder icon and an empty field.
        String imgUrl = getIntent().getStringExtra("bank_img");
        if (!TextUtils.isEmpty(imgUrl))
            ShowNetImgUtil.setRoundOrCircleIcon(getApplicationContext(), imgUrl, bankImage, R.mipmap.icon_add_image, R.mipmap.icon_add_image);
        String bankNumber = getIntent().getStringExtra("bank_number");
        if (!TextUtils.isEmpty(bankNumber))
            mBankNumberET.setText(bankNumber);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_image: showTakePhotoSelectMenu(); break;
        }
    }

    private void initPhotoChoose(Bundle savedInstanceState) {
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    public void takeSuccess(String imagePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decodes the picked file with default options. The file has already been cropped and
        // compressed by the settings in goTakePhoto.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
        bankImage.setImageBitmap(bitmap);
        this.imagePath = imagePath;
    }

    @Override
    public void takeFail(String msg) {
        showToast("获取图片失败:" + msg);
    }

    @Override
    public void takeCancel() {
        showToast("取消获取图片~");
    }

    private void showTakePhotoSelectMenu() {
        // The menu dialog is built once and reused. show is skipped when it is already visible, so
        // repeated taps don't open it twice.
        if (mMenuDialog == null) {
            mMenuDialog = new MenuDialog(this);
            mMenuDialog.setOnMenuClickListener(new MenuDialog.OnMenuClickListener() {
                @Override
                public void onMenuClick(int resId) {
                    switch (resId) {
                        case R.id.camera: goTakePhoto(true); break;
                        case R.id.gallery: goTakePhoto(false); break;
                    }
                }
            });
        }

        if (!mMenuDialog.isShowing())
            mMenuDialog.show();
    }

    private void goTakePhoto(boolean isFromCamera) {
        // Each pick writes to a new timestamped file under "temp" on the SD card path, creating
        // the folder first if it is missing.
        File file = new File(Utils.SD_CARD_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression limits: 50 * 1024 = 51200 bytes at most, and 800 pixels as the largest
        // dimension.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();

        // Crops to an 8:5 aspect ratio; setWithOwnCrop(false) means TakePhoto's own cropper is not
        // used.
        CropOptions cropOptions = new CropOptions.Builder()
                .setAspectX(8).setAspectY(5).setWithOwnCrop(false).create();

        if (isFromCamera)
            takePhoto.onEnableCompress(compressConfig, true)
                    .onPickFromCaptureWithCrop(imageUri, cropOptions);
        else
            takePhoto.onEnableCompress(compressConfig, true)
                    .onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        takePhoto.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets TakePhoto finish the camera, gallery and crop round trips and then call
        // takeSuccess, takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }
}
