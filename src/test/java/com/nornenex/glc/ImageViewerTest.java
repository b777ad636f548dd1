/*
 * Opens a course's image module from the course screen and checks that tapping the inline image
 * launches the zoomable viewer showing that same drawable.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    @Test
    public void anImageModuleIsShownAndOpensInTheZoomableViewer() {
        // The viewer's static fields are cleared first so the drawable compared at the end can
        // only come from this tap.
        ImageViewer.news_image = null;
        ImageViewer.image_url = "";
        MyCourseActivity a = MyCourseActivityTest.open("1", true).get();
        MyCourseActivityTest.tapButton(a, "Slide checklist");
        ImageView shown = a.findViewById(R.id.course_image3);
        assertTrue(shown.isShown());
        // The inline image fills in later, so the click waits for a drawable; otherwise the viewer
        // would have nothing to compare against.
        AppDriver.waitFor(() -> shown.getDrawable() != null);

        shown.performClick();
        Intent i = MyCourseActivityTest.started(a);
        assertEquals(ImageViewer.class.getName(), i.getComponent().getClassName());
        ImageViewer v = AppDriver.<ImageViewer>start(i).get();
        PhotoView photo = v.findViewById(R.id.photo_view);
        assertNotNull(photo.getDrawable());
        // Drawable does not override equals, so this passes only when the viewer holds the very
        // drawable shown on the course screen.
        assertEquals(shown.getDrawable(), photo.getDrawable());
    }
}
