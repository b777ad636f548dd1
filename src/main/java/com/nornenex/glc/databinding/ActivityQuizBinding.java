/*
 * Holds typed, final references to the views of the activity_quiz layout so callers reach them
 * without repeated lookups. A caller either inflates the layout, which hands the new root to bind,
 * or calls bind on a view tree it already has. bind finds each expected child by id beneath that
 * root. If one is absent it throws, and if all are found it passes them to the private
 * constructor. getRoot then returns the layout's root view.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ActivityQuizBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomnav;

  @NonNull
  public final ImageView imageView107;

  @NonNull
  public final ImageView imageView113;

  @NonNull
  public final RadioButton opsi1;

  @NonNull
  public final RadioButton opsi2;

  @NonNull
  public final RadioButton opsi3;

  @NonNull
  public final RadioButton opsi4;

  @NonNull
  public final TextView quizSoal;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView timerSec;

  @NonNull
  public final TextView timerSec2;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final View view22;

  @NonNull
  public final View view23;

  private ActivityQuizBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomnav,
      @NonNull ImageView imageView107, @NonNull ImageView imageView113,
      @NonNull RadioButton opsi1, @NonNull RadioButton opsi2, @NonNull RadioButton opsi3,
      @NonNull RadioButton opsi4, @NonNull TextView quizSoal, @NonNull TextView textView160,
      @NonNull TextView timerSec, @NonNull TextView timerSec2, @NonNull RelativeLayout topnav,
      @NonNull View view22, @NonNull View view23) {
    this.rootView = rootView;
    this.bottomnav = bottomnav;
    this.imageView107 = imageView107;
    this.imageView113 = imageView113;
    this.opsi1 = opsi1;
    this.opsi2 = opsi2;
    this.opsi3 = opsi3;
    this.opsi4 = opsi4;
    this.quizSoal = quizSoal;
    this.textView160 = textView160;
    this.timerSec = timerSec;
    this.timerSec2 = timerSec2;
    this.topnav = topnav;
    this.view22 = view22;
    this.view23 = view23;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root element's layout_ attributes into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so its return value is the layout's own root rather
    // than the parent, which is what bind needs. The parent is still passed so the root's layout
    // parameters are built for it.
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    if (attachToParent) {
      // Attachment happens only after inflation, and a true attachToParent needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // A break from any check below skips construction and lands on the throw after the block.
    missingId: {
      id = R.id.bottomnav;
      RelativeLayout bottomnav = rootView.findViewById(R.id.bottomnav);
      if (bottomnav == null) {
        break missingId;
      }

      id = R.id.imageView107;
      ImageView imageView107 = rootView.findViewById(R.id.imageView107);
      if (imageView107 == null) {
        break missingId;
      }

      id = R.id.imageView113;
      ImageView imageView113 = rootView.findViewById(R.id.imageView113);
      if (imageView113 == null) {
        break missingId;
      }

      id = R.id.opsi_1;
      RadioButton opsi1 = rootView.findViewById(R.id.opsi_1);
      if (opsi1 == null) {
        break missingId;
      }

      id = R.id.opsi_2;
      RadioButton opsi2 = rootView.findViewById(R.id.opsi_2);
      if (opsi2 == null) {
        break missingId;
      }

      id = R.id.opsi_3;
      RadioButton opsi3 = rootView.findViewById(R.id.opsi_3);
      if (opsi3 == null) {
        break missingId;
      }

      id = R.id.opsi_4;
      RadioButton opsi4 = rootView.findViewById(R.id.opsi_4);
      if (opsi4 == null) {
        break missingId;
      }

      id = R.id.quiz_soal;
      TextView quizSoal = rootView.findViewById(R.id.quiz_soal);
      if (quizSoal == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = rootView.findViewById(R.id.textView160);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.timer_sec;
      TextView timerSec = rootView.findViewById(R.id.timer_sec);
      if (timerSec == null) {
        break missingId;
      }

      id = R.id.timer_sec2;
      TextView timerSec2 = rootView.findViewById(R.id.timer_sec2);
      if (timerSec2 == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(R.id.topnav);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = rootView.findViewById(R.id.view22);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view23;
      View view23 = rootView.findViewById(R.id.view23);
      if (view23 == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a RelativeLayout, and any other root type
      // fails here with a ClassCastException.
      return new ActivityQuizBinding((RelativeLayout) rootView, bottomnav, imageView107,
          imageView113, opsi1, opsi2, opsi3, opsi4, quizSoal, textView160, timerSec, timerSec2,
          topnav, view22, view23);
    }
    // getResourceName gives the full package:id/entry name, so a missing quiz_soal is reported
    // with a name ending in :id/quiz_soal. Checks run top to bottom, so when several views are
    // absent only the first is named, such as bottomnav before topnav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
