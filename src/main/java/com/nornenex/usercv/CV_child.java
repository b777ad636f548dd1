/*
 * Lists the employee's children and opens their detail or add screens. search starts GetData,
 * which fetches the list for the employee id from CheckUser. Its result passes through retriveJson
 * and addData into inputData, one preview entry per child, and displayForm turns each entry into a
 * tappable row. The static isUpdate flag lets another screen request a reload, which onResume
 * carries out.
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

public class CV_child extends AppCompatActivity {
    CheckUser cu ;
    
    String API_LINK = "";
    SaveManager sm ;

    LayoutInflater li ;
    GridLayout list ;
    ArrayList<InputData> inputData ;

    /**
     * Set to true elsewhere to request a refresh; onResume reads and clears it, so one request
     * triggers one reload.
     */
    public static boolean isUpdate ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this ;

        API_LINK = sm.loadData(this, "api_url.scd") ;

        li = getLayoutInflater() ;
        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        h_title.setText("Child Data");
        h_subtitle.setText("manage your personal data");

        list.removeAllViews();
        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_add_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdd("");
            }
        });

        search();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset before searching, so returning to this screen again does not fetch twice for the
        // same request.
        if (isUpdate) {
            isUpdate = false ;
            search() ;
        }
    }

    void search() {
        GetData getData = new GetData();
        // onPostExecute checks this type before passing the reply to retriveJson.
        getData.type = "main";
        getData.url = API_LINK + "shucada/child?peg_id=" + cu.get_data_pegawai("peg_id");
        getData.execute();

    }

    void retriveJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // data_profile is read as a string and parsed again, so it works whether the server
            // sends the array itself or the array as JSON text.
            JSONArray rows = new JSONArray(jsonObject.getString("data_profile")) ;

            addData(rows, "0");
        } catch (Exception ex) {
            System.out.println("Could not parse malformed JSON 1 : \"" + ex + "\"");
        }
    }

    void addData(JSONArray rows, String is_next) {
        try {
            inputData = new ArrayList<>() ;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);

                // Reuses InputData as a list row: title holds the child's name, value holds the
                // validation timestamp, and field holds the child's id, which openDetail later
                // passes on.
                inputData.add(new InputData(row.getString("p_ank_nama"), row.getString("p_ank_validate_on"),row.getString("p_ank_id"), null, "preview"));

            }

        } catch (Exception ex) {
            System.out.println("Could not parse malformed JSON 1 : \"" + ex + "\"");
        }
        displayForm();
    }

    void displayForm() {
        final FormatData fd = new FormatData() ;

        // Cleared here, before posting, so a reload after onResume replaces the rows instead of
        // appending to them.
        list.removeAllViews();
        list.post(new Runnable() {
            @Override
            public void run() {
                for (InputData i : inputData) {
                    final InputData id = i ;
                    if (id.type.equals("preview")) {

                        View view = li.inflate(R.layout.item_cv_list, list, false);
                        list.addView(view);

                        TextView data_title = view.findViewById(R.id.data_title);
                        TextView data_value = view.findViewById(R.id.data_value);
                        ImageView data_status = view.findViewById(R.id.data_status);

                        // A JSON null timestamp arrives as the text "null" and marks the child as
                        // not yet validated, with the status icon left at its layout visibility.
                        // Otherwise the icon is shown and the timestamp is reformatted from the
                        // "yyyy-MM-dd HH:mm:ss" pattern to "EEE, dd MMM yyyy".
                        if (id.value.equals("null")) {
                            id.value = "Validation required" ;
                        }
                        else {
                            data_status.setVisibility(View.VISIBLE);

                            id.value = fd.formatDate(id.value, "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy");
                        }
                        data_title.setText(id.title);
                        data_value.setText(id.value);

                        RelativeLayout item = view.findViewById(R.id.item);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // field carries the child's id, set in addData.
                                openDetail(id.field);
                            }
                        });

                    }
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }

    public void openAdd(String here) {
        // The action button passes an empty string here for a new entry.
        Intent i = new Intent(this, CV_childEdit.class) ;
        i.putExtra("PROFILE_DATA", here) ;
        startActivity(i);
    }

    public void openDetail(String ank_ID) {
        Intent i = new Intent(this, CV_childDetail.class) ;
        i.putExtra("ank_ID", ank_ID) ;
        startActivity(i);
    }

    /**
     * Fetches on a background thread. The loading bar replaces the action button until the reply
     * arrives, and only a "main" request is handed to retriveJson.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "" ;
        ProgressBar loading ;
        ImageView btn_action ;
        String url = "" ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading) ;
            btn_action = findViewById(R.id.btn_action) ;
            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE) ;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            System.out.println("this.url : " + url);

            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE) ;

            if (type.equals("main")) {
                retriveJson(jsonStr);
            }
        }
    }
}
