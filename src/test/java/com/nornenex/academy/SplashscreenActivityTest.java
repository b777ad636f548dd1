/*
 * Robolectric tests of the splash for a signed-out user, which shows the version text and then the
 * login screen. They also check that SaveManager writes text to a file and reads it back
 * unchanged.
 */
package com.nornenex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.nornenex.AppDriver;
import com.nornenex.academy.helper.SaveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {
    @Test
    public void signedOutUserSeesVersionAndGoesToSignIn() {
        AppDriver.reset();
        // Built directly so the splash instance itself can be inspected before it moves on.
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        assertEquals("App Version 1.0.0", ((TextView) splash.findViewById(R.id.app_version)).getText().toString());
        Activity next = AppDriver.next(splash);
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void savedTextReadsBackWholeAcrossReads() {
        // 1023 one-byte characters put the first byte of the two-byte character at offset 1023 and
        // its second byte at 1024, so decoding each 1024-byte chunk on its own would corrupt it.
        String text = "a".repeat(1023) + "é and more"; // "é" is two bytes, split by a 1024-byte read
        new SaveManager().saveData(RuntimeEnvironment.getApplication(), "profile.scd", text);
        // A fresh SaveManager reads the file, so nothing held by the writing instance can make the
        // test pass.
        assertEquals(text, new SaveManager().loadData(RuntimeEnvironment.getApplication(), "profile.scd"));
    }
}
