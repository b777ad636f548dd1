/*
 * Shows one spouse record read-only and offers Edit and Remove from a popup menu on the header
 * button. onCreate reads the record id from the launching intent, and search starts a GetData task
 * whose result goes through retriveJson and addData into inputData, which displayForm draws as
 * title/value rows. Edit hands the raw fetched JSON in PROFILE_DATA to CV_partnerEdit; Remove,
 * after a confirmation dialog, runs a second GetData against the remove endpoint. The static flag
 * CV_partner.isUpdate links the screens: it is set after a removal and checked in onResume to
 * fetch again.
 */
package com.nornenex.usercv;

import android.annotation.SuppressLint;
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
import com.nornenex.usercv.helper.InputData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_partnerDetail extends AppCompatActivity {

    CheckUser cu;
    /**
     * Base address loaded in onCreate; request URLs are built by appending endpoint paths such as
     * shucada/partner_detail directly to it.
     */
    String API_LINK = "";
    LayoutInflater li;
    GridLayout list;
    String PS_ID = "";
    /**
     * Text of the data_profile array from the latest fetch. It is forwarded unchanged to the edit
     * screen and stays empty until a fetch succeeds.
     */
    String PROFILE_DATA = "";

    SaveManager sm;
    /**
     * Rebuilt from scratch by each addData call and read later by the runnable that displayForm
     * posts.
     */
    ArrayList<InputData> inputData;

    // Override on create //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);
        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this;
        // Must be loaded before search runs, because both request URLs start with it.
        API_LINK = sm.loadData(this, "api_url.scd");
        li = getLayoutInflater();
        list = findViewById(R.id.list);
        TextView title = findViewById(R.id.h_title);
        TextView subtitle = findViewById(R.id.h_subtitle);

        // get intent //
        Intent intent = getIntent();
        PS_ID = intent.getStringExtra("PS_ID");

        // change title //
        title.setText("Spouse Data Detail");
        subtitle.setText("manage your personal data");
        // Clears whatever the shared layout holds, so the list is empty until the fetch returns.
        list.removeAllViews();


        final ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the button itself, so the menu opens beside it.
                openEdit(btn_action);
            }
        });

        // set data //
        search();
    }


    // Search Data //
    void search() {
        Intent intent = getIntent();
        // The id is read from the intent again on every call, so a refetch from onResume asks for
        // the same record.
        PS_ID = intent.getStringExtra("PS_ID");
        GetData gd1 = new GetData();
        gd1.type = "main";
        // For example, PS_ID "7" gives API_LINK followed by shucada/partner_detail?p_ps_id=7.
        gd1.url = API_LINK + "shucada/partner_detail?p_ps_id=" + PS_ID;
        gd1.execute();
    }
    /**
     * getString yields the text of data_profile, which is kept for the edit screen and then parsed
     * a second time as an array. If any step throws, the message is printed and nothing is
     * redrawn.
     */
    void retriveJson(String jsonStr) {
        try {
            JSONObject jsonObj1 = new JSONObject(jsonStr);
            PROFILE_DATA = jsonObj1.getString("data_profile");
            JSONArray jsonArr1 = new JSONArray(jsonObj1.getString("data_profile"));
            addData(jsonArr1,"0");
        } catch (Exception e1) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e1 + "\"");
        }
    }

    @SuppressLint("WrongConstant")
    void addData(JSONArray jsonArr1, String is_next){
        // Each array element adds eight preview rows in fixed order. A missing key makes getString
        // throw and end the loop, but displayForm still runs: without p_ps_agama, only Name
        // through Gender (five rows) appear.
        inputData = new ArrayList<>();
        try {
            // get profile //
            for (int i = 0; i < jsonArr1.length(); i++) {
                JSONObject e1 = jsonArr1.getJSONObject(i);
                inputData.add(new InputData("Name",e1.getString("p_ps_nama"),"",null,"preview"));
                inputData.add(new InputData("Place of Birth",e1.getString("p_ps_tmpt_lahir"),"",null,"preview"));
                inputData.add(new InputData("Birth Date",e1.getString("p_ps_tgl_lahir"),"",null,"preview"));
                inputData.add(new InputData("Death",e1.getString("p_ps_tgl_meninggal"),"",null,"preview"));
                inputData.add(new InputData("Gender",e1.getString("p_ps_jns_kelamin"),"",null,"preview"));
                inputData.add(new InputData("Religion",e1.getString("p_ps_agama"),"",null,"preview"));
                inputData.add(new InputData("Job",e1.getString("p_ps_pekerjaan"),"",null,"preview"));
                inputData.add(new InputData("Address",e1.getString("p_ps_alamat"),"",null,"preview"));
            }
        } catch(Exception e){
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        displayForm();
    }

    // Display Form //
    void displayForm() {
        // Clearing first keeps rows from piling up when the record is fetched again.
        list.removeAllViews();
        list.post( new Runnable() {
            @Override
            public void run() {
                for (InputData id: inputData) {
                    // Only "preview" entries are drawn, and addData creates no other type.
                    if(id.type.equals("preview")){
                        View e = li.inflate(R.layout.item_cv,list, false);
                        list.addView(e);
                        TextView data_title = e.findViewById(R.id.data_title);
                        TextView data_value = e.findViewById(R.id.data_value);


                        // check value //
                        if(id.value.equals("null")){
                            id.value = "-";
                        }
                        // The code "P" shows Female and "L" Male. Every other value, including "-"
                        // and the empty string, shows as it is.
                        if(id.title.equals("Gender")){
                            if(id.value.equals("P")){
                                id.value = "Female";
                            } else if(id.value.equals("L")){
                                id.value = "Male";
                            }
                        }
                        // end of check value //


                        data_title.setText(id.title);
                        data_value.setText(id.value);
                    }
                }
            }});
    }

    // on resume //
    @Override
    protected void onResume() {
        super.onResume();
        // This screen only reads the flag and never clears it, so once it is set, every resume
        // fetches the record again.
        if(CV_partner.isUpdate){
            search();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View view) {
        finish();
    }

    public void openEdit(ImageView view){
        PopupMenu popupMenu = new PopupMenu(this, view);

        popupMenu.getMenuInflater()
                .inflate(R.menu.cv_popup, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by their displayed title, so renaming an entry in cv_popup
                // stops it from doing anything.
                if(item.getTitle().equals("Edit")) {
                    edit_data();
                } else if(item.getTitle().equals("Remove")) {
                    remove_data();
                }
                return true;
            }
        });

        popupMenu.show();
    }

    void edit_data(){
        Intent i1 = new Intent(this, CV_partnerEdit.class);
        // Before the first fetch succeeds this is still empty, and the edit screen then opens in
        // add mode.
        i1.putExtra("PROFILE_DATA", PROFILE_DATA);
        startActivity(i1);
    }


    // === remove data === //
    void remove_data(){
        new AlertDialog.Builder(this)
                .setTitle("Remove Data")
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only Yes sends the request; No just closes the dialog.
                        do_remove();
                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }})
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    void do_remove(){
        GetData gd1 = new GetData();
        gd1.type = "remove";
        gd1.url = API_LINK + "shucada/remove_partner?p_ps_id=" + PS_ID;
        gd1.execute();
    }


    // Asynctask Get Data //
    private class GetData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        ImageView btn_action;
        String type = "";
        String url = "";
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);
            loading.setVisibility(View.VISIBLE);
            // Hiding the action button while a request runs keeps the menu from starting another
            // one.
            btn_action.setVisibility(View.GONE);

        }

        @Override
        public String doInBackground(Void... arg) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url );
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            if(type.equals("main")){
                retriveJson(jsonStr);
            } else if(type.equals("remove")){
                Toast.makeText(getApplicationContext(), jsonStr, Toast.LENGTH_LONG).show();
                CV_partner.isUpdate = true;
                finish();
            }
        }
    }
}
