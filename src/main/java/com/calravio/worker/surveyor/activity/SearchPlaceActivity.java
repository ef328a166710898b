/*
 * Lets the user type a place name and asks Baidu's suggestion search for matches within a fixed
 * city. It then resolves each match to a readable address before listing it. The Handler walks the
 * results one at a time: GET_ADDRESS handles the first suggestion, and each finished entry posts
 * UPDATE_LIST to move to the next, so a single walk keeps one reverse geocode in flight on the
 * shared GeoCoder. The fields current, count, suggestionInfoList and searchPlaceEntryList carry
 * the walk's state between messages. Tapping a listed entry posts it on the default EventBus and
 * closes the screen.
 */
package com.calravio.worker.surveyor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.surveyor.adapter.SuggestionAdapter;
import com.calravio.worker.surveyor.bean.SearchPlaceEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 在地图上搜索地址
 */
public class SearchPlaceActivity extends BaseActivity {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_pio)
    ListView lvPio;
    @Bind(R.id.iv_back)
    ImageView mBack;
    @Bind(R.id.search_sure)
    TextView tv_search_sure;
    private SuggestionSearch mSuggestionSearch;
    private List<SearchPlaceEntry> searchPlaceEntryList;
    private final int UPDATE_LIST = 0;
    private final int CLEAR_LIST = 1;
    private final int GET_ADDRESS = 2;
    /**
     * count is the size of the current suggestion list and current is the index being resolved.
     * CLEAR_LIST resets both to 0, and the suggestion callback sets count.
     */
    private int count = 0;
    private int current = 0;
    private List<SuggestionResult.SuggestionInfo> suggestionInfoList;
    private SuggestionAdapter suggestionAdapter;
    private GeoCoder mGeoCoder;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_LIST:
                    // Advances only while a next index exists. With count 3, GET_ADDRESS resolves
                    // index 0, then UPDATE_LIST moves to 1 and then to 2. On the next UPDATE_LIST
                    // the test 2 < 2 fails, so the collected entries go to the adapter and the
                    // loading dialog closes.
                    if (current < count - 1) {
                        current += 1;
                        SuggestionResult.SuggestionInfo entry = suggestionInfoList.get(current);
                        // A suggestion without coordinates cannot be reverse geocoded. It gets a
                        // fixed placeholder address, and the walk continues at once through
                        // another UPDATE_LIST.
                        if (entry.pt == null) {
                            SearchPlaceEntry searchPlaceEntry = new SearchPlaceEntry();
                            searchPlaceEntry.name = entry.key;
                            searchPlaceEntry.address = "未知地点";
                            searchPlaceEntryList.add(searchPlaceEntry);
                            handler.sendEmptyMessage(UPDATE_LIST);
                        } else {
                            // The walk resumes from the geocode callback in getAddress, which adds
                            // the entry and posts UPDATE_LIST.
                            getAddress(entry.pt.latitude, entry.pt.longitude,entry.key);
                        }
                    } else {
                        suggestionAdapter.setSuggestionInfos(searchPlaceEntryList);
                        hideLoadDialog();
                    }
                    break;
                case CLEAR_LIST:
                    // This message is queued before the suggestion request is made, so on this
                    // same handler it runs ahead of the GET_ADDRESS that the result posts later.
                    current = 0;
                    count = 0;
                    suggestionAdapter.clear();
                    break;

                case GET_ADDRESS:
                    // Starts a walk at index current, which CLEAR_LIST has set to 0. It handles
                    // that one entry the same way UPDATE_LIST does, but without advancing first.
                    SuggestionResult.SuggestionInfo entry = suggestionInfoList.get(current);
                    if (entry.pt == null) {
                        SearchPlaceEntry searchPlaceEntry = new SearchPlaceEntry();
                        searchPlaceEntry.name = entry.key;
                        searchPlaceEntry.address = "未知地点";
                        searchPlaceEntryList.add(searchPlaceEntry);
                        handler.sendEmptyMessage(UPDATE_LIST);
                    } else {
                        getAddress(entry.pt.latitude, entry.pt.longitude,entry.key);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place);
        // Views must be bound before initViews and setListener touch them, and setListener needs
        // the SuggestionSearch that initViews creates, so this order has to stay.
        ButterKnife.bind(this);
        mGeoCoder = GeoCoder.newInstance();
        initViews();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSuggestionSearch.destroy();
    }

    private void setListener() {
        tv_search_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadDialog();
                handler.sendEmptyMessage(CLEAR_LIST);
                // Only an exactly empty string is refused, so text made of spaces is still sent as
                // the keyword. When nothing is requested, the loading dialog shown above is closed
                // here.
                if (!"".equals(etSearch.getText().toString())) {
                    mSuggestionSearch
                            .requestSuggestion((new SuggestionSearchOption())
                                    .keyword("" + etSearch.getText().toString())
                                    .city("北京"));
                } else {
                    hideLoadDialog();
                    showToast("请输入你要查询的地方");
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the keyboard's search action, which consumes it. Any other
                // action returns false so the EditText handles it normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoadDialog();
                    handler.sendEmptyMessage(CLEAR_LIST);
                    if (!"".equals(v.getText().toString())) {
                        mSuggestionSearch
                                .requestSuggestion((new SuggestionSearchOption())
                                        .keyword("" + v.getText().toString())
                                        .city("北京"));
                    } else {
                        hideLoadDialog();
                        showToast("请输入你要查询的地方");
                    }
                    return true;
                }
                return false;
            }
        });

        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null result or a null or empty suggestion list posts nothing, and the walk
                // does not start: the list stays empty and the loading dialog closes here.
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null
                        && !suggestionResult.getAllSuggestions().isEmpty()) {
                    // count is set from this list before GET_ADDRESS is posted, and UPDATE_LIST
                    // relies on it to know where the walk ends.
                    suggestionInfoList = suggestionResult.getAllSuggestions();
                    count = suggestionInfoList.size();
                    handler.sendEmptyMessage(GET_ADDRESS);
                } else {
                    hideLoadDialog();
                }
            }
        });

        lvPio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchPlaceEntry searchPlaceEntry = suggestionAdapter.getItem(position);
                // Subscribers to SearchPlaceEntry on the default EventBus receive the chosen
                // place, and then the screen closes.
                EventBus.getDefault().post(searchPlaceEntry);
                SearchPlaceActivity.this.finish();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPlaceActivity.this.finish();
            }
        });
    }

    private void initViews() {
        // The adapter is built over searchPlaceEntryList, and UPDATE_LIST passes that same list
        // through setSuggestionInfos once a walk ends.
        mSuggestionSearch = SuggestionSearch.newInstance();
        searchPlaceEntryList = new ArrayList<>();
        suggestionAdapter = new SuggestionAdapter(this, searchPlaceEntryList);
        lvPio.setAdapter(suggestionAdapter);
    }

    /**
     * Requests the reverse geocode for one point, then installs a fresh listener that remembers
     * name. Each call replaces the previous listener on the shared GeoCoder, which is why the walk
     * waits for each callback before starting the next request.
     */
    private void getAddress(double latitude,double longitude, final String name) {
        LatLng point = new LatLng(latitude, longitude);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                SearchPlaceEntry searchPlaceEntry = new SearchPlaceEntry();
                searchPlaceEntry.name = name;
                // A null result or any error code gives a fixed placeholder address, so each
                // resolved suggestion still adds one entry and the walk keeps going.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    Log.i("result","完整地址：" + result.getAddress());
                    searchPlaceEntry.address = result.getAddress();
                } else {
                    searchPlaceEntry.address = "未知地址";
                }
                searchPlaceEntryList.add(searchPlaceEntry);
                handler.sendEmptyMessage(UPDATE_LIST);
            }
        });
    }
}
