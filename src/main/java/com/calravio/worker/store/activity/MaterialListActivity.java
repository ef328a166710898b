/*
 * Shows building materials split into six stage pages, keeps a running total price and item count
 * across them, and passes the picked items to the cart and payment screens. loadActivityData
 * fetches one goods list. initDataList sorts each item by its use_stage code into six lists and
 * posts them as sticky EventBus events for the page fragments. The fragments report back through
 * EventBus: AllUseStagePageEvent carries one stage's price and count, and AllSelectedSetEvent
 * carries its selected set; both are stored in per-stage fields here. The cart icon and the order
 * button then post sticky events built from those stored values, which stay available to the
 * screen just started.
 */
package com.calravio.worker.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseActivity;
import com.calravio.worker.commonStore.BaseFragment;
import com.calravio.worker.eventStore.AllSelectedListEvent;
import com.calravio.worker.eventStore.AllSelectedSetEvent;
import com.calravio.worker.eventStore.AllSelectedToCartListEvent;
import com.calravio.worker.eventStore.AllUseStagePageEvent;
import com.calravio.worker.eventStore.AlreadyWorkingEvent;
import com.calravio.worker.eventStore.ElectricityBeanEvent;
import com.calravio.worker.eventStore.MakeSureEvent;
import com.calravio.worker.eventStore.OilBeanEvent;
import com.calravio.worker.eventStore.StandardBeanEvent;
import com.calravio.worker.eventStore.TileBeanEvent;
import com.calravio.worker.eventStore.TimberBeanEvent;
import com.calravio.worker.eventStore.TypeTextEvent;
import com.calravio.worker.eventStore.WaterBeanEvent;
import com.calravio.worker.store.adapter.TypeRecyclerAdapter;
import com.calravio.worker.store.fragment.ElectricityUseStageFragment;
import com.calravio.worker.store.fragment.OilUseStageFragment;
import com.calravio.worker.store.fragment.StandardUseStageFragment;
import com.calravio.worker.store.fragment.TileUseStageFragment;
import com.calravio.worker.store.fragment.TimberUseStageFragment;
import com.calravio.worker.store.fragment.WaterUseStageFragment;
import com.calravio.worker.store.model.TypeTextBean;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;
import com.calravio.worker.store.net.NetUtil;
import com.calravio.worker.store.net.StoreBaseUrl;
import com.calravio.worker.store.net.service.MainStoreMaterialService;
import com.calravio.worker.store.ui.FullyLinearLayoutManager;
import com.calravio.worker.store.ui.widget.TopBarLayout;
import com.calravio.worker.store.viewpager.NoScrollViewPager;
import com.calravio.worker.store.viewpager.adapter.MaterialListViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 建材列表
 */
public class MaterialListActivity extends BaseActivity {

    //总价格
    private double totalPrice;
    //总数量
    private int totalNum;
    //类型recycler
    private RecyclerView type_recycler;
    //fragment的ViewPager
    private NoScrollViewPager type_viewpager;
    //购物袋图标
    private ImageView shopping_cart_img;
    //更多按钮图标
    private ImageView material_list_more_img;
    //下单按钮
    private TextView make_sure_button;
    //fragment集合
    private List<BaseFragment> baseFragmentList;
    //总钱数
    private TextView all_market_price;
    //数量
    private TextView circle_num;
    //自定义导航条
    private TopBarLayout TopBarLayout;
    //木材选中列表
    private Set<MainStoreMaterialResponse.DataBean.ListBean> timberSelectedListBeanSet;
    //电力选中列表
    private Set<MainStoreMaterialResponse.DataBean.ListBean> electricitySelectedListBeanSet;
    //用水选中列表
    private Set<MainStoreMaterialResponse.DataBean.ListBean> waterSelectedListBeanSet;
    //瓦类选中列表
    private Set<MainStoreMaterialResponse.DataBean.ListBean> tileSelectedListBeanSet;
    //油漆选中列表
    private Set<MainStoreMaterialResponse.DataBean.ListBean> oilSelectedListBeanSet;
    //标准类选中列表
    private Set<MainStoreMaterialResponse.DataBean.ListBean> standardSelectedListBeanSet;
    //每个类型的总钱数
    private double totalPriceTimber = 0, totalPriceElectricity = 0, totalPriceWater = 0
            , totalPriceTile = 0, totalPriceOil = 0, totalPriceStandard = 0;
    //每个类型的数量
    private int totalNumTimber = 0, totalNumElectricity = 0, totalNumWater = 0
            , totalNumTile = 0, totalNumOil = 0, totalNumStandard = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.material_list;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.content_fragment_container;
    }

    /**
     * Registration comes after super.onCreate. Sticky events posted earlier, such as
     * AlreadyWorkingEvent, are delivered to sticky subscribers at registration. onDestroy
     * unregisters so events stop reaching a finished activity.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册eventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up views and builds the six pages. getTypeList lists the same six kinds in the same
     * order, water first and standard last, and onTypeTextEvent uses a position directly as the
     * page index. The event handlers key on stage codes instead, "1" timber through "6" standard,
     * so a page index and a stage code do not line up: water is page 0 but stage "3". The
     * offscreen limit of 7 exceeds the six pages, so each page stays alive once created.
     */
    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        //总价格显示
        all_market_price = (TextView) findViewById(R.id.all_market_price);
        //数量显示
        circle_num = (TextView) findViewById(R.id.circle_num);
        //fragment的ViewPager
        type_viewpager = (NoScrollViewPager) findViewById(R.id.type_viewpager);
        //查看更多按钮,点击跳转到类型导航详情页
        material_list_more_img = (ImageView) findViewById(R.id.material_list_more_img);
        //类型recycler
        type_recycler = (RecyclerView) findViewById(R.id.type_recycler);

        //横向的recyclerView的布局管理者
        type_recycler.setLayoutManager(new FullyLinearLayoutManager(MaterialListActivity.this, LinearLayoutManager.HORIZONTAL, false));
        //加载类型列表并设置adapter
        type_recycler.setAdapter(new TypeRecyclerAdapter(MaterialListActivity.this, getTypeList()));

        //fragment集合
        baseFragmentList = new ArrayList<>();
        //用水类型Fragment
        baseFragmentList.add(WaterUseStageFragment.newInstance(""));
        //电力类型Fragment
        baseFragmentList.add(ElectricityUseStageFragment.newInstance(""));
        //瓦类类型Fragment
        baseFragmentList.add(TileUseStageFragment.newInstance(""));
        //油漆类型Fragment
        baseFragmentList.add(OilUseStageFragment.newInstance(""));
        //木材类型Fragment
        baseFragmentList.add(TimberUseStageFragment.newInstance(""));
        //标准类型Fragment
        baseFragmentList.add(StandardUseStageFragment.newInstance(""));

        //设置adapter
        type_viewpager.setAdapter(new MaterialListViewPagerAdapter(getSupportFragmentManager(), baseFragmentList));
        //设置显示的页面为第一页(用水类)
        type_viewpager.setCurrentItem(0);
        //设置缓存的页面数
        type_viewpager.setOffscreenPageLimit(7);
        //购物袋图标,点击显示购物袋
        shopping_cart_img = (ImageView) findViewById(R.id.shopping_cart_img);
        //下单按钮
        make_sure_button = (TextView) findViewById(R.id.make_sure_button);
        //自定义导航条
        TopBarLayout = (TopBarLayout) findViewById(R.id.TopBarLayout);
    }

    //接收类型recycler对应的ViewPager文本消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeTextEvent(TypeTextEvent typeTextEvent) {
        //设置ViewPager的显示标签
        type_viewpager.setCurrentItem(typeTextEvent.getPosition());
    }

    //接收不同类型对应的总钱数和数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllUseStagePageEvent(AllUseStagePageEvent allUseStagePageEvent) {
        // The stage code picks which pair of per-stage fields is replaced, not added to, so a
        // later event for the same stage overwrites that stage's earlier values. An unknown code
        // changes no field, but the totals are still recomputed and shown below.
        switch (allUseStagePageEvent.getUseStage()) {
            case "1":
                totalPriceTimber = allUseStagePageEvent.getAllUseStagePagePrice();
                totalNumTimber = allUseStagePageEvent.getAllUseStagePageNum();
                break;
            case "2":
                totalPriceElectricity = allUseStagePageEvent.getAllUseStagePagePrice();
                totalNumElectricity = allUseStagePageEvent.getAllUseStagePageNum();
                break;
            case "3":
                totalPriceWater = allUseStagePageEvent.getAllUseStagePagePrice();
                totalNumWater = allUseStagePageEvent.getAllUseStagePageNum();
                break;
            case "4":
                totalPriceTile = allUseStagePageEvent.getAllUseStagePagePrice();
                totalNumTile = allUseStagePageEvent.getAllUseStagePageNum();
                break;
            case "5":
                totalPriceOil = allUseStagePageEvent.getAllUseStagePagePrice();
                totalNumOil = allUseStagePageEvent.getAllUseStagePageNum();
                break;
            case "6":
                totalPriceStandard = allUseStagePageEvent.getAllUseStagePagePrice();
                totalNumStandard = allUseStagePageEvent.getAllUseStagePageNum();
                break;
            default:
                break;
        }
        //总价
        totalPrice = totalPriceTimber + totalPriceElectricity + totalPriceWater + totalPriceTile +
                totalPriceOil + totalPriceStandard;
        //获取到总价后显示到TextView控件
        all_market_price.setText(String.valueOf(totalPrice / 100));
        //设置显示数量
        circle_num.setVisibility(View.VISIBLE);
        //所有数量
        totalNum = totalNumTimber + totalNumElectricity + totalNumWater + totalNumTile +
                totalNumOil + totalNumStandard;

        // Example: stage "1" reports price 1200 and 3 items, and stage "3" reports 550 and 2.
        // totalPrice becomes 1750, the price text shows "17.5" from 1750 / 100, and circle_num
        // shows 5. The count badge is made visible on the first event and is not hidden again
        // here, even when the total drops to 0.
        circle_num.setText(String.valueOf(totalNum));

    }

    //接收选中建材的列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSelectedListEvent(AllSelectedSetEvent allSelectedSetEvent) {
        // Stores the set as given for its stage code, replacing any previous one. A stage with no
        // event yet keeps a null field: the order handler skips it, and the cart event passes it
        // on as null.
        switch (allSelectedSetEvent.getUseStage()) {
            case "1":
                //木材选中列表
                timberSelectedListBeanSet = allSelectedSetEvent.getAllSelectedSet();
                break;
            case "2":
                //电力选中列表
                electricitySelectedListBeanSet = allSelectedSetEvent.getAllSelectedSet();
                break;
            case "3":
                //用水选中列表
                waterSelectedListBeanSet = allSelectedSetEvent.getAllSelectedSet();
                break;
            case "4":
                //瓦类选中列表
                tileSelectedListBeanSet = allSelectedSetEvent.getAllSelectedSet();
                break;
            case "5":
                //油漆选中列表
                oilSelectedListBeanSet = allSelectedSetEvent.getAllSelectedSet();
                break;
            case "6":
                //标准类选中列表
                standardSelectedListBeanSet = allSelectedSetEvent.getAllSelectedSet();
                break;

            default:
                break;
        }
    }


    //接收在建工地的消息显示
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAlreadyWorkingEvent(AlreadyWorkingEvent alreadyWorkingEvent) {

        // Because the subscription is sticky, the last AlreadyWorkingEvent posted, even one posted
        // before this activity existed, sets the title to that item's region name.
        TopBarLayout.setTopTitle(alreadyWorkingEvent.getAlreadyWorkingBean().getRegionName());

    }

    @Override
    protected void loadActivityData() {
        // Sends a single goods request using the path and query map from StoreBaseUrl. The
        // callback runs initDataList only on an HTTP success; a failed call is only logged.
        super.loadActivityData();

        NetUtil.newInstance(StoreBaseUrl.getBaseGoodsUrl()).create(MainStoreMaterialService.class).getMainStoreMaterial(
                StoreBaseUrl.getGoodsList(), StoreBaseUrl.getQueryMap()).enqueue(new Callback<MainStoreMaterialResponse>() {
            @Override
            public void onResponse(Call<MainStoreMaterialResponse> call, Response<MainStoreMaterialResponse> response) {
                // A success status with an unexpected body still reaches initDataList, where the
                // body's code field decides whether any items are sorted.
                if (response.isSuccessful()) {
                    initDataList(response.body());
                }
            }

            @Override
            public void onFailure(Call<MainStoreMaterialResponse> call, Throwable t) {
                Log.e("error", t.toString());
            }
        });

    }

    //对相对应的类型进行存储
    private void initDataList(MainStoreMaterialResponse mainStoreMaterialResponse) {
        // The lists are created fresh on each call, so each response posts new lists and leaves
        // the ones already posted untouched.
        List<MainStoreMaterialResponse.DataBean.ListBean> waterBeanList = new LinkedList<>();
        List<MainStoreMaterialResponse.DataBean.ListBean> electricityBeanList = new LinkedList<>();
        List<MainStoreMaterialResponse.DataBean.ListBean> tileBeanList = new LinkedList<>();
        List<MainStoreMaterialResponse.DataBean.ListBean> oilBeanList = new LinkedList<>();
        List<MainStoreMaterialResponse.DataBean.ListBean> timberBeanList = new LinkedList<>();
        List<MainStoreMaterialResponse.DataBean.ListBean> standardBeanList = new LinkedList<>();
        // With a non-zero code the loop is skipped, but all six lists are still posted empty, so
        // each page receives an event for this load.
        if (mainStoreMaterialResponse.getCode() == 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : mainStoreMaterialResponse.getData().getList()) {

                // Items are grouped by use_stage; for example, an item with "3" goes into
                // waterBeanList. Any code outside "1" to "6" is dropped and appears on no page.
                switch (listBean.getUse_stage()) {
                    case "1":
                        timberBeanList.add(listBean);
                        break;
                    case "2":
                        electricityBeanList.add(listBean);
                        break;
                    case "3":
                        waterBeanList.add(listBean);
                        break;
                    case "4":
                        tileBeanList.add(listBean);
                        break;
                    case "5":
                        oilBeanList.add(listBean);
                        break;
                    case "6":
                        standardBeanList.add(listBean);
                        break;
                    default:
                        break;
                }

            }
        }


        //用eventBus发送各个集合
        EventBus.getDefault().postSticky(new TimberBeanEvent(timberBeanList));
        // These sticky posts keep the latest list of each kind in EventBus, so a fragment that
        // registers afterwards still receives it. A later load replaces the stored event of each
        // class.
        EventBus.getDefault().postSticky(new ElectricityBeanEvent(electricityBeanList));
        EventBus.getDefault().postSticky(new WaterBeanEvent(waterBeanList));
        EventBus.getDefault().postSticky(new TileBeanEvent(tileBeanList));
        EventBus.getDefault().postSticky(new OilBeanEvent(oilBeanList));
        EventBus.getDefault().postSticky(new StandardBeanEvent(standardBeanList));

    }

    @Override
    protected void initUIActivityClick() {
        super.initUIActivityClick();

        //类型导航详情点击
        material_list_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击之后去往类型导航页面
                MaterialListActivity.this.startActivity(new Intent(MaterialListActivity.this,
                        TypeNavigateDetailActivity.class));

            }
        });
        //进入购物车页面
        shopping_cart_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart activity is started before the event is posted; since the post is
                // sticky, a sticky subscriber there still receives it after registering. The
                // selected sets are passed as stored, so a stage that sent no AllSelectedSetEvent
                // contributes null. totalNum and totalPrice are the raw sums, not the value
                // divided for display.
                MaterialListActivity.this.startActivity(new Intent(MaterialListActivity.this,
                        ShoppingCartActivity.class));
                //传递此时的数量、总钱数和各类型选中列表
                EventBus.getDefault().postSticky(new AllSelectedToCartListEvent(
                        totalNum, totalPrice, timberSelectedListBeanSet, electricitySelectedListBeanSet,
                        waterSelectedListBeanSet, tileSelectedListBeanSet, oilSelectedListBeanSet,
                        standardSelectedListBeanSet));

            }
        });

        //确认订单
        make_sure_button.setOnClickListener(new View.OnClickListener() {
            // Sends the price text as displayed, already divided by 100, not totalPrice. Before
            // any total event arrives, this is the layout's initial text. The goods sent are the
            // items picked on every stage, the ones that price covers.
            @Override
            public void onClick(View view) {
                //进入支付页面
                MaterialListActivity.this.startActivity(new Intent(MaterialListActivity.this,
                        NewPayActivity.class));
                //传递总钱数
                EventBus.getDefault().postSticky(new MakeSureEvent(all_market_price.getText().toString()));
                // Builds one flat list from the six stored sets in page order, water first and
                // standard last, skipping stages that never sent a set. Example: water holds 2
                // items, oil holds 1 and the rest are null, giving a list of 3 with the water
                // items first. Within a stage, order follows that Set's iteration order.
                List<MainStoreMaterialResponse.DataBean.ListBean> selectedList = new ArrayList<>();
                for (Set<MainStoreMaterialResponse.DataBean.ListBean> set : Arrays.asList(waterSelectedListBeanSet, electricitySelectedListBeanSet,
                        tileSelectedListBeanSet, oilSelectedListBeanSet, timberSelectedListBeanSet, standardSelectedListBeanSet)) {
                    if (set != null) selectedList.addAll(set);
                }
                // A new sticky AllSelectedListEvent replaces the stored one of that class, so each
                // tap replaces whatever an earlier tap sent.
                EventBus.getDefault().postSticky(new AllSelectedListEvent(selectedList));
            }
        });

    }

    //设置类型recycler中的数据源
    private List<TypeTextBean> getTypeList() {

        // Six labels in the same order as the fragments in baseFragmentList, so label i names page
        // i for the horizontal type_recycler.
        List<TypeTextBean> typeTextBeanList = new ArrayList<>();
        typeTextBeanList.add(new TypeTextBean(getResources().getString(R.string.water)));
        typeTextBeanList.add(new TypeTextBean(getResources().getString(R.string.electricity)));
        typeTextBeanList.add(new TypeTextBean(getResources().getString(R.string.tile)));
        typeTextBeanList.add(new TypeTextBean(getResources().getString(R.string.oil)));
        typeTextBeanList.add(new TypeTextBean(getResources().getString(R.string.timber)));
        typeTextBeanList.add(new TypeTextBean(getResources().getString(R.string.standard)));

        return typeTextBeanList;

    }

}
