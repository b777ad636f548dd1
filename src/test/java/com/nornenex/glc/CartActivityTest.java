/*
 * Robolectric tests of the cart screen; the Shop helpers reach Home and fill the cart. The first
 * test checks that unticking a row drops its price from the total. It also checks that Checkout
 * passes every cart item to the payment type screen as JSON with a "selected" flag, and that
 * Checkout refuses when nothing is ticked. The second test checks that removal asks first, that
 * cancelling keeps the course, and that confirming empties the server cart, zeroes the total and
 * sets NotifActivity.isUpdate.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nornenex.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    @Test
    public void tickingChangesTheTotalAndCheckoutPassesTheTickedItems() throws Exception {
        HomeActivity home = Shop.home();
        CartActivity cart = Shop.cart(home, "Basic Accounting", "Introduction to Logistics");
        // Both items start ticked: 500,000 is the sum of the two prices.
        assertEquals("Rp. 500,000", total(cart));

        // Tapping a row unticks it. The total falls to 275,000, the price of Introduction to
        // Logistics alone, so Basic Accounting makes up the other 225,000.
        Shop.tapRow(cart, "Basic Accounting");
        assertEquals("Rp. 275,000", total(cart));
        AppDriver.clickText(cart, "Checkout");
        Intent pay = AppDriver.nextStarted(cart);
        assertEquals(PaymentTypeActivity.class.getName(), pay.getComponent().getClassName());
        JSONArray checked = new JSONArray(pay.getStringExtra("checked"));
        // Both items are passed, not just the ticked one; "selected" is "0" for the unticked item
        // and "1" for the ticked one.
        assertEquals(2, checked.length());
        for (int i = 0; i < 2; i++) {
            JSONObject item = checked.getJSONObject(i);
            assertEquals(item.getString("at_subject").equals("Basic Accounting") ? "0" : "1", item.getString("selected"));
        }

        // Unticking the other row leaves nothing ticked.
        Shop.tapRow(cart, "Introduction to Logistics");
        AppDriver.clickText(cart, "Checkout");
        assertEquals("Please choose one item!", AppDriver.lastToast());
        assertNull(AppDriver.nextStarted(cart));
    }

    @Test
    public void removingAsksFirstThenTakesTheCourseOutOfTheCart() throws Exception {
        HomeActivity home = Shop.home();
        CartActivity cart = Shop.cart(home, "Basic Accounting");
        ViewGroup rows = cart.findViewById(R.id.schedule_area);
        rows.getChildAt(0).findViewById(R.id.class_remove).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Basic Accounting?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels the removal.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets any posted work run, so the checks below would see a removal if cancelling had done
        // one.
        AppDriver.idle();
        assertEquals(1, rows.getChildCount());
        // Shop.api reads the server's cart directly, independent of what the screen shows.
        assertTrue(Shop.api("module/my_cart").contains("Basic Accounting"));

        rows.getChildAt(0).findViewById(R.id.class_remove).performClick();
        // Cleared first, so the check at the end proves that this removal set the flag.
        NotifActivity.isUpdate = false;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is asynchronous, and the total reaching "Rp. 0" marks it as done.
        AppDriver.waitFor(() -> total(cart).equals("Rp. 0"));
        assertEquals(0, rows.getChildCount());
        assertFalse(Shop.api("module/my_cart").contains("Basic Accounting"));
        assertTrue(NotifActivity.isUpdate);
    }

    /**
     * On the cart screen course_price holds the total of the ticked items.
     */
    static String total(CartActivity cart) {
        return ((TextView) cart.findViewById(R.id.course_price)).getText().toString();
    }
}
