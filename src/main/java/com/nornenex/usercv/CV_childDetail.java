/*
 * Shows one child's profile record fetched from a remote API and lets the user edit or delete it.
 * onCreate reads the saved API base URL and the child id from the launching intent, then search
 * starts a GetData request. Its onPostExecute branches on type: "main" results flow through
 * retriveJson, addData and displayForm into the grid, while "remove" results show a toast, set the
 * static flag CV_child.isUpdate and close the screen. The raw profile JSON is kept in PROFILE_DATA
 * so the edit screen receives exactly what was loaded.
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
import com.nornenex.usercv.helper.InputData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_childDetail extends AppCompatActivity {

    GridLayout list;

    SaveManager sm;

    /**
     * Endpoint paths are appended to this with no separator, so the stored value must supply any
     * trailing slash.
     */
    String API_LINK = "";
    String ank_ID = "";

    CheckUser cu;
    /**
     * Raw text of the data_profile array; it stays empty until a load succeeds, so editing before
     * then passes an empty string.
     */
    String PROFILE_DATA = "";

    LayoutInflater li;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();

        cu = new CheckUser();
        cu.context = this;

        API_LINK = sm.loadData(this, "api_url.scd");

        li = getLayoutInflater();

        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);

        Intent intent = getIntent();
        ank_ID = intent.getStringExtra("ank_ID");

        h_title.setText("Child Data Detail");
        h_subtitle.setText("manage your personal data");

        // Clears the grid at once, before any data has arrived.
        list.removeAllViews();

        final ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEdit(btn_action);
            }
        });

        search();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // onResume also runs right after onCreate, so if the flag is already set a second request
        // is made; this class only ever sets the flag to true.
        if(CV_child.isUpdate){
            search();
        }
    }

    void search(){
        Intent intent = getIntent();
        // The id is re-read from the intent on every reload, not taken from the field.
        ank_ID = intent.getStringExtra("ank_ID");

        GetData g = new GetData();
        g.type = "main";
        // With id "7" this becomes API_LINK + "shucada/child_detail?p_ank_id=7"; the id is not
        // URL-encoded, and a null extra is appended as the text "null".
        g.url = API_LINK + "shucada/child_detail?p_ank_id=" + ank_ID ;
        g.execute();
    }

    void retriveJson(String response){
        try {
            JSONObject objReader = new JSONObject(response);
            PROFILE_DATA =  objReader.getString("data_profile");
            // data_profile arrives as a value whose text is itself a JSON array, so it is parsed a
            // second time; if only that parse fails, PROFILE_DATA is still set but the grid is not
            // rebuilt.
            addData(new JSONArray(objReader.getString("data_profile")), "0");
        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");

        }
    }

    ArrayList<InputData> inputData;

    void addData(JSONArray data, String is_next){
        // The list is rebuilt on every load, because displayForm rewrites the values in place.
        inputData = new ArrayList<>();
        try {
            // Each array element adds seven preview rows in fixed order, so two elements give
            // fourteen rows. A missing key throws and stops the loop, but the rows added so far
            // are still shown, since displayForm runs after the catch.
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);

                inputData.add(new InputData("Name", obj.getString("p_ank_nama"), "", null, "preview"));
                inputData.add(new InputData("Partner", obj.getString("p_ps_nama"), "", null, "preview"));
                inputData.add(new InputData("Place of Birth", obj.getString("p_ank_tempat_lahir"), "", null, "preview"));
                inputData.add(new InputData("Birth Date", obj.getString("p_ank_tgl_lahir"), "", null, "preview"));
                inputData.add(new InputData("Gender", obj.getString("p_ank_jns_kelamin"), "", null, "preview"));
                inputData.add(new InputData("Religion", obj.getString("p_ank_agama"), "", null, "preview"));
                inputData.add(new InputData("Education", obj.getString("p_ank_pendidikan"), "", null, "preview"));

            }

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");

        }

        displayForm();
    }

    void displayForm(){

        list.removeAllViews();

        // Posting defers row creation until the grid's pending work has run; the clear above has
        // already happened.
        list.post(new Runnable() {
            @Override
            public void run() {

                for(final InputData data : inputData){

                    if(data.type.equals("preview")){
                        View v = li.inflate(R.layout.item_cv, list, false);
                        list.addView(v);

                        final TextView t_title = v.findViewById(R.id.data_title);
                        final TextView t_val = v.findViewById(R.id.data_value);

                        // org.json returns a JSON null as the text "null", so the literal string
                        // is compared.
                        if(data.value.equals("null")){
                            data.value = "-";
                        }

                        if(data.title.equals("Gender")) {
                            // "P" maps to Female and "L" to Male. Any other value, including "-",
                            // shows as it is.
                            if (data.value.equals("P")) {
                                data.value = "Female";
                            } else if (data.value.equals("L")) {
                                data.value = "Male";
                            }
                        }

                        t_title.setText(data.title);
                        t_val.setText(data.value);
                    }

                }
            }
        });


    }

    public void back(View v){
        finish();
    }

    public void openEdit(final ImageView option){

        final PopupMenu popupMenu = new PopupMenu(this, option);
        popupMenu.getMenuInflater().inflate(R.menu.cv_popup, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by their displayed title, so the titles in cv_popup must read
                // exactly "Edit" and "Remove"; returning true consumes the click for any item.
                if(item.getTitle().equals("Edit")){

                    edit_data();

                }else if(item.getTitle().equals("Remove")){

                    remove_data();
                }

                return true;
            }
        });
        popupMenu.show();
    }

    void edit_data(){
        Intent intent = new Intent(this, CV_childEdit.class);
        // The edit screen gets the unparsed array text, not the display values rewritten by
        // displayForm.
        intent.putExtra("PROFILE_DATA", PROFILE_DATA);
        startActivity(intent);


    }

    void remove_data(){
        new AlertDialog.Builder(this)
                .setTitle("Remove Data")
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The delete request is sent only on Yes.
                        do_remove();

                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }})
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    void do_remove(){
        GetData g = new GetData();
        g.type = "remove";
        // Removal goes through the same GET path as loading; only type decides how the reply is
        // handled.
        g.url = API_LINK + "shucada/remove_child?p_ank_id=" + ank_ID ;
        g.execute();
    }

    /**
     * Each request needs a fresh instance, because an AsyncTask can run only once. onPreExecute
     * and onPostExecute run on the UI thread, and doInBackground runs off it.
     */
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
            // Hiding the action button stops the popup menu from being opened while a request is
            // in flight.
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... args) {
            HttpHandler sh = new HttpHandler();

            System.out.println("this.url : " + url);

            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            if (type.equals("main")) {
                retriveJson(result);

            }else if (type.equals("remove")) {
                // The server's reply text is shown as is. Raising the shared flag makes the list
                // screen reload when it resumes, and this screen then closes.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

                CV_child.isUpdate = true;
                finish();

            }
        }
    }

}
