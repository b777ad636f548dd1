/*
 * Robolectric test that the course screen fills its grid with four tiles in two columns, each
 * sized to exactly half of the grid's measured width.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    @Test
    public void laysOutFourTilesInTwoHalfWidthColumns() {
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // Lets layout and posted work run, so the grid is measured and populated before it is
        // read.
        AppDriver.idle();
        GridLayout grid = course.findViewById(R.id.list_product);
        assertEquals(2, grid.getColumnCount());
        assertEquals(4, grid.getChildCount());
        assertTrue(grid.getMeasuredWidth() > 0);
        for (int i = 0; i < 4; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(R.id.item, tile.getId());
            // The expected width uses integer division: a grid 1081 pixels wide expects tiles 540
            // wide.
            assertEquals(grid.getMeasuredWidth() / 2, tile.getLayoutParams().width);
        }
    }
}
