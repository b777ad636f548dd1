/*
 * Shows one enrolled course. search() fetches course-detail JSON on a background task, and
 * retriveJson passes its parts to builders that redraw the header, schedule list and class list.
 * This runs in onCreate, and again in onResume when the static is_update flag is set. The builders
 * share activity fields: detailCourse sets at_id and course_title, which the quiz buttons read
 * when clicked, and scheduleCourse sets ats_id for the review screen. Module buttons replace
 * content_area with an image, a PDF launch or a YouTube player. The player's ready callback posts
 * progress and then reloads the page.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the intent extras id, atp_id and at_type: at_type chooses the class layout in retriveJson,
 * and atp_id goes into every request URL.
 */
public class MyCourseActivity extends AppCompatActivity {

    RelativeLayout content_area;
    LinearLayout cbt_area,schedule_area;
    LayoutInflater layoutInflater;
    ImageView course_image;
    /**
     * Static, so it outlives this instance and any code with access to the class can set it.
     * onResume clears it and reloads once, so several sets before one resume cause a single
     * reload.
     */
    public static boolean is_update = false;
    /**
     * Rebuilt by each scheduleCourse call and holds only the key id_schedule, overwritten for each
     * schedule row. It therefore ends with the last row's ats_id, and open_rating sends it as a
     * JSON string.
     */
    JSONObject ats_id = new JSONObject();

    /**
     * Base URL loaded by the latest search(); startQuiz and the YouTube ready callback reuse it
     * rather than reading storage again.
     */
    String API_LINK = "";
    /**
     * my_rating is "" until detailCourse runs, then a number string ("0" when the server sends
     * null); the star handlers use that difference to tell not-loaded apart from not-yet-rated.
     * course_title and at_id also come from detailCourse, while atp_id and at_type come from the
     * intent.
     */
    String my_rating = "",my_quiz="",my_point="", course_title = "", at_id = "", atp_id = "", at_type = "";
    /**
     * Recomputed by moduleCourse as the module count and the sum of per-module progress
     * percentages; for example, progress values 100, 50 and null give 3 and 150.
     */
    int total_module = 0, total_complete = 0;
    /**
     * Given this activity as its context in onCreate, before search() first reads participant_id
     * through it.
     */
    CheckUser cu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);

        layoutInflater = getLayoutInflater();
        content_area = findViewById(R.id.content_area);
        cbt_area = findViewById(R.id.cbt_area);
        schedule_area = findViewById(R.id.schedule_area);
        course_image = findViewById(R.id.course_image);

        String id = getIntent().getStringExtra("id");
        atp_id = getIntent().getStringExtra("atp_id");
        at_type = getIntent().getStringExtra("at_type");

        cu = new CheckUser();
        cu.context = MyCourseActivity.this;

        // First load; later loads come from onResume and from SaveProgress finishing.
        search();

    }

    /**
     * Layout click handler. course_image may by now point to the module preview that viewPDF or
     * viewImage(String) placed in content_area rather than to the header image, so the viewer gets
     * whichever drawable that view holds. The drawable is handed over through a static field of
     * ImageViewer, not through the intent.
     */
    public void viewImage(View view){
        if(course_image == null)return;
        ImageViewer.news_image = course_image.getDrawable();
        startActivity(new Intent(MyCourseActivity.this,ImageViewer.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(is_update)
        {
            // Cleared before reloading so the next resume does not load again unless the flag is
            // set anew.
            is_update = false;
            search();
        }
    }

    void search(){
        // Read from the intent on every call because onCreate keeps id only as a local.
        String id = getIntent().getStringExtra("id");

        String url_config = "api_url.scd";
        SaveManager sm = new SaveManager();
        // Read again on every load, so a base URL changed in storage takes effect at the next
        // reload.
        API_LINK = sm.loadData(MyCourseActivity.this,url_config);
        GetData gd = new GetData();
        gd.type = "main";
        // Values are joined as raw text; for example, base h/, id 7, atp_id 3 and participant 9
        // give h/module/my_course_detail?id=7&atp_id=3&qp_id=9.
        gd.url = API_LINK+"module/my_course_detail?id="+id+"&atp_id="+atp_id+"&qp_id="+cu.get_data_user("participant_id");
        // Runs the request off the UI thread; the body comes back through GetData.onPostExecute on
        // the UI thread.
        gd.execute();
    }

    public void back(View view){
        finish();
    }

    public void share(View view)
    {
        // Plain-text share through the system chooser. The subject and body are fixed strings, not
        // course data.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "DOWNLOAD APP\n(https://play.google.com/store/apps/details?id=id.nornenex.academy)";
        String shareSub = "Nornenex Academy";
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        String sharer = "Choose one";
        startActivity(Intent.createChooser(intent, sharer));
    }

    /**
     * Expects list, list_schedule, pre_quiz and list_module to hold JSON arrays, given inline or
     * as array text, because each is read with getString and parsed again; post_quiz is optional.
     * A missing key or parse error jumps to the catch and skips the remaining steps, leaving
     * earlier sections drawn.
     */
    void retriveJson(String result) {
        System.out.println("json : \""+result+"\"");
        JSONObject jObj ;
        try {

            jObj = new JSONObject(result);
            JSONArray list = new JSONArray(jObj.getString("list"));
            // Runs before the quiz rows are built, so at_id and course_title are set before any
            // quiz button can be clicked.
            detailCourse(list);
            JSONArray list_schedule = new JSONArray(jObj.getString("list_schedule"));
            scheduleCourse(list_schedule);
            LinearLayout listLayout = findViewById(R.id.content_class);
            // Cleared here rather than in moduleCourse, which only appends, so every row below is
            // added fresh on each reload.
            listLayout.removeAllViews();

            System.out.println("at_type : "+at_type);
            // Any at_type other than cbt, including an empty one, takes the quiz-gated layout.
            if(!at_type.equals("cbt")) {
                cbt_area.setVisibility(View.VISIBLE);

                JSONArray list_exam = new JSONArray(jObj.getString("pre_quiz"));
                // preQuiz adds its row even for an empty array.
                preQuiz(list_exam);
                System.out.println("pre_quiz.length() : "+list_exam.length());
                // Modules, the schedule area and the post test appear only when the server
                // returned at least one pre_quiz entry. With none, the class list shows only the
                // pre-test row and schedule_area is not made visible here.
                if(list_exam.length()>0)
                {
                    JSONArray list_module = new JSONArray(jObj.getString("list_module"));
                    moduleCourse(list_module);
                    if(list_schedule.length()>0)
                        schedule_area.setVisibility(View.VISIBLE);
                    // has() guards the optional key, so a response without a post test still shows
                    // its modules.
                    if(jObj.has("post_quiz"))
                    {
                        JSONArray list_post_quiz = new JSONArray(jObj.getString("post_quiz"));
                        postQuiz(list_post_quiz);
                    }
                }
            }
            else
            {
                // The cbt layout has no pre-test or post-test rows; modules are listed directly.
                cbt_area.setVisibility(View.VISIBLE);
                JSONArray list_module = new JSONArray(jObj.getString("list_module"));
                moduleCourse(list_module);
                if(list_schedule.length()>0)
                    schedule_area.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Rebuilds the schedule list from ats_sch_start and ats_sch_end strings in yyyy-MM-dd HH:mm:ss
     * form. Each row shows the start's day as EEE, dd MMM yyyy and a time range; for example,
     * times 09:00:00 and 10:30:00 give 09:00 - 10:30. A missing key in any entry ends the loop in
     * the catch, keeping the rows already added.
     */
    void scheduleCourse(JSONArray list)
    {
        LinearLayout listLayout = findViewById(R.id.list_schedule);
        listLayout.removeAllViews();
        try {
            View itemholder;

            FormatData fm = new FormatData();

            // Reset on each load so an earlier load's schedule id does not survive when the new
            // list is empty.
            ats_id = new JSONObject();

            for(int i=0;i<list.length();i++)
            {
                JSONObject obj = list.getJSONObject(i);

                String ats_id_str = obj.getString("ats_id");
                String ats_sch_start = obj.getString("ats_sch_start");
                String ats_sch_end = obj.getString("ats_sch_end");
                String ats_session = obj.getString("ats_session");

                ats_id.put("id_schedule",ats_id_str);

                // Inflated with attachToRoot false and then added, so the row gets listLayout's
                // layout params.
                itemholder = layoutInflater.inflate(R.layout.item_schedule, listLayout, false);
                listLayout.addView(itemholder);

                TextView schd_date = itemholder.findViewById(R.id.schd_date);
                TextView schd_session = itemholder.findViewById(R.id.schd_session);
                TextView schd_time = itemholder.findViewById(R.id.schd_time);

                String date_str = fm.formatDate(ats_sch_start,"yyyy-MM-dd HH:mm:ss","EEE, dd MMM yyyy");
                String start_str = fm.formatDate(ats_sch_start,"yyyy-MM-dd HH:mm:ss","HH:mm");
                // Only the time of the end is shown, so a session that crosses midnight still
                // shows the start's day.
                String end_str = fm.formatDate(ats_sch_end,"yyyy-MM-dd HH:mm:ss","HH:mm");

                schd_date.setText(date_str);
                schd_session.setText(ats_session);
                schd_time.setText(start_str+" - "+end_str);
            }

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Appends one expandable row per module to content_class, which the caller has cleared, after
     * the pre-test row and before the post-test row. The counters are zeroed first and
     * total_module is set to the full length before the loop. If an entry fails midway,
     * total_module still counts every entry while total_complete counts only the entries read.
     */
    void moduleCourse(JSONArray list)
    {
        LinearLayout listLayout = findViewById(R.id.content_class);
        View itemholder;

        total_module = 0;
        total_complete = 0;
        try {
            total_module = list.length();
            for(int i=0;i<list.length();i++)
            {
                JSONObject obj = list.getJSONObject(i);

                String atm_id;
                String atm_url;
                String atm_subject = "";
                String atm_description = "";
                String atm_type;
                String progress = "";


                atm_id = obj.getString("atm_id");
                atm_url = obj.getString("atm_url");
                atm_subject = obj.getString("atm_subject");
                atm_description = obj.getString("atm_description");
                atm_type = obj.getString("atm_type");
                progress = obj.getString("progress");
                // A JSON null progress arrives as the text null and counts as 0%.
                if(progress.equals("null"))progress="0";

                // Must be an integer string. A value such as 50.5 throws NumberFormatException,
                // which ends the loop in the catch and leaves the later modules undrawn.
                int inc_complete = Integer.valueOf(progress);
                total_complete += inc_complete;

                itemholder = layoutInflater.inflate(R.layout.item_class_content, listLayout, false);
                listLayout.addView(itemholder);

                TextView content_title = itemholder.findViewById(R.id.content_title);
                TextView content_progress = itemholder.findViewById(R.id.content_progress);
                TextView content_desc = itemholder.findViewById(R.id.content_desc);
                TextView btn_view = itemholder.findViewById(R.id.btn_view);
                ImageView content_status = itemholder.findViewById(R.id.content_status);
                ImageView content_view = itemholder.findViewById(R.id.content_view);


                RelativeLayout item = itemholder.findViewById(R.id.item);
                RelativeLayout desc_area = itemholder.findViewById(R.id.desc_area);


                // Rows start collapsed with a down arrow; the click handler below toggles both the
                // description area and the arrow.
                content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down));

                content_title.setText(atm_subject);
                content_progress.setText(progress+"%");
                content_desc.setText(atm_description);
                // Only the exact text 100 counts as complete; any other value shows the unchecked
                // icon.
                if(progress.equals("100")) {
                    content_status.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
                }
                else {
                    content_status.setImageDrawable(getDrawable(R.drawable.ic_course_check));
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (desc_area.getVisibility() == View.VISIBLE) {
                            desc_area.setVisibility(View.GONE);
                            content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down));
                        } else {
                            desc_area.setVisibility(View.VISIBLE);
                            content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_up));
                        }
                    }
                });
                // Captures this row's atm_type, atm_url and atm_id as effectively final locals, so
                // each button opens its own module.
                btn_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Types other than image, pdf and video do nothing on click.
                        if(atm_type.equals("image"))
                            viewImage(atm_url);
                        else if(atm_type.equals("pdf"))
                            viewPDF(atm_url,atm_id);
                        else if(atm_type.equals("video"))
                            viewYoutube(atm_url,atm_id);
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Builds the single pre-test row. When the array holds several entries, only the last one's
     * qpp_point and qpp_id are kept. A qpp_point of null, or no entry at all, means the test is
     * not taken: the button reads Start Test and starts a pre quiz. Otherwise it reads View Result
     * and opens the result screen with that quiz id and point.
     */
    void preQuiz(JSONArray list) {
        try {
            LinearLayout listLayout = findViewById(R.id.content_class);
            View itemholder;
            String qpp_point = "null", qpp_id = "";
            if(list.length()>0)
            {
                for(int i=0;i<list.length();i++)
                {
                    JSONObject obj = list.getJSONObject(i);
                    qpp_point   = obj.getString("qpp_point");
                    qpp_id = obj.getString("qpp_id");
                }
            }

            System.out.println("qpp_point : "+qpp_point);
            itemholder = layoutInflater.inflate(R.layout.item_class_exam, listLayout, false);
            // Index 0 keeps it above any module rows; the list was cleared just before, so it is
            // first either way.
            listLayout.addView(itemholder,0);

            TextView content_title = itemholder.findViewById(R.id.content_title);
            TextView content_progress = itemholder.findViewById(R.id.content_progress);
            TextView content_desc = itemholder.findViewById(R.id.content_desc);
            TextView btn_view = itemholder.findViewById(R.id.btn_view);
            ImageView content_status = itemholder.findViewById(R.id.content_status);
            ImageView content_view = itemholder.findViewById(R.id.content_view);

            RelativeLayout item = itemholder.findViewById(R.id.item);
            RelativeLayout desc_area = itemholder.findViewById(R.id.desc_area);
            ProgressBar loading = itemholder.findViewById(R.id.loading);

            System.out.println("qpp_point = "+qpp_point);
            if(!qpp_point.equals("null")) {
                System.out.println("Check 1");
                content_status.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
                btn_view.setText("View Result");
                content_title.setText("Pre Test");
            }
            else {
                System.out.println("Check 2");
                content_status.setImageDrawable(getDrawable(R.drawable.ic_course_check));
                content_title.setText("Pre Test");
                btn_view.setText("Start Test");
            }

            // Replaced only after the branch above has used null to choose the button, so the
            // point text shows 0 while the button still reflects a test not taken.
            if(qpp_point.equals("null"))qpp_point = "0";
            content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down));
            content_progress.setText("Point : " + qpp_point);
            content_desc.setText("Pre test for this course.");

            // These locals shadow the my_point and my_quiz fields. The listener captures these
            // per-row values, not the fields.
            String my_point = qpp_point, my_quiz = qpp_id;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (desc_area.getVisibility() == View.VISIBLE) {
                        desc_area.setVisibility(View.GONE);
                        content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down));
                    } else {
                        desc_area.setVisibility(View.VISIBLE);
                        content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_up));
                    }
                }
            });

            btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's own label serves as its state, so this check depends on the
                    // exact label strings set above. startQuiz reads the at_id field at click
                    // time.
                    if (btn_view.getText().equals("Start Test"))
                        startQuiz(atp_id,btn_view,loading,"pre");
                    else
                        openQuestionResult(my_quiz,my_point,course_title+" : Pre Test");
                }
            });

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Same row as preQuiz, built for the post test. It sends type post to startQuiz and labels the
     * result screen Post Test.
     */
    void postQuiz(JSONArray list) {
        try {
            LinearLayout listLayout = findViewById(R.id.content_class);
            View itemholder;
            String qpp_point = "null", qpp_id = "";
            if(list.length()>0)
            {
                for(int i=0;i<list.length();i++)
                {
                    JSONObject obj = list.getJSONObject(i);
                    qpp_point   = obj.getString("qpp_point");
                    qpp_id = obj.getString("qpp_id");
                }
            }

            itemholder = layoutInflater.inflate(R.layout.item_class_exam, listLayout, false);
            // Appended rather than inserted at 0, so it lands after the module rows.
            listLayout.addView(itemholder);

            TextView content_title = itemholder.findViewById(R.id.content_title);
            TextView content_progress = itemholder.findViewById(R.id.content_progress);
            TextView content_desc = itemholder.findViewById(R.id.content_desc);
            TextView btn_view = itemholder.findViewById(R.id.btn_view);
            ImageView content_status = itemholder.findViewById(R.id.content_status);
            ImageView content_view = itemholder.findViewById(R.id.content_view);

            RelativeLayout item = itemholder.findViewById(R.id.item);
            RelativeLayout desc_area = itemholder.findViewById(R.id.desc_area);
            ProgressBar loading = itemholder.findViewById(R.id.loading);

            if(!qpp_point.equals("null")) {
                content_status.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
                btn_view.setText("View Result");
                content_title.setText("Post Test");
            }
            else {
                content_status.setImageDrawable(getDrawable(R.drawable.ic_course_check));
                content_title.setText("Post Test");
                btn_view.setText("Start Test");
            }

            if(qpp_point.equals("null"))qpp_point = "0";
            content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down));
            content_progress.setText("Point : "+qpp_point);
            content_desc.setText("Post test for this course.");

            String my_point = qpp_point, my_quiz = qpp_id;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(desc_area.getVisibility()==View.VISIBLE) {
                        desc_area.setVisibility(View.GONE);
                        content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down));
                    }
                    else {
                        desc_area.setVisibility(View.VISIBLE);
                        content_view.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_up));
                    }
                }
            });

            btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(btn_view.getText().equals("Start Test"))
                        startQuiz(atp_id,btn_view,loading,"post");
                    else
                        openQuestionResult(my_quiz,my_point,course_title+" : Post Test");
                }
            });

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Opens the result screen; quiz_name is the course title plus the test label, for example
     * Basics : Pre Test.
     */
    void openQuestionResult(String quiz_id,String point,String quiz_name)
    {
        Intent intent = new Intent(MyCourseActivity.this, QuizResultActivity.class);
        intent.putExtra("idQuiz", quiz_id);
        intent.putExtra("point", point);
        intent.putExtra("quiz_name", quiz_name);
        startActivity(intent);
    }

    /**
     * Builds the start URL from the participant id, the given atp_id, qpp_type pre or post, and
     * the at_id field set by detailCourse. The task hides the row's button and shows its spinner
     * until the reply arrives.
     */
    void startQuiz(String atp_id, TextView startNewQuiz, ProgressBar loading,String type) {
        StartNewQuiz snq = new StartNewQuiz();
        snq.type = "main";
        snq.loading = loading;
        snq.startNewQuiz = startNewQuiz;
        snq.url = API_LINK+"quiz/startquiz?qp_id="+cu.get_data_user("participant_id")+"&atp_id="+atp_id+"&qpp_type="+type+"&at_id="+at_id;
        snq.execute();
    }

    /**
     * Reads quiz_participation from the start reply and opens the quiz screen with it. A reply
     * that is not a JSON object, or that lacks the key, is only logged and nothing opens;
     * StartNewQuiz has already shown the button again.
     */
    void open_quiz(String result)
    {
        System.out.println("json : \""+result+"\"");
        JSONObject jObj ;
        try {
            jObj = new JSONObject(result);
            String quiz_id = jObj.getString("quiz_participation");
            openQuestion10(quiz_id);
        }catch (Exception e)
        {
            System.out.println("Error open quiz : \"" + e + "\"");
        }


    }

    void openQuestion10(String quiz_id)
    {
        Intent intent = new Intent(getApplicationContext(), Quiz10Activity.class);
        intent.putExtra("idQuiz", quiz_id);
        startActivity(intent);
    }

    /**
     * Fills the header from the list. If the list has several entries the last one wins, because
     * each pass overwrites at_id, course_title, my_rating and the same views. at_id is read later
     * by startQuiz and open_rating.
     */
    void detailCourse(JSONArray list) {
        try {
            FormatData fm = new FormatData();
            for(int i=0;i<list.length();i++)
            {
                JSONObject obj = list.getJSONObject(i);

                at_id = obj.getString("at_id");
                String at_subject = obj.getString("at_subject");
                String at_desc = obj.getString("at_desc");
                String at_image = obj.getString("at_image");
                // This local shadows the at_type field, so the intent's value that retriveJson
                // branches on stays unchanged.
                String at_type = obj.getString("at_type");
                String at_category = obj.getString("at_category");
                String at_price = obj.getString("at_price");
                String at_duration = obj.getString("at_duration");
                String total_rating = obj.getString("total_rating");
                String nilai_rating = obj.getString("nilai_rating");

                course_title = at_subject;

                my_rating = obj.getString("my_review");
                // Turns a missing review into 0 so that set_rating can parse it and the star
                // handlers see no prior review.
                if(my_rating.equals("null"))my_rating = "0";
                set_rating();

                TextView course_title = findViewById(R.id.course_title);
                TextView course_type = findViewById(R.id.course_type);
                TextView course_category = findViewById(R.id.course_category);
                TextView course_desc = findViewById(R.id.course_desc);
                TextView r_rating = findViewById(R.id.nilai_rating);
                TextView t_rating = findViewById(R.id.total_rating);


                // The shown average is nilai_rating divided by total_rating; for example, 9 and 2
                // give 4.50. When nilai_rating is null the average stays 0 and prints 0.00.
                double avg = 0;
                if(!nilai_rating.equals("null"))
                {
                    double dbl_nilai = Double.valueOf(nilai_rating);
                    int total_rating_i = Integer.valueOf(total_rating);
                    avg = dbl_nilai/total_rating_i;
                }
                t_rating.setText("("+total_rating+")");
                r_rating.setText(""+String.format("%.2f", avg));

                course_title.setText(at_subject);
                course_type.setText(at_category);
                course_category.setText(at_type);
                // at_desc is rendered as HTML, so its tags become styled text.
                course_desc.setText(Html.fromHtml(at_desc));

                // Loads into whatever view course_image refers to now, which after a module
                // preview is that preview view.
                Glide.with(MyCourseActivity.this).load(at_image).into(course_image);

            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Shows the URL as an image preview in content_area, then opens the PDF viewer with the link
     * and the atm_id and atp_id values. course_image is repointed at the preview, and
     * viewImage(View) and later detailCourse loads then use that view.
     */
    public void viewPDF(String url,String atm_id){
        content_area.removeAllViews();

        View itemholder;
        itemholder = layoutInflater.inflate(R.layout.item_course_image, content_area, false);
        content_area.addView(itemholder);
        course_image = itemholder.findViewById(R.id.course_image3);

        Glide.with(MyCourseActivity.this).load(url).into(course_image);

        Intent intent = new Intent(MyCourseActivity.this, PDFViewerActivity.class);

        intent.putExtra("tipe", "PDF Content Viewer");
        intent.putExtra("link",url);
        intent.putExtra("atm_id",atm_id);
        intent.putExtra("atp_id",atp_id);
        startActivity(intent);
    }

    /**
     * Replaces content_area with a single image loaded from the module URL. No request goes to the
     * server here, so image modules record no progress.
     */
    public void viewImage(String url){
        content_area.removeAllViews();

        View itemholder;
        itemholder = layoutInflater.inflate(R.layout.item_course_image, content_area, false);
        content_area.addView(itemholder);
        course_image = itemholder.findViewById(R.id.course_image3);

        Glide.with(MyCourseActivity.this).load(url).into(course_image);
    }

    public void viewYoutube(String url,String atm_id){
        // Scrolls the page to the top so the player placed in content_area is in view.
        ScrollView content_view = findViewById(R.id.content_view);
        content_view.fullScroll(View.FOCUS_UP);

        content_area.removeAllViews();
        View itemholder;
        itemholder = layoutInflater.inflate(R.layout.item_course_youtube, content_area, false);
        content_area.addView(itemholder);
        YouTubePlayerView youTubePlayerView =itemholder.findViewById(R.id.youtube_player_view);
        // Registering the player view as a lifecycle observer lets it follow the activity's
        // lifecycle; each call adds a new view and a new observer.
        getLifecycle().addObserver(youTubePlayerView);

        String youtube_id = url.replace("https://www.youtube.com/watch?v=","");
        youtube_id = youtube_id.replace("https://youtu.be/","");

        String finalYoutube_id = youtube_id;
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Starts playback at 0 seconds as soon as the player is ready.
                youTubePlayer.loadVideo(finalYoutube_id, 0);
                SaveProgress sp = new SaveProgress();
                sp.type = "main";
                // Progress 100 is posted when the player becomes ready, not when playback ends.
                // The task's completion then reloads the course through search(), which rebuilds
                // the lists but leaves content_area and its player in place.
                sp.url = API_LINK+"module/save_progress?atppr_atp_id="+atp_id+"&atppr_atm_id="+atm_id+"&atppr_progress="+100;
                sp.execute();
            }
        });

        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                System.out.println("full screen");
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                System.out.println("not full screen");
            }
        });

    }

    /**
     * Fills stars for my_rating by the band it falls in, rounding up: 0 fills none, 3.2 fills four
     * and 5 fills five, while values above 5 or below 0 fill none.
     */
    void set_rating()
    {
        reset_rating();
        double rating_int = Double.valueOf(my_rating);
        if(rating_int>0 && rating_int<=1)
            rating_1();
        else if(rating_int>1 && rating_int<=2)
            rating_2();
        else if(rating_int>2 && rating_int<=3)
            rating_3();
        else if(rating_int>3 && rating_int<=4)
            rating_4();
        else if(rating_int>4 && rating_int<=5)
            rating_5();
    }

    void reset_rating()
    {
        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);
        ImageView rating_4 = findViewById(R.id.rating_4);
        ImageView rating_5 = findViewById(R.id.rating_5);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_grey));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_grey));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_grey));
        rating_4.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_grey));
        rating_5.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_grey));
    }

    void open_rating(String rating)
    {
        // my_rating is still "" before detailCourse has run, so nothing opens then. After that,
        // this opens the review screen with the chosen star count and the course ids.
        if(my_rating.equals(""))return;
        Intent rating_activity = new Intent(this,ReviewActivity.class);
        rating_activity.putExtra("rating",rating);
        rating_activity.putExtra("course_title",course_title);
        rating_activity.putExtra("at_id",at_id);
        rating_activity.putExtra("atp_id",atp_id);
        rating_activity.putExtra("ats_id",ats_id.toString());
        startActivity(rating_activity);
    }

    /**
     * Star tap handler, the same for all five. Once a positive my_rating is loaded, the tap is
     * ignored. Otherwise it paints stars 1 to N and passes N to open_rating. Before the data
     * loads, my_rating is "", so the stars are painted but open_rating returns without opening
     * anything.
     */
    public void rating_1(View view)
    {
        if(!my_rating.equals("") && Double.valueOf(my_rating)>0)return;
        reset_rating();

        ImageView rating_1 = findViewById(R.id.rating_1);
        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

        open_rating("1");
    }
    public void rating_2(View view)
    {
        if(!my_rating.equals("") && Double.valueOf(my_rating)>0)return;
        reset_rating();

        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

        open_rating("2");
    }
    public void rating_3(View view)
    {
        if(!my_rating.equals("") && Double.valueOf(my_rating)>0)return;
        reset_rating();

        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

        open_rating("3");
    }
    public void rating_4(View view)
    {
        if(!my_rating.equals("") && Double.valueOf(my_rating)>0)return;
        reset_rating();

        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);
        ImageView rating_4 = findViewById(R.id.rating_4);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_4.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

        open_rating("4");
    }
    public void rating_5(View view)
    {
        if(!my_rating.equals("") && Double.valueOf(my_rating)>0)return;
        reset_rating();

        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);
        ImageView rating_4 = findViewById(R.id.rating_4);
        ImageView rating_5 = findViewById(R.id.rating_5);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_4.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_5.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

        open_rating("5");
    }
    /**
     * Display-only variants used by set_rating. They fill stars without clearing first, which is
     * why set_rating calls reset_rating before them.
     */
    public void rating_1()
    {
        ImageView rating_1 = findViewById(R.id.rating_1);
        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

    }
    public void rating_2()
    {
        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

    }
    public void rating_3()
    {
        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));

    }
    public void rating_4()
    {
        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);
        ImageView rating_4 = findViewById(R.id.rating_4);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_4.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));


    }
    public void rating_5()
    {
        ImageView rating_1 = findViewById(R.id.rating_1);
        ImageView rating_2 = findViewById(R.id.rating_2);
        ImageView rating_3 = findViewById(R.id.rating_3);
        ImageView rating_4 = findViewById(R.id.rating_4);
        ImageView rating_5 = findViewById(R.id.rating_5);

        rating_1.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_2.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_3.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_4.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
        rating_5.setImageDrawable(getDrawable(R.drawable.ic_baseline_star_fill));
    }


    /**
     * Its fields must be set before execute(). onPreExecute uses loading and startNewQuiz on the
     * UI thread, doInBackground fetches url off it, and onPostExecute restores the button and
     * hands the reply to open_quiz.
     */
    private class StartNewQuiz extends AsyncTask<Void, Void, String> {
        TextView startNewQuiz;
        ProgressBar loading;
        String type = "";
        String url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            startNewQuiz.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... params) {

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            System.out.println("this.url : "+this.url);
            return sh.makeGet(getApplicationContext(),this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println("result : "+result);
            loading.setVisibility(View.GONE);
            startNewQuiz.setVisibility(View.VISIBLE);
            open_quiz(result);

        }

    }

    /**
     * Fetches url off the UI thread. For type main it passes the body to retriveJson on the UI
     * thread; any other type value discards the result.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";
        String url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            System.out.println("this.url : "+this.url);
            return sh.makeGet(MyCourseActivity.this,this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if(type.equals("main")) {
                retriveJson(result);
            }
        }

    }

    /**
     * Posts module progress; the reply is only logged. Completion, whatever the reply, triggers a
     * full search() reload.
     */
    private class SaveProgress extends AsyncTask<Void, Void, String> {
        String type = "";
        String url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            System.out.println("this.url : "+this.url);
            return sh.makeGet(getApplicationContext(),this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
            search();
        }

    }

}
