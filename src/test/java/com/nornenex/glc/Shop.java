package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.nornenex.AppDriver;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/** Walks a registered user from the launcher: Home tab → a course → its detail → join → cart → checkout. */
public final class Shop {
    private Shop() {
    }

    public static HomeActivity home() {
        AppDriver.registeredUser();
        return (HomeActivity) AppDriver.launch();
    }

    /** Taps the course's "Join Course" / "Buy" button on the Home tab and waits for its detail. */
    public static CourseDetailActivity detail(Activity home, String title) {
        AppDriver.waitForText(home, title);
        ((View) AppDriver.findText(home.getWindow().getDecorView(), title).getParent()).findViewById(R.id.course_daftar).performClick();
        CourseDetailActivity detail = (CourseDetailActivity) AppDriver.next(home);
        AppDriver.waitForText(detail, title);
        return detail;
    }

    /** Joins each course from its detail; returns the cart the last join opens, once it lists that course. */
    public static CartActivity cart(Activity home, String... titles) {
        Activity cart = null;
        for (String title : titles) {
            CourseDetailActivity detail = detail(home, title);
            detail.findViewById(R.id.register_class).performClick();
            cart = AppDriver.next(detail);
        }
        AppDriver.waitForText(cart, titles[titles.length - 1]);
        return (CartActivity) cart;
    }

    /** Checks out the cart's ticked courses; returns the payment type screen once its methods are listed. */
    public static PaymentTypeActivity checkout(CartActivity cart) {
        AppDriver.clickText(cart, "Checkout");
        PaymentTypeActivity types = (PaymentTypeActivity) AppDriver.next(cart);
        AppDriver.waitForText(types, "Bank transfer");
        return types;
    }

    public static PaymentTypeActivity paymentType(Activity home, String... titles) {
        return checkout(cart(home, titles));
    }

    /** What the server answers the app for the current user on that API path (e.g. "module/my_cart"). */
    public static String api(String path) {
        return AppDriver.get(path + "?qp_id=" + AppDriver.participant());
    }

    /** The user's newest course as My Course lists it on the server. */
    public static JSONObject myCourse() {
        String json = api("module/mycourse");
        try {
            return new JSONObject(json).getJSONArray("list").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(json, e);
        }
    }

    /** Answers the image picker the activity started with a small PNG written to the app's cache dir. */
    public static void pickSlip(Activity a) throws Exception {
        File png = new File(a.getCacheDir(), "slip_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Taps the list row (the "item" view) that shows the text. */
    public static void tapRow(Activity a, String text) {
        View v = AppDriver.findText(a.getWindow().getDecorView(), text);
        while (v.getId() != R.id.item) v = (View) v.getParent();
        v.performClick();
        AppDriver.idle();
    }

}
