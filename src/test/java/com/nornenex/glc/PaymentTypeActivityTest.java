/*
 * Checks the payment-type chooser for a selected course: Online payment launches the payment
 * module, Bank transfer launches the transfer screen, and each passes on the chooser's checked
 * extra unchanged.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.nornenex.AppDriver;
import com.nornenex.payment.PaymentMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTypeActivityTest {
    @Test
    public void onlineOpensThePaymentModuleAndAnyOtherTypeTheTransferScreen() {
        PaymentTypeActivity types = Shop.paymentType(Shop.home(), "Basic Accounting");
        assertEquals("Choose a payment method", CourseDetailActivityTest.text(types, R.id.textView3));
        // The loading indicator must be hidden once the types are listed.
        assertEquals(View.GONE, types.findViewById(R.id.loading_payment).getVisibility());
        // Both launched screens must carry on this exact checked value.
        String checked = types.getIntent().getStringExtra("checked");

        Shop.tapRow(types, "Online payment");
        Intent online = AppDriver.nextStarted(types);
        assertEquals(PaymentMainActivity.class.getName(), online.getComponent().getClassName());
        assertEquals(checked, online.getStringExtra("checked"));

        Shop.tapRow(types, "Bank transfer");
        Intent transfer = AppDriver.nextStarted(types);
        assertEquals(OfflinePaymentActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(checked, transfer.getStringExtra("checked"));
    }
}
