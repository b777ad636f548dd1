/*
 * Finds every view-binding class in the directory that holds ActivityHomeBinding's class file,
 * skipping nested classes by the '$' in their names. It calls each one's static
 * inflate(LayoutInflater) reflectively with a real activity's inflater. A binding whose inflate
 * throws fails with its cause; one whose root is null fails with its class name.
 */
package com.nornenex.glc.databinding;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/** Every view-binding class, found in the compiled classes, inflates its layout with all the views it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        String pkg = BindingsTest.class.getPackage().getName();
        // The class-relative resource lookup gives the compiled binding classes' directory;
        // File(URI) accepts only file: URIs, so these classes must sit on disk, not in a jar.
        File dir = new File(ActivityHomeBinding.class.getResource("ActivityHomeBinding.class").toURI()).getParentFile();
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class") && !n.contains("$"));
        assertTrue("no binding classes in " + dir, names != null && names.length > 0);
        // File.list has no set order, so sorting makes the classes run, and fail, in a repeatable
        // order.
        Arrays.sort(names);
        // An activity's inflater, as the app's screens pass (activity_home holds a <fragment>).
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        for (String name : names) {
            Class<?> type = Class.forName(pkg + "." + name.replace(".class", ""));
            try {
                // The target is null because inflate is static; anything inflate throws arrives
                // wrapped in InvocationTargetException, caught below to report the real cause.
                Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertTrue(type.getSimpleName(), ((ViewBinding) binding).getRoot() != null);
            } catch (InvocationTargetException e) {
                fail(type.getSimpleName() + ": " + e.getCause());
            }
        }
    }
}
