/*
 * Runs a clock-in screen for one order. The screen shows the current time, ticking once a second,
 * and a location taken from intent extras or from a place picked in another screen. The user can
 * add a remark and a photo, and the screen sends them all to the server as one clock-in. Control
 * flows from addClock to uploadPhoto when a photo was chosen, then to uploadInfo and finally
 * showResult, and the uploaded photo's URL is stored in imageUrl before uploadInfo reads it. A
 * background Timer posts messages to mHandler so that the time is drawn on the main thread. The
 * activity acts as its own RxLifecycle provider by pushing each lifecycle event into
 * lifecycleSubject, which lets network subscriptions end on destroy.
 */
package com.calravio.worker.surveyor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.UploadResponse;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.eventStore.AddClickEvent;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.bean.SearchPlaceEntry;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.ClockResultDialog;
import com.calravio.worker.widget.MenuDialog;
import com.calravio.worker.widget.SmallLoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class AddClockActivity extends Activity implements ActivityLifecycleProvider, View.OnClickListener {

    @Bind(R.id.tv_clock_time)
    TextView tvClockTime;
    @Bind(R.id.tv_clock_address)
    TextView tvClockAddress;
    @Bind(R.id.et_clock_remark)
    EditText etClockRemark;
    @Bind(R.id.img_add_image)
    ImageView imgAddImage;
    @Bind(R.id.loading)
    SmallLoadingView mProgressDialog;
    @Bind(R.id.clock_desc_info)
    LinearLayout ll_clock_desc_info;
    /**
     * Message code posted by the timer task; mHandler maps it to setTime.
     */
    private final int UPDATE_TIME = 0;
    /**
     * Tick period in milliseconds for the clock: 1000 ms means one update per second.
     */
    private final int TIMER = 1000;

    private String currTime = "";
    private ClockResultDialog clockResultDialog;
    private String address = "";
    private String orderNumber = "";
    /**
     * Stays empty until TakePhoto returns an image; addClock uses this emptiness to decide whether
     * a photo upload comes first.
     */
    private String photoPath = "";
    private Timer timer;
    private Toast toast;
    private TakePhoto takePhoto;
    private MenuDialog menuDialog;
    /**
     * Stays empty when no photo is uploaded, so locationImg is then sent as an empty string.
     */
    private String imageUrl = "";
    private double latitude;
    private double longitude;
    /**
     * Request code for SearchPlaceActivity, matched in onActivityResult.
     */
    private final int CODE_FROM_ADDRESS = 0;
    private PoiInfo mPoiInfo;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so ticks posted from the Timer thread update views safely.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case UPDATE_TIME:
                    setTime();
                    break;
                case 1:
                    showResult(true);
                    break;
            }

        }

    };

    /**
     * Runs on the Timer's own thread, so it only posts a message and never touches views directly.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(UPDATE_TIME);
        }
    };

    /**
     * BehaviorSubject hands the latest lifecycle event to each new subscriber, which RxLifecycle
     * needs in order to know where a subscription stands.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clock_info);


        // Must come before initViews, which reads the bound views.
        ButterKnife.bind(this);
        // Registers updateAddress for SearchPlaceEntry events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        // Passes the saved state to TakePhoto so that it can restore a pick that was in progress.
        initPhotoChoose(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Cancels the shared toast so it does not linger over the next screen.
        if (toast != null) {
            toast.cancel();
        }

        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // Any failure while hiding the keyboard is ignored so that pausing always
                // completes.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
        MobclickAgent.onPause(this);
        // Down-going events are emitted before the super call, and up-going ones after it.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops further ticks; tick messages already queued are dropped below.
            timer.cancel();
        }
        // A null token clears every pending message and callback, including ticks queued before
        // the cancel and any pending message 1.
        mHandler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        // Emitting DESTROY ends the photo upload subscription that was bound with
        // bindUntilEvent(DESTROY).
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddress(SearchPlaceEntry searchPlaceEntry) {
        // Keeps the address up to and including the first '区', then appends the place name.
        // "A市B区C路" with name "X" gives "A市B区X". Without '区', indexOf is -1 and only the name is
        // shown. The clock-in sends this text as its location.
        address = searchPlaceEntry.address.substring(0, searchPlaceEntry.address.indexOf("区") + 1) + searchPlaceEntry.name;
        tvClockAddress.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves the address and coordinates as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_FROM_ADDRESS:
                    mPoiInfo = (PoiInfo) data.getParcelableExtra("mPoiInfo");
                    address = mPoiInfo.address.substring(0, mPoiInfo.address.indexOf("区") + 1) + mPoiInfo.name;
                    tvClockAddress.setText(address);
                    // The location text and coordinates sent with the clock-in follow the picked
                    // place, replacing the ones from the intent.
                    latitude = mPoiInfo.location.latitude;
                    longitude = mPoiInfo.location.longitude;
                    break;
            }

            // Every OK result, including the place pick, is also handed to TakePhoto so camera and
            // gallery results reach its listener.
            takePhoto.onActivityResult(requestCode, resultCode, data);

        }

    }

    private void initViews() {
        // A daemon Timer does not keep the process alive. A delay of 0 fires the first tick at
        // once, then one every TIMER ms.
        timer = new Timer(true);
        timer.schedule(task, 0, TIMER);

        // getStringExtra returns null if the extra is absent, and missing coordinates default to
        // 0.0.
        address = getIntent().getStringExtra("address");
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        tvClockAddress.setText(address);
        ll_clock_desc_info.setOnClickListener(this);

        orderNumber = getIntent().getStringExtra("orderNumber");

        // Called directly so the time is shown before the first tick message is handled.
        setTime();
    }

    private void setTime() {
        currTime = YSJUtil.getTimeWithHMS();
        tvClockTime.setText(currTime);
    }

    /**
     * Builds a new dialog on each call. Dismissing a success dialog posts AddClickEvent(true),
     * opens the order detail screen with orderNumber and finishes this screen. Dismissing a
     * failure dialog leaves the user here to try again.
     */
    private void showResult(final boolean isSuccess) {
        clockResultDialog = new ClockResultDialog(AddClockActivity.this, isSuccess);
        clockResultDialog.setDialogOnDismiss(new ClockResultDialog.DialogOnDismiss() {
            @Override
            public void onDismissListener() {
                if (isSuccess) {
                    EventBus.getDefault().post(new AddClickEvent(true));
                    startActivity(new Intent(AddClockActivity.this, SurveyOrderDetailAcitivty.class)
                            .putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber));
                    finish();
                }

            }
        });
        if (!clockResultDialog.isShowing())
            clockResultDialog.show();
    }

    @OnClick(R.id.img_add_image)
    public void getImage() {
        showTakePhotoSelectMenu();
    }

    @OnClick(R.id.tv_clock)
    public void addClock() {
        // The loader started here is stopped in every success and failure callback below.
        mProgressDialog.startLoading();
        if (!"".equals(photoPath)) {
            uploadPhoto();
        } else {
            uploadInfo();
        }
    }

    private void uploadPhoto() {
        // The shown time stops ticking from this point on, and a cancelled Timer cannot be
        // scheduled again.
        timer.cancel();
        // Bound until DESTROY so the callbacks cannot run against views that have already been
        // released.
        RetrofitUtil
                .upload("https://api.clockin.example/oss/upload", "checkpoint", photoPath)
                .compose(this.<UploadResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DefaultSubscriber<UploadResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mProgressDialog.setLoadProgressText("正在打卡...");
                    }

                    @Override
                    public void onResponse(UploadResponse uploadResponse) {
                        // Saved before uploadInfo runs, so the returned URL is sent as
                        // locationImg.
                        imageUrl = uploadResponse.imgUrl;
                        LogUtil.i("图片地址", imageUrl);
                        uploadInfo();
                    }

                    // On upload failure the clock-in info is not sent at all.
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        mProgressDialog.stopLoading();
                        LogUtil.d("打卡失败:" + code + ", " + errorMsg);
                        showResult(false);
                    }
                });
    }

    private void uploadInfo() {

        // The remark is read at send time, so edits made up to the tap are included.
        String clockRemark = etClockRemark.getText().toString();
        Map<String, String> params = new HashMap<>();
        // The request is built and sent only when an order number came with the intent.
        if (!TextUtils.isEmpty(orderNumber)) {
            params.put("orderNumber", orderNumber);
            params.put("location", address);
            params.put("locationImg", imageUrl);
            params.put("remark", clockRemark);
            params.put("orderStatus", SurveyorOrderType.Survey.type);
            // String concatenation formats the doubles, so 31.2 is sent as "31.2".
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            RetrofitUtil
                    .hull(RetrofitUtil.createService(SurveyorService.class)
                            .addClock(params), this)
                    .subscribe(new DefaultSubscriber<BaseResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onResponse(BaseResponse baseResponse) {
                            mProgressDialog.stopLoading();
                            showResult(true);
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            // The server message is shown before the failure dialog; an empty
                            // message shows no toast.
                            showToast(errorMsg);
                            mProgressDialog.stopLoading();
                            showResult(false);
                        }
                    });
        }
    }

    /**
     * The menu is created once and then reused; its two items choose between camera and gallery.
     */
    private void showTakePhotoSelectMenu() {
        if (menuDialog == null) {
            menuDialog = new MenuDialog(this);
            menuDialog.setOnMenuClickListener(new MenuDialog.OnMenuClickListener() {
                @Override
                public void onMenuClick(int id) {
                    switch (id) {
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
        if (!menuDialog.isShowing())
            menuDialog.show();
    }

    private void initPhotoChoose(Bundle savedInstanceState) {
        takePhoto = new TakePhotoImpl(this, new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(String imagePath) {
                // The image is decoded with default options for the preview, and its path is kept
                // so the next addClock uploads it; a later pick replaces it.
                BitmapFactory.Options option = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
                imgAddImage.setImageBitmap(bitmap);
                photoPath = imagePath;
            }

            @Override
            public void takeFail(String errorMsg) {
                showToast("获取图片失败");
                LogUtil.d("获取图片失败:" + errorMsg);
            }

            @Override
            public void takeCancel() {
            }
        });
        takePhoto.onCreate(savedInstanceState);
    }


    private void goTakePhoto(boolean fromCamera) {
        // A name built from the current milliseconds gives each capture its own file under temp,
        // and missing parent folders are created first.
        File file = new File(Utils.SD_CARD_PATH,
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        // Compression is enabled before every pick with a size cap of 50 * 1024 = 51200 bytes and
        // an 800-pixel limit.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(8).setAspectY(5);
        builder.setWithOwnCrop(false);
        CropOptions cropOptions = builder.create();

        // Only a camera capture needs a target file; the gallery returns an existing image.
        if (fromCamera)
            takePhoto.onPickFromCapture(imageUri);
        else
            takePhoto.onPickFromGallery();
    }

    protected Toast showToast(String msg) {

        return showToast(msg, -1);
    }

    /**
     * One Toast is reused, so a new message replaces the old one instead of queuing. Gravity is
     * applied only when it is above 0, so -1 keeps the default. An empty message sets the view but
     * does not show it.
     */
    protected Toast showToast(String msg, int gravity) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.view_toast, null);
        textView.setText(msg);
        if (toast == null) {
            toast = new Toast(getApplicationContext());
        }
        if (gravity > 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        if (!TextUtils.isEmpty(msg))
            toast.show();

        return toast;
    }

    @Override
    @NonNull
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Subscriptions composed with this end when the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Ends a subscription at the event that closes the phase it started in, for example RESUME
        // ends at PAUSE.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clock_desc_info:
                // The picked place comes back through onActivityResult under CODE_FROM_ADDRESS.
                startActivityForResult(new Intent(this, SearchPlaceActivity.class), CODE_FROM_ADDRESS);
                break;
        }

    }

}
