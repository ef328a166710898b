/*
 * Each test logs in as the leader and walks an order from its list or detail screen into a screen
 * that changes it. It submits to the test server and waits for the success toast before checking
 * what the screen shows next. Server state carries across screens within a test: a start time
 * picked on one screen shows on another opened from the same intent, and a booked acceptance moves
 * the order to the third orders page. Date pickers are answered through pick, whose month is
 * zero-based, so pick(2030, 0, 2, 9, 30) reads 2030-01-02 09:30.
 */
package com.calravio.worker.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.StaffTest;
import com.calravio.worker.leader.activity.LeaderStayCheckOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderStayOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkLogAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkPlanActivity;
import com.calravio.worker.leader.activity.WorkLogShowImgActivity;
import com.calravio.worker.widget.TVFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Leader screens that move orders on: accepting, the work log and its acceptance booking, the work plan. */
public class LeaderWorkTest extends StaffTest {

    @Test
    public void acceptAnAssignmentShowsThePhonesAndSetsTheStartTime() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Intent intent = row(main, tab(main, "订单"), 0, "260709091500022", LeaderStayOrderDetailAcitivty.class);
        LeaderStayOrderDetailAcitivty stay = open(LeaderStayOrderDetailAcitivty.class, intent);
        View screen = waitFor(() -> loaded(stay));
        // Before the accept, both phone numbers are masked.
        assertEquals("******", text(screen, R.id.order_call_text));
        assertEquals("******", text(screen, R.id.designerMobile));
        // Accepting unmasks both numbers and hides the accept button.
        click(screen, R.id.order_bottom_action_text);
        waitFor(() -> "13710000022".equals(text(screen, R.id.order_call_text)));
        assertEquals("13800000002", text(screen, R.id.designerMobile));
        assertEquals(View.GONE, screen.findViewById(R.id.order_bottom_action_text).getVisibility());
        click(screen, R.id.start_work_layout);
        pick(2030, 0, 2, 9, 30);
        waitFor(() -> "2030-01-02 09:30".equals(text(screen, R.id.start_work_time)));

        // A screen opened before the accept: the server refuses a second accept, the phones stay masked.
        View stale = waitFor(() -> loaded(open(LeaderStayOrderDetailAcitivty.class, intent)));
        // The expected start picked on the first screen shows here too, since it comes from the
        // server.
        assertEquals("期望开工时间：2030-01-02 09:30", text(stale, R.id.desc_time));
        click(stale, R.id.order_bottom_action_text);
        // The refused accept leaves the phones masked and the accept button visible.
        waitForToast("订单状态已变更，无法接单");
        assertEquals("******", text(stale, R.id.order_call_text));
        assertEquals(View.VISIBLE, stale.findViewById(R.id.order_bottom_action_text).getVisibility());
    }

    @Test
    public void createADayLogWithTimeItemsAndAPhoto() {
        LeaderWorkLogAcitivty log = openLog(login(LEADER, PASSWORD, MainActivity.class), "260709091500026");
        View screen = log.getWindow().getDecorView();
        TVFlowLayout checklist = screen.findViewById(R.id.flow_layout);
        // Six checklist tags show that the log has loaded.
        waitFor(() -> checklist.getChildCount() == 6);
        // A submit checks the time, then the items, then at least one photo, and each check stops
        // at its own toast.
        click(screen, R.id.order_bottom_action_text);
        assertEquals("请选择施工时间", toast());
        click(screen, R.id.select_timeTV);
        Calendar now = Calendar.getInstance();
        // The construction time has to be today's date, taken from Calendar, at 08:00.
        pick(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 8, 0);
        click(screen, R.id.order_bottom_action_text);
        assertEquals("请选择施工项目", toast());
        // Tapping the third tag fills work_items with that item's name and its detail.
        checklist.getChildAt(2).performClick();
        assertEquals("防水施工:涂刷两遍闭水48小时", text(screen, R.id.work_items));
        click(screen, R.id.order_bottom_action_text);
        assertEquals("请至少上传一张施工照片", toast());
        click(screen, R.id.add);
        pickPhoto(log, R.id.gallery);
        GridView photos = screen.findViewById(R.id.add_gv);
        // Two tiles: the picked photo and the add tile.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        click(screen, R.id.order_bottom_action_text);
        waitForToast("提交成功");

        // After the submit, the saved log shows its items and its one photo. Tapping the photo
        // opens the image screen with the uploaded file's server URL.
        GridView shown = screen.findViewById(R.id.gv);
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("防水施工:涂刷两遍闭水48小时", text(screen, R.id.work_default_items_tv));
        assertEquals(1, shown.getAdapter().getCount());
        shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, 0);
        String url = next(log, WorkLogShowImgActivity.class).getStringExtra("common_parameter_key");
        assertTrue(url, url.startsWith(server.url() + "/files/"));
    }

    @Test
    public void aCameraPhotoArrivesAfterTheLogIsRecreated() {
        LeaderWorkOrderDetailAcitivty detail = detail(login(LEADER, PASSWORD, MainActivity.class), 1, "260709091500026", LeaderWorkOrderDetailAcitivty.class);
        click(waitFor(() -> loaded(detail)), R.id.work_log_layout);
        // Built with an ActivityController rather than open(), so that the test can call
        // recreate() on it.
        ActivityController<LeaderWorkLogAcitivty> log = Robolectric.buildActivity(LeaderWorkLogAcitivty.class, next(detail, LeaderWorkLogAcitivty.class)).setup();
        click(log.get().getWindow().getDecorView(), R.id.add);
        // The camera request the log started is kept, so its result can be delivered to the
        // recreated instance.
        ShadowActivity.IntentForResult asked = askPhoto(log.get(), R.id.camera);
        // Android may destroy the screen while the camera app is in front.
        log.recreate();
        // The result goes to the new instance, and the success toast shows that it was still
        // handled.
        answerPhoto(log.get(), asked);
        assertEquals("获取图片成功", toast());
    }

    @Test
    public void loadADayEditItAndBookTheAcceptance() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        LeaderWorkLogAcitivty log = openLog(main, "260709091500024");
        View screen = log.getWindow().getDecorView();
        TVFlowLayout checklist = screen.findViewById(R.id.flow_layout);
        waitFor(() -> checklist.getChildCount() == 6); // today, the last day, has no log yet
        click(screen, R.id.work_log_time_layout);
        // The day picker is a popup window whose list holds 5 days, the last of them today.
        ListView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.work_time_list);
        assertEquals(5, days.getCount());
        clickRow(days, 0);
        // The first day's log shows two items and two photos.
        waitFor(() -> "水电开槽:按图纸开槽,布管穿线:强弱电分管".equals(text(screen, R.id.work_default_items_tv)));
        assertEquals(2, ((GridView) screen.findViewById(R.id.gv)).getAdapter().getCount());

        // The checklist count stays at 6 after the edit loads, so only a new first child shows
        // that it was rebuilt.
        View before = checklist.getChildAt(0);
        click(screen, R.id.right_text);
        waitFor(() -> checklist.getChildCount() == 6 && checklist.getChildAt(0) != before);
        // Adds the third tag to the two items already saved.
        checklist.getChildAt(2).performClick();
        GridView photos = screen.findViewById(R.id.add_gv);
        assertEquals(3, photos.getAdapter().getCount()); // the two photos and the add tile
        // Tapping the first photo and picking from the gallery replaces that photo; the wait ends
        // once item 0 is no longer site.jpg.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        pickPhoto(log, R.id.gallery);
        waitFor(() -> !photos.getAdapter().getItem(0).equals(server.url() + "/files/site.jpg"));
        click(screen, R.id.order_bottom_action_text);
        waitForToast("提交成功");
        // The saved log lists three items and still two photos, since the replaced photo took the
        // old one's place.
        waitFor(() -> "水电开槽:按图纸开槽,布管穿线:强弱电分管,防水施工:涂刷两遍闭水48小时".equals(text(screen, R.id.work_default_items_tv)));
        assertEquals(2, ((GridView) screen.findViewById(R.id.gv)).getAdapter().getCount());

        // Today has no log: its form starts empty, nothing of the first day's log stays in it.
        click(screen, R.id.work_log_time_layout);
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.work_time_list), 4);
        waitFor(() -> photos.getVisibility() == View.VISIBLE);
        assertEquals("", text(screen, R.id.work_items));
        assertEquals(1, photos.getAdapter().getCount());
        click(screen, R.id.order_bottom_action_text);
        assertEquals("请选择施工时间", toast());

        // The acceptance is booked through its own dialog and date picker. On success the log
        // finishes, and after a pull down on the third orders page the order's row opens the
        // stay-check detail.
        click(screen, R.id.appoint_time);
        Dialog appoint = ShadowDialog.getLatestDialog();
        click(appoint.getWindow().getDecorView(), R.id.timeTv);
        pick(2030, 5, 1, 9, 0);
        click(appoint.getWindow().getDecorView(), R.id.ok_btn);
        waitForToast("预约成功");
        assertTrue(log.isFinishing());
        Fragment orders = tab(main, "订单");
        pull(page(orders, 2), false);
        row(main, orders, 2, "260709091500024", LeaderStayCheckOrderDetailAcitivty.class);
    }

    @Test
    public void planDaysSaveAndReloadWithTheirDayNumbers() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        LeaderWorkOrderDetailAcitivty detail = detail(main, 1, "260709091500027", LeaderWorkOrderDetailAcitivty.class);
        click(waitFor(() -> loaded(detail)), R.id.work_plan_layout);
        Intent intent = next(detail, LeaderWorkPlanActivity.class);
        LeaderWorkPlanActivity plan = open(LeaderWorkPlanActivity.class, intent);
        ViewGroup days = plan.findViewById(R.id.work_plan_container);
        // Two days are already saved, so the add button offers the third (增加第三天).
        waitFor(() -> days.getChildCount() == 2);
        assertEquals("增加第三天", text(days.getRootView(), R.id.add_work_plan_action));
        View first = days.getChildAt(0);
        // The first tap puts the day in edit mode and the second tries to save it, so clearing the
        // content in between gives the empty-content toast.
        click(first, R.id.work_plan_edit);
        ((EditText) first.findViewById(R.id.work_plan_describe)).setText("");
        click(first, R.id.work_plan_edit);
        assertEquals("施工内容不能为空!", toast());
        ((EditText) first.findViewById(R.id.work_plan_describe)).setText("水电开槽验收");
        click(first, R.id.work_plan_edit);
        waitForToast("保存成功");

        // A new third day checks the time, then the workers, then the content.
        click(days.getRootView(), R.id.add_work_plan_action);
        View third = days.getChildAt(2);
        assertEquals("第三天", text(third, R.id.work_plan_date_text));
        click(third, R.id.work_plan_edit);
        assertEquals("请选择施工时间", toast());
        click(third, R.id.work_plan_date);
        // Month 1 is February, so this day later reads 2030.02.03.
        pick(2030, 1, 3, 0, 0);
        click(third, R.id.work_plan_edit);
        assertEquals("请安排施工人员", toast());
        GridView grid = third.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon_add_image).performClick();
        pickWorker(plan, R.id.favourite_gridview, 1);
        // No edit tap comes between the worker pick and this toast, so picking a worker already
        // runs the save checks.
        assertEquals("施工内容不能为空!", toast());
        ((EditText) third.findViewById(R.id.work_plan_describe)).setText("瓷砖铺贴");
        click(third, R.id.work_plan_edit);
        waitForToast("保存成功");

        // Reopened from the same intent, the plan loads from the server: three days labelled by
        // position, the edited first content, and the third day's date.
        LeaderWorkPlanActivity reloaded = open(LeaderWorkPlanActivity.class, intent);
        ViewGroup saved = reloaded.findViewById(R.id.work_plan_container);
        waitFor(() -> saved.getChildCount() == 3);
        String[] labels = {"第一天", "第二天", "第三天"};
        String[] details = {"水电开槽验收", "水电布线与打压测试", "瓷砖铺贴"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], text(saved.getChildAt(i), R.id.work_plan_date_text));
            assertEquals(details[i], text(saved.getChildAt(i), R.id.work_plan_describe));
        }
        assertEquals("2030.02.03", text(saved.getChildAt(2), R.id.work_plan_date));
        GridView workers = saved.getChildAt(2).findViewById(R.id.gridview);
        // Two tiles: the picked worker and the add tile.
        assertEquals(2, workers.getAdapter().getCount());
        // The worker's row made from the add tile's view shows the worker's identity.
        View row = workers.getAdapter().getView(0, workers.getAdapter().getView(1, null, workers), workers);
        assertEquals(View.VISIBLE, row.findViewById(R.id.identity_tv).getVisibility());
    }

    /** Opens the work log of a 施工 order through its detail screen. */
    private LeaderWorkLogAcitivty openLog(MainActivity main, String orderNumber) {
        // Page index 1 holds the rows that open LeaderWorkOrderDetailAcitivty. The detail is
        // waited on until loaded, since its work log row starts nothing before then.
        LeaderWorkOrderDetailAcitivty detail = detail(main, 1, orderNumber, LeaderWorkOrderDetailAcitivty.class);
        click(waitFor(() -> loaded(detail)), R.id.work_log_layout);
        return open(LeaderWorkLogAcitivty.class, next(detail, LeaderWorkLogAcitivty.class));
    }
}
