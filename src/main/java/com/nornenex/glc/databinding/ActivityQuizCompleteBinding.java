/*
 * Collects the views of the activity_quiz_complete layout, including two LottieAnimationView
 * widgets, into final fields. inflate creates the view tree and forwards its root to bind. bind
 * looks up eight children by id and throws on the first absent one, or else builds the instance,
 * whose getRoot returns the ConstraintLayout root.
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

public final class ActivityQuizCompleteBinding implements ViewBinding {
  /**
   * Not found by id like the fields below: it is the view bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCorrect;

  @NonNull
  public final TextView answerWrong;

  @NonNull
  public final TextView courseDaftar;

  @NonNull
  public final TextView courseDaftar2;

  @NonNull
  public final LottieAnimationView imageCorrect;

  @NonNull
  public final LottieAnimationView imageWrong;

  @NonNull
  public final TextView textView145;

  @NonNull
  public final View view26;

  /**
   * Reached only from bind once all eight lookups have returned views, so no field holds null.
   */
  private ActivityQuizCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCorrect, @NonNull TextView answerWrong,
      @NonNull TextView courseDaftar, @NonNull TextView courseDaftar2,
      @NonNull LottieAnimationView imageCorrect, @NonNull LottieAnimationView imageWrong,
      @NonNull TextView textView145, @NonNull View view26) {
    this.rootView = rootView;
    this.answerCorrect = answerCorrect;
    this.answerWrong = answerWrong;
    this.courseDaftar = courseDaftar;
    this.courseDaftar2 = courseDaftar2;
    this.imageCorrect = imageCorrect;
    this.imageWrong = imageWrong;
    this.textView145 = textView145;
    this.view26 = view26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, leaving the caller to add
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, which keeps the inflated root as the
    // value given to bind while its layout parameters still come from parent.
    View root = inflater.inflate(R.layout.activity_quiz_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Every failed check breaks out of this labelled block to the throw below, and only the return
    // inside it avoids that throw.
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

      id = R.id.course_daftar2;
      TextView courseDaftar2 = rootView.findViewById(R.id.course_daftar2);
      if (courseDaftar2 == null) {
        break missingId;
      }

      id = R.id.image_correct;
      // The lookup is typed as LottieAnimationView, so a view with this id of another class fails
      // with a ClassCastException here rather than being treated as missing.
      LottieAnimationView imageCorrect = rootView.findViewById(R.id.image_correct);
      if (imageCorrect == null) {
        break missingId;
      }

      id = R.id.image_wrong;
      LottieAnimationView imageWrong = rootView.findViewById(R.id.image_wrong);
      if (imageWrong == null) {
        break missingId;
      }

      id = R.id.textView145;
      TextView textView145 = rootView.findViewById(R.id.textView145);
      if (textView145 == null) {
        break missingId;
      }

      id = R.id.view26;
      View view26 = rootView.findViewById(R.id.view26);
      if (view26 == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout for this cast to succeed.
      return new ActivityQuizCompleteBinding((ConstraintLayout) rootView, answerCorrect,
          answerWrong, courseDaftar, courseDaftar2, imageCorrect, imageWrong, textView145, view26);
    }
    // answer_correct and answer_wrong are checked before the Lottie views, so if answer_wrong and
    // image_wrong were both absent the message would name answer_wrong.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
