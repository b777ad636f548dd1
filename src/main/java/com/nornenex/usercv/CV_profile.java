/*
 * Shows a read-only list of profile fields fetched from the server for the id that CheckUser
 * returns under "peg_id". onCreate sets the header and action button, then search starts a GetData
 * task. GetData shows a progress bar and runs the GET off the UI thread, and its result goes
 * through retriveJson, addData and displayForm to build one row per field. The raw "data_profile"
 * text is kept in PROFILE_DATA so openEdit can hand it to CV_profileEdit. The static isUpdate
 * flag, set by the edit screen after a save, makes onResume fetch the data again.
 */
package com.nornenex.usercv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.usercv.helper.InputData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_profile extends AppCompatActivity {
    /**
     * Static so the edit screen can set it without holding a reference to this activity; onResume
     * reads it when the user returns.
     */
    public static boolean isUpdate = false;
    /**
     * Base URL read from the saved file "api_url.scd" in onCreate; each request URL is this plus a
     * path.
     */
    String API_LINK = "";

    CheckUser cu;

    SaveManager sm;
    LayoutInflater li;

    /**
     * Raw JSON text of "data_profile" from the last parsed response. It stays empty until then,
     * which is how openEdit tells a screen that is still loading from a loaded one.
     */
    String PROFILE_DATA = "";

    /**
     * Rebuilt from scratch on each addData call, so a reload replaces the old rows and does not
     * add to them.
     */
    ArrayList<InputData> inputData;

    GridLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        //set property
        sm = new SaveManager();
        cu = new CheckUser();
        // CheckUser needs its context before get_data_pegawai is called in search.
        cu.context = CV_profile.this;
        API_LINK = sm.loadData(CV_profile.this, "api_url.scd");
        li = getLayoutInflater();

        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);

        h_title.setText("Detail Profile");
        h_subtitle.setText("manage your personal data");

        list.removeAllViews();

        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEdit(null);
            }
        });

        search();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isUpdate) {
            // Cleared before search so one save causes exactly one reload, not one on every later
            // resume.
            isUpdate = false;
            search();
        }
    }

    void search() {

        GetData getData = new GetData();

        getData.type = "main";
        // With a peg_id of 7 the request path ends in "shucada/profile?peg_id=7".
        getData.url = API_LINK + "shucada/profile?" + "peg_id=" + cu.get_data_pegawai("peg_id");

        getData.execute();

    }

    void retriveJson(String result) {


        try {
            JSONObject obj = new JSONObject(result);

            // The field is read as a string and then parsed a second time as an array. The raw
            // text is kept for the edit screen, and if the array parse fails, PROFILE_DATA keeps
            // the new text while the rows are not rebuilt.
            PROFILE_DATA = obj.getString("data_profile");
            JSONArray data = new JSONArray(obj.getString("data_profile"));
            addData(data, "0");

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

    }

    void addData(JSONArray data, String isnext) {


        try {

            // Each object in the array adds ten "preview" entries in a fixed order, so an array of
            // two objects gives twenty rows. If a key is missing, getString throws, and the
            // entries added before it are kept.
            inputData = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {

                JSONObject c = data.getJSONObject(i);

                String peg_nama = c.getString("peg_nama");
                inputData.add(new InputData("Name", peg_nama, "peg_nama", null, "preview"));
                String peg_tmpt_lahir = c.getString("peg_tmpt_lahir");
                inputData.add(new InputData("Place of Birth", peg_tmpt_lahir, "peg_tmpt_lahir", null, "preview"));
                String peg_tgl_lahir = c.getString("peg_tgl_lahir");
                inputData.add(new InputData("Birth Date", peg_tgl_lahir, "peg_tgl_lahir", null, "preview"));
                String peg_jns_kelamin = c.getString("peg_jns_kelamin");
                inputData.add(new InputData("Gender", peg_jns_kelamin, "peg_jns_kelamin", null, "preview"));
                String peg_agama = c.getString("peg_agama");
                inputData.add(new InputData("Religion", peg_agama, "peg_agama", null, "preview"));
                String peg_hp = c.getString("peg_hp");
                inputData.add(new InputData("Phone", peg_hp, "peg_hp", null, "preview"));
                String peg_email = c.getString("peg_email");
                inputData.add(new InputData("Email", peg_email, "peg_email", null, "preview"));
                String peg_gol_darah = c.getString("peg_gol_darah");
                inputData.add(new InputData("Blood Type", peg_gol_darah, "peg_gol_darah", null, "preview"));
                String peg_berat = c.getString("peg_berat");
                inputData.add(new InputData("Weight (kg)", peg_berat, "peg_berat", null, "preview"));
                String peg_tinggi = c.getString("peg_tinggi");
                inputData.add(new InputData("Height (cm)", peg_tinggi, "peg_tinggi", null, "preview"));


            }


        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        // Called after the catch, so whatever entries were built before a failure are still shown.
        displayForm();


    }

    void displayForm() {

        // Cleared before the post so a repeated search does not stack a second set of rows under
        // the first.
        list.removeAllViews();

        // The rows are built in a posted Runnable, which runs on the UI thread after the list is
        // attached and laid out.
        list.post(new Runnable() {
            @Override
            public void run() {

                for (InputData entry : inputData) {



                    if (entry.type.equals("preview")) {

                        View view = li.inflate(R.layout.item_cv, list, false);
                        list.addView(view);

                        TextView data_title = view.findViewById(R.id.data_title);
                        TextView data_value = view.findViewById(R.id.data_value);

                        // org.json returns the text "null" for a JSON null, which is shown as a
                        // dash.
                        if (entry.value.equals("null")) {
                            entry.value = "-";
                        }

                        if (entry.title.equals("Gender")) {

                            // "P" shows as Female and "L" as Male. Anything else, including the
                            // dash set above, shows as it is.
                            if (entry.value.equals("P")) {
                                entry.value = "Female";
                            } else if (entry.value.equals("L")) {
                                entry.value = "Male";
                            }

                        }

                        data_title.setText(entry.title);
                        data_value.setText(entry.value);




                    }
                }

            }
        });


    }

    public void back(View v) {
        finish();
    }

    public void openEdit(View v) {

        // Before the first response is parsed there is nothing to pass to the edit screen, so only
        // a toast is shown.
        if (PROFILE_DATA.equals("")) {
            Toast.makeText(CV_profile.this, "loading data, please wait!", Toast.LENGTH_LONG).show();
        } else {


            Intent i = new Intent(CV_profile.this, CV_profileEdit.class);

            i.putExtra("PROFILE_DATA", PROFILE_DATA);

            startActivity(i);

        }
    }

    /**
     * Runs one GET request. onPreExecute and onPostExecute run on the UI thread and doInBackground
     * runs on a worker thread, so only the first and last touch views.
     */
    private class GetData extends AsyncTask<Void, Void, String> {

        String type = "";

        String url = "";

        ProgressBar loading;

        ImageView btn_action;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);
            loading.setVisibility(View.VISIBLE);
            // The action button is hidden while the request runs, so the editor cannot be opened
            // mid-load.
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();

            System.out.println("this.url : " + url);

            // The returned body goes unchanged to onPostExecute.
            return sh.makeGet(getApplicationContext(), url);

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            // search only ever sets type to "main", which routes the body to retriveJson.
            if (type.equals("main")) {
                retriveJson(result);
            }


        }
    }
}
