/*
 * Shows the current employee's address profile as read-only rows and opens an editor with the raw
 * data. onCreate and onResume call search, which starts a GetData request for the employee's id.
 * The response goes through retriveJson and addData, which build a list of InputData rows, and
 * displayForm inflates one row view per entry. openEdit passes the stored JSON text to
 * CV_addressEdit, and only once a response has arrived.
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

public class CV_address extends AppCompatActivity {
    /**
     * address_DATA is empty until a response arrives. After that it holds the "data_profile" text,
     * or "Data not available" if parsing failed, and openEdit checks it for emptiness.
     */
    String API_LINK = "", address_DATA = "";
    GridLayout list;
    SaveManager saveManager;
    CheckUser user;
    LayoutInflater inflater;
    ArrayList<InputData> inputData;
    /**
     * Static, so any code can set it. The next onResume clears it and fetches the data again.
     */
    public static boolean isUpdate=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);
        saveManager = new SaveManager();
        user = new CheckUser();
        user.context = this;
        API_LINK = saveManager.loadData(this, "api_url.scd");
        inflater = getLayoutInflater();
        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        h_title.setText("Detail Address");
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
    protected void onResume(){
        super.onResume();
        if (isUpdate == true) {
            isUpdate = false;
            search();
        }
    }

    /**
     * The endpoint takes the employee id from CheckUser as the "peg_id" query parameter.
     */
    void search() {
        GetData getData = new GetData();
        getData.type = "main";
        getData.url = API_LINK + "shucada/address?peg_id=" + user.get_data_pegawai("peg_id");
        getData.execute();
    }

    /**
     * The "data_profile" value is read as a string and parsed again as an array. A null or
     * non-JSON response ends in the catch and leaves the list unchanged.
     */
    void retriveJson(String res) {
        try {
            JSONObject jObject = new JSONObject(res);
            address_DATA = jObject.getString("data_profile");
            JSONArray jsonarr_1 = new JSONArray(jObject.getString("data_profile"));
            addData(jsonarr_1, "0");

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
            address_DATA = "Data not available";
        }
    }

    /**
     * Rebuilds inputData from scratch, with five preview rows for each array element, so two
     * addresses give ten rows. A missing key stops the loop, but displayForm still shows the rows
     * built so far.
     */
    void addData(JSONArray jsonarr_1, String is_next) {
        try {

            inputData = new ArrayList<>();
            for (int i = 0; i < jsonarr_1.length(); i++) {
                JSONObject jsonobj_1 = jsonarr_1.getJSONObject(i);
                // one preview row per address field
                inputData.add(new InputData("Address", jsonobj_1.getString("p_al_jalan"), "p_al_jalan", null, "preview"));
                inputData.add(new InputData("Town", jsonobj_1.getString("p_al_kelurahan"), "p_al_kelurahan", null, "preview"));
                inputData.add(new InputData("District", jsonobj_1.getString("p_al_kecamatan"), "p_al_kecamatan", null, "preview"));
                inputData.add(new InputData("Regency", jsonobj_1.getString("p_al_kabupaten"), "p_al_kabupaten", null, "preview"));
                inputData.add(new InputData("Province", jsonobj_1.getString("p_al_provinsi"), "p_al_provinsi", null, "preview"));                
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        displayForm();
    }

    //API
    private class GetData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        ImageView btn_action;
        String type = "", url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner shows and the edit button hides while the request runs. onPostExecute
            // reverses both.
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
            System.out.println("this.url : " + this.url);
            return sh.makeGet(getApplicationContext(), this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            // Only the "main" type, which search sets, is routed to retriveJson.
            if (this.type.equals("main")) {
                retriveJson(result);
            }

        }
    }
    
//DISPLAY
    void displayForm() {
        list.removeAllViews();
        // Rows are added inside a posted Runnable, so they are built from inputData as it is when
        // the Runnable runs.
        list.post(new Runnable() {
            @Override
            public void run() {
                for (InputData loop : inputData) {
                    if (loop.type.equals("preview")) {
                        View viewHeader = inflater.inflate(R.layout.item_cv, list, false);
                        list.addView(viewHeader);

                        TextView data_title = viewHeader.findViewById(R.id.data_title);
                        TextView data_value = viewHeader.findViewById(R.id.data_value);

                        //PATCH UNTUK HANDEL NULL
                        if (loop.value.equals("null")) {
                            // A JSON null that getString turned into the text "null" is shown as
                            // "-".
                            loop.value = "-";
                        }

                        if (loop.title.equals("Gender")) {
                            if (loop.value.equals("P")) {
                                loop.value = "Female";
                            } else {
                                loop.value = "Male";
                            }
                        }

                        data_title.setText(loop.title);
                        data_value.setText(loop.value);

                    }

                }
            }
        });

    }

    //CLICK
    public void back(View v) {
        finish();
    }

    public void openEdit(View v) {
        // An empty address_DATA means no response has been handled yet. After a failed parse it is
        // "Data not available", and that text is what the editor receives.
        if (address_DATA.equals("")) {
            Toast.makeText(this, "loading data, please wait!", Toast.LENGTH_LONG).show();
        } else {


            Intent intent = new Intent(this, CV_addressEdit.class);
            intent.putExtra("address_DATA", address_DATA);
            startActivity(intent);
        }
    }
}
