/*
 * Shows the leader's profile page: avatar, name, a row of star icons, rating score and income,
 * plus rows that open related screens. The view tree is inflated and wired once, then reused each
 * time the fragment's view is created. Each onResume fetches the user detail through CommonService
 * when the network is available, stores it in mUserDetail and fills the views from it. A failed
 * request shows the load-error view, and errorReload repeats the same fetch. Row clicks are routed
 * through onClick by view id, and the score and income rows need a profile that has already
 * loaded.
 */
package com.calravio.worker.leader;

import android.content.Intent;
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
import com.calravio.worker.leader.my.PersonManageActivity;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.store.activity.StoreOrderActivity;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.surveyor.my.MyEvaluatesActivity;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.util.DpiHelper;
import com.calravio.worker.widget.RoundedImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    protected ViewGroup mRootViewGroup;
    private RoundedImageView iconIv;
    private TextView nameTv, myMessageTv, myEvaluteTv, myEarningsTv;
    private LinearLayout starsLayout, myEvaluateLayout, myEarningsLayout;
    private LinearLayout myMessageLayout, personManagerLayout;
    private LinearLayout aboutLayout;
    private LinearLayout my_store_order_layout;
    /**
     * Fixed number of star icons drawn; the score only decides how many of them appear selected.
     */
    private static final int STAR_COUNT = 5;
    /**
     * Null until the first non-null response arrives; a later failed or empty load leaves the
     * previous profile in place.
     */
    private UserDetail mUserDetail;
    private boolean isReaded = false;
    private RelativeLayout userLayout;


    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and looking up views only the first time keeps the field references and click
        // listeners from being set up again when the view is recreated.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_mine_leader, null);
            setupViews();
            initDatas();
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before being returned; this clears every child of that container, not only
        // this root.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    private void initDatas() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the screens opened in onClick refreshes the
        // score and income.
        if (Utils.isConnectNetWork(getActivity())) {
            loadData();
        } else {
            showToast("无网络连接");
        }
    }

    private void loadData() {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(CommonService.class).getUserDetail(), this)
                .subscribe(new DefaultSubscriber<UserDetail>() {
                    // The loading dialog opens here, and both onResponse and onFailure close it.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public void onResponse(UserDetail data) {
                        hideLoadDialog();
                        // A null body leaves mUserDetail and the views as they were.
                        if (data != null) {
                            mUserDetail = data;
                            fillDatas();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                        LogUtil.d("加载用户信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });
    }

    /**
     * Needs mUserDetail to be set; it is only called right after a non-null response has been
     * stored.
     */
    private void fillDatas() {
        showStars();
        //加载头像
        if (!TextUtils.isEmpty(mUserDetail.staffPic)) {
            ShowNetImgUtil.setRoundOrCircleIcon(getActivity(), mUserDetail.staffPic, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
        }
        nameTv.setText(mUserDetail.staffName);
        // Both values are shown with a unit suffix appended to the raw number.
        myEvaluteTv.setText(mUserDetail.starScore + "分");
        myEarningsTv.setText(mUserDetail.income + "元");
    }

    /**
     * Retry path for the load-error view, using the same network check as onResume.
     */
    @Override
    protected void errorReload() {
        if (Utils.isConnectNetWork(getActivity())) {
            loadData();
        } else {
            showToast("无网络连接");
        }
    }

    /**
     * Every layout wired below gets this fragment as its click listener, and onClick tells them
     * apart by view id.
     */
    private void setupViews() {
        iconIv = (RoundedImageView) mRootViewGroup.findViewById(R.id.my_icon_iv);
        nameTv = (TextView) mRootViewGroup.findViewById(R.id.my_name_tv);
        myMessageTv = (TextView) mRootViewGroup.findViewById(R.id.my_message_tv);
        myEvaluteTv = (TextView) mRootViewGroup.findViewById(R.id.my_evaluate_tv);
        myEarningsTv = (TextView) mRootViewGroup.findViewById(R.id.my_earnings_tv);
        starsLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_stars_layout);
        myMessageLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_message_layout);
        myEvaluateLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_evaluate_layout);
        personManagerLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.person_manage_layout);
        myEarningsLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_earnings_layout);
        userLayout = (RelativeLayout) mRootViewGroup.findViewById(R.id.my_user_layout);

        my_store_order_layout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_store_order_layout);
        aboutLayout = getView(mRootViewGroup, R.id.about_layout);
        myMessageLayout.setOnClickListener(this);
        myEvaluateLayout.setOnClickListener(this);
        personManagerLayout.setOnClickListener(this);
        myEarningsLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        my_store_order_layout.setOnClickListener(this);
    }

    private void showStars() {
        // Clearing first keeps repeated loads from stacking more than STAR_COUNT stars.
        if (starsLayout != null && starsLayout.getChildCount() > 0) {
            starsLayout.removeAllViews();
        }
        // With a score of 3, indexes 0 to 2 get star_selected and 3 to 4 get star_normal; a score
        // of 0 makes all five normal.
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starIv = new ImageView(getActivity());
            if (mUserDetail.starScore == 0) {
                starIv.setImageResource(R.mipmap.star_normal);
            } else {
                if (i < mUserDetail.starScore) {
                    starIv.setImageResource(R.mipmap.star_selected);
                } else {
                    starIv.setImageResource(R.mipmap.star_normal);
                }
            }
            // Five dp of right padding, converted to pixels, spaces the icons apart.
            starIv.setPadding(0, 0, DpiHelper.dip2px(5), 0);
            starsLayout.addView(starIv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_user_layout:
                // The hosting activity is registered with ActivityManagerUtil before the profile
                // screen opens.
                ActivityManagerUtil.getInstance().addActivity(getActivity());
                startActivity(AuthSecondActivity.class);
                break;
            case R.id.my_evaluate_layout:
                // Both rows wait for the first loaded profile.
                if (mUserDetail != null) {
                    // The score travels as a String extra built by concatenation, while income is
                    // passed in its own type.
                    startActivity(new Intent(getActivity(), MyEvaluatesActivity.class)
                            .putExtra("score", (mUserDetail.starScore + "")));
                }
                break;
            case R.id.my_earnings_layout:
                if (mUserDetail != null) {
                    startActivity(new Intent(getActivity(), MyEarningsActivity.class).putExtra("income", mUserDetail.income));
                }
                break;
            case R.id.person_manage_layout:
                startActivity(PersonManageActivity.class);
                break;
            case R.id.about_layout:
                startActivity(AboutActivity.class);
                break;
            case R.id.my_store_order_layout:
                startActivity(StoreOrderActivity.class);
                break;
        }
    }

}
