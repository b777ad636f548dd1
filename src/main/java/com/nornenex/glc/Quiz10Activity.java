/*
 * Runs a timed quiz with several questions fetched from the server and hands in all answers in one
 * post. onCreate builds a five-minute countdown and calls refresh, whose GetData task fetches the
 * question list in the background and, back on the UI thread, stores it in questionList and calls
 * getQuiestion. getQuiestion fills list_soal with one card per question, gives saveQuiz a blank
 * answer for each question and starts the countdown; a tap on an option overwrites that question's
 * saveQuiz entry through saveJawaban. finishQuiz, run from the finish button or when the timer
 * ends, posts saveQuiz through EndQuiz, which closes the screen once the post succeeds.
 */
package com.nornenex.glc;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz10Activity extends AppCompatActivity {

    /**
     * Holds one inflated question card per question; getQuiestion empties it before each rebuild.
     */
    LinearLayout list_soal;
    TextView timer_sec;
    /**
     * Shown and hidden together with loading around each network call: hidden while a request
     * runs, shown again when it returns.
     */
    TextView startNewQuiz;
    ProgressBar loading;
    LayoutInflater layoutInflater;

    CountDownTimer my_timer;

    /**
     * Answer sheet posted by finishQuiz. It holds one object per question at that question's
     * position, with qpq_id, the chosen answer id ("jawaban"), an always-empty "status" and the
     * correct id ("benar").
     */
    JSONArray saveQuiz;

    /**
     * Becomes true at the first onResume and is cleared only in onDestroy; the timer hands the
     * quiz in on its own only while it is true.
     */
    boolean active=false;

    /**
     * Quiz id from the launching intent; it selects the question list and is posted back as
     * qpp_id.
     */
    String idQuiz ="";
    /**
     * Raw response text of the last question-list request, parsed by getQuiestion.
     */
    String questionList ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz10);

        idQuiz = getIntent().getStringExtra("idQuiz");

        layoutInflater = getLayoutInflater();
        startNewQuiz = findViewById(R.id.startNewQuiz);
        loading = findViewById(R.id.loading);

        list_soal = findViewById(R.id.list_soal);

        saveQuiz = new JSONArray();

        timer_sec = findViewById(R.id.timer_sec);

        int hour = 0;
        int minute = 5;
        int second = 0;
        int add_second = 0;
        // With these values the limit is 0*3600 + 5*60 + 0 + 0 = 300 seconds, so the timer runs
        // 300000 ms and ticks once a second.
        int total_second = (hour * 3600) + (minute * 60) + second + add_second;
        my_timer = new CountDownTimer(total_second*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // shows the remaining time as "mm : ss"
                int times[] =   splitToComponentTimes(millisUntilFinished/1000);
                // Index 1 is minutes and index 2 is seconds; hours are not shown, which is enough
                // for a five-minute limit. For example, 125 s left gives "02 : 05".
                String minutes = ""+times[1];
                if (times[1]<10)minutes = "0"+times[1];
                String second = ""+times[2];
                if (times[2]<10)second = "0"+times[2];
                timer_sec.setText(minutes+" : "+second);
            }

            public void onFinish() {
                // this method will execute when the timer has finished

                timer_sec.setText("0");
                // A timeout submits whatever answers saveQuiz holds at that moment, exactly as the
                // finish button does.
                if (active)
                    finishQuiz(null);
            }

        };
        // The countdown is not started here; getQuiestion starts it once the questions are parsed.
        refresh();
    }

    /**
     * Splits a count of seconds into {hours, minutes, seconds} by whole division. For example,
     * 3725 gives 1 hour with 125 left over, then 2 minutes and 5 seconds, so {1, 2, 5}.
     */
    public static int[] splitToComponentTimes(long biggy)
    {
        long longVal = biggy;
        int hours = (int) longVal / 3600;
        int remainder = (int) longVal - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;

        int[] ints = {hours , mins , secs};
        return ints;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active=false;
        // Stops the countdown so onFinish cannot post after the screen is gone.
        my_timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same confirmation dialog as the on-screen back
        // button.
        back(null);
    }

    /**
     * Asks before leaving, because leaving this way posts nothing and the answers in saveQuiz are
     * discarded.
     */
    public void back(View v)
    {
        new AlertDialog.Builder(this)
                .setTitle("Cancel Quiz")
                .setMessage("Are you sure?\nyou can't access this quiz again!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Tells MyCourseActivity to reload its data when it is shown again;
                        // EndQuiz sets the same flag after a successful hand-in.
                        MyCourseActivity.is_update = true;
                        finish();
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

    /**
     * Button handler that reloads the questions from the server; the rebuild also restarts the
     * timer from five minutes.
     */
    public void refresh(View v)
    {
        refresh();
    }

    /**
     * Works with a null view, which is how the timer calls it. The base API url and the
     * participant id come from local storage, and the answer sheet is sent as its JSON text.
     */
    public void finishQuiz(View v)
    {
        SaveManager saveManager = new SaveManager();
        String path_url = saveManager.loadData(Quiz10Activity.this,"api_url.scd");

        CheckUser checkUser = new CheckUser();
        checkUser.context = Quiz10Activity.this;
        String participant_id = checkUser.get_data_user("participant_id");

        RequestBody formBody = new FormBody.Builder()
                .add("qpp_id", idQuiz)
                .add("qp_id", participant_id)
                .add("jawaban", saveQuiz.toString())
                .build();

        System.out.println(saveQuiz.toString());

        EndQuiz endQuiz = new EndQuiz();
        endQuiz.formBody = formBody;
        endQuiz.type = "main";
        endQuiz.url = path_url+"quiz/endquiz";
        endQuiz.execute();
    }

    /**
     * Turns questionList into question cards. The response's "quiz" field is read as text and
     * parsed again as an array. Each element gives the question, four option texts qq_option1..4,
     * and four values qpq_option1..4 that say which option text goes in which slot.
     */
    void getQuiestion(){

        int pos = 0;
        list_soal.removeAllViews();

        String jsonObj = questionList;

        try {
            JSONObject jsonQuiz = new JSONObject(jsonObj);

            JSONArray jsonArray = new JSONArray(jsonQuiz.getString("quiz"));

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String qpq_id = jsonObject.getString("qpq_id");
                String qq_question = jsonObject.getString("qq_question");
                String qq_option1 = jsonObject.getString("qq_option1");
                String qq_option2 = jsonObject.getString("qq_option2");
                String qq_option3 = jsonObject.getString("qq_option3");
                String qq_option4 = jsonObject.getString("qq_option4");
                String qpq_option1 = jsonObject.getString("qpq_option1");
                String qpq_option2 = jsonObject.getString("qpq_option2");
                String qpq_option3 = jsonObject.getString("qpq_option3");
                String qpq_option4 = jsonObject.getString("qpq_option4");
                String qpq_correct = jsonObject.getString("qpq_correct"); //get correct id

                // Fills this question's slot with no answer, so an unanswered question is still
                // posted with its qpq_id and correct id.
                JSONObject saveData = new JSONObject();
                saveData.put("qpq_id", qpq_id);
                saveData.put("jawaban", "");
                saveData.put("status", "");
                saveData.put("benar", qpq_correct);

                saveQuiz.put(i, saveData);

                // Removes line breaks and bare paragraph tags before Html.fromHtml, so each text
                // shows as one inline run without paragraph spacing.
                qq_question = qq_question.replaceAll("[\\r\\n]","");
                qq_option1 = qq_option1.replaceAll("[\\r\\n]","");
                qq_option2 = qq_option2.replaceAll("[\\r\\n]","");
                qq_option3 = qq_option3.replaceAll("[\\r\\n]","");
                qq_option4 = qq_option4.replaceAll("[\\r\\n]","");

                qq_question = qq_question.replace("<p>","");
                qq_option1 = qq_option1.replace("<p>","");
                qq_option2 = qq_option2.replace("<p>","");
                qq_option3 = qq_option3.replace("<p>","");
                qq_option4 = qq_option4.replace("<p>","");

                qq_question = qq_question.replace("</p>","");
                qq_option1 = qq_option1.replace("</p>","");
                qq_option2 = qq_option2.replace("</p>","");
                qq_option3 = qq_option3.replace("</p>","");
                qq_option4 = qq_option4.replace("</p>","");

                ArrayList<String> opsi;
                opsi = new ArrayList<>();
                opsi.add(qq_option1);
                opsi.add(qq_option2);
                opsi.add(qq_option3);
                opsi.add(qq_option4);

                System.out.println(opsi);

                // Each qpq_optionN is a 1-based position into opsi; slot N shows that option's
                // text and carries the value itself as its id. For example, qpq_option1 = "3" puts
                // qq_option3 in the first slot, tagged "3". A value outside 1 to 4 throws and
                // stops the build.
                JSONArray jawaban = new JSONArray();

                //jawaban 1
                int jawaban_pos = Integer.parseInt(qpq_option1);
                System.out.println("jawaban_pos : "+jawaban_pos);

                JSONObject loadJawaban = new JSONObject();
                loadJawaban.put("jawaban", opsi.get(jawaban_pos-1));
                loadJawaban.put("jawaban_id", qpq_option1);
                jawaban.put(loadJawaban);


                //jawaban 2
                int jawaban_pos2 = Integer.parseInt(qpq_option2);
                System.out.println("jawaban_pos : "+jawaban_pos2);

                JSONObject loadJawaban2 = new JSONObject();
                loadJawaban2.put("jawaban", opsi.get(jawaban_pos2-1));
                loadJawaban2.put("jawaban_id", qpq_option2);
                jawaban.put(loadJawaban2);

                //jawaban 3
                int jawaban_pos3 = Integer.parseInt(qpq_option3);
                System.out.println("jawaban_pos : "+jawaban_pos3);

                JSONObject loadJawaban3 = new JSONObject();
                loadJawaban3.put("jawaban", opsi.get(jawaban_pos3-1));
                loadJawaban3.put("jawaban_id", qpq_option3);
                jawaban.put(loadJawaban3);

                //jawaban 4
                int jawaban_pos4 = Integer.parseInt(qpq_option4);
                System.out.println("jawaban_pos : "+jawaban_pos4);

                JSONObject loadJawaban4 = new JSONObject();
                loadJawaban4.put("jawaban", opsi.get(jawaban_pos4-1));
                loadJawaban4.put("jawaban_id", qpq_option4);
                jawaban.put(loadJawaban4);

                System.out.println(jawaban);

                View view;
                // Captured before pos is incremented, so index is the question's 0-based slot in
                // saveQuiz while the label shows pos + 1 (first card: index 0, label "1.").
                final int index = pos;
                view = layoutInflater.inflate(R.layout.item_quiz_quiestion,list_soal,false);
                list_soal.addView(view);

                TextView final_quiz_soal = view.findViewById(R.id.quiz_soal);
                TextView final_quiz_no = view.findViewById(R.id.quiz_no);
                TextView final_opsi_1_txt = view.findViewById(R.id.opsi_1_txt);
                final String final_qpq_id = qpq_id;
                TextView final_opsi_2_txt = view.findViewById(R.id.opsi_2_txt);
                TextView final_opsi_3_txt = view.findViewById(R.id.opsi_3_txt);
                TextView final_opsi_4_txt = view.findViewById(R.id.opsi_4_txt);

                RelativeLayout relativeLayoutOpsi1 = view.findViewById(R.id.opsi_1);
                RelativeLayout relativeLayoutOpsi2 = view.findViewById(R.id.opsi_2);
                RelativeLayout relativeLayoutOpsi3 = view.findViewById(R.id.opsi_3);
                RelativeLayout relativeLayoutOpsi4 = view.findViewById(R.id.opsi_4);

                JSONObject getAnswer0 = jawaban.getJSONObject(0);
                JSONObject getAnswer1 = jawaban.getJSONObject(1);
                final String jawaban_benar = qpq_correct;
                JSONObject getAnswer2 = jawaban.getJSONObject(2);
                final View final_view = view;
                JSONObject getAnswer3 = jawaban.getJSONObject(3);
                pos++;
                final_quiz_no.setText(pos+".");
                // Each option text carries its answer id in its tag, and the click listeners read
                // it back from there.
                final_opsi_1_txt.setTag(getAnswer0.getString("jawaban_id"));
                final_opsi_2_txt.setTag(getAnswer1.getString("jawaban_id"));
                final_opsi_3_txt.setTag(getAnswer2.getString("jawaban_id"));
                final_opsi_4_txt.setTag(getAnswer3.getString("jawaban_id"));

                final_opsi_1_txt.setText(Html.fromHtml(getAnswer0.getString("jawaban")));
                final_opsi_2_txt.setText(Html.fromHtml(getAnswer1.getString("jawaban")));
                final_opsi_3_txt.setText(Html.fromHtml(getAnswer2.getString("jawaban")));
                final_opsi_4_txt.setText(Html.fromHtml(getAnswer3.getString("jawaban")));

                final_quiz_soal.setText(Html.fromHtml(qq_question));

                // Each of the four option rows passes its own answer id and its slot number (1 to
                // 4) to saveJawaban; the status is always empty.
                relativeLayoutOpsi1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveJawaban(final_view,index,final_qpq_id, final_opsi_1_txt.getTag().toString(),"", jawaban_benar, 1);
                    }
                });

                relativeLayoutOpsi2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveJawaban(final_view,index,final_qpq_id, final_opsi_2_txt.getTag().toString(),"", jawaban_benar, 2);
                    }
                });

                relativeLayoutOpsi3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveJawaban(final_view,index,final_qpq_id, final_opsi_3_txt.getTag().toString(),"", jawaban_benar, 3);
                    }
                });

                relativeLayoutOpsi4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveJawaban(final_view,index,final_qpq_id, final_opsi_4_txt.getTag().toString(),"", jawaban_benar,4);
                    }
                });

            }
        } catch (Exception e) {
            // An exception on any question stops the loop, and the cards already added stay on
            // screen.
            e.printStackTrace();
            // No questions: the countdown is not started, so nothing is handed in on its own.
            return;
        }

        // Cancelling and then starting makes every successful rebuild restart the countdown from
        // five minutes.
        my_timer.cancel();
        my_timer.start();

    }

    /**
     * Marks only the tapped option as checked on the question's card, then replaces that
     * question's saveQuiz entry at index. Tapping another option later overwrites the entry, so
     * the last tap counts. A selected value outside 1 to 4 leaves all four options unchecked but
     * still records the answer.
     */
    void saveJawaban(View view, int index, String qpq_id, String jawaban, String status, String benar, int selected){
        try {
            ImageView check1 = view.findViewById(R.id.opsi_1_img);
            ImageView check2 = view.findViewById(R.id.opsi_2_img);
            ImageView check3 = view.findViewById(R.id.opsi_3_img);
            ImageView check4 = view.findViewById(R.id.opsi_4_img);

            check1.setImageDrawable(getDrawable(R.drawable.ic_course_check));
            check2.setImageDrawable(getDrawable(R.drawable.ic_course_check));
            check3.setImageDrawable(getDrawable(R.drawable.ic_course_check));
            check4.setImageDrawable(getDrawable(R.drawable.ic_course_check));

            if (selected == 1)
                check1.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
            else if (selected == 2)
                check2.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
            else if (selected == 3)
                check3.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
            else if (selected == 4)
                check4.setImageDrawable(getDrawable(R.drawable.ic_course_checked));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qpq_id", qpq_id);
            jsonObject.put("jawaban", jawaban);
            jsonObject.put("status", status);
            jsonObject.put("benar", benar);

            saveQuiz.put(index, jsonObject);
        } catch (Exception e){
            // If anything fails, saveQuiz keeps its previous entry for this question.
            System.out.println("Error update jawaban");
        }
    }

    /**
     * Requests the question list for idQuiz; the result reaches getQuiestion through
     * GetData.onPostExecute.
     */
    void refresh(){
        SaveManager saveManager = new SaveManager();
        String path_url = saveManager.loadData(Quiz10Activity.this,"api_url.scd");

        GetData getData = new GetData();
        getData.type = "main";
        getData.url = path_url+"quiz/question_list?qpq_qp_id="+idQuiz;
        getData.execute();
    }

    /**
     * Fetches the question list off the main thread. As an inner class it writes questionList and
     * calls getQuiestion directly on the activity.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";

        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            startNewQuiz.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+url);
            // Making a request to url and getting response
            return sh.makeGet(getApplicationContext(),url);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            // Stored before getQuiestion runs, because getQuiestion reads this field rather than a
            // parameter.
            questionList = jsonStr;
            loading.setVisibility(View.GONE);
            startNewQuiz.setVisibility(View.VISIBLE);

            getQuiestion();

        }

    }

    /**
     * Posts the answer sheet off the main thread and closes the activity unless the server reply
     * is the failure text.
     */
    private class EndQuiz extends AsyncTask<Void, Void, String> {
        RequestBody formBody;

        String type = "";

        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            startNewQuiz.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+url);
            // Making a request to url and getting response
            return sh.makePost(getApplicationContext(),formBody,url);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            System.out.println(jsonStr);

            loading.setVisibility(View.GONE);
            startNewQuiz.setVisibility(View.VISIBLE);
            // A failed post (HttpHandler's "something wrong") keeps the quiz and its answers open
            // for another try.
            if (jsonStr.equals("something wrong")) return;

            // On success, tells the course screen to reload and closes the quiz.
            MyCourseActivity.is_update = true;
            finish();
        }

    }
}
