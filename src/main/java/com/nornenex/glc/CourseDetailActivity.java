/*
 * Shows one course fetched by the id extra. onCreate builds a course_detail GET URL from the
 * stored API base. GetData downloads it off the main thread, stores the body in json, and then
 * retriveJson fills the header, schedule and module views. to_payment later rereads the same json
 * string and posts one save_course registration per course entry through SaveData; the cart opens
 * as each post returns. Every parse step catches and prints its own exceptions and leaves the
 * views as they were.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDetailActivity extends AppCompatActivity {
    /**
     * Raw response of the detail request. It stays empty until GetData finishes, so to_payment
     * called earlier fails to parse and sends nothing.
     */
    String json="";
    ImageView course_image;
    LayoutInflater layoutInflater;
    LinearLayout schedule_area,cbt_area;
    ProgressBar loading;
    /**
     * Button whose label depends on the course type; SaveData hides it while a post is running.
     */
    TextView register_class;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        layoutInflater  = getLayoutInflater();
        cbt_area = findViewById(R.id.cbt_area);
        schedule_area  = findViewById(R.id.schedule_area);
        loading = findViewById(R.id.loading);
        register_class = findViewById(R.id.register_class);

        Intent i = getIntent();
        // A missing extra gives null, which string concatenation writes into the URL as the text
        // null.
        String id = i.getStringExtra("id");

        SaveManager sm = new SaveManager();
        // The base is prefixed directly, so it must end with a slash for the module path to join
        // correctly.
        String API_LINK = sm.loadData(this,"api_url.scd");
        GetData page_content = new GetData();
        page_content.type = "main";
        page_content.url = API_LINK+"module/course_detail?id="+id;
        page_content.execute((Void[]) null);
    }

    /**
     * Hands the loaded cover to ImageViewer through its static news_image field rather than the
     * intent. It returns early if detailCourse has not yet assigned course_image.
     */
    public void viewImage(View view){
        if(course_image==null){return;}
        Drawable dr=course_image.getDrawable();
        ImageViewer.news_image=dr;
        Intent i = new Intent(this,ImageViewer.class);
        startActivity(i);
    }

    /**
     * Sends a fixed plain-text message through the system chooser; nothing about the current
     * course is included.
     */
    public void share(View view){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Nornenex Academy");
        String sAux = "DOWNLOAD APP\n(https://play.google.com/store/apps/details?id=id.nornenex.academy)";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(sharingIntent, "Choose one"));
    }

    public void back(View view){
        finish();
    }

    /**
     * Registers the user for each entry in the list array of the stored response. Each entry's
     * at_id, plus the participant id, user id and name from CheckUser, goes into a form posted to
     * save_course with status confirm. One SaveData task starts per entry, and each one opens the
     * cart when it completes.
     */
    public void to_payment(View view){
        try {
            CheckUser cu = new CheckUser();
            cu.context = this;
            JSONObject root = new JSONObject(json);
            JSONArray dataMain = new JSONArray(root.getString("list"));
            for (int i = 0; i < dataMain.length(); i++) {
                JSONObject a = dataMain.getJSONObject(i);
                String at_id = a.getString("at_id");
                RequestBody formBody = new FormBody.Builder()
                        .add("atp_at_id",at_id)
                        .add("atp_qp_id",cu.get_data_user("participant_id"))
                        .add("atp_ui_id",cu.get_data_user("ui_id"))
                        .add("atp_name",cu.get_data_user("ui_nama"))
                        .add("atp_status","confirm")
                        .build();
                SaveManager sm = new SaveManager();
                String API_LINK = sm.loadData(this,"api_url.scd");
                SaveData data_content = new SaveData();
                data_content.type = "main";
                data_content.formBody = formBody;
                data_content.url = API_LINK+"module/save_course";
                data_content.execute((Void[]) null);
            }
        } catch (final Exception e) {
            // A parse or lookup failure stops the loop, but tasks already started keep running.
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Parses the stored response in a fixed order: detail, then schedule, then modules. All three
     * share one try block, so a missing key skips every later section. When an array is empty, its
     * area keeps the visibility the layout gave it.
     */
    void retriveJson(){
        try {
            JSONObject root = new JSONObject(json);
            JSONArray dataMain = new JSONArray(root.getString("list"));
            detailCourse(dataMain);

            JSONArray dataSchedule = new JSONArray(root.getString("list_schedule"));
            scheduleCourse(dataSchedule);

            JSONArray dataModule = new JSONArray(root.getString("list_module"));
            moduleCourse(dataModule);

            if(dataModule.length()>0){
                cbt_area.setVisibility(View.VISIBLE);
            }

            if(dataSchedule.length()>0){
                schedule_area.setVisibility(View.VISIBLE);
            }

        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void scheduleCourse(JSONArray dataMain){
        LinearLayout list_schedule  = findViewById(R.id.list_schedule);
        try {
            FormatData fd = new FormatData();

            for (int i = 0; i < dataMain.length(); i++) {
                JSONObject a = dataMain.getJSONObject(i);

                String  ats_id = a.getString("ats_id"),
                        ats_sch_start = a.getString("ats_sch_start"),
                        ats_sch_end = a.getString("ats_sch_end"),
                        ats_session = a.getString("ats_session");

                // Inflated with attachToRoot false and then added explicitly, so the returned view
                // is the row itself and its children can be found on it.
                View viewItem = layoutInflater.inflate(R.layout.item_schedule, list_schedule, false);
                list_schedule.addView(viewItem);

                //get view
                TextView schd_date = viewItem.findViewById(R.id.schd_date);
                TextView schd_session = viewItem.findViewById(R.id.schd_session);
                TextView schd_time = viewItem.findViewById(R.id.schd_time);

                //formate date
                String newStart = fd.formatDate(ats_sch_start, "yyyy-MM-dd HH:mm:ss","EEE, dd MMM yyyy");
                String newTimeStart = fd.formatDate(ats_sch_start, "yyyy-MM-dd HH:mm:ss","HH:mm");
                String newTimeEnd = fd.formatDate(ats_sch_end, "yyyy-MM-dd HH:mm:ss","HH:mm");

                //set data to main
                schd_date.setText(newStart);
                schd_session.setText(ats_session);
                // Start and end are formatted to clock time separately, so a slot from 08:30:00 to
                // 10:00:00 shows as 08:30 - 10:00.
                schd_time.setText(newTimeStart+" - "+newTimeEnd);
            }
        } catch (final Exception e) {
            // A bad entry ends the loop, but rows already appended stay visible.
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Adds one item_class_content row per module with its subject and description. The progress
     * text is blanked, and each row gets the same check icon whatever its type.
     */
    void moduleCourse(JSONArray dataMain){
        LinearLayout content_class  = findViewById(R.id.content_class);
        try {
            FormatData fd = new FormatData();

            for (int i = 0; i < dataMain.length(); i++) {
                JSONObject a = dataMain.getJSONObject(i);

                String  atm_subject = a.getString("atm_subject"),
                        atm_description = a.getString("atm_description"),
                        atm_type = a.getString("atm_type");

                View viewItem = layoutInflater.inflate(R.layout.item_class_content, content_class, false);
                content_class.addView(viewItem);

                //get view
                TextView content_title = viewItem.findViewById(R.id.content_title);
                TextView content_progress = viewItem.findViewById(R.id.content_progress);
                TextView content_desc = viewItem.findViewById(R.id.content_desc);
                ImageView content_status = viewItem.findViewById(R.id.content_status);

                //set data to main
                content_title.setText(atm_subject);
                content_progress.setText("");
                content_desc.setText(atm_description);
                content_status.setImageDrawable(getDrawable(R.drawable.ic_course_check));
            }
        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Fills the shared header views from each entry of list. With more than one entry, each later
     * entry overwrites the earlier one, so the header shows the last.
     */
    void detailCourse(JSONArray dataMain){
        try {
            FormatData fd = new FormatData();

            for (int i = 0; i < dataMain.length(); i++) {
                JSONObject a = dataMain.getJSONObject(i);

                String  at_id = a.getString("at_id"),
                        at_subject = a.getString("at_subject"),
                        at_desc = a.getString("at_desc"),
                        at_image = a.getString("at_image"),
                        at_type = a.getString("at_type"),
                        at_category = a.getString("at_category"),
                        at_price = a.getString("at_price"),
                        total_rating = a.getString("total_rating"),
                        nilai_rating = a.getString("nilai_rating");
                TextView title = findViewById(R.id.course_title);
                TextView type_name = findViewById(R.id.course_type);
                TextView course_category = findViewById(R.id.course_category);
                TextView desc = findViewById(R.id.course_desc);
                TextView price = findViewById(R.id.course_price);
                // Kept in the field so viewImage can read the loaded cover later.
                course_image = findViewById(R.id.course_image);
                TextView nilai_rating_text = findViewById(R.id.nilai_rating);
                TextView total_rating_text = findViewById(R.id.total_rating);

                // The shown rating is the rating sum divided by the count: nilai_rating 45 with
                // total_rating 10 gives 4.50. getString returns the text null for a JSON null; in
                // that case rating stays 0 and shows 0.00.
                double rating = 0;
                if(!nilai_rating.equals("null")) {
                    rating = Double.valueOf(nilai_rating) / Integer.valueOf(total_rating);
                }

                total_rating_text.setText("("+total_rating+")");
                nilai_rating_text.setText(""+String.format("%.2f", rating));

                title.setText(at_subject);
                type_name.setText(at_type);
                course_category.setText(at_category);
                desc.setText(Html.fromHtml(at_desc));
                // A price that does not parse as a number throws here, so the button label and
                // cover image below are left unset.
                price.setText("Rp. "+fd.format_price(Double.parseDouble(at_price)));



                // Only the button text differs by type: cbt shows Buy and every other type shows
                // Join Course.
                if(at_type.equals("cbt")){
                  register_class.setText("Buy");
                } else{
                  register_class.setText("Join Course");
                }

                // Glide loads the cover asynchronously into the view, tied to this activity's
                // lifecycle.
                Glide.with(this).load(at_image).into(course_image);

            }
        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void open_cart(){
        Intent i = new Intent(this,CartActivity.class);
        startActivity(i);
    }

    /**
     * Runs the GET off the main thread. onPostExecute runs on the UI thread, so it can assign json
     * and touch views. Only the type main is handled.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "", url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... args1) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+ this.url);

            // Making a request to url and getting response
            return sh.makeGet(CourseDetailActivity.this,this.url);

        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if(this.type.equals("main")){
                json = jsonStr;
                retriveJson();
            }

        }
    }

    /**
     * Posts one registration form. The button is hidden and the spinner shown for the duration,
     * and onPostExecute restores both whatever the response.
     */
    private class SaveData extends AsyncTask<Void, Void, String> {
        String type = "", url = "";
        RequestBody formBody;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            register_class.setVisibility(View.INVISIBLE);
        }

        @Override
        public String doInBackground(Void... args1) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+ this.url);

            // Making a request to url and getting response
            return sh.makePost(CourseDetailActivity.this.getApplicationContext(),formBody,this.url);

        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            loading.setVisibility(View.GONE);
            register_class.setVisibility(View.VISIBLE);
            if(this.type.equals("main")){
                // Opens the cart without looking at the response body.
                open_cart();
            }

        }
    }

}
