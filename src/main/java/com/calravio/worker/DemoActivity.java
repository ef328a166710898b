/*
 * Sample screen that combines a pull-to-refresh scroll view, a date-time picker, photo capture or
 * gallery pick with crop and compression, and a tab strip whose edge shadows follow its scroll
 * position. onCreate calls setContentView first, which binds the shadow ImageViews through
 * ButterKnife, and then runs each init step against the inflated layout. TakePhoto keeps its own
 * state, so onSaveInstanceState and onActivityResult both pass their data on to it.
 */
package com.calravio.worker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.bigkoo.pickerview.TimePickerView;
import com.beldaria.library.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.calravio.worker.surveyor.adapter.StayOderAdapter;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.widget.MenuDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class DemoActivity extends BaseActivity {
    @Bind(R.id.tab_shadow_left)
    ImageView tabShadowLeft;
    @Bind(R.id.tab_shadow_right)
    ImageView tabShadowRight;
    private PagerSlidingTabStrip tabs;

    private ViewPager pager;
    /**
     * There are eight tab labels, taken from SurveyorOrderType names in this order. The adapter
     * receives them as a list, one page per label.
     */
    private String[] tabNames = new String[]{SurveyorOrderType.Stay.name, SurveyorOrderType.Accecpt.name, SurveyorOrderType.Survey.name,
            SurveyorOrderType.Appoint.name, SurveyorOrderType.Working.name, SurveyorOrderType.StayCheck.name,
            SurveyorOrderType.Completed.name, SurveyorOrderType.NoAppoint.name};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before the init calls, because each of them looks up views in this layout
        // and initTabs uses the bound shadow fields.
        setContentView(R.layout.aa_activity_demo);
        initRefreshLayout();
        initPickerView();
        // The saved bundle is handed to TakePhoto so it can restore its state after the activity
        // is recreated.
        initPhotoChoose(savedInstanceState);
        initTabs();

    }

    private void initTabs() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new StayOderAdapter(getSupportFragmentManager(), Arrays.asList(tabNames)));
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);

        // On each scroll callback, both shadows are recomputed. The left shadow shows when the
        // strip is scrolled past its start (scrollX > 0). The right shadow shows when the last
        // child's right edge lies beyond the visible edge. For example, with width 400, scrollX
        // 100 and right 700, 700 > 500 shows the right shadow, while scrollX 0 hides the left one.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                System.out.println("scrolloffset:" + tabs.getScrollOffset());
                float scrollX = tabs.getScrollX();
                if (scrollX > 0) {
                    System.out.println("可以向左滑动....");
                    // Visibility is only changed when it differs, so repeated scroll callbacks do
                    // not reset an unchanged view.
                    if (tabShadowLeft.getVisibility() != View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabShadowLeft.getVisibility() == View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.INVISIBLE);
                    }
                }
                int right = tabs.getChildAt(tabs.getChildCount() - 1).getRight();
                if (right > (tabs.getWidth() + scrollX)) {
                    System.out.println("可以向右滑动....");
                    if (tabShadowRight.getVisibility() != View.VISIBLE) {
                        tabShadowRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabShadowRight.getVisibility() == View.VISIBLE) {
                        tabShadowRight.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    TakePhoto takePhoto;
    private MenuDialog mMenuDialog;

    private void initPhotoChoose(Bundle savedInstanceState) {
        final ImageView imgShow = (ImageView) findViewById(R.id.image);
        takePhoto = new TakePhotoImpl(this, new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(String imagePath) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // The whole image file is decoded with default options and shown in the preview
                // ImageView.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
                imgShow.setImageBitmap(bitmap);
                showToast("获取图片成功");
            }

            @Override
            public void takeFail(String msg) {
                showToast("获取图片失败:" + msg);
            }

            @Override
            public void takeCancel() {
                showToast("取消获取图片~");
            }
        });
        takePhoto.onCreate(savedInstanceState);

        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTakePhotoSelectMenu();
            }
        });
    }

    private void showTakePhotoSelectMenu() {
        // The dialog and its listener are created once, on first use, and then reused.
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
        // The isShowing check keeps a second tap from showing an already open dialog.
        if (!mMenuDialog.isShowing()) {
            mMenuDialog.show();
        }
    }

    private void goTakePhoto(boolean isFromCamera) {

        // Each pick writes to a new file named by the current time in milliseconds, under a temp
        // folder that mkdirs creates when it is missing.
        File file = new File(Utils.SD_CARD_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // The limits are a maximum of 50 * 1024 = 51200 bytes and 800 pixels.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();
        // The crop uses an 8:5 aspect ratio; for example, 800 by 500.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(8).setAspectY(5)
                .setWithOwnCrop(false).create();

        // Camera and gallery share the same output Uri, compression and crop settings. Only the
        // source differs.
        if (isFromCamera) {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this call, TakePhoto's in-progress state is lost if the activity is recreated
        // while the camera or gallery is open.
        takePhoto.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so TakePhoto can finish the pick and crop and then call the
        // TakeResultListener.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    TimePickerView pvTime;
    TextView tvTime;

    private void initPickerView() {

        tvTime = (TextView) findViewById(R.id.time);
        // Type.ALL shows both date and time. The picker starts at the current moment, does not
        // wrap its wheels, and can be dismissed.
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted as four-digit year, month and day, then hours and
                // minutes on a 24-hour clock.
                tvTime.setText("时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

    }

    private PullToRefreshScrollView mRefreshLayout;

    private void initRefreshLayout() {
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh);
        // BOTH enables pulling from the top and from the bottom, which trigger the two callbacks
        // below.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No data is loaded here. After 1000 ms, onRefreshComplete ends the refresh
                // indicator.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

}
