/*
 * Drives the star rating on My Course through the review screen and back. A star tap starts a
 * review intent carrying that rating. A review screen started while AppDriver.networkDown is set
 * stays open after its save. A second screen from the same intent saves, finishes and toasts. Once
 * My Course is paused and resumed, its rating total grows by one and four stars stay filled, and a
 * further star tap starts nothing.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {
    /**
     * Returns the resource id the ImageView's drawable was built from, read through Robolectric's
     * shadow, so asserts can compare it with R.drawable ids; a view that is not an ImageView
     * throws ClassCastException.
     */
    private static int star(android.app.Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int count(MyCourseActivity a) {
        String t = ((TextView) a.findViewById(R.id.total_rating)).getText().toString();
        // Drops the first and last character of the total text and parses the rest, e.g. "(12)"
        // gives "12" and so 12; a text shorter than two characters, or non-digits inside, throws.
        return Integer.parseInt(t.substring(1, t.length() - 1));
    }

    @Test
    public void aStarOpensTheReviewWhoseSavedRatingTheCourseThenShowsAndKeeps() {
        // The controller is kept so this screen can be paused and resumed after the review is
        // saved.
        ActivityController<MyCourseActivity> c = MyCourseActivityTest.open("3", false);
        MyCourseActivity a = c.get();
        int before = count(a);
        a.findViewById(R.id.rating_4).performClick();
        Intent i = MyCourseActivityTest.started(a);
        assertEquals("4", i.getStringExtra("rating"));

        // The first review screen starts between the two networkDown calls; the save button
        // becoming visible again marks the end of its save attempt.
        AppDriver.networkDown(true);
        ReviewActivity down = AppDriver.<ReviewActivity>start(i).get();
        AppDriver.networkDown(false);
        ((EditText) down.findViewById(R.id.review)).setText("Clear and practical");
        AppDriver.clickText(down, "Save Review");
        AppDriver.waitFor(() -> down.findViewById(R.id.save_review).getVisibility() == View.VISIBLE);
        assertFalse(down.isFinishing()); // not saved: the typed review stays for another try

        // A fresh screen from the same intent shows the course title and fills the stars up to the
        // passed rating: star 4 filled, star 5 grey.
        ReviewActivity r = AppDriver.<ReviewActivity>start(i).get();
        assertEquals("Workplace Safety Basics", ((TextView) r.findViewById(R.id.course_title)).getText().toString());
        assertEquals(R.drawable.ic_baseline_star_fill, star(r, R.id.rating_4));
        assertEquals(R.drawable.ic_baseline_star_grey, star(r, R.id.rating_5));
        ((EditText) r.findViewById(R.id.review)).setText("Clear and practical");
        AppDriver.clickText(r, "Save Review");
        AppDriver.waitFor(r::isFinishing);
        assertEquals("Review saved, thank you!", AppDriver.lastToast());

        // Pausing and resuming makes My Course show the new rating; waitFor polls because the
        // total updates asynchronously.
        c.pause().resume();
        AppDriver.waitFor(() -> count(a) == before + 1);
        assertEquals(R.drawable.ic_baseline_star_fill, star(a, R.id.rating_4));
        assertEquals(R.drawable.ic_baseline_star_grey, star(a, R.id.rating_5));
        a.findViewById(R.id.rating_2).performClick(); // rated once: the stars no longer open a review
        AppDriver.idle();
        assertNull(AppDriver.nextStarted(a));
    }
}
