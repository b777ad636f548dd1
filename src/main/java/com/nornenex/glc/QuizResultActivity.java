/*
 * Shows a quiz's name and its score out of 100 from intent extras, with the correct-answer visuals
 * when the score is above 50 and the wrong-answer visuals otherwise.
 */
package com.nornenex.glc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

public class QuizResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        LottieAnimationView image_correct = findViewById(R.id.image_correct);
        LottieAnimationView image_wrong = findViewById(R.id.image_wrong);
        TextView answer_correct = findViewById(R.id.answer_correct);
        TextView answer_wrong = findViewById(R.id.answer_wrong);

        TextView my_point = findViewById(R.id.my_point);
        TextView quiz_title = findViewById(R.id.quiz_title);

        String point = getIntent().getStringExtra("point");
        String quiz_name = getIntent().getStringExtra("quiz_name");

        quiz_title.setText(quiz_name);
        my_point.setText("Point : "+point+"/100");

        // The comparison is strictly greater, so 51 shows the correct views and 50 shows the wrong
        // ones. The "point" extra must parse as a whole number.
        if (Integer.valueOf(point)>50)
        {
            image_wrong.setVisibility(View.GONE);
            answer_wrong.setVisibility(View.GONE);
        }
        else {
            image_correct.setVisibility(View.GONE);
            answer_correct.setVisibility(View.GONE);

            image_wrong.setVisibility(View.VISIBLE);
            answer_wrong.setVisibility(View.VISIBLE);
        }
    }

    public void back(View v)
    {
        finish();
    }
}
