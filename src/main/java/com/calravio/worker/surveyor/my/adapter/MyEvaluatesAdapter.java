/*
 * Lists customer evaluations, each row showing a comment, a five-star rating, a nickname, a date
 * and an avatar. The caller's list is held, with refreshList appending a batch and refreshOneList
 * replacing the contents. getView fills the text fields and hands the rating to showStars, which
 * rebuilds the star images inside the row's layout on every bind.
 */
package com.calravio.worker.surveyor.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.library.network.image.ShowNetImgUtil;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Evaluate;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.util.DpiHelper;
import com.calravio.worker.widget.RoundedImageView;

import java.util.List;

public class MyEvaluatesAdapter extends BaseAdapter{
    private List<Evaluate> lists;
    private Context mContext;

    public MyEvaluatesAdapter(Context mContext, List<Evaluate> lists) {
        this.lists = lists;
        this.mContext = mContext;

    }

    /**
     * Appends the given evaluations to the held list, keeping those already shown.
     */
    public void refreshList(List<Evaluate> lists) {
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
    }

    /**
     * Clears the held list and refills it with only the given evaluations.
     */
    public void refreshOneList(List<Evaluate> lists){
        if (this.lists!=null){
            this.lists.clear();
        }
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_my_evaluate_item, parent, false);
        }
        TextView descTv = BaseViewHolder.get(convertView, R.id.desc_tv);
        RoundedImageView iconIv = BaseViewHolder.get(convertView, R.id.icon_iv);
        LinearLayout starsLayout = BaseViewHolder.get(convertView, R.id.stars_layout);
        TextView nameTv = BaseViewHolder.get(convertView, R.id.name_tv);
        TextView timeTv = BaseViewHolder.get(convertView, R.id.time_tv);
        Evaluate evaluate = lists.get(position);
        if (evaluate != null){
            descTv.setText(evaluate.comment);
            showStars(starsLayout,evaluate);
            nameTv.setText(evaluate.nickname);
            timeTv.setText(evaluate.createDate);

            // The avatar is loaded only when a picture URL is present; otherwise the default head
            // replaces whatever a recycled row showed. icon_default_head is passed for both image
            // slots.
            if (!TextUtils.isEmpty(evaluate.userPic)){
                ShowNetImgUtil.setRoundOrCircleIcon(mContext, evaluate.userPic, iconIv,R.mipmap.icon_default_head,R.mipmap.icon_default_head);
            } else {
                iconIv.setImageResource(R.mipmap.icon_default_head);
            }
        }

        return convertView;
    }

    /**
     * Old star views are removed first, because a recycled row would otherwise keep its previous
     * stars and gain five more. Exactly five ImageViews are then added, the first starLevel of
     * them selected. For example, starLevel 3 gives three selected stars followed by two normal
     * ones.
     */
    private void showStars(LinearLayout layout,Evaluate evaluate){
        if (layout != null){
            if (layout.getChildCount() > 0){
                layout.removeAllViews();
            }
        }
        for (int i = 0; i < 5; i++) {
            ImageView starIv = new ImageView(mContext);
            // A level of zero shows all five stars as normal. The else branch gives the same
            // result here, since no index is below zero. A level of 5 or more selects all five.
            if (evaluate.starLevel == 0){
                starIv.setImageResource(R.mipmap.star_normal);
            }else {
                if (i < evaluate.starLevel) {
                    starIv.setImageResource(R.mipmap.star_selected);
                } else {
                    starIv.setImageResource(R.mipmap.star_normal);
                }
            }
            // A 5dp right padding, converted to pixels, spaces the stars apart.
            starIv.setPadding(0,0,DpiHelper.dip2px(5),0);
            layout.addView(starIv);
        }
    }

}
