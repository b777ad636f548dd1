/*
 * Drives the Profile and Address screens under Account → Personal Data. A view screen opens its
 * editor with the action button; the form is filled by field hint and saved with the same button.
 * The server's reply is read from the newest toast, and resuming the view screen shows the saved
 * rows. The helpers find views by text, hint or predicate in the window's decor tree and poll with
 * AppDriver.waitFor, since screens fill asynchronously. Each new screen starts from the intent its
 * parent recorded. Further helpers serve detail screens whose action button opens a popup menu
 * with Edit and Remove.
 */
package com.nornenex.usercv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.nornenex.AppDriver;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Profile and address: view and edit, from the launcher; the helpers serve the other CV tests too. */
@RunWith(RobolectricTestRunner.class)
public class CvEditorTest {
    @Test
    public void profileShowsAndSavesTheEditedData() {
        ActivityController<Activity> view = screen("Profile");
        shows(view.get(), "Name", "Sinta Wulandari");
        // With no gender given, the view shows "-" and the editor's field is empty.
        shows(view.get(), "Gender", "-"); // none given yet
        Activity edit = openAction(view);
        assertEquals("", field(edit, "Gender").getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, field(edit, "Email").getInputType());
        // An empty name brings a reply that mentions the name and holds no "success", and the
        // editor stays open.
        type(edit, "Name", "");
        String reply = save(edit);
        assertTrue(reply, reply.contains("name") && !reply.contains("success"));
        assertFalse(edit.isFinishing());

        type(edit, "Name", "Sinta Putri");
        type(edit, "Place of Birth", "Malang");
        pick(edit, "Gender", "Female");
        pick(edit, "Blood Type", "AB");
        type(edit, "Weight", "52");
        // Tapping the birth date field opens a DatePickerDialog. Its month is zero-based, so 1990,
        // 2, 5 is shown later as 1990-03-05.
        field(edit, "Birth Date (click to select date)").performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(save(edit).contains("success"));
        assertTrue(edit.isFinishing());
        // Resuming the view screen makes it show the saved values.
        back(view);
        shows(view.get(), "Name", "Sinta Putri");
        shows(view.get(), "Place of Birth", "Malang");
        shows(view.get(), "Gender", "Female");
        shows(view.get(), "Blood Type", "AB");
        shows(view.get(), "Weight (kg)", "52");
        shows(view.get(), "Birth Date", "1990-03-05");
        assertEquals("Female", field(openAction(view), "Gender").getText().toString());
    }

    @Test
    public void addressIsWrittenThenChanged() {
        ActivityController<Activity> view = screen("Address");
        Activity edit = openAction(view);
        type(edit, "Town", "Sukajadi");
        // A town alone is refused with a reply about the address; the form stays open, so the next
        // fields go into the same form.
        String reply = save(edit);
        assertTrue(reply, reply.contains("address") && !reply.contains("success"));
        type(edit, "Address", "Jl. Mawar 3");
        type(edit, "Province", "Jawa Barat");
        assertTrue(save(edit).contains("success"));
        back(view);
        shows(view.get(), "Address", "Jl. Mawar 3");
        shows(view.get(), "Town", "Sukajadi");

        // The reopened editor is filled with the saved address, so changing only the district
        // keeps it.
        edit = openAction(view);
        assertEquals("Jl. Mawar 3", field(edit, "Address").getText().toString());
        type(edit, "District", "Sukasari");
        assertTrue(save(edit).contains("success"));
        back(view);
        shows(view.get(), "District", "Sukasari");
        shows(view.get(), "Address", "Jl. Mawar 3");
    }

    // ------------------------------------------------------------ helpers (used by the CV tests)

    /** A registered user launches the app and opens the Account tab. */
    public static Activity account() {
        AppDriver.registeredUser();
        Activity home = AppDriver.launch();
        ((BottomNavigationView) home.findViewById(com.nornenex.glc.R.id.nav_view))
                .setSelectedItemId(com.nornenex.glc.R.id.navigation_account);
        AppDriver.idle();
        return home;
    }

    /** Account → the CV section's row: the CV menu. */
    public static Activity cvMenu(String section) {
        return open(account(), section).get();
    }

    /** Account → "Personal Data" → the row: its screen. */
    public static ActivityController<Activity> screen(String row) {
        return open(cvMenu("Personal Data"), row);
    }

    /** Taps the row showing the text and starts the screen it opens. */
    public static ActivityController<Activity> open(Activity a, String text) {
        click(a, text);
        return next(a);
    }

    /** Taps the screen's action button (edit / add) once it is shown and starts what it opens. */
    public static Activity openAction(ActivityController<Activity> c) {
        // The editor is started from the intent the view screen recorded after the tap.
        tapAction(c.get());
        return next(c.get()).get();
    }

    public static void tapAction(Activity a) {
        // The action button is tapped only once visible, polling until it is.
        AppDriver.waitFor(() -> a.findViewById(R.id.btn_action).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_action).performClick();
        AppDriver.idle();
    }

    public static ActivityController<Activity> next(Activity a) {
        // The one-slot array lets the lambda keep the intent it saw, since a lambda cannot assign
        // a local; the test fails if none is started within waitFor's limit.
        Intent[] i = new Intent[1];
        AppDriver.waitFor(() -> (i[0] = AppDriver.nextStarted(a)) != null);
        return AppDriver.start(i[0]);
    }

    /** Taps the row (or button) that shows the text. */
    public static void click(Activity a, String text) {
        // EditTexts are excluded so typed text never matches. The walk goes up to the nearest
        // clickable ancestor, so a label inside a row taps the row.
        View v = await(a, w -> w instanceof TextView && !(w instanceof EditText) && ((TextView) w).getText().toString().equals(text));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppDriver.idle();
    }

    /** The user comes back to the screen: the app resumes it. */
    public static void back(ActivityController<?> c) {
        // Pause then resume, as when the user returns from another screen.
        c.pause().resume();
        AppDriver.idle();
    }

    /** Waits until the row titled so shows the value (detail rows; list rows: name and validation). */
    public static void shows(Activity a, String title, String value) {
        // A null value waits for the row to be absent. On a timeout the assert reruns so the
        // failure shows the title, expected and actual values.
        try {
            AppDriver.waitFor(() -> value == null ? row(a, title) == null : value.equals(row(a, title)));
        } catch (AssertionError e) {
            assertEquals(title, value, row(a, title));
        }
    }

    /**
     * Returns the data_value text of the first laid-out child of R.id.list whose data_title equals
     * the title, or null if none matches.
     */
    static String row(Activity a, String title) {
        ViewGroup list = a.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.data_title);
            if (t != null && t.getText().toString().equals(title))
                return ((TextView) list.getChildAt(i).findViewById(R.id.data_value)).getText().toString();
        }
        return null;
    }

    /** The form's field with that hint, once the form is built. */
    public static EditText field(Activity a, String hint) {
        // String.valueOf makes a missing hint compare as "null" instead of throwing; the result is
        // the EditText inside the matching TextInputLayout.
        return ((TextInputLayout) await(a, v -> v instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) v).getHint())))).getEditText();
    }

    static View await(Activity a, Predicate<View> p) {
        // The search runs once more after the wait, to return the view it found.
        AppDriver.waitFor(() -> AppDriver.find(a.getWindow().getDecorView(), p) != null);
        return AppDriver.find(a.getWindow().getDecorView(), p);
    }

    public static void type(Activity a, String hint, String value) {
        field(a, hint).setText(value);
    }

    /** Taps the dropdown entry, as a user does. */
    public static void pick(Activity a, String hint, String item) {
        // setText with filtering off sets the text without opening the dropdown. The item click
        // listener is then called with position and id both i, so the app reacts as to a chosen
        // entry.
        AutoCompleteTextView s = (AutoCompleteTextView) field(a, hint);
        ListAdapter adapter = s.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i).equals(item)) {
                s.setText(item, false);
                if (s.getOnItemClickListener() != null) s.getOnItemClickListener().onItemClick(null, s, i, i);
                return;
            }
        throw new AssertionError(hint + " offers no " + item);
    }

    /** Taps save and returns the server's reply that the app shows. */
    public static String save(Activity form) {
        // The toast count is taken before the tap, so only a toast shown after it counts as the
        // reply.
        int toasts = ShadowToast.shownToastCount();
        tapAction(form);
        AppDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return AppDriver.lastToast();
    }

    /** Chooses the entry of the popup menu just shown. */
    public static void menu(String title) {
        // Every entry whose title matches is clicked; with no match nothing happens, apart from
        // idling.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu m = popup.getMenu();
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).getTitle().toString().equals(title)) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(m.getItem(i));
        AppDriver.idle();
    }

    /** Detail screen: action button, "Edit": the editor. */
    public static Activity edit(ActivityController<Activity> detail) {
        tapAction(detail.get());
        menu("Edit");
        return next(detail.get()).get();
    }

    /** Detail screen: "Remove", "Yes"; waits until it closes. */
    public static void remove(Activity detail) {
        // The newest dialog is the remove confirmation; its positive button confirms, then the
        // detail screen must finish.
        tapAction(detail);
        menu("Remove");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(detail::isFinishing);
    }
}
