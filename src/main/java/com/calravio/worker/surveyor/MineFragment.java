/*
 * Shows the surveyor's profile page: photo, name, star rating, score, income and signing rate,
 * with entries that open the related screens. The view tree is inflated and wired once, then
 * reused on later creations. When the network is up, each resume or error retry requests the user
 * detail. A non-null response is stored in mUserDetail and drawn by fillDatas, which rebuilds the
 * star row each time. onClick reads mUserDetail to pass figures on to the evaluate, earnings and
 * data screens.
 */
package com.calravio.worker.surveyor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseFragment;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.AboutActivity;
import com.calravio.worker.common.AuthSecondActivity;
import com.calravio.worker.common.model.UserDetail;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.store.activity.StoreOrderActivity;
import com.calravio.worker.surveyor.activity.TwoCodeActivity;
import com.calravio.worker.surveyor.my.MyDatasActivity;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.surveyor.my.MyEvaluatesActivity;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.util.DpiHelper;
import com.calravio.worker.widget.RoundedImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private RoundedImageView iconIv;
    private TextView nameTv, myMessageTv, myEvaluteTv,
            myDatasTv, myToolsTv, myEarningsTv;
    private LinearLayout starsLayout, myMessageLayout, myEvaluateLayout,
            myDatasLayout, myEarningsLayout, my_Tools_layout;
    private RelativeLayout userLayout, aboutLayout;
    /**
     * Holds the latest non-null detail from loadData; it is null until the first one arrives and
     * is replaced by each later one.
     */
    private UserDetail mUserDetail;
    /**
     * The number of star images showStars draws, whatever the score.
     */
    private static final int STAR_COUNT = 5;
    private Context context;
    private TextView version_code;
    private LinearLayout my_store_order_layout;
    private boolean isReaded = false;

    /**
     * 缓存Fragment视图
     */
    protected ViewGroup mRootViewGroup;

    /**
     * setupViews runs only for the first creation; later calls return the cached tree with its
     * listeners still attached.
     */
    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*判断是否已有缓存视图*/
        if (mRootViewGroup == null) {
            /*创建视图*/
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_mine_surveyor, null);
            setupViews();
            initDatas();
        }

        /*缓存视图的ViewGroup*/
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        /*将缓存视图从ViewGroup删除，否则会报错*/
        if (parent != null) {
            // The cached tree is detached by emptying its previous parent of all its children,
            // because a view can have only one parent.
            parent.removeAllViewsInLayout();
        }

        return mRootViewGroup;
    }

    private void initDatas() {


    }

    private void fillDatas() {
        // Stars are drawn first, and showStars clears the previous row so that repeated responses
        // do not add more.
        showStars();
        // Without a staffPic, the icon keeps its current image.
        if (!TextUtils.isEmpty(mUserDetail.staffPic))
            ShowNetImgUtil.setRoundOrCircleIcon(getActivity(), mUserDetail.staffPic, iconIv,
                    R.mipmap.icon_default_head, R.mipmap.icon_default_head);
        nameTv.setText(mUserDetail.staffName);
        // Example: starScore 4 shows as 4分, income 3200 as 3200元, and signedRate 60 as 签单率60％.
        myEvaluteTv.setText(mUserDetail.starScore + "分");
        myEarningsTv.setText(mUserDetail.income + "元");
        myDatasTv.setText("签单率" + mUserDetail.signedRate + "％");

        // Reads this app's own versionName from the PackageManager; the value is only written to
        // the log.
        PackageManager manager = getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = info.versionName;
        LogUtil.d(version);
    }

    /**
     * Looks up every widget in the cached tree and sets this fragment as the click listener for
     * the entries; it must run before anything reads these fields.
     */
    private void setupViews() {
        iconIv = (RoundedImageView) mRootViewGroup.findViewById(R.id.my_icon_iv);
        nameTv = (TextView) mRootViewGroup.findViewById(R.id.my_name_tv);
        myMessageTv = (TextView) mRootViewGroup.findViewById(R.id.my_message_tv);
        myEvaluteTv = (TextView) mRootViewGroup.findViewById(R.id.my_evaluate_tv);
        myDatasTv = (TextView) mRootViewGroup.findViewById(R.id.my_datas_tv);
        myToolsTv = (TextView) mRootViewGroup.findViewById(R.id.my_tools_tv);
        myEarningsTv = (TextView) mRootViewGroup.findViewById(R.id.my_earnings_tv);

        starsLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_stars_layout);
        myMessageLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_message_layout);
        myEvaluateLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_evaluate_layout);
        myDatasLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_datas_layout);
        myEarningsLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_earnings_layout);

        userLayout = (RelativeLayout) mRootViewGroup.findViewById(R.id.my_user_layout);
        aboutLayout = getView(mRootViewGroup, R.id.about_layout);

        version_code = (TextView) mRootViewGroup.findViewById(R.id.version_code);
        my_store_order_layout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_store_order_layout);
        my_Tools_layout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_tools_layout);

        version_code = (TextView) mRootViewGroup.findViewById(R.id.version_code);

        myMessageLayout.setOnClickListener(this);
        myEvaluateLayout.setOnClickListener(this);
        myDatasLayout.setOnClickListener(this);
        myEarningsLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        my_Tools_layout.setOnClickListener(this);
        my_store_order_layout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network only a toast appears, and any values drawn earlier stay on screen.
        if (Utils.isConnectNetWork(getActivity())) {
            loadData();
        } else {
            showToast("无网络连接");
        }
    }

    @Override
    protected void errorReload() {
        // A retry from the load-error view uses the same network check as onResume.
        if (Utils.isConnectNetWork(getActivity())) {
            loadData();
        } else {
            showToast("无网络连接");
        }
    }

    private void showStars() {
        // Clearing before adding keeps the row at exactly STAR_COUNT images across repeated loads.
        if (starsLayout != null && starsLayout.getChildCount() > 0) {
            starsLayout.removeAllViews();
        }
        ImageView imageView;
        for (int i = 0; i < STAR_COUNT; i++) {
            imageView = new ImageView(getActivity());
            // Example: starScore 3 selects the images for i = 0, 1 and 2 and leaves 3 and 4
            // normal; starScore 0 leaves all five normal.
            if (mUserDetail.starScore == 0) imageView.setImageResource(R.mipmap.star_normal);
            else if (i < mUserDetail.starScore)
                imageView.setImageResource(R.mipmap.star_selected);
            else imageView.setImageResource(R.mipmap.star_normal);
            // Right padding of 5 dp, converted to pixels by DpiHelper, spaces the stars.
            imageView.setPadding(0, 0, DpiHelper.dip2px(5), 0);
            starsLayout.addView(imageView);
        }
    }

    private void loadData() {

        // The loading dialog opens in onStart and closes in both the response and the failure
        // handler.
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(CommonService.class).getUserDetail(), MineFragment.this).subscribe(new DefaultSubscriber<UserDetail>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onResponse(UserDetail data) {
                hideLoadDialog();
                // A null body closes the dialog but leaves mUserDetail and the views as they were.
                if (data != null) {
                    mUserDetail = data;
                    fillDatas();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                // A failure switches to the load-error view, whose retry calls errorReload.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    /**
     * The evaluate, earnings and data entries pass figures from mUserDetail, which stays null until
     * the first non-null response; before then they open without them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.my_user_layout:
                // The hosting activity is registered with ActivityManagerUtil's shared instance
                // before the auth screen opens.
                ActivityManagerUtil.getInstance().addActivity(getActivity());
                startActivity(AuthSecondActivity.class);
                break;

            case R.id.my_evaluate_layout:
                // Appending "" turns the numeric score into a string extra.
                startActivity(new Intent(getActivity(), MyEvaluatesActivity.class).putExtra("score", mUserDetail == null ? null : mUserDetail.starScore + ""));
                break;

            case R.id.my_earnings_layout:
                startActivity(new Intent(getActivity(), MyEarningsActivity.class).putExtra("income", mUserDetail == null ? null : mUserDetail.income));
                break;

            case R.id.about_layout:
                // The about, store-order and tools entries open by class with no extras.
                startActivity(AboutActivity.class);
                break;
            case R.id.my_store_order_layout:
                startActivity(StoreOrderActivity.class);
                break;
            case R.id.my_datas_layout:
                startActivity(new Intent(getActivity(), MyDatasActivity.class).putExtra("rate", mUserDetail == null ? null : mUserDetail.signedRate));
                break;
            case R.id.my_tools_layout:
                startActivity(TwoCodeActivity.class);
                break;
        }
    }
}
