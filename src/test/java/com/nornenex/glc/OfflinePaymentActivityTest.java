/*
 * Pays for one of two carted courses by bank transfer. The test picks and uploads a slip, checks
 * that only the selected course leaves the cart, then follows View Course to My Course, where the
 * course is waiting. open is reused by other tests to reach the transfer screen from the
 * payment-type list.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflinePaymentActivityTest {
    @Test
    public void theUploadedSlipSendsTheCoursesForCheckAndLeadsToMyCourse() throws Exception {
        CartActivity cart = Shop.cart(Shop.home(), "Basic Accounting", "Introduction to Logistics");
        // Only Basic Accounting is selected, so the total and what leaves the cart concern it
        // alone.
        Shop.tapRow(cart, "Basic Accounting");
        OfflinePaymentActivity transfer = open(Shop.checkout(cart));
        // The transfer screen shows the account number to pay into and the selected course's
        // total.
        assertTrue(AppDriver.visibleTexts(transfer).contains("0987654321"));
        assertEquals("Rp.275,000", CourseDetailActivityTest.text(transfer, R.id.total_bayar));

        AppDriver.clickText(transfer, "Select file");
        Shop.pickSlip(transfer);
        // A picked slip shows as a preview before it is uploaded.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.img_transfer).getVisibility());
        AppDriver.clickText(transfer, "Upload file");
        AppDriver.waitForText(transfer, "View Course");
        assertEquals("save file success", AppDriver.lastToast());
        String inCart = Shop.api("module/my_cart");
        assertTrue(inCart.contains("Basic Accounting"));
        assertFalse(inCart.contains("Introduction to Logistics"));

        AppDriver.clickText(transfer, "View Course");
        HomeActivity home = (HomeActivity) AppDriver.next(transfer);
        // View Course lands on Home's My Course tab, where the course is listed as Waiting.
        assertEquals(R.id.navigation_notifications, ((BottomNavigationView) home.findViewById(R.id.nav_view)).getSelectedItemId());
        AppDriver.waitForText(home, "Waiting");
    }

    static OfflinePaymentActivity open(PaymentTypeActivity types) {
        Shop.tapRow(types, "Bank transfer");
        OfflinePaymentActivity transfer = (OfflinePaymentActivity) AppDriver.next(types);
        // Waiting for the bank name makes sure the account details have loaded before callers
        // assert on them.
        AppDriver.waitForText(transfer, "Example Bank");
        return transfer;
    }
}
