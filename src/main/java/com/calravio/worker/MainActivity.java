/*
 * Builds the bottom-tab home screen for the signed-in user's role and reacts to a "path" extra in
 * the launching intent. onCreate first calls initRoleModules to pick one row of mainTabs from
 * User.getUser().userTypeId. It then inflates one indicator view per MainTabEnum entry, registers
 * that entry's fragment class with the FragmentTabHost, and finally runs processIntent.
 * onNewIntent swaps in the new intent before running processIntent again, so a "comment" path sent
 * to a running instance also fetches the user detail and opens MyEvaluatesActivity.
 */
package com.calravio.worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.common.AuthSecondActivity;
import com.calravio.worker.common.model.User;
import com.calravio.worker.common.model.UserDetail;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.surveyor.my.MyEvaluatesActivity;
import com.calravio.worker.util.ActivityManagerUtil;

public class MainActivity extends BaseActivity{
	private LayoutInflater layoutInflater;
	private FragmentTabHost mTabHost;
    private String role;

    /**
     * One tab row per role. initRoleModules picks a row by position: 0 for service, 1 for leader,
     * 2 for worker, so reordering rows changes which role gets which tabs. The worker row has
     * three tabs and the others have four.
     */
    private MainTabEnum[][] mainTabs = {
            { MainTabEnum.SURVEYOR_HOME, MainTabEnum.SURVEYOR_ORDER, MainTabEnum.SURVEYOR_STORE, MainTabEnum.SURVEYOR_MINE},
            { MainTabEnum.LEADER_HOME, MainTabEnum.LEADER_ORDER, MainTabEnum.LEADER_STORE, MainTabEnum.LEADER_MINE},
            { MainTabEnum.WORKER_HOME, MainTabEnum.WORKER_ORDER, MainTabEnum.WORKER_MINE},
    };

    /**
     * Row chosen for the current role. It stays null for any role that initRoleModules does not
     * match, and onCreate then returns before touching the tab host.
     */
    private MainTabEnum[] mainTabArray;

    private boolean isExit = false;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isExit) {}
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        isExit = false;
		// Must run before the null check below and before getTabItemView, which indexes
		// mainTabArray.
		initRoleModules();
        // no tabs for this role (e.g. not yet authenticated)
        if (mainTabArray == null)
            return;
		// Must be assigned before the loop, because getTabItemView inflates through it.
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab; R.id.realtabcontent is the container where the selected
        // tab's fragment is shown.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
        int count = mainTabArray.length;
        for(int i = 0; i < count; i++){
        	// The enum's display name serves as both the tab tag and the label. Within each row
        	// the names are distinct, so the tags don't collide.
        	TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mainTabArray[i].name).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, mainTabArray[i].mClass, null);
        }
        processIntent();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // processIntent reads getIntent(), so without setIntent it would process the old extras
        // again.
        setIntent(intent);
        processIntent();
    }

    /**
     * Only the "comment" path starts work: it loads the user detail when the network is reachable
     * and otherwise shows a toast. A missing bundle or path does nothing.
     */
    private void processIntent() {
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            String path = bun.getString("path", null);
            if (path != null) {
                switch (path) {
                    case "comment":
                        if (Utils.isConnectNetWork(this))
                            loadData();
                        else
                            showToast("网络不可用");
                        break;
                    case "order":
                        bun.getString("data");
                        break;
                }
            }
        }
    }

    private void initRoleModules() {
        if (getIntent() != null) {
            // The role comes from the stored user, not from the intent. An approving-type user is
            // sent to AuthSecondActivity and this activity finishes, leaving mainTabArray null.
            role = User.getUser().userTypeId;
            switch (role) {
                case User.USER_TYPE_SERVICE: mainTabArray = mainTabs[0]; break;
                case User.USER_TYPE_LEADER: mainTabArray = mainTabs[1]; break;
                case User.USER_TYPE_WORKER: mainTabArray = mainTabs[2]; break;
                case User.USER_TYPE_APPROVING:
                    startActivity(AuthSecondActivity.class);
                    finish();
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManagerUtil.getInstance().removeActivity(this);
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1);
        isExit = true;
    }

	/**
	 * Inflates one indicator showing the icon and label of the tab at index. It is called once per
	 * tab during onCreate.
	 */
	private View getTabItemView(int index){
		View view = layoutInflater.inflate(R.layout.main_tab_indicator, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.main_tab_indicator_imageview);
		imageView.setImageResource(mainTabArray[index].imgId);
		TextView textView = (TextView) view.findViewById(R.id.main_tab_indicator_textview);
		textView.setText(mainTabArray[index].name);
		return view;
	}

    private void loadData() {

        // RetrofitUtil.hull wraps the getUserDetail call together with this activity. A non-null
        // result opens MyEvaluatesActivity with starScore turned into text by string concatenation
        // under "score". A failure is only logged.
        RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getUserDetail(), this)
                .subscribe(new DefaultSubscriber<UserDetail>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onResponse(UserDetail data) {
                        if (data != null) {
                            startActivity(new Intent(MainActivity.this, MyEvaluatesActivity.class)
                                    .putExtra("score", data.starScore+""));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("加载用户信息失败:"+msg);
                    }
                });
    }
}
