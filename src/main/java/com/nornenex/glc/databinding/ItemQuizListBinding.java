/*
 * Gives list code direct access to the item_quiz_list layout: six text views, an inner
 * RelativeLayout and the root. inflate builds the tree and calls bind, which checks seven child
 * IDs in turn. An instance is created only when every one of those lookups succeeds, so none of
 * the public fields is ever null.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemQuizListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, not a child; it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView quizActDate;

  @NonNull
  public final TextView quizDate;

  @NonNull
  public final TextView quizPoint;

  @NonNull
  public final TextView quizStatus;

  @NonNull
  public final TextView quizTime;

  @NonNull
  public final TextView quizTitle;

  @NonNull
  public final RelativeLayout status;

  /**
   * Six TextView parameters share one type, so reordering arguments here or in bind compiles yet
   * binds each field to another view.
   */
  private ItemQuizListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView quizActDate, @NonNull TextView quizDate, @NonNull TextView quizPoint,
      @NonNull TextView quizStatus, @NonNull TextView quizTime, @NonNull TextView quizTitle,
      @NonNull RelativeLayout status) {
    this.rootView = rootView;
    this.item = item;
    this.quizActDate = quizActDate;
    this.quizDate = quizDate;
    this.quizPoint = quizPoint;
    this.quizStatus = quizStatus;
    this.quizTime = quizTime;
    this.quizTitle = quizTitle;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.item_quiz_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout item = (RelativeLayout) rootView;

      // Lookups run in this order, and each one overwrites id before searching, so id always names
      // the last view tried.
      id = R.id.quiz_act_date;
      TextView quizActDate = rootView.findViewById(id);
      if (quizActDate == null) {
        break missingId;
      }

      id = R.id.quiz_date;
      TextView quizDate = rootView.findViewById(id);
      if (quizDate == null) {
        break missingId;
      }

      id = R.id.quiz_point;
      TextView quizPoint = rootView.findViewById(id);
      if (quizPoint == null) {
        break missingId;
      }

      id = R.id.quiz_status;
      TextView quizStatus = rootView.findViewById(id);
      if (quizStatus == null) {
        break missingId;
      }

      id = R.id.quiz_time;
      TextView quizTime = rootView.findViewById(id);
      if (quizTime == null) {
        break missingId;
      }

      id = R.id.quiz_title;
      TextView quizTitle = rootView.findViewById(id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.status;
      // Found by ID inside the root; it is a different view from item.
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemQuizListBinding((RelativeLayout) rootView, item, quizActDate, quizDate,
          quizPoint, quizStatus, quizTime, quizTitle, status);
    }
    // For example, with quiz_date and quiz_status both absent, the block is left at quiz_date, and
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
