/*
 * Builds a page with two entries, each shown or hidden by the current user's userTypeId, and each
 * opening MainStoreActivity when tapped. The root view is inflated once and cached in
 * mRootViewGroup. Later calls to inflaterContentView return that same view after detaching it from
 * any previous parent. setupViews must run before initViewOnClick because it fills the fields that
 * the listeners attach to.
 */
package com.calravio.worker.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravio.worker.BaseFragment;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.store.activity.MainStoreActivity;

public class InPagerFragment extends BaseFragment {

    // 主要建材
    private LinearLayout in_main_materials;
    // 辅助材料
    private LinearLayout in_auxiliary_material;
    //root view
    protected ViewGroup mRootViewGroup;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View lookup, visibility and listeners run only on the first inflation; later calls reuse
        // the cached tree as it stands.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.store_in_pager, null);
            setupViews();
            initDatas();
            initViewOnClick();
        }
        // A cached view still attached to an old container cannot be added to a new one, so it is
        // detached first; removeAllViewsInLayout clears every child of that old parent, not only
        // this view.
        ViewGroup viewGroup = (ViewGroup) mRootViewGroup.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    private void initDatas() {

    }

    private void initViewOnClick() {
        in_main_materials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainStoreActivity.class));
            }
        });
        in_auxiliary_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainStoreActivity.class));
            }
        });
    }

    private void setupViews() {
        in_main_materials = (LinearLayout) mRootViewGroup.findViewById(R.id.in_main_materials);
        in_auxiliary_material = (LinearLayout) mRootViewGroup.findViewById(R.id.in_auxiliary_material);
        // Only userTypeId "2" or "3" changes visibility; any other value, including null, leaves
        // both entries as the layout declares them.
        if ("2".equals(User.getUser().userTypeId)) {
            in_main_materials.setVisibility(View.VISIBLE);
            in_auxiliary_material.setVisibility(View.GONE);
        }
        if ("3".equals(User.getUser().userTypeId)) {
            in_main_materials.setVisibility(View.GONE);
            in_auxiliary_material.setVisibility(View.VISIBLE);
        }
    }
}
