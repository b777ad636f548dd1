/*
 * Lists the parents-in-law, fathers and mothers together, of the employee that cu reports, and
 * opens a detail screen for each row. onCreate sets the header and add button, then calls search.
 * search starts GetData, whose onPostExecute passes the response to retriveJson. retriveJson
 * rebuilds inputData through addData and then addData1, and addData1 ends by calling displayForm,
 * which sorts the rows and inflates them. The static isUpdate flag is the only state shared with
 * other screens: setting it makes onResume fetch the list again.
 */
package com.nornenex.usercv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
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
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_inlaw extends AppCompatActivity {

    CheckUser cu;
    SaveManager sm;

    /**
     * Loaded from the saved "api_url.scd" entry. Paths such as "shucada/inlaw" are appended with
     * no separator, so the saved value must end with one.
     */
    String API_LINK = "";
    GridLayout list;
    ArrayList<InputData> inputData;

    LayoutInflater li;

    /**
     * Set by other screens, for example CV_inlawDetail after a remove. onResume clears it before
     * fetching, so each set gives one reload here.
     */
    public static boolean isUpdate = false;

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

        TextView title = findViewById(R.id.h_title);
        TextView subtitle = findViewById(R.id.h_subtitle);
        title.setText("Inlaw Data");
        subtitle.setText("manage your personal data");

        list.removeAllViews();

        final ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_add_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdd(btn_action);
            }
        });

        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isUpdate) {
            isUpdate = false;
            search();
        }
    }

    /**
     * Runs one HTTP GET off the UI thread. type and url must be set before execute, and type
     * selects what onPostExecute does with the body; only "main" is handled here.
     */
    private class GetData extends AsyncTask<Void, Void, String> {

        String type = "", url = "";
        ProgressBar loading;
        ImageView btn_action;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);

            // The spinner replaces the add button until onPostExecute swaps them back, whatever
            // the response was.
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

            if(type.equals("main")) {

                retriveJson(jsonStr);
            }
        }
    }

    void search() {
        GetData getData = new GetData();
        getData.type = "main";
        // The response must hold data_ayah and data_ibu arrays as strings that retriveJson can
        // parse.
        getData.url = API_LINK+"shucada/inlaw?peg_id="+cu.get_data_pegawai("peg_id");
        getData.execute();
    }

    void retriveJson(String jsonStr) {

        try {
            inputData = new ArrayList<InputData>();
            // Old rows are dropped before parsing. If the body or data_ayah fails to parse, the
            // catch skips addData1 and therefore displayForm, so the list stays empty.
            list.removeAllViews();

            JSONObject myobj = new JSONObject(jsonStr);

            JSONArray arrayData = new JSONArray( myobj.getString("data_ayah") );
            addData(arrayData, "0");

            JSONArray arrayData1 = new JSONArray( myobj.getString("data_ibu") );
            // addData1 must run last, because only it calls displayForm; the father rows are
            // already in inputData by then.
            addData1(arrayData1, "0");

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Adds one "father" row per element. A missing key ends the loop at that element, and rows
     * added before it are kept.
     */
    void addData(JSONArray arrayData, String is_next) {

        try {

            for(int i = 0; i < arrayData.length(); i++) {
                JSONObject obj = arrayData.getJSONObject(i);
                inputData.add(new InputData(obj.getString("p_may_nama"), obj.getString("p_may_validate_on"), obj.getString("p_may_id"), null, "father"));
            }

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void addData1(JSONArray arrayData, String is_next) {

        try {

            for(int i = 0; i < arrayData.length(); i++) {
                JSONObject obj = arrayData.getJSONObject(i);
                inputData.add(new InputData(obj.getString("p_mib_nama"), obj.getString("p_mib_validate_on"), obj.getString("p_mib_id"), null, "mother"));
            }

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        // Runs even when the loop above failed, so the rows that did parse are still shown.
        displayForm();
    }

    /**
     * Orders rows by field using String.compareTo. The order is lexicographic across fathers and
     * mothers together, so "12" comes before "9".
     */
    public class NameComparator implements Comparator<InputData> {
        public int compare(InputData left, InputData right) {
            return left.field.compareTo(right.field);
        }
    }

    void displayForm() {

        Collections.sort(inputData, new NameComparator());
        list.removeAllViews();

        final FormatData fd = new FormatData();

        // The rows are inflated later, from the view's message queue, in the order already sorted
        // above.
        list.post(new Runnable() {
            public void run() {

                for(final InputData id : inputData) {

                    final View item = li.inflate(R.layout.item_cv_list, list, false);
                    list.addView(item);

                    final TextView data_title = item.findViewById(R.id.data_title);
                    final TextView data_value = item.findViewById(R.id.data_value);
                    final ImageView data_status = item.findViewById(R.id.data_status);

                    // JSONObject.getString turns a JSON null into the text "null", which means not
                    // yet validated. Any other value is reformatted from the first pattern to the
                    // second and gets the status icon. value is overwritten in place.
                    if(id.value.equals("null")) {
                        id.value = "Validation required";
                    } else {
                        data_status.setVisibility(View.VISIBLE);
                        id.value = fd.formatDate(id.value, "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy");
                    }

                    data_title.setText(id.title);
                    data_value.setText(id.value);

                    RelativeLayout itemHolder = item.findViewById(R.id.item);
                    itemHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type is "father" or "mother", and the detail screen uses it to
                            // choose its endpoint.
                            openDetail(id.field, id.type);
                        }
                    });
                }
            }
        });
    }

    public void back(View v) {
        finish();
    }

    public void openAdd(ImageView option) {

        PopupMenu popup = new PopupMenu(this, option);

        popup.getMenuInflater()
                .inflate(R.menu.cv_popup_parent, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Matches the titles in cv_popup_parent literally, so if those titles change, the
                // items do nothing. The listener returns true in either case.
                if(item.getTitle().equals("Add Data Mother")) {
                    addMother();
                } else if(item.getTitle().equals("Add Data Father")) {
                    addFather();
                }

                return true;
            }
        });

        popup.show();
    }

    void addMother() {

        Intent i = new Intent(CV_inlaw.this, CV_inlawEdit.class);
        // An empty PROFILE_DATA, where CV_inlawDetail's edit passes the fetched profile JSON.
        // TYPE_DATA tells the edit screen which parent kind it has.
        i.putExtra("PROFILE_DATA", "");
        i.putExtra("TYPE_DATA", "mother");
        startActivity(i);
    }

    void addFather() {

        Intent i = new Intent(CV_inlaw.this, CV_inlawEdit.class);
        i.putExtra("PROFILE_DATA", "");
        i.putExtra("TYPE_DATA", "father");
        startActivity(i);
    }

    public void openDetail(String ank_ID, String type) {

        Intent i = new Intent(CV_inlaw.this, CV_inlawDetail.class);
        i.putExtra("inlaw_ID", ank_ID);
        i.putExtra("TYPE_DATA", type);
        startActivity(i);
    }
}
