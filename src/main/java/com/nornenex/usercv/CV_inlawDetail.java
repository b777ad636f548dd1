/*
 * Shows the stored fields of one parent-in-law, a father or a mother depending on the TYPE_DATA
 * extra, and offers Edit and Remove. search builds a GET for the id in the inlaw_ID extra.
 * GetData's onPostExecute sends a "main" response to retriveJson, which keeps the raw data_profile
 * text for editing and turns each element into rows through addData and displayForm. A "remove"
 * response is shown as a toast, sets CV_inlaw.isUpdate so that the list reloads, and closes the
 * screen.
 */
package com.nornenex.usercv;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.academy.helper.Capitaize;
import com.nornenex.usercv.helper.InputData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_inlawDetail extends AppCompatActivity {

    CheckUser cu;
    SaveManager sm;

    /**
     * PS_ID is the record id taken from the intent. PROFILE_DATA holds the last fetched
     * data_profile text, is empty until a fetch gets that far, and is what Edit forwards.
     * TYPE_DATA is compared with equals throughout, so the extra must be present.
     */
    String API_LINK = "", PS_ID = "", PROFILE_DATA = "", TYPE_DATA = "";
    GridLayout list;
    ArrayList<InputData> inputData;

    LayoutInflater li;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);
        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this;
        API_LINK = sm.loadData(this, "api_url.scd");
        TYPE_DATA = getIntent().getStringExtra("TYPE_DATA");
        li = getLayoutInflater();

        list = findViewById(R.id.list);

        TextView title = findViewById(R.id.h_title);
        TextView subtitle = findViewById(R.id.h_subtitle);
        title.setText("Inlaw Data Detail : "+Capitaize.capitalize_word(TYPE_DATA));
        subtitle.setText("manage your personal data");

        PS_ID = getIntent().getStringExtra("inlaw_ID");
        list.removeAllViews();

        final ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEdit(btn_action);
            }
        });

        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the list's flag is set but leaves it set, so CV_inlaw still sees it and
        // reloads when the user goes back.
        if(CV_inlaw.isUpdate) {
            search();
        }
    }

    private class GetData extends AsyncTask<Void, Void, String> {

        String type = "", url = "";
        ProgressBar loading;
        ImageView btn_action;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);

            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }
        @Override
        public String doInBackground(Void... arg0) {

            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            System.out.println("this.url : " + url);
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            // The caller sets type: search uses "main" and do_remove uses "remove".
            if(type.equals("main")) {

                retriveJson(jsonStr);
            } else if(type.equals("remove")) {
                // The response body is shown as is, without parsing or checks, and the screen
                // closes whatever the server answered.
                Toast.makeText(getApplicationContext(), jsonStr, Toast.LENGTH_LONG).show();

                // Set before finish, so that CV_inlaw's onResume fetches a list without the
                // removed record.
                CV_inlaw.isUpdate = true;
                finish();
            }
        }
    }

    void search() {
        // Re-read from the intent on every search, so repeated reloads always use the id this
        // screen was opened with.
        PS_ID = getIntent().getStringExtra("inlaw_ID");

        // Any TYPE_DATA other than "father" is treated as mother, here and in addData and
        // do_remove.
        if(TYPE_DATA.equals("father")) {
            GetData getData = new GetData();
            getData.type = "main";
            getData.url = API_LINK + "shucada/mertua_ayah_detail?p_may_id=" + PS_ID;
            getData.execute();
        } else {
            GetData getData = new GetData();
            getData.type = "main";
            getData.url = API_LINK + "shucada/mertua_ibu_detail?p_mib_id=" + PS_ID;
            getData.execute();
        }
    }

    void retriveJson(String jsonStr) {

        try {

            JSONObject myobj = new JSONObject(jsonStr);

            // Stored before the array parse, so it is kept even when the next line throws. On any
            // failure addData is skipped and the rows from the previous fetch stay on screen.
            PROFILE_DATA = myobj.getString("data_profile");

            JSONArray arrayData = new JSONArray( myobj.getString("data_profile") );
            addData(arrayData, "0");

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void addData(JSONArray arrayData, String is_next) {

        // Each element yields seven rows in a fixed order, so two elements give fourteen.
        // getString throws on a missing key. For example, a father record without p_ps_nama shows
        // only its Name row, because the catch still falls through to displayForm.
        inputData = new ArrayList<InputData>();

        try {

            for(int i = 0; i < arrayData.length(); i++) {
                JSONObject obj = arrayData.getJSONObject(i);

                if(TYPE_DATA.equals("father")) {
                    inputData.add(new InputData("Name", obj.getString("p_may_nama"), "", null, "preview"));
                    inputData.add(new InputData("Partner", obj.getString("p_ps_nama"), "", null, "preview"));
                    inputData.add(new InputData("Place of Birth", obj.getString("p_may_tmpt_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Birth Date", obj.getString("p_may_tgl_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Death", obj.getString("p_may_tgl_meninggal"), "", null, "preview"));
                    inputData.add(new InputData("Job", obj.getString("p_may_pekerjaan"), "", null, "preview"));
                    inputData.add(new InputData("Address", obj.getString("p_may_alamat"), "", null, "preview"));
                } else {
                    inputData.add(new InputData("Name", obj.getString("p_mib_nama"), "", null, "preview"));
                    inputData.add(new InputData("Partner", obj.getString("p_ps_nama"), "", null, "preview"));
                    inputData.add(new InputData("Place of Birth", obj.getString("p_mib_tmpt_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Birth Date", obj.getString("p_mib_tgl_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Death", obj.getString("p_mib_tgl_meninggal"), "", null, "preview"));
                    inputData.add(new InputData("Job", obj.getString("p_mib_pekerjaan"), "", null, "preview"));
                    inputData.add(new InputData("Address", obj.getString("p_mib_alamat"), "", null, "preview"));
                }
            }

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        displayForm();
    }

    void displayForm() {

        // The view is cleared at once, but the new rows are added later by the posted Runnable.
        list.removeAllViews();

        list.post(new Runnable() {
            public void run() {

                for(final InputData id : inputData) {

                    // Only "preview" rows get a view, and every row that addData builds has that
                    // type.
                    if(id.type.equals("preview")) {
                        View item = li.inflate(R.layout.item_cv, list, false);
                        list.addView(item);

                        final TextView data_title = item.findViewById(R.id.data_title);
                        final TextView data_value = item.findViewById(R.id.data_value);

                        // getString renders a JSON null as the text "null", and it is shown here
                        // as a dash.
                        if(id.value.equals("null")) {
                            id.value = "-";
                        }

                        // A "Gender" row shows "P" as Female and any other value as Male.
                        if(id.title.equals("Gender")) {
                            if(id.value.equals("P")) {
                                id.value = "Female";
                            } else {
                                id.value = "Male";
                            }
                        }

                        data_title.setText(id.title);
                        data_value.setText(id.value);
                    }
                }
            }
        });
    }

    public void back(View v) {
        finish();
    }

    public void openEdit(ImageView option) {

        PopupMenu popup = new PopupMenu(this, option);

        popup.getMenuInflater()
                .inflate(R.menu.cv_popup, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The titles in cv_popup are matched literally. Any other item falls through, and
                // the listener still returns true.
                if(item.getTitle().equals("Edit")) {
                    edit_data();
                }
                else if(item.getTitle().equals("Remove")) {
                    remove_data();
                }

                return true;
            }
        });

        popup.show();
    }

    void edit_data() {

        Intent i = new Intent(CV_inlawDetail.this, CV_inlawEdit.class);
        i.putExtra("PROFILE_DATA", PROFILE_DATA);
        i.putExtra("TYPE_DATA", TYPE_DATA);
        startActivity(i);
    }

    void remove_data() {

        // do_remove runs only after Yes; No just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Remove Data")
                .setMessage("Are you sure?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue with delete operation
                        do_remove();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    void do_remove() {

        // Reuses GetData with type "remove", so the same spinner appears and onPostExecute takes
        // the remove branch. The id used is PS_ID as set by search.
        GetData getData = new GetData();
        getData.type = "remove";

        if(TYPE_DATA.equals("father")) {
            getData.url = API_LINK + "shucada/remove_mertua_ayah?p_may_id=" + PS_ID;
        } else {
            getData.url = API_LINK + "shucada/remove_mertua_ibu?p_mib_id=" + PS_ID;
        }

        getData.execute();
    }
}
