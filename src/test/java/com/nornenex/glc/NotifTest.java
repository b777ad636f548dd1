/*
 * Tests the notification screen reached from the account tab. Its transaction tab lists courses by
 * payment status with counts, filters, search and taps that open payment or cart screens, and its
 * update tab pages ten at a time. A second test follows one update through its detail screen,
 * where it is marked read and then removed. Data is seeded through the same server endpoints the
 * app uses, and totals are cross-checked against the server. openNotifications, tap and text are
 * small drivers shared by both tests.
 */
package com.nornenex.glc;

import static com.nornenex.AppDriver.get;
import static com.nornenex.AppDriver.participant;
import static com.nornenex.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenex.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class NotifTest {
    @Test
    public void transactionsAndUpdatesAreListedCountedFilteredSearchedAndPaged() throws Exception {
        AppDriver.registeredUser();
        Activity home = AppDriver.launch();
        // transfer keeps the server's reply to the slip upload so it can be checked after the
        // loop.
        String qp = participant(), transfer = "";
        for (int at = 1; at <= 6; at++) { // six courses saved; the second then sent for payment by a bank transfer
            // Each saved course comes back as JSON whose atp_id names it in the upload that
            // follows.
            String atp = new JSONObject(post("module/save_course", "atp_at_id", "" + at, "atp_qp_id", qp,
                    "atp_name", "Sinta Wulandari", "atp_status", "confirm")).getString("atp_id");
            // Only the second course gets a transfer slip, which later makes it the single Pending
            // row.
            if (at == 2) transfer = post("module/upload_transfer", "path", AppDriver.server.baseUrl() + "files/slip.png",
                    "items", "[{\"atp_id\":\"" + atp + "\",\"selected\":\"1\"}]", "transaction_id", "T" + atp, "participant_id", qp);
        }
        assertEquals("save file success", transfer);
        // Course 7 is marked paid directly, which makes the seventh row and the only Complete
        // entry.
        AppDriver.server.markPaid(qp, "7");

        Activity notif = openNotifications(home).get();
        AppDriver.waitForText(notif, "17 new notification"); // 11 unread updates (3 seeded) + 6 unpaid courses
        // The badge counts 6 while the list below holds 7 rows, because the paid course is listed
        // but not counted.
        assertEquals("6", text(notif, R.id.tab_0_a));
        assertEquals("11", text(notif, R.id.tab_1_a));
        ViewGroup trx = notif.findViewById(R.id.list_product);
        assertEquals(7, trx.getChildCount());

        // Pending leaves only the course whose slip was uploaded.
        AppDriver.clickText(notif, "Pending");
        AppDriver.waitForText(notif, "Management - pending");
        assertEquals(1, trx.getChildCount());
        assertEquals("Project Management Fundamentals", text(trx, R.id.notf_title));
        assertEquals("Management - pending", text(trx, R.id.notf_time));
        // A pending row opens the payment detail, with the uploaded slip's address in its path
        // extra.
        Intent detail = tap(notif, trx, 0);
        assertEquals(PaymentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppDriver.server.baseUrl() + "files/slip.png", detail.getStringExtra("path"));
        AppDriver.clickText(notif, "Confirm");
        // Confirm holds the five courses saved without a slip (6 saved minus 1 pending), and their
        // rows open the cart.
        AppDriver.waitFor(() -> trx.getChildCount() == 5);
        assertEquals(CartActivity.class.getName(), tap(notif, trx, 0).getComponent().getClassName());
        AppDriver.clickText(notif, "Complete");
        AppDriver.waitForText(notif, "Basic Accounting");
        assertEquals(1, trx.getChildCount());
        assertNull(tap(notif, trx, 0)); // a paid course opens nothing

        notif.findViewById(R.id.r_tab_0).performClick(); // all statuses again, then searched
        notif.findViewById(R.id.btn_search).performClick();
        ((EditText) notif.findViewById(R.id.serach_text)).setText("data analysis");
        // imageView10 runs the search, which narrows the list to the one matching course.
        notif.findViewById(R.id.imageView10).performClick();
        AppDriver.waitFor(() -> AppDriver.visibleTexts(notif).contains("Excel for Data Analysis")
                && !AppDriver.visibleTexts(notif).contains("Basic Accounting"));
        assertEquals(1, trx.getChildCount());
        // imageView113 closes the search, and all seven rows return.
        notif.findViewById(R.id.imageView113).performClick();
        AppDriver.waitFor(() -> trx.getChildCount() == 7);

        // Switching to updates empties the transaction list.
        notif.findViewById(R.id.r_tab_1).performClick();
        ViewGroup ups = notif.findViewById(R.id.list_update);
        AppDriver.waitFor(() -> ups.getChildCount() == 11); // a page of 10 and "load more"
        assertEquals(0, trx.getChildCount());
        // The eleventh child is the load-more row; pressing it swaps in the remaining update, so
        // the count stays 11 but the last child is now an item.
        ups.getChildAt(10).findViewById(R.id.load_more).performClick();
        AppDriver.waitFor(() -> ups.getChildCount() == 11 && ups.getChildAt(10).findViewById(R.id.load_more) == null);
        assertEquals("Welcome to the Academy", text(ups.getChildAt(10), R.id.notf_title));
    }

    @Test
    public void anUpdateIsShownMarkedReadAndRemovedAndTheListReloadsOnReturn() throws Exception {
        // For a fresh user, only the three seeded updates exist.
        AppDriver.registeredUser();
        Activity home = AppDriver.launch();
        ActivityController<NotifActivity> list = openNotifications(home);
        NotifActivity notif = list.get();
        AppDriver.waitForText(notif, "3 new notification");
        notif.findViewById(R.id.r_tab_1).performClick();
        ViewGroup ups = notif.findViewById(R.id.list_update);
        AppDriver.waitFor(() -> ups.getChildCount() == 3);
        // Opening the first update marks it read, which both the static isUpdate flag and the
        // server's unread total reflect.
        ActivityController<NotifDetailActivity> c = AppDriver.start(tap(notif, ups, 0));
        NotifDetailActivity detail = c.get();
        assertEquals("Daily quiz", text(detail, R.id.notif_title));
        assertEquals("Answer the daily quiz to collect points.", text(detail, R.id.notf_desc));
        assertEquals("15 Feb 2025 08:00", text(detail, R.id.notif_time));
        AppDriver.waitFor(() -> NotifActivity.isUpdate);
        assertEquals(2, total());

        list.pause().resume(); // back on the list: it reloads
        AppDriver.waitForText(notif, "2 new notification");
        // The list's reload clears the flag again.
        assertTrue(!NotifActivity.isUpdate);

        // option2 opens a popup menu, and calling its listener with item 0 selects the first entry
        // without a rendered menu.
        detail.findViewById(R.id.option2).performClick();
        ShadowPopupMenu popup = org.robolectric.Shadows.shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0));
        AppDriver.waitFor(detail::isFinishing);
        // The finished detail is torn down before the list resumes and reloads.
        c.pause().stop().destroy();
        list.pause().resume();
        AppDriver.waitFor(() -> ups.getChildCount() == 2);
        assertTrue(!AppDriver.visibleTexts(notif).contains("Daily quiz"));
        // Deleting an already read update leaves the unread total at 2, while the server's list
        // shrinks from 3 to 2.
        assertEquals(2, total());
        assertEquals(2, new JSONObject(get("module/my_notification?qp_id=" + participant() + "&offset=0&type=update"))
                .getJSONArray("list_update").length());
    }

    /**
     * The account tab holds the bell button; idling lets that tab render before the click, and the
     * queued intent is started so it can be controlled.
     */
    private static ActivityController<NotifActivity> openNotifications(Activity home) {
        home.findViewById(R.id.navigation_account).performClick();
        AppDriver.idle();
        home.findViewById(R.id.btn_notif).performClick();
        return AppDriver.start(AppDriver.nextStarted(home));
    }

    /**
     * Clicks the row's status view and returns the intent it queued, or null when the row opens
     * nothing.
     */
    private static Intent tap(Activity a, ViewGroup list, int row) {
        list.getChildAt(row).findViewById(R.id.status).performClick();
        return AppDriver.nextStarted(a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the unread update count straight from the server, apart from the screen's badges.
     */
    private static int total() throws Exception {
        return new JSONObject(get("module/total_notification?qp_id=" + participant())).getInt("total_update");
    }
}
