/*
 * Lists the child categories of one type as single text rows, each showing the child's category
 * name. A null list is treated as empty, so the list shows no rows instead of failing.
 */
package com.calravio.worker.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.store.model.response.TypeAllContentResponse;

import java.util.List;

public class TypeDetailAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount checks for this so the rest of the adapter never touches a null
     * list.
     */
    private List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> childrenBeanList;
    private Context context;

    public TypeDetailAdapter(List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> childrenBeanList, Context context) {
        this.childrenBeanList = childrenBeanList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TypeAllContentMsgViewHolder(LayoutInflater.from(context).inflate(R.layout.type_all_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeAllContentMsgViewHolder typeAllContentMsgViewHolder = (TypeAllContentMsgViewHolder) holder;
        typeAllContentMsgViewHolder.type_all_content_item_text.setText(childrenBeanList.get(position).getCategory_name());
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView never calls onBindViewHolder, so the get
        // call in that method only runs on a non-null list.
        return (childrenBeanList == null ? 0 : childrenBeanList.size());
    }

    class TypeAllContentMsgViewHolder extends RecyclerView.ViewHolder {
        // 内容
        private TextView type_all_content_item_text;

        public TypeAllContentMsgViewHolder(View itemView) {
            super(itemView);
            type_all_content_item_text = (TextView) itemView.findViewById(R.id.type_all_content_item_text);
        }
    }
}
