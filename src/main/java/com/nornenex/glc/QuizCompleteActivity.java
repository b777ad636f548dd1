/*
 * Shows the right or wrong result for the status passed by QuizActivity. On "benar" it also adds
 * one point to a total stored on the device.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.nornenex.glc.helper.SaveManager;

public class QuizCompleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_complete);

        LottieAnimationView image_correct = findViewById(R.id.image_correct);
        LottieAnimationView image_wrong = findViewById(R.id.image_wrong);
        TextView answer_correct = findViewById(R.id.answer_correct);
        TextView answer_wrong = findViewById(R.id.answer_wrong);

        String status = getIntent().getStringExtra("status");
        // The "status" extra must be present. "benar" keeps the correct views and adds a point;
        // any other value hides the correct views and shows the wrong ones.
        if (status.equals("benar"))
        {
            image_wrong.setVisibility(View.GONE);
            answer_wrong.setVisibility(View.GONE);

            addPoint();
        }
        else {
            image_correct.setVisibility(View.GONE);
            answer_correct.setVisibility(View.GONE);

            image_wrong.setVisibility(View.VISIBLE);
            answer_wrong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored total as text, treating a missing value as "0", and saves it plus one; for
     * example, "4" becomes "5".
     */
    public void addPoint()
    {
        SaveManager saveManager = new SaveManager();
        String point = saveManager.loadData(QuizCompleteActivity.this, "my_point.gac");
        if (point==null)
            point = "0";
        int point_int = Integer.valueOf(point) + 1;
        saveManager.saveData(QuizCompleteActivity.this, "my_point.gac",""+point_int);
    }

    public void back(View v)
    {
        finish();
    }

    /**
     * Starts a fresh QuizActivity with a new random question and closes this screen.
     */
    public void anotherQuiz(View v) {
        Intent intent  = new Intent(QuizCompleteActivity.this, QuizActivity.class);
        startActivity(intent);
        finish();
    }
}
