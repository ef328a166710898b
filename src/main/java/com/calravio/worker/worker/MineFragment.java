/*
 * Shows the signed-in worker's profile page: name, avatar, a five-star rating row and income, plus
 * rows that open the profile, earnings and about screens. The layout is inflated once and cached
 * in mRootViewGroup, where setupViews finds the widgets and wires their clicks. Each onResume, and
 * each errorReload, fetches the user detail when the network is up. A non-null response is stored
 * in mUserDetail, and fillDatas writes it into the views. The earnings click reads mUserDetail, so
 * it acts only after a load has succeeded.
 */
package com.calravio.worker.worker;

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
import com.calravio.worker.service.CommonService;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.util.DpiHelper;
import com.calravio.worker.widget.RoundedImageView;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    protected ViewGroup mRootViewGroup;
    /**
     * Fixed number of star images that showStars builds, whatever the score.
     */
    private static final int STAR_COUNT = 5;
    private RoundedImageView iconIv;
    private TextView nameTv;

    private TextView myMessageTv;

    private TextView myEarningsTv;

    private LinearLayout starsLayout;

    private LinearLayout myMessageLayout;
    private LinearLayout myEarningsLayout;
    private RelativeLayout userLayout;
    private RelativeLayout aboutLayout;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused on later calls, so setupViews runs only the first
        // time and the views keep their listeners and last loaded values.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_mine_worker, null);
            setupViews();
            initDatas();
        }
        // A reused root may still be attached to the container from an earlier view creation, and
        // Android refuses to add a view that already has a parent, so it is detached first;
        // removeAllViewsInLayout clears every child of that parent, not only this root.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    private void initDatas() {

    }

    private void setupViews() {
        iconIv = (RoundedImageView) mRootViewGroup.findViewById(R.id.my_icon_iv);
        nameTv = (TextView) mRootViewGroup.findViewById(R.id.my_name_tv);
        myMessageTv = (TextView) mRootViewGroup.findViewById(R.id.my_message_tv);
        myEarningsTv = (TextView) mRootViewGroup.findViewById(R.id.my_earnings_tv);
        starsLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_stars_layout);
        myMessageLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_message_layout);
        myEarningsLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.my_earnings_layout);
        userLayout = (RelativeLayout) mRootViewGroup.findViewById(R.id.my_user_layout);
        aboutLayout = getView(mRootViewGroup, R.id.about_layout);

        // Each of these rows uses this fragment as its listener, and onClick dispatches on the
        // view id.
        myMessageLayout.setOnClickListener(this);
        myEarningsLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the profile and income refresh after returning from other
        // screens; with no network the previous values stay on screen.
        if (Utils.isConnectNetWork(getActivity())) {
            loadData();
        } else {
            showToast("无网络连接");
        }
    }

    @Override
    protected void errorReload() {
        // Retry entry point; it applies the same network check as onResume before reloading.
        if (Utils.isConnectNetWork(getActivity())) {
            loadData();
        } else {
            showToast("无网络连接");
        }
    }

    private void loadData() {
        // Requests the user detail and binds the request to this fragment through fragmentHull;
        // the loading dialog opens in onStart and is closed in both outcomes.
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(CommonService.class).getUserDetail(), MineFragment.this)
                .subscribe(new DefaultSubscriber<UserDetail>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public void onResponse(UserDetail data) {
                        hideLoadDialog();
                        // A null body closes the dialog but leaves the earlier mUserDetail and the
                        // views unchanged.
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
                        // On failure the message is shown and logged, then the error view is shown
                        // with the global error code.
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });
    }

    /**
     * Last loaded profile; it is null until the first successful response and is read by fillDatas
     * and the earnings click.
     */
    private UserDetail mUserDetail;

    private void fillDatas() {
        showStars();
        // With no picture URL the avatar is left untouched, so it keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(mUserDetail.staffPic)) {
            ShowNetImgUtil.setRoundOrCircleIcon(getActivity(), mUserDetail.staffPic, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
        }

        nameTv.setText(mUserDetail.staffName);
        // Income is shown with the yuan unit appended, for example an income of 120 gives 120元.
        myEarningsTv.setText(mUserDetail.income + "元");
    }

    /**
     * The stars are rebuilt on every load. Clearing first keeps the count at STAR_COUNT instead of
     * adding five more on each resume.
     */
    private void showStars() {
        if (starsLayout != null) {
            if (starsLayout.getChildCount() > 0) {
                starsLayout.removeAllViews();
            }
        }
        // Every index below starScore is selected, as on the leader's page.
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starIv = new ImageView(getActivity());
            // For example, a starScore of 3 selects indices 0, 1 and 2 and leaves 3 and 4 normal;
            // a score of 0 or less shows five normal stars, and 5 or more shows five selected.
            starIv.setImageResource(i < mUserDetail.starScore ? R.mipmap.star_selected : R.mipmap.star_normal);
            // The 5 dp right padding is converted to pixels, so the gap between stars stays the
            // same across screen densities.
            starIv.setPadding(0, 0, DpiHelper.dip2px(5), 0);
            starsLayout.addView(starIv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_user_layout:
                // The current activity is registered with ActivityManagerUtil before the profile
                // screen opens.
                ActivityManagerUtil.getInstance().addActivity(getActivity());
                startActivity(AuthSecondActivity.class);
                break;
            case R.id.my_earnings_layout:
                // The earnings screen receives the income under the "income" key, once the
                // profile has loaded.
                if (mUserDetail != null) {
                    startActivity(new Intent(getActivity(), MyEarningsActivity.class).putExtra("income", mUserDetail.income));
                }
                break;
            case R.id.about_layout:
                startActivity(AboutActivity.class);
                break;
        }
    }
}
