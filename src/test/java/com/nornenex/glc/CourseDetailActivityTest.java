/*
 * Robolectric tests of the course detail screen, reached from Home through Shop. The first test
 * checks a classroom course's fields and its schedule and content lists. It then checks that
 * tapping the image opens a viewer showing the same drawable and that joining opens the cart
 * holding that course. The second test checks that a certification test is labelled Buy and that a
 * course without schedules hides its schedule section. It also checks that joining the same course
 * twice leaves one cart row.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    @Test
    public void showsTheCourseOpensItsImageAndJoiningPutsItInTheCart() {
        HomeActivity home = Shop.home();
        CourseDetailActivity detail = Shop.detail(home, "Introduction to Logistics");
        assertEquals("Rp. 275,000", text(detail, R.id.course_price));
        assertEquals("classroom", text(detail, R.id.course_type));
        assertEquals("Operations", text(detail, R.id.course_category));
        assertEquals("Join Course", text(detail, R.id.register_class));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.list_schedule)).getChildCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.content_class)).getChildCount());
        // Both the schedule and the test sections are shown for a course that has schedules.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.schedule_area).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cbt_area).getVisibility());

        ImageView image = detail.findViewById(R.id.course_image);
        // The image loads asynchronously; clicking before it arrives would hand the viewer no
        // drawable.
        AppDriver.waitFor(() -> image.getDrawable() != null);
        image.performClick();
        Activity viewer = AppDriver.next(detail);
        // assertSame requires the viewer to show the very same Drawable instance, not a copy
        // loaded again.
        assertSame(image.getDrawable(), ((ImageView) viewer.findViewById(R.id.photo_view)).getDrawable());

        detail.findViewById(R.id.register_class).performClick();
        Activity cart = AppDriver.next(detail);
        assertTrue(cart instanceof CartActivity);
        // The cart fills asynchronously, so this waits for the title before reading the total.
        AppDriver.waitForText(cart, "Introduction to Logistics");
        assertEquals("Rp. 275,000", text(cart, R.id.course_price));
    }

    @Test
    public void aTestIsBoughtAScheduleLessCourseHidesItsSectionAndJoiningTwiceAddsItOnce() {
        HomeActivity home = Shop.home();
        CourseDetailActivity cbt = Shop.detail(home, "Certification Test: Office Administration");
        assertEquals("Buy", text(cbt, R.id.register_class));
        CourseDetailActivity writing = Shop.detail(home, "Effective Business Writing");
        // The schedule section is hidden, but the test section stays visible.
        assertEquals(View.GONE, writing.findViewById(R.id.schedule_area).getVisibility());
        assertEquals(View.VISIBLE, writing.findViewById(R.id.cbt_area).getVisibility());
        // The same title is joined twice.
        CartActivity cart = Shop.cart(home, "Effective Business Writing", "Effective Business Writing");
        assertEquals(1, ((ViewGroup) cart.findViewById(R.id.schedule_area)).getChildCount());
        // One row and a total of one price show that the second join added nothing.
        assertEquals("Rp. 125,000", text(cart, R.id.course_price));
    }

    /**
     * Reads a TextView's text by id from any activity; the cart test uses it as well.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
