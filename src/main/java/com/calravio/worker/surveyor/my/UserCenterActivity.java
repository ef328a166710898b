/*
 * Shows and edits a worker's profile: avatar, name, ID number, ID photo, bank card, role and city.
 * onCreate sets the layout, creates the TakePhoto helper and wires the row click listeners. Each
 * onResume reloads the user detail from CommonService, and fillUserDatas locks every row whose
 * value is already present. Name, ID and bank rows open separate screens, while role and city open
 * single-choice dialogs whose picks are kept in userTypeId, regionId and regionName. The avatar
 * row starts a cropped, compressed camera or gallery pick, which only works because the lifecycle
 * calls are forwarded to takePhoto.
 */
package com.calravio.worker.surveyor.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.AuthBankInfoActivity;
import com.calravio.worker.common.AuthIdCardActivity;
import com.calravio.worker.common.AuthIdCardImageActivity;
import com.calravio.worker.common.AuthNameActivity;
import com.calravio.worker.common.model.City;
import com.calravio.worker.common.model.Region;
import com.calravio.worker.common.model.User;
import com.calravio.worker.common.model.UserDetail;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.widget.MenuDialog;
import com.calravio.worker.widget.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener {

    private RoundedImageView iconIv;
    /**
     * Created in initPhotoChoose during onCreate, before any click can reach goTakePhoto;
     * onSaveInstanceState and onActivityResult also rely on it being non-null.
     */
    private TakePhoto takePhoto;
    /**
     * Created on the first avatar click and reused afterwards, so its listener is set only once.
     */
    private MenuDialog mMenuDialog;
    @Bind(R.id.user_center_roleTv)
    TextView roleTv;
    @Bind(R.id.user_center_nameTv)
    TextView nameTv;
    @Bind(R.id.user_center_cardTv)
    TextView idCardTv;
    @Bind(R.id.user_center_card_iv)
    ImageView cardIv;
    @Bind(R.id.user_center_bankcard_iv)
    ImageView bankCardIv;
    @Bind(R.id.user_center_cityTv)
    TextView cityTv;
    /**
     * The seven clickable rows below are found in initViews; fillUserDatas disables a row once its
     * value is known, which stops onClick from firing for it.
     */
    private LinearLayout iconLayout;
    private LinearLayout nameLayout;
    private LinearLayout identityCardLayout;
    private LinearLayout identityCardIvLayout;
    private LinearLayout bankCardLayout;
    private LinearLayout roleLayout;
    private LinearLayout cityLayout;
    /**
     * Last detail returned by the server, possibly null. The role and city dialogs fall back to it
     * when no local pick has been made.
     */
    private UserDetail mUserDetail;
    private final String[] CITYS = {"北京", "上海", "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州"
            , "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州", "广州"};
    private final String[] ROLES = {"测量师", "组长", "工人"};
    /**
     * Filled on the first successful city load; position i here matches mRegionNames[i].
     */
    private ArrayList<Region> mRegions;
    /**
     * Stays null until regions load successfully, and that null is what makes a city click send
     * the request.
     */
    private String[] mRegionNames;
    @Bind(R.id.icon_arrow)
    ImageView iconArrow;
    @Bind(R.id.name_arrow)
    ImageView nameArrow;
    @Bind(R.id.idcard_arrow)
    ImageView idcardArrow;
    @Bind(R.id.idcardpic_arrow)
    ImageView idcardPicArrow;
    @Bind(R.id.bankcard_arrow)
    ImageView bankArrow;
    @Bind(R.id.role_arrow)
    ImageView roleArrow;
    @Bind(R.id.city_arrow)
    ImageView cityArrow;
    /**
     * Of these profile values, only userTypeId, regionId and regionName are assigned in this
     * class, by the role and city dialogs. They take priority over mUserDetail when a dialog
     * preselects an entry.
     */
    private String staffName;
    private String idNumber;
    private String idCardPic;
    private String bankCard;
    private String bankCardPic;
    private String staffPic;
    private String regionId;
    private String regionName;
    private String userTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because getView looks the rows up in it.
        setContentView(R.layout.surveyor_user_center_layout);
        initPhotoChoose(savedInstanceState);
        initViews();
        initDatas();
    }

    private void initDatas() {
    }

    private void initPhotoChoose(Bundle savedInstanceState) {
        // The activity is passed both as host and as the TakeResultListener, so results arrive in
        // takeSuccess, takeFail or takeCancel. Passing savedInstanceState lets the helper restore
        // its state when the activity is recreated.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from one of the auth screens shows the
        // data just entered and locks that row.
        getUserInfo();
    }

    private void getUserInfo() {
        // The loading dialog is hidden in both callbacks, so it closes whether the request
        // succeeds or fails.
        showLoadDialog("正在加载...");
        RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getUserDetail(), this)
                .subscribe(new DefaultSubscriber<UserDetail>() {
                    @Override
                    public void onResponse(UserDetail data) {
                        hideLoadDialog();
                        fillUserDatas(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                    }
                });
    }

    // Items already filled in are locked and their arrows hidden
    private void fillUserDatas(UserDetail data) {
        // The reference is stored even when data is null, which leaves the dialogs with no server
        // value to preselect. Rows with empty values are left untouched, so a reload never
        // re-enables a row that an earlier load locked.
        mUserDetail = data;
        if (data != null) {
            if (!TextUtils.isEmpty(data.staffPic)) {
                iconLayout.setEnabled(false);
                iconArrow.setVisibility(View.INVISIBLE);
                ShowNetImgUtil.setRoundOrCircleIcon(this, data.staffPic, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }
            if (!TextUtils.isEmpty(data.staffName)) {
                nameLayout.setEnabled(false);
                nameArrow.setVisibility(View.INVISIBLE);
                nameTv.setTextColor(getResources().getColor(R.color.mine_text_color));
                nameTv.setText(data.staffName);
            }
            if (!TextUtils.isEmpty(data.idNumber)) {
                identityCardLayout.setEnabled(false);
                idcardArrow.setVisibility(View.INVISIBLE);
                idCardTv.setTextColor(getResources().getColor(R.color.mine_text_color));
                // Only the first six characters are shown, followed by a fixed run of thirteen
                // asterisks; for example "123456789012345678" is displayed as
                // "123456*************".
                idCardTv.setText(data.idNumber.substring(0, 6) + "*************");
            }
            if (!TextUtils.isEmpty(data.idPic)) {
                identityCardIvLayout.setEnabled(false);
                idcardPicArrow.setVisibility(View.INVISIBLE);
                // The default head image serves as both placeholder and error image for the ID
                // photo and the bank card as well as the avatar.
                ShowNetImgUtil.setRoundOrCircleIcon(this, data.idPic, cardIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }
            if (!TextUtils.isEmpty(data.bankCardPic)) {
                bankCardLayout.setEnabled(false);
                bankArrow.setVisibility(View.INVISIBLE);
                ShowNetImgUtil.setRoundOrCircleIcon(this, data.bankCardPic, bankCardIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }
            if (!TextUtils.isEmpty(data.userTypeId)) {
                roleLayout.setEnabled(false);
                roleArrow.setVisibility(View.INVISIBLE);
                // Locked role and city rows use textColor_999999, while a fresh pick in their
                // dialogs switches to mine_text_color.
                roleTv.setTextColor(getResources().getColor(R.color.textColor_999999));
                roleTv.setText(User.getRoleName(data.userTypeId));
            }
            if (!TextUtils.isEmpty(data.regionId)) {
                cityLayout.setEnabled(false);
                cityArrow.setVisibility(View.INVISIBLE);
                cityTv.setTextColor(getResources().getColor(R.color.textColor_999999));
                cityTv.setText(data.regionName);
            }
        }
    }

    private void initViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("个人资料");
        iconIv = getView(R.id.user_center_icon_iv);
        iconLayout = getView(R.id.user_center_icon_layout);
        nameLayout = getView(R.id.user_center_name_layout);
        identityCardLayout = getView(R.id.user_center_identitycardtv_layout);
        identityCardIvLayout = getView(R.id.user_center_identitycardiv_layout);
        bankCardLayout = getView(R.id.user_center_bankcard_layout);
        roleLayout = getView(R.id.user_center_role_layout);
        cityLayout = getView(R.id.user_center_city_layout);
        // All seven rows share this activity as their listener and are told apart by view id in
        // onClick.
        iconLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        identityCardIvLayout.setOnClickListener(this);
        identityCardLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        roleLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_icon_layout:
                showTakePhotoSelectMenu();
                break;
            case R.id.user_center_name_layout:
                startActivity(AuthNameActivity.class);
                break;
            case R.id.user_center_identitycardtv_layout:
                startActivity(AuthIdCardActivity.class);
                break;
            case R.id.user_center_identitycardiv_layout:
                startActivity(AuthIdCardImageActivity.class);
                break;
            case R.id.user_center_bankcard_layout:
                startActivity(AuthBankInfoActivity.class);
                break;
            case R.id.user_center_role_layout:
                // The entry to preselect comes from the local pick first, then the server value.
                // With neither, index is -1 and the dialog opens with no item checked.
                String roleId = userTypeId;
                if (TextUtils.isEmpty(roleId) && mUserDetail != null) {
                    roleId = mUserDetail.userTypeId;
                }
                int index;
                if (!TextUtils.isEmpty(roleId)) {
                    index = User.getRoleNameIndex(User.getRoleName(roleId));
                } else {
                    index = -1;
                }
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(User.getRoleNames(), index, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is a position in the same getRoleNames array that filled
                                // the dialog, so it maps straight to a name.
                                String roleName = User.getRoleNames()[which];
                                // Picking the name already shown changes nothing; the dialog is
                                // dismissed either way.
                                if (!roleName.equals(roleTv.getText().toString())) {
                                    userTypeId = User.getRoleId(roleName);
                                    roleTv.setTextColor(getResources().getColor(R.color.mine_text_color));
                                    roleTv.setText(roleName);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setTitle("选择角色")
                        .show();
                break;
            case R.id.user_center_city_layout:
                // Regions are requested once with the argument "1" and cached. A failed or empty
                // response leaves mRegionNames null, so the next click tries again.
                if (mRegionNames == null) {
                    showLoadDialog("正在加载城市信息...");
                    RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getRegions("1"), this)
                            .subscribe(new DefaultSubscriber<City>() {
                                @Override
                                public void onResponse(City data) {
                                    hideLoadDialog();
                                    if (data != null && data.regions != null && data.regions.size() > 0) {
                                        mRegions = data.regions;
                                        // The names array is built in the same order as mRegions,
                                        // which lets the dialog position be used directly as an
                                        // index into mRegions.
                                        mRegionNames = new String[mRegions.size()];
                                        for (int i = 0; i < mRegions.size(); i ++) {
                                            mRegionNames[i] = mRegions.get(i).regionName;
                                        }
                                        showSelectCityDialog(mRegionNames);
                                    } else {
                                        showToast("加载失败, 请稍后重试~");
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    hideLoadDialog();
                                    showToast("加载失败, 请重试~");
                                    LogUtil.d("城市信息加载失败:" + msg);
                                }
                            });
                } else {
                    showSelectCityDialog(mRegionNames);
                }
                break;
        }
    }

    private void showSelectCityDialog(String[] regionNames) {
        int index;
        Region region = null;
        // A probe Region is built from the local pick, or else from the server detail. Its
        // position comes from mRegions.indexOf, which compares entries through Region.equals; -1
        // leaves nothing checked.
        if (!TextUtils.isEmpty(regionId)) {
            region = new Region();
            region.regionId = regionId;
            region.regionName = regionName;
        } else {
            if (mUserDetail != null && !TextUtils.isEmpty(mUserDetail.regionId)) {
                region = new Region();
                region.regionId = mUserDetail.regionId;
                region.regionName = mUserDetail.regionName;
            }
        }
        if (region != null) {
            // mRegions is non-null here because this dialog is only opened after regions have
            // loaded, either now or on an earlier click.
            index = mRegions.indexOf(region);
        } else {
            index = -1;
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(regionNames, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes regionNames, and that array was built from mRegions in the
                        // same order.
                        Region r = mRegions.get(which);
                        if (!r.regionName.equals(cityTv.getText().toString())) {
                            regionId = r.regionId;
                            regionName = r.regionName;
                            cityTv.setTextColor(getResources().getColor(R.color.mine_text_color));
                            cityTv.setText(regionName);
                        }
                        dialog.dismiss();
                    }
                })
                .setTitle("选择城市")
                .show();
    }

    private void postCity(String city) {
        // Only sets the displayed city text; regionId and regionName are left unchanged.
        cityTv.setText(city);
    }

    private void postRole(String role) {
        // Only sets the displayed role text; userTypeId is left unchanged.
        roleTv.setText(role);
    }

    @Override
    public void takeSuccess(String imagePath) {
        showToast("获取图片成功");
        // imagePath points to the cropped and compressed file produced by TakePhoto.
        postUserIcon(imagePath);
    }

    private void postUserIcon(String imagePath) {
        // Reloads the profile, so the avatar row shows whatever staffPic the server now returns.
        getUserInfo();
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
        // Guards against repeated taps opening the same menu twice.
        if (!mMenuDialog.isShowing()) {
            mMenuDialog.show();
        }
    }

    private void goTakePhoto(boolean isFromCamera) {
        // Naming the file after the current time in milliseconds gives each pick its own temp
        // file; the temp folder is created if it does not exist yet.
        File file = new File(Utils.SD_CARD_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression limits the result to a size of 50 * 1024 = 51200 and a pixel limit of 800.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();
        // Crops to an 8:5 aspect ratio, and withOwnCrop false selects a cropper other than
        // TakePhoto's own.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(8)
                .setAspectY(5)
                .setWithOwnCrop(false)
                .create();
        if (isFromCamera) {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TakePhoto's state must be saved with the activity's so a pick still in progress survives
        // recreation.
        takePhoto.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results come back here and must be passed on, or takeSuccess is
        // never called.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }
}
