/*
 * Shows two progress dialogs on the home screen, one without arguments and one with
 * "dialog.message" set, then idles so both views exist. The plain one keeps its layout's text, and
 * the other shows the given message. Drawing the second view onto a 200×200 bitmap starts its
 * loader image fetch; the test waits for a drawable with positive width.
 */
package com.nornenex.payment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midtrans.sdk.uikit.R;
import com.nornenex.AppDriver;
import com.nornenex.glc.HomeActivity;
import com.nornenex.glc.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {
    @Test
    public void showsTheLoaderAndTheGivenMessageElseTheLayoutsText() {
        HomeActivity home = Shop.home();
        ProgressDialogFragment plain = ProgressDialogFragment.newInstance();
        plain.show(home.getSupportFragmentManager(), "plain");
        ProgressDialogFragment told = ProgressDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("dialog.message", "Processing payment");
        // The arguments are set before show, so they are in place when the dialog's view is built.
        told.setArguments(args);
        told.show(home.getSupportFragmentManager(), "told");
        AppDriver.idle();

        assertEquals("Loading…", message(plain.getView()));
        assertEquals("Processing payment", message(told.getView()));
        ImageView loader = told.getView().findViewById(R.id.progress_bar_image);
        // Ion fetches the image when the drawable is first drawn, as the screen does.
        told.getView().draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // The loader image arrives asynchronously, so its drawable is polled until it reports a
        // real width.
        AppDriver.waitFor(() -> loader.getDrawable().getIntrinsicWidth() > 0);
    }

    static String message(View v) {
        return ((TextView) v.findViewById(R.id.progress_bar_message)).getText().toString();
    }
}
