/*
 * Takes one course through checkout to the payment type screen, then pays online twice with
 * MidtransSDK.setPaidForTestsOnly toggled. Unpaid, the app toasts "Transaction Canceled", the
 * server row's status returns to "confirm" and the payment screen finishes. Paid, the status stays
 * "pending" and the toast carries the row's transaction id. The finally block resets the flag so
 * later tests start unpaid.
 */
package com.nornenex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.nornenex.AppDriver;
import com.nornenex.glc.PaymentTypeActivity;
import com.nornenex.glc.Shop;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentMainActivityTest {
    @Test
    public void theOrderIsRecordedThenRemovedWhenUnpaidAndKeptWhenPaid() throws Exception {
        PaymentTypeActivity types = Shop.paymentType(Shop.home(), "Basic Accounting");
        try {
            MidtransSDK.setPaidForTestsOnly(false);
            // pay returns only once the order shows as pending, so the next wait sees the change
            // from pending to confirm.
            Activity pay = pay(types);
            AppDriver.waitFor(() -> "Transaction Canceled".equals(AppDriver.lastToast()));
            AppDriver.waitFor(() -> Shop.myCourse().optString("atp_status").equals("confirm"));
            assertTrue(pay.isFinishing());

            MidtransSDK.setPaidForTestsOnly(true);
            pay(types);
            // String.valueOf turns a missing toast into "null", so the poll does not throw while
            // no toast has been shown.
            AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("Transaction Finished"));
            JSONObject row = Shop.myCourse();
            assertEquals("pending", row.getString("atp_status"));
            assertEquals("Transaction Finished. ID: " + row.getString("atpc_transaction_id"), AppDriver.lastToast());
        } finally {
            MidtransSDK.setPaidForTestsOnly(false);
        }
    }

    /** Taps "Online payment" and waits until the order is recorded on the server. */
    static Activity pay(PaymentTypeActivity types) {
        Shop.tapRow(types, "Online payment");
        Activity pay = AppDriver.next(types);
        // Shop.myCourse reads the first entry of the server's list, taken as the newest course.
        AppDriver.waitFor(() -> Shop.myCourse().optString("atp_status").equals("pending"));
        return pay;
    }
}
