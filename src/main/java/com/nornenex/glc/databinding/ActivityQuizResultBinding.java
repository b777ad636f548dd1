/*
 * Binds seven named views of the activity_quiz_result layout to final fields of one object, among
 * them two LottieAnimationView widgets and text views such as my_point and quiz_title. Instances
 * come only from bind, reached directly or through inflate. bind checks each id in turn and either
 * constructs the binding or throws, naming the first id it could not find.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nornenex.glc.R;

public final class ActivityQuizResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCorrect;

  @NonNull
  public final TextView answerWrong;

  @NonNull
  public final TextView courseDaftar;

  @NonNull
  public final LottieAnimationView imageCorrect;

  @NonNull
  public final LottieAnimationView imageWrong;

  @NonNull
  public final TextView myPoint;

  @NonNull
  public final TextView quizTitle;

  /**
   * Private so that a binding exists only when bind has found all seven views.
   */
  private ActivityQuizResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCorrect, @NonNull TextView answerWrong,
      @NonNull TextView courseDaftar, @NonNull LottieAnimationView imageCorrect,
      @NonNull LottieAnimationView imageWrong, @NonNull TextView myPoint,
      @NonNull TextView quizTitle) {
    this.rootView = rootView;
    this.answerCorrect = answerCorrect;
    this.answerWrong = answerWrong;
    this.courseDaftar = courseDaftar;
    this.imageCorrect = imageCorrect;
    this.imageWrong = imageWrong;
    this.myPoint = myPoint;
    this.quizTitle = quizTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps its return value as the new root rather than the parent,
    // and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // id names the lookup in progress, so at any break it identifies the view that was not found.
    missingId: {
      id = R.id.answer_correct;
      TextView answerCorrect = rootView.findViewById(R.id.answer_correct);
      if (answerCorrect == null) {
        break missingId;
      }

      id = R.id.answer_wrong;
      TextView answerWrong = rootView.findViewById(R.id.answer_wrong);
      if (answerWrong == null) {
        break missingId;
      }

      id = R.id.course_daftar;
      TextView courseDaftar = rootView.findViewById(R.id.course_daftar);
      if (courseDaftar == null) {
        break missingId;
      }

      id = R.id.image_correct;
      LottieAnimationView imageCorrect = rootView.findViewById(R.id.image_correct);
      if (imageCorrect == null) {
        break missingId;
      }

      id = R.id.image_wrong;
      LottieAnimationView imageWrong = rootView.findViewById(R.id.image_wrong);
      if (imageWrong == null) {
        break missingId;
      }

      // my_point and quiz_title come last, so their absence is reported only when the five earlier
      // views were all found.
      id = R.id.my_point;
      TextView myPoint = rootView.findViewById(R.id.my_point);
      if (myPoint == null) {
        break missingId;
      }

      id = R.id.quiz_title;
      TextView quizTitle = rootView.findViewById(R.id.quiz_title);
      if (quizTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the bound root to be of that class.
      return new ActivityQuizResultBinding((ConstraintLayout) rootView, answerCorrect, answerWrong,
          courseDaftar, imageCorrect, imageWrong, myPoint, quizTitle);
    }
    // The error is a NullPointerException carrying the resource name, for instance one ending in
    // :id/my_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
