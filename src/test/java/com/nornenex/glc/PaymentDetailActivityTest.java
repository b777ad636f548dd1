/*
 * Follows an uploaded transfer slip from the Waiting entry on My Course into its payment detail.
 * It checks that the slip shown there matches the server's record and opens full screen. It then
 * re-uploads a new slip and checks that the server now stores a different file, named after the
 * transaction id.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.nornenex.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailActivityTest {
    @Test
    public void showsTheSlipAndAReUploadReplacesIt() throws Exception {
        OfflinePaymentActivity transfer = OfflinePaymentActivityTest.open(Shop.paymentType(Shop.home(), "Basic Accounting"));
        AppDriver.clickText(transfer, "Select file");
        Shop.pickSlip(transfer);
        AppDriver.clickText(transfer, "Upload file");
        AppDriver.waitForText(transfer, "View Course");
        AppDriver.clickText(transfer, "View Course");
        HomeActivity home = (HomeActivity) AppDriver.next(transfer);
        AppDriver.waitForText(home, "Waiting");
        AppDriver.clickText(home, "Waiting");

        PaymentDetailActivity detail = (PaymentDetailActivity) AppDriver.next(home);
        // The server's stored path is captured before the re-upload, both to match the path extra
        // and to compare against afterwards.
        String before = Shop.myCourse().getString("atpc_transfer_file");
        assertEquals(before, detail.getIntent().getStringExtra("path"));
        AppDriver.waitFor(() -> ((ImageView) detail.findViewById(R.id.img_transfer)).getDrawable() != null);
        detail.findViewById(R.id.img_transfer).performClick();
        assertTrue(AppDriver.next(detail) instanceof ImageViewer);

        AppDriver.clickText(detail, "Re-upload file");
        Shop.pickSlip(detail);
        // The count is read before uploading so the wait below passes only on a new toast, not on
        // the earlier upload's toast.
        int toasts = ShadowToast.shownToastCount();
        AppDriver.clickText(detail, "Upload file");
        AppDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("save file success", AppDriver.lastToast());
        // After a re-upload, the button keeps its re-upload label and stays visible, so more
        // uploads remain possible.
        assertEquals("Re-upload file", CourseDetailActivityTest.text(detail, R.id.btn_select));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_select).getVisibility());
        JSONObject row = Shop.myCourse();
        assertNotEquals(before, row.getString("atpc_transfer_file"));
        // The new file sits under transfer_docs and is named by the transaction id, e.g. a
        // transaction T12 gives ".../transfer_docs/T12.png".
        assertTrue(row.getString("atpc_transfer_file").endsWith("/transfer_docs/" + row.getString("atpc_transaction_id") + ".png"));
    }
}
