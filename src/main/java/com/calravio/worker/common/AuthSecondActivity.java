/*
 * Shows and edits a worker's verification profile: head photo, name, ID number and photo, bank
 * card number and photo, role, city and opening bank. onCreate wires the click listeners, chooses
 * between an editable and a read-only mode from the stored user type, sets up the photo picker and
 * fetches the saved detail into mUserDetail. Edits from child screens, choice dialogs or the head
 * upload land in separate pending fields, and mUserDetail stays as the server baseline. On submit
 * a changed item is sent, an unchanged item must already have a saved value or submission stops
 * with a toast, and a success opens the next step.
 */
package com.calravio.worker.common;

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

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.Token;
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
import com.calravio.worker.common.model.City;
import com.calravio.worker.common.model.Region;
import com.calravio.worker.common.model.User;
import com.calravio.worker.common.model.UserDetail;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.widget.MenuDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe 认证信息
 */
public class AuthSecondActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener {
    /**
     * These codes route child results in onActivityResult, and any other code is handed to the
     * photo picker, so a new child screen needs both its own code and its own branch there.
     */
    public static final int AUTH_REQUEST_CODE_NAME = 10001;
    public static final int AUTH_REQUEST_CODE_IDCARD = 10002;
    public static final int AUTH_REQUEST_CODE_IDCARD_IMAGE = 10003;
    public static final int AUTH_REQUEST_CODE_BANK = 10004;
    public static final int AUTH_REQUEST_CODE_OPENINGBANK = 10005;
    /**
     * This field and the bound fields below are filled by the generated binder, which requires
     * every one of these ids to be present in the layout.
     */
    @Bind(R.id.name)
    TextView mNameTV;
    @Bind(R.id.head)
    ImageView headImage;

    @Bind(R.id.idcard)
    TextView mIDCardTV;

    @Bind(R.id.idcard_image)
    ImageView mIDCardImgIV;
    @Bind(R.id.idcard_image_text)
    TextView mIDCardImgTxtTV;
    @Bind(R.id.bank_card)
    ImageView mBankImgIV;

    @Bind(R.id.bank_card_text)
    TextView mBankImgTxtTV;
    @Bind(R.id.role)
    TextView mRoleTV;
    @Bind(R.id.city)
    TextView mCityTV;
    @Bind(R.id.exit_layout)
    LinearLayout exitLayout;
    @Bind(R.id.openingBankTV)
    TextView mOpeningBankTV;
    @Bind(R.id.head_arrow)
    ImageView headArrowIv;
    @Bind(R.id.role_arrow)
    ImageView roleArrowIv;
    @Bind(R.id.city_arrow)
    ImageView cityArrowIv;

    /**
     * Created on the first head-row click and reused afterwards, so its listener is attached only
     * once.
     */
    private MenuDialog mMenuDialog;
    private TakePhoto takePhoto;
    /**
     * Cached from the first successful region request. mRegionNames[i] is always the name of
     * mRegions.get(i), so a dialog position maps straight back to a Region; both stay null until a
     * request succeeds, which is what makes the next city click fetch again.
     */
    private ArrayList<Region> mRegions;
    private String[] mRegionNames;
    /**
     * Server copy of the profile, set when loadData succeeds. Child screens are seeded from it,
     * results are compared against it, and unchanged items are checked against it on submit.
     */
    private UserDetail mUserDetail;

    /**
     * Pending edits: each stays null until the user changes that item, and only non-empty values
     * are put into the submit request.
     */
    private String staffPic;
    private String staffName;
    private String idNumber;
    private String idCardPic;
    private String bankCard;
    private String bankCardPic;
    private String userTypeId;
    private String regionId;
    private String regionName;
    private String openingBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_second);
        // Registers this screen with the tracker whose exit call is used on logout.
        ActivityManagerUtil.getInstance().addActivity(this);

        // setupViews runs first so the title bar and row listeners exist before setUpDatas may
        // hide submit and disable rows. takePhoto is created here with the saved state because
        // onSaveInstanceState and onActivityResult call into it.
        setupViews();
        setUpDatas();
        initPhotoChoose(savedInstanceState);
        loadData();
    }


    /**
     * 重新认证是设置数据源
     */
    private void setUpDatas() {
        // With no stored user type neither branch runs, so submit keeps its layout visibility and
        // no exit control is shown.
        if (TextUtils.isEmpty(User.getUser().userTypeId)) {
            return;
        }
        String reAuthUserTypeId = User.getUser().userTypeId;
        // Any stored type other than USER_TYPE_APPROVING gets the read-only mode: submit hidden,
        // back button shown and the exit row made visible. Only the approving state keeps submit,
        // with logout offered as right-hand title text.
        if (!User.USER_TYPE_APPROVING.equals(reAuthUserTypeId)) {
            getView(R.id.submit).setVisibility(View.GONE);
            mRootView.showBackImg();
            mRootView.showBackTxt("个人资料");
            exitLayout.setVisibility(View.VISIBLE);
            setDisabled();
        } else {
            mRootView.showRightTxt("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitToLogin();
                }
            });
            getView(R.id.submit).setVisibility(View.VISIBLE);

        }


    }

    /**
     * 设置不能再操作
     */
    private void setDisabled() {
        // Only the head, role and city rows are disabled and lose their arrows; the name, ID, bank
        // and opening bank rows keep their listeners.
        headArrowIv.setVisibility(View.GONE);
        roleArrowIv.setVisibility(View.GONE);
        cityArrowIv.setVisibility(View.GONE);
        getView(R.id.head_layout).setEnabled(false);
        getView(R.id.role_layout).setEnabled(false);
        getView(R.id.city_layout).setEnabled(false);

    }


    /**
     * Each row is filled only when the server value is non-empty, so an empty field keeps the
     * layout's placeholder text and colour. The ID and bank images are not downloaded: a non-empty
     * URL only swaps the hint text for the image view.
     */
    private void loadData() {
        showLoadDialog("正在加载...");
        RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getUserDetail(), this)
                .subscribe(new DefaultSubscriber<UserDetail>() {
                    @Override
                    public void onResponse(UserDetail data) {
                        hideLoadDialog();
                        // A null body leaves mUserDetail unset and the rows untouched after the
                        // dialog closes.
                        if (data != null) {
                            mUserDetail = data;

                            //加载头像
                            if (!TextUtils.isEmpty(data.staffPic)) {
                                ShowNetImgUtil.setRoundOrCircleIcon(getApplicationContext(), data.staffPic, headImage,
                                        R.mipmap.icon_default_head, R.mipmap.icon_default_head);
                            }

                            //加载姓名
                            if (!TextUtils.isEmpty(data.staffName)) {
                                mNameTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                                mNameTV.setText(data.staffName);
                            }

                            //加载身份证号
                            if (!TextUtils.isEmpty(data.idNumber)) {
                                mIDCardTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                                mIDCardTV.setText(data.idNumber);
                            }
                            //加载身份证图片
                            if (!TextUtils.isEmpty(data.idPic)) {
                                mIDCardImgIV.setVisibility(View.VISIBLE);
                                mIDCardImgTxtTV.setVisibility(View.INVISIBLE);
                            }

                            //银行卡图片
                            if (!TextUtils.isEmpty(data.bankCardPic)) {
                                mBankImgIV.setVisibility(View.VISIBLE);
                                mBankImgTxtTV.setVisibility(View.INVISIBLE);
                            }

                            //角色信息
                            if (!TextUtils.isEmpty(data.userTypeId)) {
                                mRoleTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                                // The server sends a role id, and the row shows the name that
                                // User.getRoleName maps it to.
                                mRoleTV.setText(User.getRoleName(data.userTypeId));
                            }

                            //省市信息
                            if (!TextUtils.isEmpty(data.regionId)) {
                                mCityTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                                mCityTV.setText(data.regionName);
                            }

                            //开户行信息
                            if (!TextUtils.isEmpty(data.openingBank)) {
                                mOpeningBankTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                                mOpeningBankTV.setText(data.openingBank);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                        LogUtil.d("加载用户信息失败:" + msg);

                        //加载失败显示加载失败界面
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载用户信息失败, 点击重新加载~");
                    }
                });
    }

    /**
     * Hides the error view before loadData shows its loading dialog again.
     */
    @Override
    public void errorReload() {
        mRootView.hideErrorView();
        loadData();
    }

    private void setupViews() {
        mRootView.showTitleBar();
        // The back arrow starts hidden; setUpDatas shows it again only for the read-only mode.
        mRootView.hideBackImg();
        headImage = (ImageView) findViewById(R.id.head);
        findViewById(R.id.submit).setOnClickListener(this);
        getView(R.id.head_layout).setOnClickListener(this);
        getView(R.id.name_layout).setOnClickListener(this);
        getView(R.id.openingBank_layout).setOnClickListener(this);
        getView(R.id.idcard_layout).setOnClickListener(this);
        getView(R.id.idcard_image_layout).setOnClickListener(this);
        getView(R.id.bank_card_layout).setOnClickListener(this);
        getView(R.id.role_layout).setOnClickListener(this);
        getView(R.id.city_layout).setOnClickListener(this);
        exitLayout.setOnClickListener(this);

    }

    /**
     * The edit branches seed child screens from mUserDetail, not from pending edits, so they need
     * loadData to have succeeded first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_layout: //设置头像
                showTakePhotoSelectMenu();
                break;
            case R.id.name_layout:   //修改姓名
                startActivityForResult(new Intent(this, AuthNameActivity.class).putExtra("name", mUserDetail.staffName),
                        AUTH_REQUEST_CODE_NAME);
                break;
            case R.id.idcard_layout: //修改身份证号
                startActivityForResult(new Intent(this, AuthIdCardActivity.class).putExtra("idcard", mUserDetail.idNumber),
                        AUTH_REQUEST_CODE_IDCARD);
                break;

            case R.id.idcard_image_layout:  //添加身份证照片
                startActivityForResult(new Intent(this, AuthIdCardImageActivity.class).
                        putExtra("idcard_url", mUserDetail.idPic), AUTH_REQUEST_CODE_IDCARD_IMAGE);
                break;
            case R.id.bank_card_layout:   //添加银行卡照片
                startActivityForResult(new Intent(this, AuthBankInfoActivity.class)
                        .putExtra("bank_number", mUserDetail.bankCard)
                        .putExtra("bank_img", mUserDetail.bankCardPic), AUTH_REQUEST_CODE_BANK);
                break;
            case R.id.openingBank_layout:
                startActivityForResult(new Intent(this, AuthOpeningBankActivity.class)
                        .putExtra("openingBank", mUserDetail.openingBank), AUTH_REQUEST_CODE_OPENINGBANK);
                break;
            case R.id.role_layout:   //设置角色
                // Preselects the pending role if one was picked, otherwise the saved role. With
                // neither, index stays -1 and the dialog opens with nothing checked; with a saved
                // id, its name is looked up and its position in getRoleNames() is checked.
                String defaultUserRoleId = userTypeId;
                int index = -1;
                if (TextUtils.isEmpty(userTypeId)) {
                    defaultUserRoleId = mUserDetail.userTypeId;
                }
                if (!TextUtils.isEmpty(defaultUserRoleId)) {
                    index = User.getRoleNameIndex(User.getRoleName(defaultUserRoleId));
                }
                new AlertDialog.Builder(this).setSingleChoiceItems(User.getRoleNames(), index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String userRole = User.getRoleNames()[which];
                        // Picking the name already shown leaves userTypeId as it was, so choosing
                        // the current role adds nothing to the submit request.
                        if (!userRole.equals(mRoleTV.getText().toString())) {
                            userTypeId = User.getRoleId(userRole);
                            mRoleTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                            mRoleTV.setText(userRole);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("选择角色").show();
                break;

            case R.id.city_layout: //设置城市
                // Only the first click, or one after a failed or empty response, hits the network;
                // later clicks reuse the cached names.
                if (mRegionNames == null) {
                    showLoadDialog("正在加载城市信息...");
                    RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getRegions("1"), this)
                            .subscribe(new DefaultSubscriber<City>() {
                                @Override
                                public void onResponse(City data) {
                                    hideLoadDialog();
                                    // A null body, null list or empty list is treated as a failure
                                    // and leaves both caches null so the next click retries.
                                    if (data != null && data.regions != null && data.regions.size() > 0) {
                                        mRegions = data.regions;
                                        mRegionNames = new String[mRegions.size()];
                                        for (int i = 0; i < mRegions.size(); i++) {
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

            case R.id.exit_layout:  //退出登录
                exitToLogin();
                break;

            // The nine items are checked in a fixed order. A pending value goes into params;
            // otherwise the saved value must be non-empty, or a toast is shown and break leaves
            // the switch at the first missing item. For example, if only the name was changed and
            // every saved field is filled, params holds just staffName.
            case R.id.submit:    //提交信息
                //上传信息
                Map<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(staffPic)) {
                    params.put("staffPic", staffPic);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.staffPic)) {
                        showToast("请选择头像");
                        break;
                    }
                }

                if (!TextUtils.isEmpty(staffName)) {
                    params.put("staffName", staffName);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.staffName)) {
                        showToast("请填写姓名");
                        break;
                    }
                }

                if (!TextUtils.isEmpty(idNumber)) {
                    params.put("idNumber", idNumber);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.idNumber)) {
                        showToast("请填写身份证号码");
                        break;
                    }
                }

                if (!TextUtils.isEmpty(idCardPic)) {
                    params.put("idPic", idCardPic);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.idPic)) {
                        showToast("请添加身份证照片");
                        break;
                    }
                }
                if (!TextUtils.isEmpty(bankCard)) {
                    params.put("bankCard", bankCard);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.bankCard)) {
                        showToast("请填写银行卡号");
                        break;
                    }
                }

                if (!TextUtils.isEmpty(bankCardPic)) {
                    params.put("bankCardPic", bankCardPic);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.bankCardPic)) {
                        showToast("请添加银行卡照片");
                        break;
                    }
                }
                if (!TextUtils.isEmpty(userTypeId)) {
                    params.put("userTypeId", userTypeId);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.userTypeId)) {
                        showToast("请选择角色");
                        break;
                    }
                }

                // regionName is sent alongside regionId only when a new city was picked.
                if (!TextUtils.isEmpty(regionId)) {
                    params.put("regionId", regionId);
                    params.put("regionName", regionName);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.regionId)) {
                        showToast("请选择城市");
                        break;
                    }
                }

                if (!TextUtils.isEmpty(openingBank)) {
                    params.put("openingBank", openingBank);
                } else {
                    if (TextUtils.isEmpty(mUserDetail.openingBank)) {
                        showToast("请填写开户行信息");
                        break;
                    }
                }

                // When nothing changed but every saved value exists, params is empty, so no
                // request is made and the next step opens directly.
                if (params.size() > 0) {
                    showLoadDialog("正在提交...");
                    RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).userApprove(params), this)
                            .subscribe(new DefaultSubscriber<BaseResponse>() {
                                @Override
                                public void onResponse(BaseResponse data) {
                                    hideLoadDialog();
                                    showToast("提交成功");

                                    //跳转到下一步
                                    startActivity(AuthThridActivity.class);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    hideLoadDialog();
                                    showToast(msg);
                                    LogUtil.d("提交认证信息失败:" + msg);
                                }
                            });

                } else {
                    showToast("提交成功");
                    startActivity(AuthThridActivity.class);
                }


                break;
        }
    }

    /**
     * 退出登录
     */
    private void exitToLogin() {
        // The token is read before the local user is cleared and is then passed to exit. The login
        // screen is started before the tracker's exit call runs.
        String token = Token.getToken();
        User.clearUser();

        exit(token);
        //跳转到登录页面
        startActivity(LoginActivity.class);
        //关闭所有页面, 只留登陆页
        ActivityManagerUtil.getInstance().exit();
    }

    /**
     * 通知服务端退出
     *
     * @param token 当前登录的token
     */
    private void exit(String token) {
        // Both callbacks are empty, so the result of this request has no effect on the local
        // logout that has already happened.
        RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).exit(token), null)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Builds a Region from the pending city, or failing that the saved city, and finds its
     * position with indexOf, which matches through Region.equals. With no match, or with no city
     * at all, index is -1 and nothing is checked. This is only called after mRegions has been
     * filled.
     */
    private void showSelectCityDialog(String[] cities) {
        Region defaultRegion = null;
        int index = -1;
        if (!TextUtils.isEmpty(regionId)) {
            defaultRegion = new Region();
            defaultRegion.regionId = regionId;
            defaultRegion.regionName = regionName;
        } else {
            if (!TextUtils.isEmpty(mUserDetail.regionId)) {
                defaultRegion = new Region();
                defaultRegion.regionId = mUserDetail.regionId;
                defaultRegion.regionName = mUserDetail.regionName;
            }
        }

        if (defaultRegion != null) {
            index = mRegions.indexOf(defaultRegion);
        }
        new AlertDialog.Builder(this).setSingleChoiceItems(cities, index,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Region r = mRegions.get(which);
                        // The comparison is against the displayed name, so reselecting the current
                        // city leaves regionId and regionName unchanged.
                        if (!r.regionName.equals(mCityTV.getText().toString())) {
                            regionId = r.regionId;
                            regionName = r.regionName;
                            mCityTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                            mCityTV.setText(regionName);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("选择城市").show();
    }

    /**
     * The activity is both the host and the result listener, so picks arrive in takeSuccess,
     * takeFail or takeCancel. onCreate restores any state the picker saved.
     */
    private void initPhotoChoose(Bundle savedInstanceState) {
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
    }

    /**
     * The picked file is uploaded under the name "head". On success the returned URL becomes the
     * pending staffPic and the head view is redrawn from it; on failure staffPic keeps its
     * previous value.
     */
    @Override
    public void takeSuccess(String imagePath) {
        showLoadDialog("正在设置头像...");
        RetrofitUtil.upload("https://api.app.example/oss/upload", "head", imagePath).subscribe(new DefaultSubscriber<UploadResponse>() {
            @Override
            public void onResponse(UploadResponse data) {
                hideLoadDialog();
                staffPic = data.imgUrl;
                ShowNetImgUtil.setRoundOrCircleIcon(getApplicationContext(), staffPic, headImage,
                        R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast("头像设置失败");
                LogUtil.d("头像设置失败:" + code + ", " + msg);
            }
        });
    }

    @Override
    public void takeFail(String msg) {
        showToast("获取头像失败,请重试!");
        LogUtil.d("获取图片失败:" + msg);
    }

    /**
     * Cancelling leaves the head photo and staffPic unchanged.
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

        // The isShowing check keeps a second tap from showing the menu twice.
        if (!mMenuDialog.isShowing()) {
            mMenuDialog.show();
        }
    }

    /**
     * 去拍照
     *
     * @param isFromCamera true 拍照, false 从相册选择
     */
    private void goTakePhoto(boolean isFromCamera) {
        // Each pick gets a new file named from the current time in milliseconds under the temp
        // folder, and the folder is created if it is missing.
        File file = new File(Utils.SD_CARD_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression is capped at 50 * 1024 = 51200 bytes and 800 pixels, and the crop is fixed
        // at a 1:1 aspect for the head photo.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        if (isFromCamera) {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    /**
     * The picker's state is saved alongside the activity's so takePhoto.onCreate can restore it in
     * initPhotoChoose.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        takePhoto.onSaveInstanceState(outState);
    }

    /**
     * Each child branch acts only on RESULT_OK with non-null data. The name is taken whenever the
     * child reports change=true. The other items are kept only when non-empty and different from
     * the saved value, so returning the saved value adds nothing to submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTH_REQUEST_CODE_NAME) {  //姓名改变
            if (resultCode == RESULT_OK && data != null) {
                boolean change = data.getBooleanExtra("change", false);
                if (change) {
                    staffName = data.getStringExtra("name");
                    mNameTV.setText(staffName);
                    mNameTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                }
            }
        } else if (requestCode == AUTH_REQUEST_CODE_BANK) {   //银行卡改变
            if (resultCode == RESULT_OK && data != null) {
                String bankUrl = data.getStringExtra("bank_url");
                if (!TextUtils.isEmpty(bankUrl) && !bankUrl.equals(mUserDetail.bankCardPic)) {
                    bankCardPic = bankUrl;
                    mBankImgTxtTV.setVisibility(View.INVISIBLE);
                    mBankImgIV.setVisibility(View.VISIBLE);
                }
                // The bank number is checked on its own, separately from the photo URL, and is
                // stored without being shown in any view.
                String bankNumber = data.getStringExtra("bank_number");
                if (!TextUtils.isEmpty(bankNumber) && !bankNumber.equals(mUserDetail.bankCard)) {
                    bankCard = bankNumber;
                }
            }
        } else if (requestCode == AUTH_REQUEST_CODE_IDCARD) {  //身份证号改变
            if (resultCode == RESULT_OK && data != null) {
                String idcard = data.getStringExtra("idcard");
                if (!TextUtils.isEmpty(idcard) && !idcard.equals(mUserDetail.idNumber)) {
                    idNumber = idcard;
                    mIDCardTV.setText(idcard);
                    mIDCardTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                }
            }
        } else if (requestCode == AUTH_REQUEST_CODE_IDCARD_IMAGE) { //身份证图片改变
            if (resultCode == RESULT_OK && data != null) {
                String idcardUrl = data.getStringExtra("idcard_url");
                if (!TextUtils.isEmpty(idcardUrl) && !idcardUrl.equals(mUserDetail.idPic)) {
                    idCardPic = idcardUrl;
                    mIDCardImgTxtTV.setVisibility(View.INVISIBLE);
                    mIDCardImgIV.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == AUTH_REQUEST_CODE_OPENINGBANK) { //开户行信息改变
            if (resultCode == RESULT_OK && data != null) {
                String openBankInfo = data.getStringExtra("openingBank");
                if (!TextUtils.isEmpty(openBankInfo) && !openBankInfo.equals(mUserDetail.openingBank)) {
                    openingBank = openBankInfo;
                    mOpeningBankTV.setText(openingBank);
                    mOpeningBankTV.setTextColor(getResources().getColor(R.color.mine_text_color));
                    mOpeningBankTV.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Every request code outside the five above, such as the camera or gallery results,
            // goes to the photo picker.
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }

    }
}
