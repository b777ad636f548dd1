/*
 * Shows one random question from the bundled quiz.json, with its four answers in random order and
 * an eleven-second countdown. getQuiestion reads the asset, shuffles the list and takes the first
 * question. It tags the radio button holding the first listed option with "benar" and the others
 * with "salah", then restarts the timer. finishQuiz, run from the button or when the timer ends,
 * sends the checked button's tag to QuizCompleteActivity and closes this screen.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity {

    TextView quiz_soal;
    RadioButton opsi_1;
    RadioButton opsi_2;
    RadioButton opsi_3;
    RadioButton opsi_4;
    TextView timer_sec;
    CountDownTimer my_timer;

    /**
     * Set true at the first onResume and cleared only in onDestroy; the timer submits on its own
     * only while it is true.
     */
    boolean active=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        quiz_soal = findViewById(R.id.quiz_soal);
        opsi_1 = findViewById(R.id.opsi_1);
        opsi_2 = findViewById(R.id.opsi_2);
        opsi_3 = findViewById(R.id.opsi_3);
        opsi_4 = findViewById(R.id.opsi_4);
        timer_sec = findViewById(R.id.timer_sec);
        // Counts down eleven seconds with one tick per second, and each tick shows the whole
        // seconds left.
        my_timer = new CountDownTimer(11 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // shows the remaining seconds
                timer_sec.setText(""+millisUntilFinished / 1000);
            }

            public void onFinish() {
                // this method will execute when the timer has finished

                timer_sec.setText("0");
                if (active)
                    finishQuiz(null);
            }

        };
        getQuiestion();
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
        // Stops the timer so it cannot start QuizCompleteActivity after this screen is gone.
        my_timer.cancel();
    }

    public void back(View v)
    {
        finish();
    }

    /**
     * Loads another random question and restarts the countdown.
     */
    public void refresh(View v)
    {
        getQuiestion();
    }

    public void finishQuiz(View v)
    {
        // With nothing checked the result stays "salah", so a timeout without an answer counts as
        // wrong.
        String selected="salah";
        if (opsi_1.isChecked()) selected = opsi_1.getTag().toString();
        else if (opsi_2.isChecked()) selected = opsi_2.getTag().toString();
        else if (opsi_3.isChecked()) selected = opsi_3.getTag().toString();
        else if (opsi_4.isChecked()) selected = opsi_4.getTag().toString();

        Intent intent = new Intent(QuizActivity.this, QuizCompleteActivity.class);
        intent.putExtra("status",selected);
        startActivity(intent);
        finish();
    }

    /**
     * Errors while reading or parsing are printed and leave the current texts in place; the timer
     * restarts either way.
     */
    void getQuiestion(){

        String jsonObj = loadJSONFromAsset();

        try {
            JSONObject jsonQuiz = new JSONObject(jsonObj);

            JSONArray jsonArray = new JSONArray(jsonQuiz.getString("list"));
            jsonArray = shuffleJsonArray(jsonArray);

            // After the shuffle, element 0 is a random question.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            String qq_question = jsonObject.getString("qq_question");
            String qq_option1 = jsonObject.getString("qq_option1");
            String qq_option2 = jsonObject.getString("qq_option2");
            String qq_option3 = jsonObject.getString("qq_option3");
            String qq_option4 = jsonObject.getString("qq_option4");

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

            quiz_soal.setText(Html.fromHtml(qq_question));

            // The first listed option is marked "benar" and the others "salah". Each status later
            // becomes a radio button's tag, which is what finishQuiz reads.
            JSONArray jawaban = new JSONArray();
            JSONObject getJawaban1 = new JSONObject();
            getJawaban1.put("status", "benar");
            getJawaban1.put("jawaban", qq_option1);
            jawaban.put(0, getJawaban1);

            JSONObject getJawaban2 = new JSONObject();
            getJawaban2.put("status", "salah");
            getJawaban2.put("jawaban", qq_option2);
            jawaban.put(1, getJawaban2);

            JSONObject getJawaban3 = new JSONObject();
            getJawaban3.put("status", "salah");
            getJawaban3.put("jawaban", qq_option3);
            jawaban.put(2, getJawaban3);

            JSONObject getJawaban4 = new JSONObject();
            getJawaban4.put("status", "salah");
            getJawaban4.put("jawaban", qq_option4);
            jawaban.put(3, getJawaban4);

            System.out.println(jawaban);

            // Shuffling the four answers moves the "benar" answer to a random button.
            jawaban = shuffleJsonArray(jawaban);

            getJawaban1 = jawaban.getJSONObject(0);
            opsi_1.setTag(getJawaban1.getString("status"));
            opsi_1.setText(Html.fromHtml(getJawaban1.getString("jawaban")));

            getJawaban2 = jawaban.getJSONObject(1);
            opsi_2.setTag(getJawaban2.getString("status"));
            opsi_2.setText(Html.fromHtml(getJawaban2.getString("jawaban")));

            getJawaban3 = jawaban.getJSONObject(2);
            opsi_3.setTag(getJawaban3.getString("status"));
            opsi_3.setText(Html.fromHtml(getJawaban3.getString("jawaban")));

            getJawaban4 = jawaban.getJSONObject(3);
            opsi_4.setTag(getJawaban4.getString("status"));
            opsi_4.setText(Html.fromHtml(getJawaban4.getString("jawaban")));

        } catch (Exception e) {
            e.printStackTrace();
        }

        my_timer.cancel();
        my_timer.start();

    }

    /**
     * Shuffles the array in place and returns the same array. Each step swaps position i with a
     * random j in 0..i; at i = 0, j is always 0, so the last step changes nothing.
     */
    public static JSONArray shuffleJsonArray(JSONArray array) throws JSONException {
        // Implementing Fisher-Yates shuffle
        Random rnd = new Random();
        for (int i = array.length() - 1; i >= 0; i--)
        {
            int j = rnd.nextInt(i + 1);
            // Simple swap
            Object object = array.get(j);
            array.put(j, array.get(i));
            array.put(i, object);
        }
        return array;
    }

    /**
     * Reads the whole quiz.json asset as UTF-8, sizing the buffer from available(), and returns
     * null on any error.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getResources().getAssets().open("quiz.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
