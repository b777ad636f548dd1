/*
 * Shows a list of language entries fetched from the web API and lets the user open one or add a
 * new one. onCreate loads the API base URL, sets up the header and add button, then calls
 * search(). search() runs the GetData task. The task's result passes through retriveJson into
 * addData, which rebuilds inputData, and then to displayForm, which inflates one row per entry.
 * Tapping a row opens CV_languageDetail with that entry's id. The add button opens
 * CV_languageEdit. The static isUpdate flag is shared with CV_languageDetail and makes onResume
 * fetch the list again after a change there.
 */
package com.nornenex.usercv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;
import com.nornenex.usercv.helper.InputData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_language extends AppCompatActivity {

    /**
     * Base URL read in onCreate from the value saved under "api_url.scd". Every request URL is
     * this prefix plus an endpoint path.
     */
    String          API_LINK 	= "";
    CheckUser       cu;
    SaveManager sm;

    GridLayout list;
    LayoutInflater li;
    ArrayList<InputData> inputData;
    /**
     * Static, so other activities can set it without a reference to this one. CV_languageDetail
     * sets it after a removal, and onResume here clears it and reloads.
     */
    public static boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        // config API
        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this;
        // Must be set before search() at the end of onCreate, because the request URL is built
        // from it.
        API_LINK = sm.loadData(this, "api_url.scd");

        // call system
        li = getLayoutInflater();
        list = findViewById(R.id.list);

        //set Header
        TextView h_title    = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        h_title.setText("Language Data");
        h_subtitle.setText("manage your personal data");

        //start generate list
        list.removeAllViews();

        // handle click header button
        final ImageView btnAction = findViewById(R.id.btn_action);
        btnAction.setImageDrawable( getDrawable( R.drawable.cv_add_w ) );
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty PROFILE_DATA is what this screen sends for a new entry, while
                // CV_languageDetail sends the loaded record when editing.
                openAdd("");
            }
        });


        // get data from API
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( isUpdate ){
            // Cleared before searching, so each change causes one reload rather than a reload on
            // every later resume.
            isUpdate = false;
            search();
        }
    }

    void search() {
        GetData gd = new GetData();
        gd.type     = "main";
        // The entries are filtered by the value cu.get_data_pegawai returns for "peg_id".
        gd.url      = API_LINK + "shucada/language?peg_id="+cu.get_data_pegawai("peg_id");
        gd.execute();
    }

    void retriveJson( String result ){
        try {
            JSONObject jObject  = new JSONObject(result);
            // "data_profile" holds the array as a JSON string, so it is read with getString and
            // parsed a second time. If parsing fails here, only a message is printed and the list
            // already on screen stays unchanged.
            addData(new JSONArray( jObject.getString("data_profile") ), "0");
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e +"\"");
        }
    }

    void addData( JSONArray data, String is_next ){
        try {
            // clear the exiting one
            inputData = new ArrayList<>();

            // input data from web services
            for (int i = 0; i < data.length(); i++) {
                JSONObject jObject = data.getJSONObject(i);

                // Each row takes its visible text from p_bhs_bahasa, its status from
                // p_bhs_validate_on and its click target from p_bhs_id.
                inputData.add(
                    new InputData(
                        jObject.getString("p_bhs_bahasa"),
                        jObject.getString("p_bhs_validate_on"),
                        jObject.getString("p_bhs_id"),
                        null,
                        "preview"
                    )
                );
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e +"\"");
        }
        // Runs even after a parse error, so entries read before the failing one are still shown.
        displayForm();
    }


    void displayForm(){
        final FormatData fd = new FormatData();

        list.removeAllViews();
        // Rows are added in a posted Runnable, so they are inflated on the UI thread after the
        // current layout pass. The removeAllViews just before it runs at once.
        list.post(new Runnable() {
            @Override
            public void run() {
                for(final InputData id : inputData ){
                    if(
                        id.type.equals("preview")
                    ){
                        // prepare the layout
                        View layout = li.inflate(R.layout.item_cv_list, list, false);
                        list.addView(layout);

                        // prepare the data
                        TextView       title  = layout.findViewById(R.id.data_title);
                        TextView       value  = layout.findViewById(R.id.data_value);
                        ImageView      status = layout.findViewById(R.id.data_status);
                        // JSONObject.getString returns the text "null" for a JSON null, which here
                        // means the entry has no validation time yet. In that case the status icon
                        // keeps its inflated visibility.
                        if( id.value.equals("null") ){
                            id.value = "Validation required";
                        } else {
                            status.setVisibility(View.VISIBLE);
                            // A validated entry's timestamp is reformatted from the server pattern
                            // "yyyy-MM-dd HH:mm:ss" to a day-first pattern with a weekday and a
                            // short month name.
                            id.value  = fd.formatDate(id.value, "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy");
                        }

                        // set data
                        title.setText( id.title );
                        value.setText( id.value );

                        RelativeLayout item = layout.findViewById(R.id.item);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The row's click sends p_bhs_id to the detail screen, which uses
                                // it as the p_bhs_id query parameter.
                                openDetail( id.field );
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * One request per instance. type chooses what onPostExecute does with the response, and only
     * "main" is used on this screen.
     */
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
            // The action button stays hidden until the response arrives, so it cannot be tapped
            // mid-request.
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

            // The spinner and button are restored before parsing, so they recover even when the
            // response cannot be parsed.
            if( this.type.equals("main") ){
                retriveJson( result );
            }
        }
    }


    // action button
    public void back(View v){
        finish();
    }

    // go to the add language form
    public void openAdd( String PROFILE_DATA ){
        Intent myIntent = new Intent(CV_language.this, com.nornenex.usercv.CV_languageEdit.class);
        myIntent.putExtra("PROFILE_DATA", PROFILE_DATA);
        CV_language.this.startActivity(myIntent);
    }

    // go to language detail
    public void openDetail( String bhs_ID ){
        Intent myIntent = new Intent(CV_language.this, com.nornenex.usercv.CV_languageDetail.class);
        myIntent.putExtra("bhs_ID", bhs_ID);
        CV_language.this.startActivity(myIntent);
    }
}
