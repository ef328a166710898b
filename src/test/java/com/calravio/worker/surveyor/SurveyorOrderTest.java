/*
 * Robolectric tests for the surveyor's order detail screens reached from the 订单 tab: pending and
 * accepted orders, measured and signed orders, and orders under construction, awaiting acceptance,
 * completed or unsigned. Each test opens an order by page title and order number through
 * openOrder. It waits for the screen's title text, which shows the server answer has been bound,
 * then acts on the screen. It checks either the screen's state or what a reopened screen shows, so
 * each change must reach the test server and come back. Screens launched from a detail are opened
 * from the next started intent, and isFinishing shows whether a screen has closed. chooseReasons
 * holds the reason-picking steps that the revoke and lose screens share.
 */
package com.calravio.worker.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.leader.activity.WorkLogShowImgActivity;
import com.calravio.worker.surveyor.activity.AddressUpdateActivity;
import com.calravio.worker.surveyor.activity.LoseOrderActivity;
import com.calravio.worker.surveyor.activity.OrderDescribeActivity;
import com.calravio.worker.surveyor.activity.RevokeOrderActivity;
import com.calravio.worker.surveyor.activity.StayOderDetailAcitivty;
import com.calravio.worker.surveyor.activity.SurveyOrderDetailAcitivty;
import com.calravio.worker.surveyor.activity.UnSIgnActivity;
import com.calravio.worker.surveyor.activity.WorkLogAcitivty;
import com.calravio.worker.surveyor.activity.WorkOrderDetailAcitivty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** The surveyor's order screens, reached from the 订单 tab. */
public class SurveyorOrderTest extends SurveyorTestBase {

    @Test
    public void pendingOrderShowsItsDetailsAndIsAccepted() {
        StayOderDetailAcitivty detail = openOrder(main(), "待接", "260709091500001", StayOderDetailAcitivty.class);
        View root = detail.getWindow().getDecorView();
        // The title names the order's state; once it appears, the detail has loaded.
        waitFor(() -> "待接订单".equals(text(root, R.id.back_text)));
        assertEquals("北京市海淀区示例路1号", text(root, R.id.addr));
        assertEquals("业主：赵六", text(root, R.id.name));
        // A pending order shows a call hint instead of the phone number and offers no revoke
        // button.
        assertEquals(View.VISIBLE, root.findViewById(R.id.order_call_hint).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.order_revoke_btn).getVisibility());
        assertEquals("接单", text(root, R.id.order_bottom_action_text));

        // Accepting updates the open screen to the accepted state: the title, bottom action, phone
        // and revoke button all change without a reopen.
        root.findViewById(R.id.order_bottom_action_text).performClick();
        waitFor(() -> "已接订单".equals(text(root, R.id.back_text)));
        assertEquals("量房打卡", text(root, R.id.order_bottom_action_text));
        assertEquals("13710000001", text(root, R.id.order_call_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.order_revoke_btn).getVisibility());
    }

    @Test
    public void appointmentTimeIsSentAndShown() {
        StayOderDetailAcitivty detail = openOrder(main(), "已接", "260709091500013", StayOderDetailAcitivty.class);
        waitFor(() -> "已接订单".equals(text(detail.getWindow().getDecorView(), R.id.back_text)));
        // Before picking, only the format of the existing time is checked.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.start_survey_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        detail.findViewById(R.id.select_survey_time).performClick();
        // The month argument counts from zero, so 4 is shown as 05 in the expected text below.
        pick(2030, 4, 6, 9, 30);
        waitFor(() -> "2030-05-06 09:30".equals(text(detail.getWindow().getDecorView(), R.id.start_survey_time)));

        // Reopening with the same intent fetches the order again, so the new time must have been
        // saved on the server.
        StayOderDetailAcitivty again = open(StayOderDetailAcitivty.class, detail.getIntent());
        waitFor(() -> "2030-05-06 09:30".equals(text(again.getWindow().getDecorView(), R.id.start_survey_time)));
    }

    @Test
    public void measuringCheckInOpensTheSurveyDetail() {
        StayOderDetailAcitivty detail = openOrder(main(), "已接", "260709091500014", StayOderDetailAcitivty.class);
        waitFor(() -> "量房打卡".equals(text(detail.getWindow().getDecorView(), R.id.order_bottom_action_text)));
        detail.findViewById(R.id.order_bottom_action_text).performClick();
        // waitFor is used because the survey screen may start only after a request returns.
        Intent survey = waitFor(() -> next(detail));
        assertEquals("260709091500014", survey.getStringExtra("common_parameter_key"));
        // The accepted-order detail closes itself once the survey detail starts.
        assertTrue(detail.isFinishing());
        SurveyOrderDetailAcitivty measured = open(SurveyOrderDetailAcitivty.class, survey);
        waitFor(() -> "已量房订单".equals(text(measured.getWindow().getDecorView(), R.id.back_text)));
    }

    @Test
    public void orderDescriptionIsSavedAndEmptyTextRefused() {
        MainActivity main = main();
        StayOderDetailAcitivty detail = openOrder(main, "待接", "260709091500002", StayOderDetailAcitivty.class);
        waitFor(() -> "待接订单".equals(text(detail.getWindow().getDecorView(), R.id.back_text)));
        detail.findViewById(R.id.order_info_layout).performClick();
        OrderDescribeActivity describe = open(OrderDescribeActivity.class, next(detail));
        View save = describe.findViewById(R.id.right_text);
        // The description field is read-only until the right-hand action is pressed once, and that
        // press relabels it 保存.
        assertFalse(describe.findViewById(R.id.order_desc_et).isEnabled());
        save.performClick();
        assertEquals("保存", text(describe.getWindow().getDecorView(), R.id.right_text));
        // Saving with no text is refused with a toast.
        save.performClick();
        waitForToast("请输入订单说明并保存。");
        type(describe, R.id.order_desc_et, "周末上门，请先电话联系");
        save.performClick();
        waitForToast("保存成功");

        // Reopening must pass the saved text to the description screen as orderDesc.
        StayOderDetailAcitivty again = open(StayOderDetailAcitivty.class, detail.getIntent());
        waitFor(() -> "待接订单".equals(text(again.getWindow().getDecorView(), R.id.back_text)));
        again.findViewById(R.id.order_info_layout).performClick();
        assertEquals("周末上门，请先电话联系", next(again).getStringExtra("orderDesc"));
    }

    @Test
    public void revokeSendsTheReasonsAndDropsTheOrder() {
        MainActivity main = main();
        StayOderDetailAcitivty detail = openOrder(main, "已接", "260709091500015", StayOderDetailAcitivty.class);
        waitFor(() -> "已接订单".equals(text(detail.getWindow().getDecorView(), R.id.back_text)));
        detail.findViewById(R.id.order_revoke_btn).performClick();
        RevokeOrderActivity revoke = open(RevokeOrderActivity.class, next(detail));
        // Nothing chosen: nothing is sent.
        revoke.findViewById(R.id.bottom_confirm_action).performClick();
        // With no reason chosen, confirm must leave the screen open.
        assertFalse(revoke.isFinishing());
        // The reason list is the view with id refresh.
        chooseReasons(revoke.findViewById(R.id.refresh), revoke.findViewById(R.id.other_reason_edittext), "客户出差");
        revoke.findViewById(R.id.bottom_confirm_action).performClick();
        waitFor(revoke::isFinishing);

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        ListView accepted = (ListView) orderTab(main, "已接").getRefreshableView();
        waitFor(() -> orders(accepted).contains("260709091500013") && !orders(accepted).contains("260709091500015"));
    }

    @Test
    public void losingAnOrderRecordsTheReasonsAndShowsTheUnsignedTab() {
        MainActivity main = main();
        SurveyOrderDetailAcitivty detail = openOrder(main, "已量房", "260709091500018", SurveyOrderDetailAcitivty.class);
        waitFor(() -> "已量房订单".equals(text(detail.getWindow().getDecorView(), R.id.back_text)));
        // A contact phone of fewer than four digits, masked whole once the order is unsigned.
        detail.findViewById(R.id.ll_descInfo).performClick();
        AddressUpdateActivity edit = open(AddressUpdateActivity.class, next(detail));
        type(edit, R.id.phone, "110");
        edit.findViewById(R.id.order_updateLinkInfo).performClick();
        waitFor(edit::isFinishing);
        // On a measured order, the bottom action opens the lose-order screen.
        detail.findViewById(R.id.order_bottom_action_text).performClick();
        LoseOrderActivity lose = open(LoseOrderActivity.class, next(detail));
        lose.findViewById(R.id.bottom_confirm_action).performClick();
        // With no reason chosen, confirm must leave the screen open.
        assertFalse(lose.isFinishing());
        chooseReasons(lose.findViewById(R.id.refresh), lose.findViewById(R.id.other_reason_edittext), "改为自行装修");
        lose.findViewById(R.id.bottom_confirm_action).performClick();
        waitFor(lose::isFinishing);
        // The detail also finishes, since the order has left the measured state.
        assertTrue(detail.isFinishing());

        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Leaving the orders tab and returning makes the view pager land on the unsigned orders.
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 7, the eighth page, is where the orders tab must land after an order is lost.
        assertEquals(7, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        WorkOrderDetailAcitivty unsigned = openOrder(main, "未签约", "260709091500018", WorkOrderDetailAcitivty.class);
        waitFor(() -> "未签约订单".equals(text(unsigned.getWindow().getDecorView(), R.id.back_text)));
        // With fewer than four digits, no digit stays visible and the mask is exactly four stars.
        assertEquals("电话：****", text(unsigned.getWindow().getDecorView(), R.id.tel_tv));
        unsigned.findViewById(R.id.space_noappoint_layout).performClick();
        // desc joins the first listed reason and the typed other reason with a semicolon.
        assertEquals("客户已找其他装修公司;改为自行装修", next(unsigned).getStringExtra("desc"));
    }

    @Test
    public void measuredAndSignedDetailsAndTheStartDate() {
        MainActivity main = main();
        SurveyOrderDetailAcitivty detail = openOrder(main, "已量房", "260709091500016", SurveyOrderDetailAcitivty.class);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> "已量房订单".equals(text(root, R.id.back_text)));
        assertEquals("北京市朝阳区示例路16号", text(root, R.id.region_name));
        assertEquals("秦岭", text(root, R.id.link_man));
        assertEquals("半包套餐", text(root, R.id.project_name));
        assertEquals("13710000016", text(root, R.id.order_call_text));
        assertEquals("260709091500016", text(root, R.id.orderNumber));
        // A measured order still offers a bottom action.
        assertEquals(View.VISIBLE, root.findViewById(R.id.order_bottom_action_text).getVisibility());
        root.findViewById(R.id.start_work_layout).performClick();
        // Again the month counts from zero, so 5 is shown as 06.
        pick(2030, 5, 1, 8, 0);
        waitFor(() -> "2030-06-01 08:00".equals(text(root, R.id.start_work_text)));
        // The reopened screen fetches again, so the start date must have been saved on the server.
        SurveyOrderDetailAcitivty again = open(SurveyOrderDetailAcitivty.class, detail.getIntent());
        waitFor(() -> "2030-06-01 08:00".equals(text(again.getWindow().getDecorView(), R.id.start_work_text)));

        SurveyOrderDetailAcitivty signed = openOrder(main, "已签约", "260709091500019", SurveyOrderDetailAcitivty.class);
        waitFor(() -> "已签约订单".equals(text(signed.getWindow().getDecorView(), R.id.back_text)));
        // A signed order has no bottom action, and its start date can't be changed.
        assertEquals(View.GONE, signed.findViewById(R.id.order_bottom_action_text).getVisibility());
        assertFalse(signed.findViewById(R.id.start_work_layout).isEnabled());
    }

    @Test
    public void contactDetailsAreSavedOnTheServer() {
        SurveyOrderDetailAcitivty detail = openOrder(main(), "已量房", "260709091500017", SurveyOrderDetailAcitivty.class);
        waitFor(() -> "尤佳".equals(text(detail.getWindow().getDecorView(), R.id.link_man)));
        detail.findViewById(R.id.ll_descInfo).performClick();
        AddressUpdateActivity edit = open(AddressUpdateActivity.class, next(detail));
        assertEquals("尤佳", text(edit.getWindow().getDecorView(), R.id.name));
        // Clearing the contact name must be refused with a toast and keep the screen open.
        type(edit, R.id.name, "");
        edit.findViewById(R.id.order_updateLinkInfo).performClick();
        waitForToast("联系人不允许为空");
        assertFalse(edit.isFinishing());
        type(edit, R.id.name, "尤佳佳");
        type(edit, R.id.phone, "13799990000");
        type(edit, R.id.address, "北京市海淀区新址路1号");
        edit.findViewById(R.id.order_updateLinkInfo).performClick();
        waitFor(edit::isFinishing);

        // The reopened detail reads from the server, so all three fields prove the save.
        View again = open(SurveyOrderDetailAcitivty.class, detail.getIntent()).getWindow().getDecorView();
        waitFor(() -> "尤佳佳".equals(text(again, R.id.link_man)));
        assertEquals("13799990000", text(again, R.id.order_call_text));
        assertEquals("北京市海淀区新址路1号", text(again, R.id.region_name));
    }

    @Test
    public void constructionAcceptanceCompletedAndUnsignedDetails() {
        MainActivity main = main();
        // Each case gives a page title, an order number and the expected screen title.
        Object[][] cases = {
                {"施工中", "260709091500024", "施工中订单"},
                {"待验收", "260709091500035", "待验收订单"},
                {"竣工", "260709091500037", "竣工订单"},
                {"未签约", "260709091500049", "未签约订单"}};
        for (Object[] c : cases) {
            WorkOrderDetailAcitivty detail = openOrder(main, (String) c[0], (String) c[1], WorkOrderDetailAcitivty.class);
            View root = detail.getWindow().getDecorView();
            waitFor(() -> c[2].equals(text(root, R.id.back_text)));
            boolean unsigned = "未签约".equals(c[0]);
            // Unsigned orders hide the team-leader link and the price block.
            assertEquals(unsigned ? View.GONE : View.VISIBLE, root.findViewById(R.id.surveyor_link_layout).getVisibility());
            assertEquals(unsigned ? View.GONE : View.VISIBLE, root.findViewById(R.id.space_price_layout).getVisibility());
            if (!unsigned) assertEquals("组长：王建国", text(root, R.id.surveyor_name_tv));
            // Only completed orders are checked for a work time, and only for its format.
            if ("竣工".equals(c[0])) assertTrue(text(root, R.id.work_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            if (unsigned) {
                // A longer phone number keeps its leading digits and masks its last four.
                assertEquals("电话：1371000****", text(root, R.id.tel_tv));
                root.findViewById(R.id.space_noappoint_layout).performClick();
                UnSIgnActivity reason = open(UnSIgnActivity.class, next(detail));
                // The unsigned-reason screen shows the reasons joined by a semicolon.
                assertEquals("价格过高;已找其他装修公司", text(reason.getWindow().getDecorView(), R.id.unsign_tv));
            }
        }
    }

    @Test
    public void workLogShowsEachDayWithItsPhotos() {
        WorkOrderDetailAcitivty detail = openOrder(main(), "施工中", "260709091500024", WorkOrderDetailAcitivty.class);
        // The work-note text gives the day count, which is five here.
        waitFor(() -> "5天".equals(text(detail.getWindow().getDecorView(), R.id.work_note_tv)));
        detail.findViewById(R.id.start_work_layout).performClick();
        WorkLogAcitivty log = open(WorkLogAcitivty.class, next(detail));
        View root = log.getWindow().getDecorView();
        // The log opens on the latest day.
        assertEquals("第五天", text(root, R.id.day_tv));
        // Today, the fifth day, has no log yet.
        waitFor(() -> root.findViewById(R.id.no_log_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.have_log_layout).getVisibility());

        root.findViewById(R.id.work_log_time_layout).performClick();
        // The day list lives in a popup, taken from the shadow application.
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dayList = (ListView) days.getContentView().findViewById(R.id.work_time_list);
        // The list has one entry per day.
        assertEquals(5, dayList.getCount());
        // Choosing the first day must close the popup and load that day's log.
        clickRow(dayList, 0);
        assertFalse(days.isShowing());
        assertEquals("第一天", text(root, R.id.day_tv));
        ListView items = (ListView) root.findViewById(R.id.items_lv);
        waitFor(() -> items.getAdapter() != null);
        assertEquals(View.GONE, root.findViewById(R.id.no_log_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.have_log_layout).getVisibility());
        // Each item is a plain string of the work item and its note, joined by a colon.
        assertEquals("水电开槽:按图纸开槽", items.getAdapter().getItem(0));
        GridView photos = (GridView) root.findViewById(R.id.gv);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping a photo opens the full-image screen with that photo's URL on the test server.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent photo = next(log);
        assertEquals(WorkLogShowImgActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.url() + "/files/site.jpg", photo.getStringExtra("common_parameter_key"));
    }

    /** Picks the first reason and "其他原因" with a text of one's own. */
    private static void chooseReasons(View reasons, View other, String text) {
        ListView list = (ListView) reasons;
        // The first reason alone must not reveal the other-reason field.
        clickRow(list, 0);
        assertEquals(View.GONE, other.getVisibility());
        // The last row is the other-reason option, and only it reveals the text field.
        clickRow(list, list.getCount() - 1);
        assertEquals(View.VISIBLE, other.getVisibility());
        ((android.widget.EditText) other).setText(text);
    }
}
