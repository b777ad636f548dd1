/*
 * Robolectric test of the CV menu screens opened from the account tab, using the account, open and
 * click helpers from CvEditorTest. Personal Data lists seven rows, and each opens its own screen
 * in com.nornenex.usercv with its own header. Each of the four other sections lists two rows that
 * only toast "Coming soon" and start nothing.
 */
package com.nornenex.glc;

import static com.nornenex.usercv.CvEditorTest.account;
import static com.nornenex.usercv.CvEditorTest.click;
import static com.nornenex.usercv.CvEditorTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CvMenuTest {
    @Test
    public void personalDataRowsOpenTheCvScreensTheOtherSectionsAreComingSoon() {
        Activity home = account();
        Activity menu = open(home, "Personal Data").get();
        assertEquals("Personal Data", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        // Each row holds the menu label, the class name inside com.nornenex.usercv and the
        // expected h_title text.
        String[][] rows = {{"Profile", "CV_profile", "Detail Profile"}, {"Address", "CV_address", "Detail Address"},
                {"Spouse", "CV_partner", "Spouse Data"}, {"Child", "CV_child", "Child Data"}, {"Parent", "CV_parent", "Parent Data"},
                {"In Law", "CV_inlaw", "Inlaw Data"}, {"Language", "CV_language", "Language Data"}};
        // The row count must equal the table's length, so an extra or missing row fails.
        assertEquals(rows.length, ((ViewGroup) menu.findViewById(R.id.schedule_area)).getChildCount());
        for (String[] row : rows) {
            click(menu, row[0]);
            // The same menu activity is clicked for every row, and AppDriver.next reads the screen
            // each click opens.
            Activity screen = AppDriver.next(menu);
            assertEquals("com.nornenex.usercv." + row[1], screen.getClass().getName());
            assertEquals(row[2], ((TextView) screen.findViewById(com.nornenex.usercv.R.id.h_title)).getText().toString());
        }

        // Each entry is a section title followed by its two row labels.
        String[][] others = {{"Education", "Formal", "Non Formal"}, {"Career", "Grade", "Function"},
                {"Schedule", "Working Schedule", "Annual Leave"}, {"Achievement", "Reward", "Penalty"}};
        for (String[] section : others) {
            // Each section is opened fresh from the home activity.
            Activity m = open(home, section[0]).get();
            assertEquals(section[0], ((TextView) m.findViewById(R.id.title)).getText().toString());
            assertEquals(2, ((ViewGroup) m.findViewById(R.id.schedule_area)).getChildCount());
            // i takes the values 1 and 2, the two row labels after the title.
            for (int i = 1; i < 3; i++) {
                click(m, section[i]);
                assertEquals("Coming soon", AppDriver.lastToast());
                // Besides the toast, nothing may be started.
                assertNull(AppDriver.nextStarted(m));
            }
        }
    }
}
