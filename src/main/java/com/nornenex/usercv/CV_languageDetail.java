/*
 * Shows one language entry and offers editing or removing it through a popup menu on the header
 * button. onCreate reads the entry id passed as "bhs_ID" and calls search(). search() starts the
 * GetData task with type "main", whose response goes through retriveJson, addData and displayForm
 * to fill the list. retriveJson also keeps the raw "data_profile" text in PROFILE_DATA, which
 * edit_data passes to CV_languageEdit. Removal goes from the popup to a confirm dialog, then
 * do_remove runs GetData with type "remove". That sets CV_language.isUpdate and closes this
 * screen, so the list screen reloads when it resumes.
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

public class CV_languageDetail extends AppCompatActivity {

    String          API_LINK 	= "";
    CheckUser       cu;
    SaveManager     sm;

    GridLayout list;
    LayoutInflater li;
    ArrayList<InputData> inputData;
    /**
     * Id of the shown entry, taken from the intent extra. It is used both for the detail request
     * and for the remove request.
     */
    String bhs_ID = "";
    /**
     * Raw JSON array text of the loaded entry. It stays empty until the first successful load, so
     * choosing Edit before then sends an empty string, the same value CV_language sends for a new
     * entry.
     */
    String PROFILE_DATA = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        // config API
        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this;
        API_LINK = sm.loadData(this, "api_url.scd");

        // call system
        li = getLayoutInflater();
        list = findViewById(R.id.list);

        // read the selected language id
        Intent intent   = getIntent();
        bhs_ID          = intent.getStringExtra("bhs_ID");

        //set Header
        TextView h_title    = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        h_title.setText("Language Data Detail");
        h_subtitle.setText("manage your personal data");

        //start generate list
        list.removeAllViews();

        // Unlike the list screen, the header button here keeps its layout image and opens the
        // Edit/Remove popup instead of the add form.
        final ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEdit( btn_action );
            }
        });


        // get data from API
        search();
    }

    void search() {
        Intent intent = getIntent();
        // The id is read from the intent again on every search, so reloads from onResume use the
        // same entry.
        bhs_ID        = intent.getStringExtra("bhs_ID");

        GetData gd  = new GetData();
        gd.type     = "main";
        // This is the same GET pattern as the list screen, but keyed by the entry id instead of
        // the user.
        gd.url      = API_LINK + "shucada/language_detail?p_bhs_id="+bhs_ID;
        gd.execute();
    }

    void retriveJson( String result ){
        try {
            JSONObject jObject  = new JSONObject(result);
            // The unparsed string is kept before the JSONArray is built, so the edit form receives
            // exactly what the server sent.
            PROFILE_DATA        = jObject.getString("data_profile");
            addData(new JSONArray( jObject.getString("data_profile") ), "0");
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e +"\"");
        }
    }

    void addData( JSONArray data, String is_next ){

        // clear the exiting one
        inputData = new ArrayList<>();

        try {
            // input data from web services
            for (int i = 0; i < data.length(); i++) {
                JSONObject jObject = data.getJSONObject(i);

                inputData.add(
                    new InputData("Language", jObject.getString("p_bhs_bahasa"), "", null, "preview")
                );
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e +"\"");
        }
        displayForm();
    }


    void displayForm(){
        list.removeAllViews();
        list.post(new Runnable() {
            @Override
            public void run() {
                for( InputData id : inputData ){
                    if( id.type.equals("preview") ){
                        // prepare the layout
                        View layout = li.inflate(R.layout.item_cv, list, false);
                        list.addView(layout);

                        // prepare the data
                        TextView       title  = layout.findViewById(R.id.data_title);
                        TextView       value  = layout.findViewById(R.id.data_value);
                        // A JSON null read through getString arrives as the text "null" and is
                        // shown as "-".
                        if( id.value.equals("null") ){ id.value = "-"; }
                        if( id.title.equals("Gender") ){
                            if( id.value.equals("P") ){ id.value = "Female"; } else { id.value = "Male"; }
                        }

                        // set data
                        title.setText( id.title );
                        value.setText( id.value );
                    }
                }
            }
        });
    }

    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";
        String url  = "";

        ProgressBar loading;
        ImageView btn_action;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById( R.id.loading );
            btn_action = findViewById( R.id.btn_action );

            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+ this.url);

            return sh.makeGet( getApplicationContext(), this.url );
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            // "main" fills the list. "remove" shows the server's response text as a toast, flags
            // the list screen for a reload and closes this screen. Any other type only restores
            // the spinner and button.
            if( this.type.equals("main") ){
                retriveJson( result );
            } else if( this.type.equals("remove") ){
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                CV_language.isUpdate = true;
                CV_languageDetail.this.finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not cleared here. CV_language clears it in its own onResume, so this screen
        // reloads on each resume until the list screen is shown again.
        if( CV_language.isUpdate ){
            this.search();
        }
    }


    // action button
    public void back(View v){
        finish();
    }

    public void openEdit( ImageView option ){
        PopupMenu popup = new PopupMenu(this, option);
        popup.getMenuInflater().inflate(R.menu.cv_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem item ) {
                // Menu items are matched by their displayed titles, so these strings must equal
                // the titles in R.menu.cv_popup. Returning true marks every click as handled.
                if( item.getTitle().equals("Edit") ){
                    edit_data();
                } else if( item.getTitle().equals("Remove") ){
                    remove_data();
                }
                return true;
            }
        });

        popup.show();
    }

    void edit_data(){
        // go to the edit form with the current data
        Intent myIntent = new Intent(CV_languageDetail.this, com.nornenex.usercv.CV_languageEdit.class);
        myIntent.putExtra("PROFILE_DATA", PROFILE_DATA);
        CV_languageDetail.this.startActivity(myIntent);
    }

    void remove_data(){
        new AlertDialog.Builder(this)
                .setTitle("Remove Data")
                .setMessage("Are you sure?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The removal request is sent only after the user confirms with "Yes".
                        // "No" just closes the dialog.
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

    void do_remove(){
        GetData gd  = new GetData();
        gd.type     = "remove";
        // Removal uses the same GET task as loading. The server's reply is not parsed and is shown
        // to the user as-is in onPostExecute.
        gd.url      = API_LINK + "shucada/remove_language?p_bhs_id="+bhs_ID;
        gd.execute();
    }

}
