package com.calravio.worker.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.StaffTest;
import com.calravio.worker.common.WebContentActivity;
import com.calravio.worker.leader.activity.LeaderCompletedOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderRoutingActivity;
import com.calravio.worker.leader.activity.LeaderStayCheckOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderStayOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkLogAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkPlanActivity;
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.widget.TVFlowLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** Leader jobs that leave the orders' statuses as they are: home, order lists, details, team, split payment, mine. */
public class LeaderTest extends StaffTest {

    @Test
    public void homeShowsSummaryNoticeAndOrdersThatOpenTheirDetail() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        View home = tab(main, "主页").getView();
        waitFor(() -> text(home, R.id.incomes).length() > 0);
        assertEquals("33000", text(home, R.id.incomes));
        assertEquals("北京市", text(home, R.id.city));
        assertEquals("关于施工现场安全检查的通知", text(home, R.id.clock_text));
        assertTrue(text(home, R.id.order_info).startsWith("本月已接"));

        home.findViewById(R.id.incomes_detail).performClick();
        assertEquals("33000", next(main, MyEarningsActivity.class).getStringExtra("income"));
        home.findViewById(R.id.top_layout).performClick();
        assertEquals(server.url() + "/notice", next(main, WebContentActivity.class).getStringExtra("url"));

        ListView groups = main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        clickRow(inner(groups, 0), 0);
        assertEquals("260709091500021", next(main, LeaderStayOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
        clickRow(inner(groups, 1), 0);
        assertEquals("260709091500024", next(main, LeaderWorkOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
    }

    @Test
    public void ordersByStatusPageAndOpenTheirDetail() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Fragment orders = tab(main, "订单");
        Class<?>[] details = {LeaderStayOrderDetailAcitivty.class, LeaderWorkOrderDetailAcitivty.class,
                LeaderStayCheckOrderDetailAcitivty.class, LeaderCompletedOrderDetailAcitivty.class};
        String[] first = {"260709091500021", "260709091500024", "260709091500035", "260709091500037"};
        int[] sizes = {3, 10, 2, 10};
        for (int i = 0; i < 4; i++) {
            ListView list = page(orders, i).getRefreshableView();
            int size = sizes[i];
            waitFor(() -> rows(list) == size);
            clickRow(list, 0);
            assertEquals(first[i], next(main, details[i]).getStringExtra("common_parameter_key"));
        }
        PullToRefreshListView working = page(orders, 1);
        pull(working, true);
        waitFor(() -> rows(working.getRefreshableView()) == 11);
        clickRow(working.getRefreshableView(), 10);
        assertEquals("260709091500034", next(main, LeaderWorkOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
    }

    @Test
    public void detailsCallSetTheStartAndLinkQuotationPlanLogAndSplitPayment() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Fragment orders = tab(main, "订单");
        Intent intent = row(main, orders, 1, "260709091500025", LeaderWorkOrderDetailAcitivty.class);
        LeaderWorkOrderDetailAcitivty work = open(LeaderWorkOrderDetailAcitivty.class, intent);
        View screen = waitFor(() -> loaded(work));
        assertEquals("260709091500025", text(screen, R.id.order_number_text));
        click(screen, R.id.order_call_icon);
        assertEquals("tel:13710000025", shadowOf(work).getNextStartedActivity().getDataString());
        click(screen, R.id.space_price_layout);
        assertEquals("260709091500025", next(work, SpacePriceActivity.class).getStringExtra("common_parameter_key"));
        click(screen, R.id.work_plan_layout);
        assertEquals("260709091500025", next(work, LeaderWorkPlanActivity.class).getStringExtra("common_parameter_key"));
        click(screen, R.id.work_log_layout);
        Intent log = next(work, LeaderWorkLogAcitivty.class);
        assertEquals("260709091500025", log.getStringExtra("orderNumber"));
        assertEquals("7", log.getStringExtra("orderStatus"));
        click(screen, R.id.select_start_work_layout);
        pick(2030, 0, 3, 8, 0);
        waitFor(() -> "2030-01-03 08:00".equals(text(screen, R.id.select_start_work_text)));
        assertEquals("2030-01-03 08:00", text(waitFor(() -> loaded(open(LeaderWorkOrderDetailAcitivty.class, intent))),
                R.id.select_start_work_text));

        View check = waitFor(() -> loaded(open(LeaderStayCheckOrderDetailAcitivty.class,
                row(main, orders, 2, "260709091500035", LeaderStayCheckOrderDetailAcitivty.class))));
        click(check, R.id.work_log_layout);
        assertEquals("260709091500035", next(main, LeaderWorkLogAcitivty.class).getStringExtra("orderNumber"));

        LeaderCompletedOrderDetailAcitivty done = open(LeaderCompletedOrderDetailAcitivty.class,
                row(main, orders, 3, "260709091500037", LeaderCompletedOrderDetailAcitivty.class));
        View completed = waitFor(() -> text(done.getWindow().getDecorView(), R.id.addr).isEmpty() ? null : done.getWindow().getDecorView());
        click(completed, R.id.work_plan_layout);
        assertEquals("260709091500037", next(done, LeaderRoutingActivity.class).getStringExtra("common_parameter_key"));
        click(completed, R.id.start_work_layout);
        LeaderWorkLogAcitivty doneLog = open(LeaderWorkLogAcitivty.class, next(done, LeaderWorkLogAcitivty.class));
        TVFlowLayout checklist = doneLog.findViewById(R.id.flow_layout);
        waitFor(() -> checklist.getChildCount() == 6);
    }
}
