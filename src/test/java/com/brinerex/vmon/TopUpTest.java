/*
 * Tests the top-up screen in MainActivity and the order lists. topUp() signs in and waits until
 * the package cells load for the signed-in number. The tests then choose cells, where chosen()
 * reads which cells are drawn in white, pick a national or local price and pay, which the server
 * records as an order. Other tests cover server failures, picking a number from contacts under
 * granted and denied permission, and order lists filtered through tab() over orders seeded with
 * order().
 */
package com.brinerex.vmon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerex.vmon.modules.account.AccountCenterActivity;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.modules.main.ui.OrderDetailActivity;
import com.brinerex.vmon.modules.main.ui.OrderListActivity;
import com.brinerex.vmon.modules.main.ui.OrderListActivityForAccountCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopUpTest extends ScreenTest {

    /**
     * isShown is true only when the view and all its ancestors are visible.
     */
    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    private static RecyclerView cells(Activity a) {
        return a.findViewById(R.id.srv_flow);
    }

    /** The names of the package cells drawn as chosen (white texts). */
    private static List<String> chosen(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cells(main).getChildCount(); i++) {
            TextView name = cells(main).getChildAt(i).findViewById(R.id.tv_flow);
            TextView price = cells(main).getChildAt(i).findViewById(R.id.tv_price);
            if (name.getCurrentTextColor() == Color.WHITE && price.getCurrentTextColor() == Color.WHITE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Cells load asynchronously for the signed-in number, so the helper waits for the first one.
     */
    private static MainActivity topUp(String account) {
        signIn(account);
        MainActivity main = start(MainActivity.class);
        await(() -> cells(main).getChildCount() > 0);
        return main;
    }

    @Test
    public void topUpOrdersAnUnpaidPackage() {
        MainActivity main = topUp("13512345678");
        assertEquals("13512345678", text(main, R.id.met_phone));
        assertEquals("（中国移动）", text(main, R.id.tv_corp));
        // Four packages are offered; the last, at position 3, is the largest.
        assertEquals(4, cells(main).getAdapter().getItemCount());
        View oneG = cells(main).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("1G", ((TextView) oneG.findViewById(R.id.tv_flow)).getText().toString());
        assertEquals("42.5元", ((TextView) oneG.findViewById(R.id.tv_price)).getText().toString());

        // The first package has no local price, so the local row stays hidden. The 1G package
        // shows both rows: 42.5 of 50.0 and 29.75 of 35.0, each 85% of its raw price.
        click(cells(main).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Collections.singletonList("30M"), chosen(main));
        assertEquals("4.9元", text(main, R.id.tv_priceSaleGlobal));
        assertFalse(visible(main, R.id.rl_flowLocal));
        click(oneG);
        assertEquals(Collections.singletonList("1G"), chosen(main));
        assertEquals("42.5元", text(main, R.id.tv_priceSaleGlobal));
        assertEquals("原价50.0元", text(main, R.id.tv_priceRawGlobal));
        assertTrue(visible(main, R.id.rl_flowLocal));
        assertEquals("29.75元", text(main, R.id.tv_priceSaleLocal));
        assertEquals("原价35.0元", text(main, R.id.tv_priceRawLocal));

        // Buying local fills the total and the order description; paying sends one order, after
        // which the total text is no longer shown.
        click(main, R.id.sb_buyLocal);
        assertEquals("¥29.75", text(main, R.id.tv_total));
        assertEquals("中国移动流量充值 1G 省内通用", text(main, R.id.tv_orderInfo_right));
        click(main, R.id.sb_pay);
        await(() -> server.orders.size() == 1 && !shows(main, "¥29.75"));
        Map<String, Object> order = server.orders.get(0);
        assertEquals("13512345678", order.get("phoneNumber"));
        assertEquals("13512345678", order.get("advertisingId"));
        // The package goes to the server in megabytes, 1G as 1024, with the local price and an
        // unpaid status of 0.
        assertEquals(1024, order.get("flowPackage"));
        assertEquals(29.75, order.get("price"));
        assertEquals(0, order.get("payStatus"));

        // After an order, the phone field's suggestions hold the ordered number once.
        AutoCompleteTextView phone = main.findViewById(R.id.met_phone);
        assertEquals(1, phone.getAdapter().getCount());
        assertEquals("13512345678", phone.getAdapter().getItem(0));

        // Shortening the number to ten digits resets the carrier label, clears the cells and hides
        // both price rows.
        phone.setText("1351234567");
        assertEquals("（请输入）", text(main, R.id.tv_corp));
        assertEquals(0, cells(main).getAdapter().getItemCount());
        assertFalse(visible(main, R.id.rl_flowGlobal));
        assertFalse(visible(main, R.id.rl_flowLocal));
    }

    @Test
    public void topUpWithTheServerDown() {
        MainActivity main = topUp("13512345678");
        click(cells(main).findViewHolderForAdapterPosition(3).itemView);
        click(main, R.id.sb_buyGlobal);
        assertEquals("¥42.5", text(main, R.id.tv_total));
        assertEquals("中国移动流量充值 1G 全国通用", text(main, R.id.tv_orderInfo_right));
        server.stop();
        click(main, R.id.sb_pay);
        await(() -> shows(main, "请求出错，请稍后重试！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(main, R.id.met_phone, "13312345678");
        await(() -> shows(main, "服务器异常，请稍后重试！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void pickContact() {
        MainActivity main = topUp("13512345678");
        // With the contacts permission denied, tapping the pick entry only shows a message and
        // starts nothing for a result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        click(main, R.id.ll_pick);
        assertTrue(shows(main, "亲，只有得到您的允许，才能读取通讯录"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(main, R.id.ll_pick);
        // Once permitted, the pick intent is answered with a row whose data1 column holds a
        // formatted number; the field gets the 11 digits without the country code, spaces or
        // dashes, and the carrier label then updates asynchronously.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri row = Uri.parse("content://com.android.contacts/data/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("data1"));
        cursor.setResults(new Object[][]{{"+86 131-2345-6789"}});
        shadowOf(main.getContentResolver()).setCursor(row, cursor);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals("13123456789", text(main, R.id.met_phone));
        await(() -> text(main, R.id.tv_corp).equals("（中国联通）"));
    }

    @Test
    public void ordersFromTopUpByTab() {
        // Two orders belong to the account (statuses 2 and 0) and one to another number, so the
        // list shows two; the finished tab leaves only the status-2 order, and the in-progress tab
        // shows none.
        server.orders.add(order(1, "13512345678", 2));
        server.orders.add(order(2, "13512345678", 0));
        server.orders.add(order(3, "13900000000", 2));
        MainActivity main = topUp("13512345678");
        click(main, R.id.ll_rechargeHistory);
        OrderListActivity list = follow(main, OrderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter().getCount() == 2);
        assertFalse(visible(list, R.id.lv_circularSmile_order_list));

        tab(list, "已完成");
        await(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        assertEquals("o1", text(detail, R.id.tv_orderDetail_orderId));
        assertEquals("13512345678", text(detail, R.id.tv_orderDetail_phoneNumber));
        assertEquals("移动", text(detail, R.id.tv_orderDetail_flowType));
        assertEquals("1G", text(detail, R.id.tv_orderDetail_packageNo));
        assertEquals("42.5 ¥", text(detail, R.id.tv_orderDetail_price));
        // The finished order's status image is checked by the resource it was created from.
        assertEquals(R.mipmap.orderfinish_3x, shadowOf(((ImageView) detail.findViewById(R.id.iv_orderDetail_status))
                .getDrawable()).getCreatedFromResId());
        tab(list, "处理中");
        await(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void ordersFromAccountCentre() {
        // One unfinished order for the account; the finished tab then shows the empty view.
        server.orders.add(order(1, "13512345678", 0));
        server.orders.add(order(2, "13900000000", 2));
        MainActivity main = topUp("13512345678");
        click(main, R.id.tv_account);
        AccountCenterActivity centre = follow(main, AccountCenterActivity.class);
        click(centre, R.id.ll_order);
        OrderListActivityForAccountCenter list = follow(centre, OrderListActivityForAccountCenter.class);
        await(() -> ((ListView) list.findViewById(R.id.lv_orders)).getAdapter().getCount() == 1);
        assertTrue(shows(list, "订单号：o1"));
        assertTrue(shows(list, "移动全国流量包1G"));
        assertFalse(visible(list, R.id.rl_orderList_empty));
        View row = ((ListView) list.findViewById(R.id.lv_orders)).getChildAt(0);
        tab(list, "已完成");
        await(() -> visible(list, R.id.rl_orderList_empty));
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_orders)).getAdapter().getCount());
        View empty = list.findViewById(R.id.rl_orderList_empty);
        // Taps the empty view's parent where the old row's middle was, using the row's geometry
        // saved before the switch; no activity starts, and the empty view has an opaque colour
        // background.
        tap((ViewGroup) empty.getParent(), row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(empty.getBackground() instanceof ColorDrawable && empty.getBackground().getAlpha() == 0xff);
    }

    /** A finger's tap at the given point of the view, as the screen would hand it on. */
    private static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart; the looper is then idled for up to a second
        // so handlers posted by the touch run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Clicks every tab whose text equals the title; with no match, nothing is clicked.
     */
    private static void tab(Activity a, String title) {
        ViewGroup tabs = a.findViewById(R.id.nts_orderFilter);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                click(tabs.getChildAt(i));
            }
        }
    }

    /**
     * Builds an order row as the server returns it: orderId is "o" plus the id, advertisingId
     * repeats the account, and every order is a 1G package at 42.5.
     */
    private static Map<String, Object> order(int id, String account, int rechargeStatus) {
        Map<String, Object> o = new HashMap<>();
        o.put("id", id);
        o.put("orderId", "o" + id);
        o.put("phoneNumber", account);
        o.put("packageType", "移动");
        o.put("packageNo", "1G");
        o.put("rechargeStatus", rechargeStatus);
        o.put("price", 42.5);
        o.put("orderTime", "2024-05-01 10:00:00");
        o.put("advertisingId", account);
        return o;
    }
}
