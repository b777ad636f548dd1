/*
 * Checks a PDF course module. Tapping it launches the PDF viewer; a link that cannot be fetched
 * leaves progress at 0%, while a document that loads counts the module as done once the user
 * returns. A second test starts the presentation viewer with no extras and checks that it renders
 * a document.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {
    @Test
    public void aPdfModuleIsDownloadedShownAndCountedDone() {
        ActivityController<MyCourseActivity> c = MyCourseActivityTest.open("1", true);
        MyCourseActivity a = c.get();
        MyCourseActivityTest.tapButton(a, "Preparing your talk");
        Intent i = MyCourseActivityTest.started(a);
        assertEquals(PDFViewerActivity.class.getName(), i.getComponent().getClassName());
        // The row is kept so that a reload can be detected by the row becoming a different view.
        View before = MyCourseActivityTest.row(a, "Preparing your talk");
        // The same intent with ".gone" appended to its link points at a file that does not exist.
        PDFViewerActivity gone = AppDriver.<PDFViewerActivity>start(new Intent(i).putExtra("link", i.getStringExtra("link") + ".gone")).get();
        AppDriver.waitFor(() -> gone.findViewById(R.id.loading).getVisibility() == View.GONE); // no such file: nothing read
        // Closing a viewer that never showed a page must not count the module as read.
        gone.findViewById(R.id.imageView108).performClick();
        c.pause().resume();
        // Waiting for a new row view makes sure the 0% below comes from the reloaded list.
        AppDriver.waitFor(() -> MyCourseActivityTest.row(a, "Preparing your talk") != before);
        assertEquals("0%", ((TextView) MyCourseActivityTest.row(a, "Preparing your talk").findViewById(R.id.content_progress)).getText().toString());


        PDFViewerActivity p = AppDriver.<PDFViewerActivity>start(i).get();
        PDFView pdf = p.findViewById(R.id.idPDFView);
        // A positive page count means the downloaded file was parsed.
        AppDriver.waitFor(() -> pdf.getPageCount() > 0);
        assertEquals(View.GONE, p.findViewById(R.id.loading).getVisibility());
        p.findViewById(R.id.imageView108).performClick(); // back
        assertTrue(p.isFinishing());

        // Only after a successful load does the reloaded row reach 100%.
        c.pause().resume();
        AppDriver.waitFor(() -> "100%".equals(((TextView) MyCourseActivityTest.row(a, "Preparing your talk")
                .findViewById(R.id.content_progress)).getText().toString()));
    }

    @Test
    public void thePresentationViewerShowsTheDocumentAtItsAddress() {
        AppDriver.registeredUser();
        AppDriver.launch();
        // Started without extras, so it loads the document address the activity already holds.
        PPTViewerActivity p = Robolectric.buildActivity(PPTViewerActivity.class).setup().get();
        PDFView doc = p.findViewById(R.id.idPDFView);
        AppDriver.waitFor(() -> doc.getPageCount() > 0);
        assertEquals(View.GONE, p.findViewById(R.id.loading).getVisibility());
    }
}
