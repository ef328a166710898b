/*
 * Lists goods with picture, names, quantity and unit, each row with minus and plus buttons that
 * change how many of that item are chosen. Each accepted click updates the row's count text,
 * adapter-wide running totals for units and price, and a per-position count map, then posts two
 * events chosen by the item's use_stage: one with the running totals and one with the changed item
 * and its new count. The map lets a recycled row show the right count when rebound, while the
 * buttons read the current count back from the row's text.
 */
package com.calravio.worker.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calravio.worker.R;
import com.calravio.worker.eventStore.ElectricitySelectedListEvent;
import com.calravio.worker.eventStore.ElectricityUseStageEvent;
import com.calravio.worker.eventStore.OilSelectedListEvent;
import com.calravio.worker.eventStore.OilUseStagePageEvent;
import com.calravio.worker.eventStore.StandardSelectedListEvent;
import com.calravio.worker.eventStore.StandardUseStageEvent;
import com.calravio.worker.eventStore.TileSelectedListEvent;
import com.calravio.worker.eventStore.TileUseStagePageEvent;
import com.calravio.worker.eventStore.TimberSelectedListEvent;
import com.calravio.worker.eventStore.TimberUseStagePageEvent;
import com.calravio.worker.eventStore.WaterSelectedListEvent;
import com.calravio.worker.eventStore.WaterUseStagePageEvent;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TypeUseStageAdapter extends RecyclerView.Adapter {
    private Context context;
    private int selectedItem;
    private String addMinus;
    private List<MainStoreMaterialResponse.DataBean.ListBean> listBeanList;
    /**
     * Running total of units picked across all rows of this adapter, moved by one on each accepted
     * click; it starts at 0 and is kept separately, not summed from tagGoodsNumMap.
     */
    private int useStagePageNum;
    /**
     * Running sum of item prices for those clicks; for example, with price "12.5", two plus clicks
     * and then one minus click leave 12.5.
     */
    private double useStagePagePrice;
    /**
     * Chosen count per list position; keys are indices into listBeanList, not item ids.
     */
    private Map<Integer, Integer> tagGoodsNumMap;

    public TypeUseStageAdapter(Context context, List<MainStoreMaterialResponse.DataBean.ListBean> listBeanList) {
        this.context = context;
        this.listBeanList = listBeanList;
        tagGoodsNumMap = new HashMap<>();
        // Pre-filling every position present at construction with 0 makes each row start at count
        // 0.
        for(int i = 0; i < listBeanList.size(); i++) {
            tagGoodsNumMap.put(i, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeUseStageViewHolder(LayoutInflater.from(context).inflate(R.layout.type_use_stage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TypeUseStageViewHolder typeUseStageViewHolder = (TypeUseStageViewHolder) holder;
        typeUseStageViewHolder.goods_img.setImageURI(listBeanList.get(position).getImg_path());
        typeUseStageViewHolder.category_name.setText(listBeanList.get(position).getCategory_name());
        typeUseStageViewHolder.color_name.setText(listBeanList.get(position).getColor_name());
        typeUseStageViewHolder.quantity_text.setText(listBeanList.get(position).getQuantity());
        // Restores the saved count because holders are recycled; without it a reused row would
        // show another item's count. A position missing from the map leaves the text untouched.
        if (tagGoodsNumMap.get(position) != null) {
            typeUseStageViewHolder.goods_num.setText(String.valueOf(tagGoodsNumMap.get(position)));
        }
        typeUseStageViewHolder.minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed from the displayed text rather than the map, so the two must
                // stay in step, which both click handlers keep by writing both.
                int goodsNum = Integer.parseInt(typeUseStageViewHolder.goods_num.getText().toString()) - 1;
                // Stops at zero: at count 0 a minus click changes nothing and posts nothing, so
                // the totals never drop for an item with none chosen.
                if (goodsNum >= 0) {
                    typeUseStageViewHolder.goods_num.setText(String.valueOf(goodsNum));
                    useStagePageNum = useStagePageNum - 1;
                    // getPrice() is a string parsed on each click; a non-numeric price throws
                    // NumberFormatException here.
                    useStagePagePrice = useStagePagePrice - Double.parseDouble(listBeanList.get(position).getPrice());
                    // Events go out before the map is updated; subscribers receive the new count
                    // through the number argument regardless.
                    addMinusEvent(position, goodsNum);
                    tagGoodsNumMap.put(position, goodsNum);
                }
            }
        });
        typeUseStageViewHolder.add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound; for example, a row showing 3 becomes 4, the totals grow
                // by one unit and one price, and the events report 4.
                int goodsNum = Integer.parseInt(typeUseStageViewHolder.goods_num.getText().toString()) + 1;
                typeUseStageViewHolder.goods_num.setText(String.valueOf(goodsNum));
                useStagePageNum = useStagePageNum + 1;
                useStagePagePrice = useStagePagePrice + Double.parseDouble(listBeanList.get(position).getPrice());
                addMinusEvent(position, goodsNum);
                tagGoodsNumMap.put(position, goodsNum);
            }
        });
        typeUseStageViewHolder.unit_name.setText(listBeanList.get(position).getUnit_name());
    }

    @Override
    public int getItemCount() {
        return listBeanList.size();
    }

    private void changeItem(int selectedItem, String addMinus) {
        this.selectedItem = selectedItem;
        this.addMinus = addMinus;
        notifyDataSetChanged();
    }

    // Posts the page totals and the changed item to the events of the item's use stage
    private void addMinusEvent(int position, int number) {
        // Each use_stage value from "1" to "6" selects one pair of events; any other value posts
        // nothing, although the count and totals have already changed.
        if ("1".equalsIgnoreCase(listBeanList.get(position).getUse_stage())) {
            // The totals passed here cover every row of this adapter, not only items of this use
            // stage.
            EventBus.getDefault().post(new TimberUseStagePageEvent(useStagePageNum, useStagePagePrice));
            EventBus.getDefault().post(new TimberSelectedListEvent(position, listBeanList.get(position), number));
        }
        if ("2".equalsIgnoreCase(listBeanList.get(position).getUse_stage())) {
            EventBus.getDefault().post(new ElectricityUseStageEvent(useStagePageNum, useStagePagePrice));
            EventBus.getDefault().post(new ElectricitySelectedListEvent(position, listBeanList.get(position), number));
        }
        if ("3".equalsIgnoreCase(listBeanList.get(position).getUse_stage())) {
            EventBus.getDefault().post(new WaterUseStagePageEvent(useStagePageNum, useStagePagePrice));
            EventBus.getDefault().post(new WaterSelectedListEvent(position, listBeanList.get(position), number));
        }
        if ("4".equalsIgnoreCase(listBeanList.get(position).getUse_stage())) {
            EventBus.getDefault().post(new TileUseStagePageEvent(useStagePageNum, useStagePagePrice));
            EventBus.getDefault().post(new TileSelectedListEvent(position, listBeanList.get(position), number));
        }
        if ("5".equalsIgnoreCase(listBeanList.get(position).getUse_stage())) {
            EventBus.getDefault().post(new OilUseStagePageEvent(useStagePageNum, useStagePagePrice));
            EventBus.getDefault().post(new OilSelectedListEvent(position, listBeanList.get(position), number));
        }
        if ("6".equalsIgnoreCase(listBeanList.get(position).getUse_stage())) {
            EventBus.getDefault().post(new StandardUseStageEvent(useStagePageNum, useStagePagePrice));
            EventBus.getDefault().post(new StandardSelectedListEvent(position, listBeanList.get(position), number));
        }
    }

    class TypeUseStageViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView goods_img;
        private TextView category_name;
        private TextView color_name;
        private TextView quantity_text;
        private ImageView minus_button;
        private ImageView add_button;
        private TextView goods_num;
        private TextView unit_name;

        public TypeUseStageViewHolder(View itemView) {
            super(itemView);
            goods_img = (SimpleDraweeView) itemView.findViewById(R.id.goods_img);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
            color_name = (TextView) itemView.findViewById(R.id.color_name);
            quantity_text = (TextView) itemView.findViewById(R.id.quantity_text);
            minus_button = (ImageView) itemView.findViewById(R.id.minus_button);
            add_button = (ImageView) itemView.findViewById(R.id.add_button);
            goods_num = (TextView) itemView.findViewById(R.id.goods_num);
            unit_name = (TextView) itemView.findViewById(R.id.unit_name);
        }
    }
}
