/*
 * Lists the logged-in employee's spouse records fetched from the server as tappable rows, and
 * opens the add screen or a detail screen. onCreate calls search(), which runs GetData against the
 * partner endpoint with the employee's peg_id. retriveJson turns the reply's data_profile array
 * into one preview entry per record, and displayForm draws them. The static isUpdate flag, set
 * from outside, makes onResume fetch again once and then reset it.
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

public class CV_partner extends AppCompatActivity {

    LayoutInflater li;
    GridLayout list;
    /**
     * Static so that another activity can set it without a reference to this one; it is read and
     * cleared in onResume.
     */
    public static boolean isUpdate = false;
    String API_LINK = "";
    CheckUser cu;
    SaveManager sm;
    ArrayList<InputData> inputData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = CV_partner.this;
        API_LINK = sm.loadData(CV_partner.this, "api_url.scd");

        li = getLayoutInflater();
        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        h_title.setText("Spouse Data");
        h_subtitle.setText("manage your personal data");
        list.removeAllViews();

        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_add_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "" as PROFILE_DATA to CV_partnerEdit.
                openAdd("");
            }
        });
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isUpdate == true) {
            // Clearing the flag before fetching means one set triggers exactly one reload.
            isUpdate = false;
            search();
        }
    }

    void search() {
        GetData getData = new GetData();
        getData.type = "main";
        // The employee id is sent as the peg_id query parameter on a GET request.
        getData.url = API_LINK + "shucada/partner?peg_id=" + cu.get_data_pegawai("peg_id");
        getData.execute();
    }

    /**
     * The reply is an object whose "data_profile" value is read as a string and then parsed as an
     * array. On any parse failure the error is printed and the current rows stay unchanged.
     */
    void retriveJson(String dataString) {
        try {
            JSONObject dataJson = new JSONObject(dataString);
            addData(new JSONArray(dataJson.getString("data_profile")), "0");
        } catch (Exception je) {
            System.out.println("Could not parse malformed JSON 1 : \"" + je + "\"");
        }
    }

    void addData(JSONArray data, String is_next) {
        try {
            inputData = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                // Each record becomes an entry with the name as title, the validate_on timestamp
                // as value and the record id in field.
                inputData.add(new InputData(obj.getString("p_ps_nama"), obj.getString("p_ps_validate_on"), obj.getString("p_ps_id"), null, "preview"));
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        displayForm();
    }

    void displayForm() {
        FormatData ft = new FormatData();
        // Removes the old rows so that a reload replaces the list instead of appending to it.
        list.removeAllViews();
        list.post(new Runnable() {
            public void run() {
                for (InputData id : inputData) {
                    if (id.type.equals("preview")) {
                        final View item = li.inflate(R.layout.item_cv_list, list, false);
                        list.addView(item);

                        TextView data_title = item.findViewById(R.id.data_title);
                        TextView data_value = item.findViewById(R.id.data_value);
                        ImageView data_status = item.findViewById(R.id.data_status);

                        // A "null" timestamp shows the "Validation required" text and leaves the
                        // status icon as the layout set it. Otherwise the icon is shown and the
                        // value is reformatted from yyyy-MM-dd HH:mm:ss to the EEE, dd MMM yyyy
                        // pattern.
                        if (id.value.equals("null")) {
                            id.value = "Validation required";
                        } else {
                            data_status.setVisibility(View.VISIBLE);
                            id.value = ft.formatDate(id.value, "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy");
                        }

                        data_title.setText(id.title);
                        data_value.setText(id.value);

                        RelativeLayout item_view = item.findViewById(R.id.item);
                        item_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a row opens the detail screen with that record's id as
                                // PS_ID.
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

    public void openAdd(String pp_id) {
        Intent intent = new Intent(CV_partner.this, CV_partnerEdit.class);
        intent.putExtra("PROFILE_DATA", pp_id);
        startActivity(intent);
    }

    public void openDetail(String ps_id) {
        Intent intent = new Intent(CV_partner.this, CV_partnerDetail.class);
        intent.putExtra("PS_ID", ps_id);
        startActivity(intent);
    }

    private class GetData extends AsyncTask<Void, Void, String> {

        ProgressBar loading;
        String type = "", url = "";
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
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            System.out.println("this.url : " + url);
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            // Only "main" replies are handled, and they are handed to retriveJson; the button and
            // spinner are restored first either way.
            if (type.equals("main")) {
                retriveJson(result);
            }
        }
    }
}
