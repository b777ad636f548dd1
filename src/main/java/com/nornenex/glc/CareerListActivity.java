/*
 * Loads a participant's course results for the id passed as the "ac_id" extra, lists each result
 * as passed or failed, and can open a certificate download. onCreate reads the base URL saved
 * under "api_url.scd", then search starts a GetData task that fetches the list off the main
 * thread. onPostExecute hands the response to retriveJson, which parses it and passes the array to
 * listCareer, and listCareer builds one row per entry through list_career. The participant id
 * comes from CheckUser, which receives this activity as its context before any request is built.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CareerListActivity extends AppCompatActivity {
    String API_LINK = "";
    String ac_id = "";
    GridLayout list_product;
    SaveManager sm;
    LayoutInflater layoutInflater;

    CheckUser cu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_list);
        ac_id = getIntent().getStringExtra("ac_id");
        list_product = findViewById(R.id.profile_menu);
        layoutInflater = getLayoutInflater();

        sm = new SaveManager();
        cu = new CheckUser();
        // cu gets its context here, before search and open_certificate call get_data_user.
        cu.context = this;

        API_LINK = sm.loadData(this, "api_url.scd");

        String ac_title = getIntent().getStringExtra("ac_title");
        TextView nav_title = findViewById(R.id.nav_title);
        nav_title.setText(ac_title);

        search();
    }

    public void back(View v) {
        finish();
    }

    public void do_search(View v) {
        search();
    }

    public void download_certif(View v) {
        open_certificate();
    }

    void search() {
        GetData gd = new GetData();
        gd.type = "main";
        // The query is rebuilt on every call, so do_search repeats the request with the same ac_id
        // and the current participant id.
        gd.url = API_LINK + "module/career_list?qp_id="+cu.get_data_user("participant_id")+"&ac_id=" + ac_id;
        gd.execute();
    }

    void retriveJson(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            // getString returns the "list" value as text even when it is a JSON array, and that
            // text is parsed again into a JSONArray. A missing key or a response that fails to
            // parse is logged, and the grid is left unchanged.
            String jsonArr = jobj.getString("list");
            // The page marker is fixed at "0", so listCareer always clears the grid before adding
            // rows.
            String page = "0";
            listCareer(new JSONArray(jsonArr), page);
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void listCareer(JSONArray arr, String is_next) {
        final JSONArray jsonArray = arr;
        final String is_net = is_next;
        // The work is posted to the grid, so the width is read when the runnable runs on the UI
        // thread. An entry that is not an object stops the loop, and rows added before it stay.
        list_product.post(new Runnable() {
            public void run() {
                int width = list_product.getWidth();
                if (is_net.equals("0")) {
                    list_product.removeAllViews();
                }
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        list_career(width, oneObject, list_product);
                    }
                } catch (Exception ex) {
                    System.out.println("Could not parse malformed JSON 1 : \"" + ex + "\"");
                }
            }
        });
    }

    void list_career(final int width, JSONObject oneObject, GridLayout cat_holder) {
        try {
            // Setting one column on every call keeps each row on its own line.
            cat_holder.setColumnCount(1);

            // Both keys are read before anything is inflated, so an entry missing either one adds
            // no row.
            String is_pass = oneObject.getString("is_pass");
            String subject = oneObject.getString("at_subject");

            final View itemholder = layoutInflater.inflate(R.layout.item_career_course, cat_holder, false);
            cat_holder.addView(itemholder);

            RelativeLayout status = itemholder.findViewById(R.id.status);
            ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
            // Each row's status view takes the full grid width captured in listCareer.
            layoutParams.width = width;

            TextView course_title = itemholder.findViewById(R.id.course_title);
            TextView course_point = itemholder.findViewById(R.id.course_point);
            ImageView course_pass = itemholder.findViewById(R.id.course_pass);

            // Only the exact value "y" counts as passed and keeps the layout's own icon; any other
            // value shows ic_remove with "Failed".
            if (is_pass.equals("y")) {
                course_point.setText("Passed");
            } else {
                course_pass.setImageResource(R.drawable.ic_remove);
                course_point.setText("Failed");
            }
            course_title.setText(subject);
        } catch (Exception ex) {
            System.out.println("Could not parse malformed JSON 1 : \"" + ex + "\"");
        }
    }


    public void open_certificate() {
        Uri uri = Uri.parse(API_LINK + "sertifikat/download?ac_id=" + ac_id + "&qp_id="+cu.get_data_user("participant_id"));
        // ACTION_VIEW hands the certificate URL to whichever app handles viewing that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private class GetData extends AsyncTask<Void, Void, String> {

        String url = "";
        String type = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            return sh.makeGet(CareerListActivity.this, url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs on the UI thread after doInBackground returns, and only responses of type
            // "main" are handled.
            if (type.equals("main")) {
                retriveJson(result);
            }
        }
    }
}
