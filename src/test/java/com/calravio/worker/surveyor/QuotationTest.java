/*
 * Tests the quotation of a measured order, moving from order detail to the space price screen,
 * then the goods picker with its tabs and cart, then the discount screen, and back. Screens
 * started for a result are built from their request intent. forward hands each finished screen's
 * result to the screen that asked, so results travel from discount to goods picker to space price
 * in order. Totals, cart counts and refusals are checked at each step.
 */
package com.calravio.worker.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.activity.AddShopActivity;
import com.calravio.worker.surveyor.activity.AddShopDiscountActivity;
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.surveyor.activity.SurveyOrderDetailAcitivty;
import com.calravio.worker.widget.CustomShopLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Space quotation of a measured order: goods of every kind, the cart, the discount and the submit. */
public class QuotationTest extends SurveyorTestBase {

    @Test
    public void goodsOfEveryKindAreQuotedAtTheDiscountedPrice() {
        SurveyOrderDetailAcitivty detail = openOrder(main(), "已量房", "260709091500016", SurveyOrderDetailAcitivty.class);
        detail.findViewById(R.id.space_price_layout).performClick();
        SpacePriceActivity space = open(SpacePriceActivity.class, next(detail));
        // No quotation yet: adding goods opens at once.
        ShadowActivity.IntentForResult add = startedForResult(space, AddShopActivity.class);
        AddShopActivity shop = open(AddShopActivity.class, add.intent);
        ViewPager tabs = (ViewPager) shop.findViewById(R.id.viewpager);

        ListView standard = goods(shop, 0);
        // A third decimal is refused with a toast and cut rather than rounded: 2.555 becomes 2.55,
        // not 2.56.
        setAmount(standard, 0, "2.555");
        waitForToast("只能保留俩位小数哦");
        assertEquals("2.55", amount(standard, 0));
        // Tab 1's second row takes one piece, and tab 3 holds the custom-goods form.
        tabs.setCurrentItem(1);
        setAmount(goods(shop, 1), 1, "1");
        tabs.setCurrentItem(3);
        // Idling lets the pager attach the page for tab 3 before its form is searched.
        shadowOf(Looper.getMainLooper()).idle();
        CustomShopLayout custom = (CustomShopLayout) find(page(shop, 3), v -> v instanceof CustomShopLayout);
        type(custom, R.id.itemName, "定制柜");
        type(custom, R.id.unit, "项");
        type(custom, R.id.amount, "2");
        type(custom, R.id.totalPrice, "300");
        custom.findViewById(R.id.order_bottom_action_text).performClick();
        // The cart counts lines, one per goods kind: two standard lines plus the custom one make
        // 3.
        assertEquals("3", text(shop.getWindow().getDecorView(), R.id.shopping_cart_num));
        // 35 x 2.55 + 120 x 1 + 300 x 2
        assertEquals("809.25", text(shop.getWindow().getDecorView(), R.id.orderPrice));

        shop.findViewById(R.id.add_shop_bottom_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("总市价:809.25元 ", text(confirm.getWindow().getDecorView(), R.id.price_text));
        // Cancel on the confirm dialog leads on to the discount screen, started for a result.
        confirm.findViewById(R.id.cancel_action).performClick();
        ShadowActivity.IntentForResult discountRequest = startedForResult(shop, AddShopDiscountActivity.class);
        AddShopDiscountActivity discount = open(AddShopDiscountActivity.class, discountRequest.intent);
        assertEquals("100.0%", text(discount.getWindow().getDecorView(), R.id.discount_text));
        type(discount, R.id.result_order_price, "647.4");
        // The discount is the typed price over the market total: 647.4 / 809.25 = 0.8, shown as
        // 80.0%.
        assertEquals("80.0%", text(discount.getWindow().getDecorView(), R.id.discount_text));
        discount.findViewById(R.id.order_bottom_action_text).performClick();
        // Results go back one screen at a time: the discount returns to the goods picker, which
        // then finishes, and the picker's result goes to the space price screen.
        forward(discount, shop, discountRequest);
        waitFor(shop::isFinishing);
        forward(shop, space, add);

        // The space price screen shows the discounted 647.4 and one quotation row per cart line.
        waitFor(() -> "647.4".equals(text(space.getWindow().getDecorView(), R.id.order_price)));
        ListView quotation = (ListView) space.findViewById(R.id.listView);
        assertEquals(3, quotation.getAdapter().getCount());
        clickRow(quotation, 0);
        // Clicking a row shows that goods' remark in a dialog.
        assertEquals("含线管线材", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.remark_text));
    }

    @Test
    public void cartRowsAreRemovedAndClearedAndCustomGoodsNeedEveryField() {
        SurveyOrderDetailAcitivty detail = openOrder(main(), "已量房", "260709091500017", SurveyOrderDetailAcitivty.class);
        detail.findViewById(R.id.space_price_layout).performClick();
        SpacePriceActivity space = open(SpacePriceActivity.class, next(detail));
        ShadowActivity.IntentForResult add = startedForResult(space, AddShopActivity.class);
        AddShopActivity shop = open(AddShopActivity.class, add.intent);
        View root = shop.getWindow().getDecorView();

        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        CustomShopLayout custom = (CustomShopLayout) find(page(shop, 3), v -> v instanceof CustomShopLayout);
        // Each field filled in turn moves the refusal on to the next empty one.
        String[] refusals = {"商品名称不能为空", "尺寸单位不能为空", "数量不能为空", "市价不能为空"};
        int[] fields = {R.id.itemName, R.id.unit, R.id.amount};
        // Step i fills the field before it with 1 and expects the next refusal. At i = 0 nothing
        // is filled and the name is refused; at i = 3 name, unit and amount are set and only the
        // price is refused.
        for (int i = 0; i < refusals.length; i++) {
            if (i > 0) type(custom, fields[i - 1], "1");
            custom.findViewById(R.id.order_bottom_action_text).performClick();
            waitForToast(refusals[i]);
        }
        // No custom line was ever added, so the cart badge stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.shopping_cart_num).getVisibility());

        ListView standard = goods(shop, 0);
        setAmount(standard, 0, "2");
        setAmount(standard, 1, "3");
        // Two rows with amounts make two cart lines.
        assertEquals("2", text(root, R.id.shopping_cart_num));
        shop.findViewById(R.id.shopping_cart_btn).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.add_shopping_bottom_order).getVisibility());
        // In edit mode the same button reads 清空, and its next press clears the cart.
        shop.findViewById(R.id.edit_shopping_btn).performClick();
        assertEquals("清空", text(root, R.id.edit_shopping_btn));
        ListView cart = (ListView) shop.findViewById(R.id.add_shopping_bottom_order_layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing a cart line also clears that goods row's amount. Which row was removed is not
        // asserted, so one of 2 and 3 must be left.
        cart.getChildAt(0).findViewById(R.id.shopcart_cancel_icon).performClick();
        assertEquals("1", text(root, R.id.shopping_cart_num));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 or 3 left", 1, (amount(standard, 0) + amount(standard, 1)).length());
        // The second press empties everything: the bottom panel and badge hide, the total reads
        // 0.0, and both amounts are blank.
        shop.findViewById(R.id.edit_shopping_btn).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.add_shopping_bottom_order).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.shopping_cart_num).getVisibility());
        assertEquals("0.0", text(root, R.id.orderPrice));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", amount(standard, 0) + amount(standard, 1));

        // An empty cart sends nothing; leaving without a quotation closes the quotation screen too.
        shop.findViewById(R.id.add_shop_bottom_confirm).performClick();
        // Confirming an empty cart sends nothing and leaves the picker open.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        forward(shop, space, add);
        // The picker's back result, once forwarded, closes the space price screen as well.
        assertTrue(space.isFinishing());
    }

    /** The goods list of a tab, once loaded. */
    private static ListView goods(AddShopActivity shop, int tab) {
        // The main looper is idled first so the pager's fragment views exist before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) page(shop, tab).findViewById(R.id.shop_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static View page(AddShopActivity shop, int tab) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so only
        // pages the pager has already attached are found here.
        return shop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    /** Taps the row's amount field and types into it. */
    private static void setAmount(ListView list, int row, String amount) {
        // Touch and focus come before setText, in the order a user's tap and typing would give
        // them, so the row's touch and focus handling runs before the text arrives.
        EditText edit = (EditText) list.getChildAt(row).findViewById(R.id.shop_item_amout_edit);
        long t = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        edit.requestFocus();
        edit.setText(amount);
    }

    private static String amount(ListView list, int row) {
        // Reads the row's current amount text, which is empty once the cart has dropped that
        // goods.
        return ((EditText) list.getChildAt(row).findViewById(R.id.shop_item_amout_edit)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Hands a finished screen's result back to the screen that asked for it, as Android does. */
    private static void forward(Activity from, Activity to, ShadowActivity.IntentForResult request) {
        // The request's own intent is passed back so the receiver matches the result to its
        // request. The code and data are whatever the finished screen set.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
