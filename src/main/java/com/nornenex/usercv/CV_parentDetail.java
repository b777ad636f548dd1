/*
 * Shows one parent record as a grid of title/value rows and offers a popup to edit or remove it;
 * the record is chosen by the "TYPE_DATA" and "parent_ID" intent extras. search builds a GET URL
 * from the stored API base and GetData runs it off the main thread. On completion, a load goes
 * through retriveJson, addData and displayForm, while a removal toasts the reply and closes the
 * screen. A static flag on CV_parent is set after removal, and onResume checks it to decide
 * whether to reload.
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

public class CV_parentDetail extends AppCompatActivity {

    /**
     * Base URL loaded in onCreate from the saved entry "api_url.scd"; every request URL is this
     * prefix plus a path.
     */
    String API_LINK = "";

    String PS_ID = "";
    /**
     * Raw "data_profile" string from the last load, handed unchanged to CV_parentEdit; it stays
     * empty until a load reads that key.
     */
    String PROFILE_DATA = "";
    /**
     * "father" selects the p_ay_ keys and endpoints; any other value falls to the p_ibu_ ones.
     */
    String TYPE_DATA = "";

    GridLayout list;

    /**
     * Rebuilt on each addData call and read later by displayForm's posted runnable.
     */
    ArrayList<InputData> inputData;
    LayoutInflater li;

    SaveManager sm;

    CheckUser cu;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();

        cu = new CheckUser();
        cu.context = this;

        // Must be loaded before search() runs below, since every URL starts with it.
        API_LINK = sm.loadData(this, "api_url.scd");

        TYPE_DATA = getIntent().getStringExtra("TYPE_DATA");
        PS_ID = getIntent().getStringExtra("parent_ID");

        li = getLayoutInflater();
        list = findViewById(R.id.list);

        //set title
        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);

        h_title.setText("Parent Data Detail : " + Capitaize.capitalize_word(TYPE_DATA));
        h_subtitle.setText("manage your personal data");

        list.removeAllViews();

        final ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openEdit(btn_action);
            }
        });

        // First load; onResume may trigger another.
        search();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // search runs again only while the shared flag in CV_parent is true.
        if(CV_parent.isUpdate){
            search();
        }
    }

    void search(){
        // Re-read from the intent on every call rather than trusting the field.
        PS_ID = getIntent().getStringExtra("parent_ID");
        if (TYPE_DATA.equals("father")) {
            GetData gd = new GetData();
            gd.type = "main";
            // For example, with base "B", type "father" and id "7", this requests
            // "Bshucada/ayah_detail?p_ay_id=7".
            gd.url = API_LINK + "shucada/ayah_detail?p_ay_id=" + PS_ID;
            gd.execute();
        } else {
            GetData gd = new GetData();
            gd.type = "main";
            gd.url = API_LINK + "shucada/ibu_detail?p_ibu_id=" + PS_ID;
            gd.execute();
        }
    }

    void retriveJson(String JSON) {
        try {
            JSONObject obj = new JSONObject(JSON);

            // The array arrives as a string, so it is stored raw and then parsed separately; a
            // missing key or text that is not a JSON array throws into the catch, and then no rows
            // are drawn.
            PROFILE_DATA = obj.getString("data_profile");
            addData(new JSONArray(obj.getString("data_profile")), "0");

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

    }


    /**
     * Turns each array element into six preview rows in a fixed order: name, birth place, birth
     * date, death, job and address. An empty array gives an empty list, so displayForm just clears
     * the grid.
     */
    void addData(JSONArray ja, String IS_NEXT) {
        inputData = new ArrayList<InputData>();

        try {
            for (int i = 0; i < ja.length(); i++) {

                // getString throws if a key is absent; the catch then stops the loop, but rows
                // added so far are still displayed.
                JSONObject jo = ja.getJSONObject(i);

                if (TYPE_DATA.equals("father")) {

                    inputData.add(new InputData("Name", jo.getString("p_ay_nama"), "", null, "preview"));
                    inputData.add(new InputData("Place of Birth", jo.getString("p_ay_tmpt_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Birth Date", jo.getString("p_ay_tgl_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Death", jo.getString("p_ay_tgl_meninggal"), "", null, "preview"));

                    inputData.add(new InputData("Job", jo.getString("p_ay_pekerjaan"), "", null, "preview"));
                    inputData.add(new InputData("Address", jo.getString("p_ay_alamat"), "", null, "preview"));

                } else {

                    inputData.add(new InputData("Name", jo.getString("p_ibu_nama"), "", null, "preview"));
                    inputData.add(new InputData("Place of Birth", jo.getString("p_ibu_tmpt_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Birth Date", jo.getString("p_ibu_tgl_lahir"), "", null, "preview"));
                    inputData.add(new InputData("Death", jo.getString("p_ibu_tgl_meninggal"), "", null, "preview"));

                    inputData.add(new InputData("Job", jo.getString("p_ibu_pekerjaan"), "", null, "preview"));
                    inputData.add(new InputData("Address", jo.getString("p_ibu_alamat"), "", null, "preview"));
                }
            }

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        // Called even after a parse error, so a partial list can be shown.
        displayForm();
    }

    void displayForm() {
        // Clears at once; the new rows are added later, when the posted runnable runs on the UI
        // thread.
        list.removeAllViews();

        list.post(new Runnable() {
            public void run() {

                for (InputData item : inputData) {
                    // Only "preview" rows are drawn, and every row addData builds has that type.
                    if (item.type.equals("preview")) {

                        View cv = li.inflate(R.layout.item_cv, list, false);
                        list.addView(cv);

                        TextView data_title = cv.findViewById(R.id.data_title);
                        TextView data_value = cv.findViewById(R.id.data_value);

                        // The literal text "null" is displayed as "-".
                        if (item.value.equals("null")) {
                            item.value = "-";
                        }

                        if (item.title.equals("Gender")) {
                            if (item.value.equals("P")) {
                                item.value = "Female";
                            } else {
                                item.value = "Male";
                            }
                        }
                        data_title.setText(item.title);
                        data_value.setText(item.value);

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
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.cv_popup, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Matches on the item's title text, so the titles in cv_popup must read exactly
                // "Edit" and "Remove"; any other item does nothing. Returning true marks the click
                // as handled.
                if (item.getTitle().equals("Edit")) {
                    edit_data();
                } else if (item.getTitle().equals("Remove")) {
                    remove_data();
                }
                return true;
            }
        });

        popup.show();

    }

    void edit_data() {

        Intent in = new Intent(this, CV_parentEdit.class);
        // Passes the raw string, not the parsed rows; it is empty if no load has read
        // "data_profile" yet.
        in.putExtra("PROFILE_DATA", PROFILE_DATA);
        in.putExtra("TYPE_DATA", TYPE_DATA);
        this.startActivity(in);

    }

    void remove_data() {

        // do_remove runs only from the Yes button; No just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Remove Data")
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        do_remove();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show()

        ;

    }

    void do_remove(){

        GetData gd = new GetData();
        gd.type = "remove";
        // Same father/other split as search, using the remove paths.
        if(TYPE_DATA.equals("father")){
            gd.url = API_LINK + "shucada/remove_ayah?p_ay_id=" + PS_ID;
        }else{
            gd.url = API_LINK + "shucada/remove_ibu?p_ibu_id=" + PS_ID;
        }
        gd.execute();

    }

    /**
     * An AsyncTask can be executed only once, so every request creates a new instance. type
     * decides what onPostExecute does with the body: "main" renders it, and "remove" reports it
     * and closes the screen.
     */
    private class GetData extends AsyncTask<Void, Void, String> {

        String type = "";
        String url = "";

        ProgressBar loading;
        ImageView btn_action;

        /**
         * Hides the action icon while the request runs, so the menu can't be opened again until
         * the result arrives.
         */
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);
            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }


        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            System.out.println("this.url : " + this.url);

            // Runs off the main thread; the returned string is handed to onPostExecute.
            return sh.makeGet(getApplicationContext(), this.url);

        }


        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Views are restored before dispatching, for both types; any other type does nothing
            // further.
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            if (this.type.equals("main")) {
                retriveJson(result);
            }else if(this.type.equals("remove")){

                // Shows the server's reply text as it was returned.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

                // CV_parent reads this flag when it resumes to decide whether to reload.
                CV_parent.isUpdate = true;

                finish();
            }


        }

    }
}
