/*
 * Robolectric tests that drive the CV record screens through the helpers imported from
 * CvEditorTest. Each test adds a record from a list screen's action button, saves it, opens its
 * detail, edits it, then removes it and checks the list again. Most tests also check that values
 * set when the record was added (gender, partner, name) survive an edit of another field. The
 * child and in-law tests first post two spouse records straight to the server with spouse(), so
 * that the Partner field has names to choose from. The local helpers build on AppDriver for server
 * calls and on CheckUser for the user's peg_id.
 */
package com.nornenex.usercv;

import static com.nornenex.usercv.CvEditorTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornenex.AppDriver;
import com.nornenex.academy.helper.CheckUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Spouse, children, parents, in-laws and languages: list, add, detail, edit, remove, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CvRecordsTest {
    @Test
    public void spouseIsAddedShownEditedAndRemoved() {
        ActivityController<Activity> list = screen("Spouse");
        Activity edit = openAction(list);
        type(edit, "Name", "Andi Pratama");
        assertEquals("", field(edit, "Gender").getText().toString()); // not preset
        pick(edit, "Gender", "Male");
        assertTrue(save(edit).contains("success"));
        back(list);
        // A record that was just added is expected in the list with the status Validation
        // required.
        shows(list.get(), "Andi Pratama", "Validation required");

        ActivityController<Activity> detail = open(list.get(), "Andi Pratama");
        shows(detail.get(), "Gender", "Male");
        edit = edit(detail);
        type(edit, "Job", "Engineer");
        assertTrue(save(edit).contains("success"));
        back(detail);
        shows(detail.get(), "Job", "Engineer");
        // Gender is checked again after only Job was edited, so an edit that drops fields left
        // untouched on the form fails here.
        shows(detail.get(), "Gender", "Male");
        remove(detail.get());
        back(list);
        shows(list.get(), "Andi Pratama", null);
    }

    @Test
    public void childKeepsItsPartnerThroughAnEdit() throws Exception {
        Activity menu = cvMenu("Personal Data");
        // Two spouses are posted and the second one is picked, so the check can tell a kept choice
        // from a default first entry.
        spouse("Andi Pratama");
        spouse("Bima Sakti");
        ActivityController<Activity> list = open(menu, "Child");
        Activity edit = openAction(list);
        pick(edit, "Partner", "Bima Sakti");
        type(edit, "Name", "Raka");
        assertEquals("", field(edit, "Gender").getText().toString()); // not preset
        pick(edit, "Gender", "Female");
        assertTrue(save(edit).contains("success"));
        back(list);

        ActivityController<Activity> detail = open(list.get(), "Raka");
        shows(detail.get(), "Partner", "Bima Sakti");
        shows(detail.get(), "Gender", "Female");
        edit = edit(detail);
        type(edit, "Education", "Primary school");
        assertTrue(save(edit).contains("success"));
        back(detail);
        shows(detail.get(), "Education", "Primary school");
        shows(detail.get(), "Partner", "Bima Sakti");
        shows(detail.get(), "Gender", "Female");
        // The server is read directly, as the app reads it. The first data_profile entry is taken
        // to be the only child added. Its p_ank_update_by must start with the signed-in user's
        // name and end with their email, whatever stands between the slashes.
        String by = get("shucada/child?peg_id=" + peg()).getJSONArray("data_profile").getJSONObject(0).getString("p_ank_update_by");
        // The value itself is the assertion message, so a failure shows what the server stored.
        assertTrue(by, by.startsWith("Sinta Wulandari/") && by.endsWith("/sinta@example.org"));
        remove(detail.get());
        back(list);
        shows(list.get(), "Raka", null);
    }

    @Test
    public void fatherAndMotherAreAddedEditedAndRemoved() {
        ActivityController<Activity> list = screen("Parent");
        // Father and Mother come from two different entries of the action menu, each opening its
        // own form.
        add(list, "Add Data Father", "Budi Santoso");
        add(list, "Add Data Mother", "Siti Aminah");
        back(list);
        shows(list.get(), "Budi Santoso", "Validation required");

        ActivityController<Activity> detail = open(list.get(), "Siti Aminah");
        // The detail title names which parent was opened, so Mother's record is the one shown and
        // edited.
        assertEquals("Parent Data Detail : Mother", ((TextView) detail.get().findViewById(R.id.h_title)).getText().toString());
        Activity edit = edit(detail);
        type(edit, "Job", "Trader");
        assertTrue(save(edit).contains("success"));
        back(detail);
        shows(detail.get(), "Job", "Trader");
        shows(detail.get(), "Name", "Siti Aminah");
        remove(detail.get());
        back(list);
        shows(list.get(), "Siti Aminah", null);
        // Father is still listed after Mother is removed, so removing one parent leaves the other.
        shows(list.get(), "Budi Santoso", "Validation required");
    }

    @Test
    public void inLawKeepsItsPartnerThroughAnEdit() throws Exception {
        Activity menu = cvMenu("Personal Data");
        spouse("Andi Pratama");
        spouse("Bima Sakti");
        ActivityController<Activity> list = open(menu, "In Law");
        tapAction(list.get());
        menu("Add Data Mother");
        // The network is down only while next() opens the form, so reading the partners fails but
        // every later step runs online.
        AppDriver.networkDown(true);
        Activity down = next(list.get()).get();
        AppDriver.networkDown(false);
        pick(down, "Partner", "Insert partner data first"); // the partners can't be read: the form shows anyway
        // Fetching the Name field checks that the rest of the form was still built.
        field(down, "Name");

        tapAction(list.get());
        menu("Add Data Mother");
        Activity edit = next(list.get()).get();
        AutoCompleteTextView partner = (AutoCompleteTextView) field(edit, "Partner");
        ((Filterable) partner.getAdapter()).getFilter().filter("Bim"); // typed: the one name left
        // Filter results arrive asynchronously, so the test waits before picking. Of the two
        // spouses posted, "Bim" matches one.
        AppDriver.waitFor(() -> partner.getAdapter().getCount() == 1);
        pick(edit, "Partner", "Bima Sakti");
        type(edit, "Name", "Ratna Sari");
        assertTrue(save(edit).contains("success"));
        back(list);

        ActivityController<Activity> detail = open(list.get(), "Ratna Sari");
        // The title reads "Inlaw" for this screen, where the parent screen's reads "Parent".
        assertEquals("Inlaw Data Detail : Mother", ((TextView) detail.get().findViewById(R.id.h_title)).getText().toString());
        shows(detail.get(), "Partner", "Bima Sakti");
        edit = edit(detail);
        type(edit, "Job", "Tailor");
        assertTrue(save(edit).contains("success"));
        back(detail);
        shows(detail.get(), "Job", "Tailor");
        shows(detail.get(), "Partner", "Bima Sakti");
        remove(detail.get());
        back(list);
        shows(list.get(), "Ratna Sari", null);
    }

    @Test
    public void languageIsAddedRenamedAndRemoved() {
        ActivityController<Activity> list = screen("Language");
        Activity edit = openAction(list);
        type(edit, "Language", "English");
        assertTrue(save(edit).contains("success"));
        back(list);
        shows(list.get(), "English", "Validation required");

        ActivityController<Activity> detail = open(list.get(), "English");
        shows(detail.get(), "Language", "English");
        edit = edit(detail);
        // The same Language field is retyped, so the detail must show the new value and not keep
        // the old one.
        type(edit, "Language", "Japanese");
        assertTrue(save(edit).contains("success"));
        back(detail);
        shows(detail.get(), "Language", "Japanese");
        remove(detail.get());
        back(list);
        shows(list.get(), "Japanese", null);
        // Both the new and the old name are checked, so a rename that left a second record behind
        // would fail here.
        shows(list.get(), "English", null);
    }

    /** List screen: action button, the add entry, a name, save. */
    static void add(ActivityController<Activity> list, String entry, String name) {
        // entry is the label of the menu item that the action button opens, for example "Add Data
        // Father".
        tapAction(list.get());
        menu(entry);
        Activity edit = next(list.get()).get();
        type(edit, "Name", name);
        assertTrue(save(edit).contains("success"));
    }

    /** A spouse record the user already has (posted as the spouse editor posts it). */
    static void spouse(String name) throws Exception {
        // Each field goes as a field/value pair. The spouse is tied to the current user by
        // p_ps_peg_id.
        JSONArray data = new JSONArray().put(new JSONObject().put("field", "p_ps_nama").put("value", name))
                .put(new JSONObject().put("field", "p_ps_peg_id").put("value", peg()));
        String reply = AppDriver.post("shucada/update_partner", "peg_data", data.toString(), "p_ps_id", "");
        // The server reply is the assertion message, so a failed post shows what came back.
        assertTrue(reply, reply.contains("success"));
    }

    /** What the server holds, asked as the app asks it. */
    static JSONObject get(String path) throws Exception {
        // Parsing fails with an exception when the reply is not a JSON object, which fails the
        // calling test.
        return new JSONObject(AppDriver.get(path));
    }

    static String peg() {
        CheckUser cu = new CheckUser();
        // A new CheckUser is given the Robolectric application context before it is asked for
        // peg_id.
        cu.context = RuntimeEnvironment.getApplication();
        return cu.get_data_pegawai("peg_id");
    }
}
