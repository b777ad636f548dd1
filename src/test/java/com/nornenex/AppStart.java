package com.nornenex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app's launcher activity under Robolectric against the API
 * stand-in, lets it settle and prints the screen it ends on with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppDriver.reset();
        Activity screen = AppDriver.launch();
        AppDriver.idle();
        System.out.println("Showing: " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen)) System.out.println("  " + text);
    }
}
