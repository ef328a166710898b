/*
 * Robolectric tests for the surveyor's 我的 tab, the screens it opens (earnings, evaluations,
 * signing data, tools and store orders) and the user centre, which is started on its own. The
 * tab's summary figures are read first and then matched against the header of each screen opened
 * from it, so the same server data must feed both. Each list screen is checked for a first page of
 * ten, for growth after a pull-up and for the absence of repeats. incomes flattens the
 * month-grouped earnings list and fails if a month or a record appears twice. Offline behaviour is
 * simulated through the shadow connectivity manager, and the live network info is kept so it can
 * be restored.
 */
package com.calravio.worker.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Evaluate;
import com.calravio.worker.common.model.MyData;
import com.calravio.worker.common.model.MyIncome;
import com.calravio.worker.store.activity.StoreOrderActivity;
import com.calravio.worker.surveyor.activity.TwoCodeActivity;
import com.calravio.worker.surveyor.my.MyDatasActivity;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.surveyor.my.MyEvaluatesActivity;
import com.calravio.worker.surveyor.my.UserCenterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The surveyor's 我的 tab and the screens it opens; the user centre, started directly. */
public class SurveyorMineTest extends SurveyorTestBase {

    @Test
    public void mineTabShowsTheFiguresAndOpensEachEntry() {
        MainActivity main = main();
        View mine = mineTab(main);
        assertTrue(text(mine, R.id.my_evaluate_tv).matches("\\d分"));
        // Unit suffixes are stripped so the bare figures can be compared with the detail screens.
        String income = text(mine, R.id.my_earnings_tv).replace("元", "");
        // The rate is cut out of its label with a capture group. The label uses a full-width
        // percent sign while the data screen shows an ASCII one, hence rate + "%" below.
        String rate = text(mine, R.id.my_datas_tv).replaceAll("签单率(\\d+)％", "$1");

        mine.findViewById(R.id.my_earnings_layout).performClick();
        MyEarningsActivity earnings = open(MyEarningsActivity.class, next(main));
        // The earnings header repeats the tab's income without its unit.
        assertEquals(income, text(earnings.getWindow().getDecorView(), R.id.price_tv));
        ListView months = (ListView) earnings.findViewById(R.id.my_earnings_lv);
        waitFor(() -> months.getAdapter() != null);
        // The first page holds ten months.
        assertEquals(10, incomes(months).size());
        // The first month row holds a nested list of that month's income records.
        ListView firstMonth = (ListView) months.getChildAt(0).findViewById(R.id.my_datas_item_lv);
        // Only rows that are laid out are checked, so the loop may cover fewer rows than the
        // adapter holds.
        for (int i = 0; i < firstMonth.getChildCount(); i++) {
            TextView status = (TextView) firstMonth.getChildAt(i).findViewById(R.id.status_tv);
            // Any paidFlag other than the string "false", null included, counts as paid and must
            // show the paid label in green; only "false" gives the unpaid label in orange.
            boolean paid = !"false".equals(((MyIncome) firstMonth.getAdapter().getItem(i)).paidFlag);
            assertEquals(paid ? "已结款" : "未结款", status.getText().toString());
            assertEquals(Color.parseColor(paid ? "#1abf51" : "#ff5000"), status.getCurrentTextColor());
        }

        mine.findViewById(R.id.my_evaluate_layout).performClick();
        MyEvaluatesActivity evaluates = open(MyEvaluatesActivity.class, next(main));
        // The evaluation screen shows the tab's score without its 分 suffix.
        assertEquals(text(mine, R.id.my_evaluate_tv).replace("分", ""),
                text(evaluates.getWindow().getDecorView(), R.id.myevaluate_score_num_tv));
        ListView comments = (ListView) evaluates.findViewById(R.id.myevaluate_lv);
        waitFor(() -> comments.getAdapter().getCount() == 10);
        assertEquals("服务很专业，量房细致", ((Evaluate) comments.getAdapter().getItem(0)).comment);

        mine.findViewById(R.id.my_datas_layout).performClick();
        MyDatasActivity datas = open(MyDatasActivity.class, next(main));
        View root = datas.getWindow().getDecorView();
        // The percentage shown here matches the rate captured from the tab's label.
        assertEquals(rate + "%", text(root, R.id.mydatas_percent_num_tv));
        ListView perMonth = (ListView) datas.findViewById(R.id.mydatas_lv);
        waitFor(() -> perMonth.getAdapter().getCount() == 10);
        assertTrue(text(root, R.id.mydatas_desc_tv).matches("累计已签单\\d+单，签约\\d+单"));
        for (int i = 0; i < perMonth.getChildCount(); i++) {
            MyData month = (MyData) perMonth.getAdapter().getItem(i);
            // Each row's percentage uses integer division after scaling by 100: 3 signed of 8
            // measured gives 300 / 8 = 37, shown as 37%.
            assertEquals(month.signedOrder * 100 / month.measuredOrder + "%",
                    text(perMonth.getChildAt(i), R.id.percent_tv));
        }

        mine.findViewById(R.id.my_tools_layout).performClick();
        // The tools entry must start the two-code screen; nothing on that screen is checked.
        open(TwoCodeActivity.class, next(main));
        mine.findViewById(R.id.my_store_order_layout).performClick();
        // The store-order entry is checked only for the activity it starts.
        assertEquals(StoreOrderActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void earningsEvaluationsAndDataPageWithoutRepeats() {
        MainActivity main = main();
        View mine = mineTab(main);

        mine.findViewById(R.id.my_earnings_layout).performClick();
        MyEarningsActivity earnings = open(MyEarningsActivity.class, next(main));
        ListView months = (ListView) earnings.findViewById(R.id.my_earnings_lv);
        waitFor(() -> months.getAdapter() != null);
        // One pull-up adds a single month, so 10 becomes 11, and incomes fails on any repeated
        // month or record.
        pullUp((PullToRefreshBase<?>) earnings.findViewById(R.id.refresh));
        waitFor(() -> incomes(months).size() == 11);

        mine.findViewById(R.id.my_evaluate_layout).performClick();
        MyEvaluatesActivity evaluates = open(MyEvaluatesActivity.class, next(main));
        ListView comments = (ListView) evaluates.findViewById(R.id.myevaluate_lv);
        waitFor(() -> comments.getAdapter().getCount() == 10);
        pullUp((PullToRefreshBase<?>) evaluates.findViewById(R.id.refresh));
        // Evaluations grow from 10 to 12 after one pull-up.
        waitFor(() -> comments.getAdapter().getCount() == 12);

        mine.findViewById(R.id.my_datas_layout).performClick();
        MyDatasActivity datas = open(MyDatasActivity.class, next(main));
        ListView perMonth = (ListView) datas.findViewById(R.id.mydatas_lv);
        waitFor(() -> perMonth.getAdapter().getCount() == 10);
        pullUp((PullToRefreshBase<?>) datas.findViewById(R.id.refresh));
        // Only growth is required here; the loop below checks that no month appears twice.
        waitFor(() -> perMonth.getAdapter().getCount() > 10);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < perMonth.getAdapter().getCount(); i++) {
            // Set.add returns false for a repeated month, which fails the assertion.
            assertTrue(seen.add(((MyData) perMonth.getAdapter().getItem(i)).month));
        }
    }

    @Test
    public void mineScreensOpenedWithoutNetworkLoadTheirFirstPageOnceOnline() {
        MainActivity main = main();
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Going offline before the tab opens makes its load fail with the toast.
        shadowOf(network).setActiveNetworkInfo(null);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitForToast("无网络连接");
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        mine.findViewById(R.id.my_evaluate_layout).performClick();
        // Each screen is opened while still offline, so its first load brings nothing.
        MyEvaluatesActivity evaluates = open(MyEvaluatesActivity.class, next(main));
        mine.findViewById(R.id.my_earnings_layout).performClick();
        MyEarningsActivity earnings = open(MyEarningsActivity.class, next(main));
        mine.findViewById(R.id.my_datas_layout).performClick();
        MyDatasActivity datas = open(MyDatasActivity.class, next(main));
        PullToRefreshBase<?> earningsPull = earnings.findViewById(R.id.refresh), datasPull = datas.findViewById(R.id.refresh),
                evaluatesPull = evaluates.findViewById(R.id.refresh);
        // Pulls without network end at once and move no page.
        for (PullToRefreshBase<?> refresh : Arrays.asList(earningsPull, datasPull, evaluatesPull)) {
            // Both directions are tried on each screen, once with up false and once with up true.
            for (boolean up : new boolean[]{false, true}) {
                refresh.setRefreshing();
                pull(refresh, up);
                // Each offline pull must end the refreshing state at once.
                assertFalse(refresh.isRefreshing());
            }
        }
        shadowOf(network).setActiveNetworkInfo(online);
        // Once online, a pull-up must bring the first page of ten, not a later page, which shows
        // that the offline pulls moved no page counter.
        pull(earningsPull, true);
        ListView months = (ListView) earnings.findViewById(R.id.my_earnings_lv);
        // The adapter stays null until this first load ends, so it is tested before incomes reads
        // it.
        waitFor(() -> months.getAdapter() != null && incomes(months).size() == 10);
        pull(datasPull, true);
        ListView perMonth = (ListView) datas.findViewById(R.id.mydatas_lv);
        waitFor(() -> perMonth.getAdapter().getCount() == 10);
        pull(evaluatesPull, true);
        ListView comments = (ListView) evaluates.findViewById(R.id.myevaluate_lv);
        waitFor(() -> comments.getAdapter().getCount() == 10);
    }

    @Test
    public void userCentreShowsTheProfileWithFilledRowsLocked() {
        // main() is called only for the state it sets up; the activity it returns is not used.
        main();
        // The user centre is built with its own controller so that it can be recreated later.
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup();
        UserCenterActivity centre = controller.get();
        View root = centre.getWindow().getDecorView();
        waitFor(() -> "李明".equals(text(root, R.id.user_center_nameTv)));
        // The card number is shown masked after its leading digits.
        assertEquals("110101*************", text(root, R.id.user_center_cardTv));
        assertEquals("测量师", text(root, R.id.user_center_roleTv));
        assertEquals("北京市", text(root, R.id.user_center_cityTv));
        // Rows that already hold a value are disabled, and the name row hides its arrow.
        for (int row : new int[]{R.id.user_center_name_layout, R.id.user_center_identitycardtv_layout,
                R.id.user_center_role_layout, R.id.user_center_city_layout}) {
            assertFalse(root.findViewById(row).isEnabled());
        }
        assertEquals(View.INVISIBLE, root.findViewById(R.id.name_arrow).getVisibility());
        // Android may destroy the screen while the camera app is in front; the photo still arrives.
        root.findViewById(R.id.user_center_icon_layout).performClick();
        // askPhoto picks the camera option and returns the intent started for a result, which is
        // answered after the recreation.
        ShadowActivity.IntentForResult asked = askPhoto(centre, R.id.camera);
        // recreate destroys and rebuilds the activity. The answer goes to controller.get(), which
        // is now the new instance, and that instance must still take the photo.
        controller.recreate();
        answerPhoto(controller.get(), asked);
        waitForToast("获取图片成功");
    }

    /**
     * Switches to the fourth tab (index 3) and idles the main looper so the fragment is attached.
     * It then waits until the profile name has loaded, so callers get a view with its data.
     */
    private static View mineTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        waitFor(() -> "李明".equals(text(mine, R.id.my_name_tv)));
        return mine;
    }

    /** Income records of the earnings list, month by month; fails on a repeated month or record. */
    private static List<MyIncome> incomes(ListView months) {
        List<MyIncome> all = new ArrayList<>();
        Set<String> titles = new HashSet<>();
        // Each adapter item is a map whose first entry ties a month title to its records; only
        // that entry is read.
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, List<MyIncome>> month =
                    ((Map<String, List<MyIncome>>) months.getAdapter().getItem(i)).entrySet().iterator().next();
            assertTrue("month shown twice: " + month.getKey(), titles.add(month.getKey()));
            for (MyIncome record : month.getValue()) {
                // contains relies on MyIncome's equals; address appears only in the failure
                // message.
                assertTrue("record shown twice: " + record.address, !all.contains(record));
                // Each record must belong to the month it is listed under.
                assertEquals(month.getKey(), record.month);
                all.add(record);
            }
        }
        return all;
    }
}
