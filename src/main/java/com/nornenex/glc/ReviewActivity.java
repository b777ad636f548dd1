/*
 * Shows a rating screen for one course and posts the rating and a written review to the server.
 * onCreate reads the course title, rating and three ids from the launching intent and loads the
 * API base URL from saved data. It then greys all five stars and fills stars up to the given
 * rating. saveRating builds a form from those values plus the review text and hands it to the
 * inner AsyncTask. That task swaps the save button for a progress bar during the post and toasts
 * the reply. Unless the reply is "something wrong", it sets MyCourseActivity.is_update and closes
 * the screen.
 */
package com.nornenex.glc;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ReviewActivity extends AppCompatActivity {
    CheckUser cu;
    /**
     * rating starts as "0", but onCreate replaces rating and the three id strings with the
     * launching intent's extras, and API_LINK with the saved URL.
     */
    String API_LINK = "", rating = "0", ats_id = "", at_id = "", atp_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        // check user
        cu = new CheckUser();
        cu.context = this;

        // get api link
        API_LINK = new SaveManager().loadData(this, "api_url.scd");

        // set course title
        String course_title = getIntent().getStringExtra("course_title");
        TextView course_title_tv = findViewById(R.id.course_title);
        course_title_tv.setText(course_title);

        // rating is compared with equals below, so the intent must supply it; any value other than
        // "1" to "5", such as "0", leaves all five stars grey.
        rating = getIntent().getStringExtra("rating");
        ats_id = getIntent().getStringExtra("ats_id");
        at_id = getIntent().getStringExtra("at_id");
        atp_id = getIntent().getStringExtra("atp_id");

        System.out.println("rating : " + rating);
        System.out.println("ats_id : " + ats_id);

        // Greying every star first means only the stars up to the rating end up filled.
        reset_rating();
        if(rating.equals("1")){
            rating_1();
        } else if(rating.equals("2")){
            rating_2();
        } else if(rating.equals("3")){
            rating_3();
        } else if(rating.equals("4")){
            rating_4();
        } else if(rating.equals("5")){
            rating_5();
        }
    }

    /**
     * Sends the rating field as set in onCreate; the star methods change only icons, never this
     * field, so calling them does not change what is posted.
     */
    public void saveRating(View v){
        EditText review = findViewById(R.id.review);

        RequestBody formBody = new FormBody.Builder()
                .add("atr_point", rating)
                .add("atr_ats_id", ats_id)
                .add("atr_at_id", at_id)
                .add("atr_remark", review.getText().toString())
                .add("atr_atp_id", atp_id)
                .build();

        SaveData saveData = new SaveData();
        saveData.formBody = formBody;
        saveData.type = "main";
        // The saved base URL is joined directly with the path, so it is expected to end with a
        // slash, e.g. "base/" gives "base/module/save_rating".
        saveData.url = API_LINK + "module/save_rating";
        saveData.execute();
    }

    public void back(View v) {
        finish();
    }

    /**
     * One grey Drawable instance is shared by all five ImageViews.
     */
    void reset_rating(){
        ImageView one = findViewById(R.id.rating_1);
        ImageView two = findViewById(R.id.rating_2);
        ImageView three = findViewById(R.id.rating_3);
        ImageView four = findViewById(R.id.rating_4);
        ImageView five = findViewById(R.id.rating_5);
        Drawable icon = getDrawable(R.drawable.ic_baseline_star_grey);
        one.setImageDrawable(icon);
        two.setImageDrawable(icon);
        three.setImageDrawable(icon);
        four.setImageDrawable(icon);
        five.setImageDrawable(icon);
    }

    public void rating_1(){
        ImageView one = findViewById(R.id.rating_1);
        Drawable icon = getDrawable(R.drawable.ic_baseline_star_fill);
        one.setImageDrawable(icon);
    }

    /**
     * Each higher star method first calls the lower ones, so rating_n fills stars 1 to n; lower
     * stars get set more than once (rating_3 fills star 1 twice), which changes nothing since each
     * call sets the same icon.
     */
    public void rating_2(){
        rating_1();
        ImageView two = findViewById(R.id.rating_2);
        Drawable icon = getDrawable(R.drawable.ic_baseline_star_fill);
        two.setImageDrawable(icon);
    }

    public void rating_3(){
        rating_1();
        rating_2();
        ImageView three = findViewById(R.id.rating_3);
        Drawable icon = getDrawable(R.drawable.ic_baseline_star_fill);
        three.setImageDrawable(icon);
    }

    public void rating_4(){
        rating_1();
        rating_2();
        rating_3();
        ImageView four = findViewById(R.id.rating_4);
        Drawable icon = getDrawable(R.drawable.ic_baseline_star_fill);
        four.setImageDrawable(icon);
    }

    public void rating_5() {
        rating_1();
        rating_2();
        rating_3();
        rating_4();
        ImageView five = findViewById(R.id.rating_5);
        Drawable icon = getDrawable(R.drawable.ic_baseline_star_fill);
        five.setImageDrawable(icon);
    }

    /**
     * The three fields must be set before execute(); the post runs off the main thread and its
     * reply decides whether the screen closes.
     */
    private class SaveData extends AsyncTask<Void, Void, String> {
        RequestBody formBody;
        String url;
        String type = "";

        ProgressBar loading;
        TextView save_review;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Views are looked up here on the main thread before the background work, then reused
            // in onPostExecute.
            loading = findViewById(R.id.loading);
            save_review = findViewById(R.id.save_review);
            loading.setVisibility(View.VISIBLE);
            save_review.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + this.url);
            // Returns HttpHandler's reply text unchanged; onPostExecute both shows it and compares
            // it with "something wrong".
            return sh.makePost(getApplicationContext(), this.formBody, this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);

            // The progress bar and save button are restored on every outcome, so a failed post can
            // be tried again.
            loading.setVisibility(View.GONE);
            save_review.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            // A failed post (HttpHandler's "something wrong") keeps the screen and its review for
            // another try.
            if (result.equals("something wrong")) return;
            // Set only after a reply other than "something wrong", just before this screen closes.
            MyCourseActivity.is_update = true;
            finish();
        }

    }
}
