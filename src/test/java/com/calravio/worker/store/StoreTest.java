/*
 * Drives the store screens under Robolectric as a surveyor or leader would, then checks what the
 * screens show and what the test server recorded. Helpers walk the user's path: log in, pick the
 * 商城 or 我的 tab, click an entry, and build the next activity from the intent the previous one
 * queued. Each step therefore depends on the one before it having started its intent. Lists, pages
 * and dialogs fill asynchronously, so every lookup goes through waitFor. The server's order list
 * and order detail are fetched as JSON to confirm what a submission sent.
 */
package com.calravio.worker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.eventStore.WaterBeanEvent;
import com.calravio.worker.store.activity.MainStoreActivity;
import com.calravio.worker.store.activity.MaterialListActivity;
import com.calravio.worker.store.activity.NewPayActivity;
import com.calravio.worker.store.activity.OrderDetailActivity;
import com.calravio.worker.store.activity.ShoppingCartActivity;
import com.calravio.worker.store.activity.StoreOrderActivity;
import com.calravio.worker.store.activity.TypeNavigateDetailActivity;
import com.calravio.worker.store.ui.widget.AcceptGoodDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StoreTest extends AppTest {

    /**
     * Delivery address of the surveyor's first site under construction. It reappears as the
     * leader's site, the material list's title, the pay screen's target and the placed order's
     * accept_address.
     */
    private static final String SITE = "北京市朝阳区示例路24号";

    @Test
    public void storeTabShowsTheRolesEntryAndItsSites() {
        MainStoreActivity sites = sites(SURVEYOR);
        assertEquals("周敏", text(row(sites, R.id.already_recycler, 0), R.id.owner_name));
        assertEquals(SITE, text(row(sites, R.id.already_recycler, 0), R.id.owner_address));
        assertEquals("何畅", text(row(sites, R.id.working_recycler, 0), R.id.owner_name));
        // a planned site opens nothing, a site under construction opens its materials
        row(sites, R.id.working_recycler, 0).findViewById(R.id.material_list_layout).performClick();
        // getNextStartedActivity takes the intent off the queue, so null here means the click on
        // the planned site started nothing at all.
        assertNull(shadowOf(sites).getNextStartedActivity());
        row(sites, R.id.already_recycler, 0).findViewById(R.id.material_list_layout).performClick();
        // The material list is built from the intent the site row started, and its title must
        // carry that site's address.
        MaterialListActivity list = open(MaterialListActivity.class, shadowOf(sites).getNextStartedActivity());
        assertEquals(SITE, text(list.getWindow().getDecorView(), R.id.top_title_text));

        // The leader reaches the same site list through the auxiliary entry, which sites() picks
        // by role.
        MainStoreActivity leaderSites = sites(LEADER);
        assertEquals(SITE, text(row(leaderSites, R.id.already_recycler, 0), R.id.owner_address));
    }

    @Test
    public void materialsSplitByStageWithCountAndTotal() {
        Intent site = siteIntent();
        // setup() runs create through resume and visible, so the six stage pages exist before they
        // are read.
        ActivityController<MaterialListActivity> first = Robolectric.buildActivity(MaterialListActivity.class, site).setup();
        MaterialListActivity list = first.get();
        List<String> heads = new ArrayList<>();
        // Row 0 of each of the six pages is that stage's first material, so the expected list
        // fixes both the page order and each page's head.
        for (int i = 0; i < 6; i++) {
            heads.add(text(row(page(list, i), 0), R.id.category_name));
        }
        assertEquals(Arrays.asList("热水管PPR", "电线BV2.5", "瓷砖胶", "乳胶漆", "细木工板", "角阀"), heads);
        // Clicking the fifth type chip must move the pager to the same index, 4.
        row((RecyclerView) list.findViewById(R.id.type_recycler), 4).findViewById(R.id.type_text).performClick();
        assertEquals(4, ((ViewPager) list.findViewById(R.id.type_viewpager)).getCurrentItem());

        add(list, 0, "热水管PPR", 2);
        add(list, 1, "电线BV2.5", 1);
        // 232.4 is 2 x 1.20 for the pipe plus 230.0 for one wire. The badge counts pieces, 2 + 1 =
        // 3, not kinds.
        assertTotal(list, "232.4", "3");
        View pipe = row(page(list, 0), "热水管PPR");
        // Three presses on a count of 2: two bring it to 0 and the third must not go below it.
        // That leaves only the wire's 230.0 and a count of 1.
        for (int i = 0; i < 3; i++) {
            pipe.findViewById(R.id.minus_button).performClick();
        }
        assertEquals("0", text(pipe, R.id.goods_num));
        assertTotal(list, "230.0", "1");

        // leave and come back: the pages of the new list fill from the materials loaded for it
        first.pause().stop().destroy();
        // The sticky event is compared by reference, so the new list's load must post a new
        // WaterBeanEvent object even if its content equals the old one.
        Object before = EventBus.getDefault().getStickyEvent(WaterBeanEvent.class);
        ActivityController<MaterialListActivity> again = Robolectric.buildActivity(MaterialListActivity.class, site).create();
        // Only create has run so far. Waiting here, before start and resume, makes the pages built
        // afterwards read the materials loaded for this list, not the event left by the destroyed
        // one.
        waitFor(() -> EventBus.getDefault().getStickyEvent(WaterBeanEvent.class) != before);
        MaterialListActivity second = again.start().postCreate(null).resume().visible().get();
        // The first page's first row must be the same material as before, now built from the
        // reloaded data.
        assertEquals("热水管PPR", text(row(page(second, 0), 0), R.id.category_name));
        assertEquals("0", text(row(page(second, 0), 0), R.id.goods_num));
    }

    @Test
    public void categoryTreeShowsChildrenOfTheChosenCategory() {
        MaterialListActivity list = materials();
        // The more icon starts the category tree, which is then built from that intent.
        list.findViewById(R.id.material_list_more_img).performClick();
        TypeNavigateDetailActivity tree = open(TypeNavigateDetailActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView left = tree.findViewById(R.id.all_type_recycler);
        assertEquals("电料", text(row(left, 1), R.id.type_all_index_item_text));
        row(left, 1).findViewById(R.id.type_all_index_item_text).performClick();
        // The child grid is looked up again after the click, since it may not exist until the
        // chosen category's children load. waitFor returns it once findViewById finds it.
        RecyclerView grid = waitFor(() -> tree.findViewById(R.id.type_all_content_recycler));
        // texts scrolls each row into view, so all three children are compared even if they were
        // not all on screen.
        assertEquals(Arrays.asList("电线&弱电线缆", "穿线管及配件", "电工辅料"), texts(grid, R.id.type_all_content_item_text));
        // a category without children shows the placeholder
        row(left, 5).findViewById(R.id.type_all_index_item_text).performClick();
        // Only the placeholder's visibility is awaited. Nothing is asserted about the grid here.
        waitFor(() -> tree.findViewById(R.id.type_black_content_item_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cartTotalFollowsEveryToggleAndClears() {
        MaterialListActivity list = goods();
        ShoppingCartActivity first = cart(list);
        toggle(first, "热水管PPR");
        // Leaving through the back layout finishes this cart, and cart() then opens a new
        // ShoppingCartActivity from a new intent.
        first.findViewById(R.id.back_img_layout).performClick();
        ShoppingCartActivity cart = cart(list);
        // opened again, the cart's total starts from the goods still chosen
        assertEquals("2.4", price(cart));
        // Totals follow the chosen set: the pipe's 2.4 plus 穿线管's 4.5 gives 6.9. Dropping the pipe
        // next leaves 4.5.
        toggle(cart, "穿线管");
        assertEquals("6.9", price(cart));
        toggle(cart, "热水管PPR");
        assertEquals("4.5", price(cart));
        // With only 穿线管 chosen, select-all adds the pipe: 4.5 + 2.4 = 6.9.
        cart.findViewById(R.id.selected_all_layout).performClick();
        assertEquals("6.9", price(cart));
        toggle(cart, "穿线管");
        assertEquals("2.4", price(cart));
        // Here select-all clears rather than fills: with only the pipe chosen, the total drops
        // from 2.4 to 0. The outcome depends on the control's previous press, not only on how many
        // rows are chosen.
        cart.findViewById(R.id.selected_all_layout).performClick();
        assertEquals("0", price(cart));
        toggle(cart, "穿线管");
        assertEquals("4.5", price(cart));

        // Clearing asks for confirmation through a snackbar. Its action is awaited until it
        // appears, and only that press empties the adapter.
        cart.findViewById(R.id.clear_layout).performClick();
        waitFor(() -> cart.<View>findViewById(R.id.snackbar_action)).performClick();
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.shopping_cart_item_recycler)).getAdapter().getItemCount());
        assertEquals("0", price(cart));
        // select-all in the emptied cart selects nothing to pay for
        cart.findViewById(R.id.selected_all_layout).performClick();
        // The expected strings differ on purpose: the cleared cart shows 0, while select-all on
        // the empty cart shows 0.0.
        assertEquals("0.0", price(cart));
    }

    @Test
    public void checkoutPlacesTheChosenGoodsAndReturnsHome() throws Exception {
        MaterialListActivity list = goods();
        // 软管 sits on the sixth stage page. One piece is added there, so the cart holds three
        // lines, of which two are chosen below.
        add(list, 5, "软管", 1);
        ShoppingCartActivity cart = cart(list);
        toggle(cart, "热水管PPR");
        toggle(cart, "软管");
        // Tapping the total text starts checkout with the chosen lines only.
        cart.findViewById(R.id.pay_money_text).performClick();
        NewPayActivity pay = open(NewPayActivity.class, shadowOf(cart).getNextStartedActivity());
        View root = pay.getWindow().getDecorView();
        assertEquals(SITE, text(root, R.id.target_address_text));
        assertEquals("周敏", text(root, R.id.accept_man_text));
        assertEquals("260709091500024", text(root, R.id.decor_id_text));
        // 17.4 is the pipe's 2 x 1.20 = 2.4 plus 15.0 for the hose. 穿线管 is left out because it was
        // never chosen.
        assertEquals("17.4", text(root, R.id.pay_sum_money_text));

        // The delivery option is opened, then the time picker is confirmed with its offered value.
        // The shown time keeps whole minutes, with seconds fixed at 00.
        pay.findViewById(R.id.dialog_goods_pull_layout).performClick();
        pay.findViewById(R.id.timePicker_layout).performClick();
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        assertTrue(text(root, R.id.show_time_text).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        // The order count is read from the server before paying, so the check afterwards holds
        // however many orders earlier tests left.
        int placed = orders(SURVEYOR).size();
        // a second tap while the order is on its way places no second order
        tap(pay.findViewById(R.id.pay_sum_money_button));
        tap(pay.findViewById(R.id.pay_sum_money_button));
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(pay).getNextStartedActivity()).getComponent().getClassName());
        // settle lets any late second request finish before the server is read, so a duplicate
        // order would be counted.
        settle();

        JsonArray orders = orders(SURVEYOR);
        assertEquals(placed + 1, orders.size());
        // The newest order is expected at index 0 of the server's list.
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("2", order.get("deliver_way").getAsString());
        assertEquals(SITE, order.get("accept_address").getAsString());
        JsonArray items = shop("order/Order/getOrderDetail.do?order_no=" + order.get("order_no").getAsString())
                .getAsJsonObject("data").getAsJsonArray("items");
        assertEquals(2, items.size());
        assertEquals("1000000006", items.get(0).getAsJsonObject().get("id").getAsString());
        // The pipe's line carries both of its pieces, and the hose's line follows it.
        assertEquals("2", items.get(0).getAsJsonObject().get("buy_count").getAsString());
        assertEquals("1000000017", items.get(1).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void orderedGoodsAreTheOnesItsPriceCovers() throws Exception {
        // straight from the list: the goods picked there
        MaterialListActivity list = materials();
        add(list, 1, "穿线管", 3);
        // The list's confirm button goes to payment directly, skipping the cart, so only the
        // pieces picked on this list are billed: 3 x 4.5 = 13.5.
        list.findViewById(R.id.make_sure_button).performClick();
        NewPayActivity pay = open(NewPayActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("13.5", text(pay.getWindow().getDecorView(), R.id.pay_sum_money_text));
        pay.findViewById(R.id.pay_sum_money_button).performClick();
        // Reaching the next screen shows that the order call has returned, and only then is the
        // server record read.
        waitFor(() -> shadowOf(pay).getNextStartedActivity());
        JsonArray items = shop("order/Order/getOrderDetail.do?order_no=" + orders(SURVEYOR).get(0).getAsJsonObject()
                .get("order_no").getAsString()).getAsJsonObject("data").getAsJsonArray("items");
        assertEquals(1, items.size());
        assertEquals("1000000004", items.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("3", items.get(0).getAsJsonObject().get("buy_count").getAsString());

        // from a cart where nothing is chosen: the server refuses and the screen stays
        ShoppingCartActivity cart = cart(goods());
        cart.findViewById(R.id.pay_money_text).performClick();
        NewPayActivity empty = open(NewPayActivity.class, shadowOf(cart).getNextStartedActivity());
        int placed = orders(SURVEYOR).size();
        empty.findViewById(R.id.pay_sum_money_button).performClick();
        // A refusal produces nothing to wait for, so the test lets a fixed two seconds of
        // wall-clock time pass before checking.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertEquals(placed, orders(SURVEYOR).size());
        // The button is enabled again after the refusal, leaving the screen ready for another try.
        assertTrue(empty.findViewById(R.id.pay_sum_money_button).isEnabled());
    }

    @Test
    public void storeOrdersByStatusOpenTheirDetail() {
        StoreOrderActivity orders = storeOrders(LEADER);
        // statuses reports 待签收 for rows whose receive button is visible and the row's status text
        // otherwise. Page 0 holds one of each here, and page 1 one stopped order.
        assertEquals(Arrays.asList("待签收", "待配货"), statuses(orders, 0));
        assertEquals(Arrays.asList("已终止"), statuses(orders, 1));
        // The third page is selected through its tab so that its fragment gets a view before
        // list() looks for it.
        tab(orders, 2);
        assertEquals(3, list(orders, 2).getAdapter().getItemCount());
        View first = row(list(orders, 0), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.make_sure_receive_button).getVisibility());
        assertEquals("224.0元", text(first, R.id.order_goods_money_text));

        first.findViewById(R.id.order_item_layout).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        RecyclerView goods = detail.findViewById(R.id.order_detail_goods_recycler);
        // waitFor returns the recycler only once both goods rows are laid out, so the count is
        // checked after loading, not before.
        assertEquals(2, waitFor(() -> goods.getChildCount() == 2 ? goods : null).getChildCount());
        View root = detail.getWindow().getDecorView();
        // The detail's status wording differs from the list's: the signable order reads 待收货 here.
        assertEquals("待收货", text(root, R.id.order_detail_status_text));
        assertEquals("880005", text(root, R.id.orderNumber_text));
        assertEquals("角阀-4分", text(goods.getChildAt(0), R.id.goods_title_text));
    }

    @Test
    public void confirmingReceiptSignsTheOrder() {
        StoreOrderActivity orders = storeOrders(SURVEYOR);
        // The signable order is located by its status rather than by a fixed position, so it does
        // not matter where the server puts it.
        View signable = row(list(orders, 0), statuses(orders, 0).indexOf("待签收"));
        assertEquals("北京市海淀区示例路25号", text(signable, R.id.order_address_text));
        signable.findViewById(R.id.make_sure_receive_button).performClick();
        button(ShadowDialog.getLatestDialog(), "确认收货").performClick();
        // The success dialog becomes the latest dialog and is recognised by its success_text view.
        // The confirm dialog has none.
        Dialog done = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.success_text) != null
                ? ShadowDialog.getLatestDialog() : null);
        assertEquals("收货成功", ((TextView) done.findViewById(R.id.success_text)).getText().toString());

        // signed already, the list still offers it: the server refuses, and no success shows
        signable.findViewById(R.id.make_sure_receive_button).performClick();
        button(ShadowDialog.getLatestDialog(), "确认收货").performClick();
        // With no success to wait for, settle runs pending work so the refusal has arrived before
        // the dialog is checked.
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog is still the showing confirm dialog, so no success dialog followed the
        // refusal.
        assertTrue(confirm.isShowing() && confirm.findViewById(R.id.accept_positiveButton) != null);
        // closed with back, the dialog leaves the bus
        confirm.onBackPressed();
        // Closing by back must unregister the dialog from EventBus. receiptDialogOnBus checks this
        // by reflection, and the wait ends once no such subscriber remains.
        waitFor(() -> !receiptDialogOnBus());

        // A fresh screen reloads from the server, and the signed order now lists on page 1
        // together with the other one, in this order.
        StoreOrderActivity again = storeOrders(SURVEYOR);
        assertEquals(Arrays.asList("北京市东城区示例路26号", "北京市海淀区示例路25号"),
                texts(list(again, 1), R.id.order_address_text));
    }

    // ---- the way through the screens ----

    /** Logs in, opens the 商城 tab and the role's one entry: the site list. */
    private MainStoreActivity sites(String mobile) {
        // Each call logs in again and builds a new MainActivity, so nothing carries over from the
        // previous screen objects.
        MainActivity main = login(mobile, PASSWORD, MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("商城");
        // The store tab's content appears after the tab switch, so the first entry is awaited
        // before either is read.
        View mainEntry = waitFor(() -> main.findViewById(R.id.in_main_materials));
        View auxEntry = main.findViewById(R.id.in_auxiliary_material);
        boolean surveyor = SURVEYOR.equals(mobile);
        // Only the surveyor sees the main-materials entry, and only other roles see the auxiliary
        // one. Both visibilities are asserted before the matching entry is clicked.
        assertEquals(surveyor, mainEntry.getVisibility() == View.VISIBLE);
        assertEquals(!surveyor, auxEntry.getVisibility() == View.VISIBLE);
        (surveyor ? mainEntry : auxEntry).performClick();
        return open(MainStoreActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The intent that the surveyor's first site under construction starts. */
    private Intent siteIntent() {
        // Returning the intent rather than an activity lets a test build the material list from it
        // more than once.
        MainStoreActivity sites = sites(SURVEYOR);
        row(sites, R.id.already_recycler, 0).findViewById(R.id.material_list_layout).performClick();
        return shadowOf(sites).getNextStartedActivity();
    }

    private MaterialListActivity materials() {
        return open(MaterialListActivity.class, siteIntent());
    }

    /** A site's list with 热水管PPR x2 (1.20 each) and 穿线管 x1 (4.50) in the cart, nothing chosen yet. */
    private MaterialListActivity goods() {
        MaterialListActivity list = materials();
        add(list, 0, "热水管PPR", 2);
        add(list, 1, "穿线管", 1);
        return list;
    }

    /** Opens the list's cart; its goods keep their chosen state from one visit to the next. */
    private ShoppingCartActivity cart(MaterialListActivity list) {
        // The cart icon starts the cart, and a new activity is built from that intent on every
        // call.
        list.findViewById(R.id.shopping_cart_img).performClick();
        return open(ShoppingCartActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private StoreOrderActivity storeOrders(String mobile) {
        MainActivity main = login(mobile, PASSWORD, MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("我的");
        // The store-order entry exists only once the 我的 tab has built its view, so it is awaited
        // before the click.
        waitFor(() -> main.<View>findViewById(R.id.my_store_order_layout)).performClick();
        return open(StoreOrderActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static RecyclerView page(MaterialListActivity list, int index) {
        // The adapter is asked for the fragment at this position. The test waits until that
        // fragment has a view, then returns its stage recycler.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.type_viewpager)).getAdapter()).getItem(index);
        return waitFor(() -> page.getView() == null ? null : page.getView().findViewById(R.id.type_use_stage_recycler));
    }

    private static void add(MaterialListActivity list, int page, String name, int times) {
        // The row is found by its category_name among laid-out rows, and each add click raises its
        // count by one.
        View row = row(page(list, page), name);
        for (int i = 0; i < times; i++) {
            row.findViewById(R.id.add_button).performClick();
        }
    }

    private static void assertTotal(MaterialListActivity list, String total, String count) {
        // Checks the price total, the piece-count badge and the badge's visibility together, since
        // a hidden badge could still hold a stale number.
        assertEquals(total, text(list.getWindow().getDecorView(), R.id.all_market_price));
        assertEquals(count, text(list.getWindow().getDecorView(), R.id.circle_num));
        assertEquals(View.VISIBLE, list.findViewById(R.id.circle_num).getVisibility());
    }

    private static void toggle(ShoppingCartActivity cart, String name) {
        // Flips the chosen state of the named cart row through its select icon.
        row((RecyclerView) cart.findViewById(R.id.shopping_cart_item_recycler), name).findViewById(R.id.select_img).performClick();
    }

    /** A finger's tap, which a disabled view takes without a click. */
    private static void tap(View view) {
        // Both events share one timestamp, so the touch counts as a plain tap. Idling the main
        // looper runs the click the view posts on ACTION_UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String price(ShoppingCartActivity cart) {
        return text(cart.getWindow().getDecorView(), R.id.shopping_cart_price);
    }

    private static void tab(StoreOrderActivity orders, int index) {
        // The tab control's first child holds one view per tab, so index picks the tab in display
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.store_order_tab)).getChildAt(0);
        tabs.getChildAt(index).performClick();
    }

    /** The order list of the status page, once it shows orders. */
    private static RecyclerView list(StoreOrderActivity orders, int index) {
        // Status pages are matched by their OrderStatusFragment argument, which holds the index as
        // a string, and only once the page has a view.
        RecyclerView list = waitFor(() -> {
            for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
                if (String.valueOf(index).equals(page.getArguments().getSerializable("OrderStatusFragment")) && page.getView() != null) {
                    return (RecyclerView) page.getView().findViewById(R.id.all_status_order_recycler);
                }
            }
            return null;
        });
        // The lookup then waits for at least one row, so it must only be used for status pages
        // that have orders.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static List<String> statuses(StoreOrderActivity orders, int index) {
        RecyclerView list = list(orders, index);
        List<String> statuses = new ArrayList<>();
        // Iterates adapter positions, scrolling each into view, so rows beyond the screen are
        // included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            View button = row.findViewById(R.id.make_sure_receive_button);
            statuses.add(button.getVisibility() == View.VISIBLE ? "待签收" : text(row, R.id.order_success_text));
        }
        return statuses;
    }

    private static View row(Activity activity, int recycler, int index) {
        return row((RecyclerView) activity.findViewById(recycler), index);
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the layout bind this position. Until then
        // findViewHolderForAdapterPosition gives null and waitFor keeps trying.
        list.scrollToPosition(position);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    private static View row(RecyclerView list, String name) {
        return waitFor(() -> {
            // Only attached children are searched and nothing is scrolled, so the named row must
            // already be laid out.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(text(list.getChildAt(i), R.id.category_name))) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Waits for a non-empty adapter first. Otherwise the loop would end at once and return an
        // empty list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static Button button(Dialog dialog, String label) {
        // Breadth-first walk: the list grows as each group appends its children and is read in
        // order, so the matching button nearest the root wins. With no match, an AssertionError
        // names the label.
        List<View> views = new ArrayList<>(Arrays.asList(dialog.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    views.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Whether a confirm-receipt dialog is still registered on the bus (EventBus keeps them in typesBySubscriber). */
    private static boolean receiptDialogOnBus() throws Exception {
        // typesBySubscriber is a private field of EventBus, so it is read through reflection. Its
        // keys are the registered subscriber objects.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : ((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()) {
            if (subscriber instanceof AcceptGoodDialog) {
                return true;
            }
        }
        return false;
    }

    // ---- the shop server's record ----

    private static JsonArray orders(String mobile) throws Exception {
        // The server answers with the given mobile's orders under data.list.
        return shop("order/Order/getOrderList.do?mobile=" + mobile).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static JsonObject shop(String path) throws Exception {
        // The path is appended to the test server's base URL and read as UTF-8. try-with-resources
        // closes the stream after parsing.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
