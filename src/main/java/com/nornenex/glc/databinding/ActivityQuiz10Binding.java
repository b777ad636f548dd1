/*
 * Binds the activity_quiz10 layout, holding a RelativeLayout root and eleven required descendants:
 * two RelativeLayouts, two ImageViews, a LinearLayout, a ProgressBar, three TextViews and two
 * plain Views. inflate builds the tree from the layout and passes it to bind. bind finds each ID
 * in field order and constructs the binding only when all are present. Because the constructor is
 * private and only bind calls it, no instance can hold a null field; a missing ID ends in a
 * NullPointerException carrying that ID's resource name.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ActivityQuiz10Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomnav;

  @NonNull
  public final ImageView imageView107;

  @NonNull
  public final ImageView imageView113;

  /**
   * A LinearLayout field, so the view with this ID must be a LinearLayout or a subclass, or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final LinearLayout listSoal;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView startNewQuiz;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView timerSec;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final View view22;

  @NonNull
  public final View view23;

  /**
   * Parameters follow the order of bind's lookups; adjacent parameters of the same type, such as
   * the three TextViews, would still compile if swapped, so this order must be kept in step with
   * bind.
   */
  private ActivityQuiz10Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomnav, @NonNull ImageView imageView107,
      @NonNull ImageView imageView113, @NonNull LinearLayout listSoal,
      @NonNull ProgressBar loading, @NonNull TextView startNewQuiz, @NonNull TextView textView160,
      @NonNull TextView timerSec, @NonNull RelativeLayout topnav, @NonNull View view22,
      @NonNull View view23) {
    this.rootView = rootView;
    this.bottomnav = bottomnav;
    this.imageView107 = imageView107;
    this.imageView113 = imageView113;
    this.listSoal = listSoal;
    this.loading = loading;
    this.startNewQuiz = startNewQuiz;
    this.textView160 = textView160;
    this.timerSec = timerSec;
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
  public static ActivityQuiz10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuiz10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; an
    // attached view is added afterwards with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_quiz10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuiz10Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id always holds the ID of the most recent lookup, so on a break it names the missing view;
    // for example, if only timer_sec is absent, the message names timer_sec after seven earlier
    // lookups succeeded.
    missingId: {
      id = R.id.bottomnav;
      RelativeLayout bottomnav = rootView.findViewById(id);
      if (bottomnav == null) {
        break missingId;
      }

      id = R.id.imageView107;
      ImageView imageView107 = rootView.findViewById(id);
      if (imageView107 == null) {
        break missingId;
      }

      id = R.id.imageView113;
      ImageView imageView113 = rootView.findViewById(id);
      if (imageView113 == null) {
        break missingId;
      }

      id = R.id.list_soal;
      LinearLayout listSoal = rootView.findViewById(id);
      if (listSoal == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.startNewQuiz;
      TextView startNewQuiz = rootView.findViewById(id);
      if (startNewQuiz == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = rootView.findViewById(id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.timer_sec;
      TextView timerSec = rootView.findViewById(id);
      if (timerSec == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = rootView.findViewById(id);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view23;
      // The last check; passing it means all eleven IDs were found.
      View view23 = rootView.findViewById(id);
      if (view23 == null) {
        break missingId;
      }

      // Casting the root can still fail with ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new ActivityQuiz10Binding((RelativeLayout) rootView, bottomnav, imageView107,
          imageView113, listSoal, loading, startNewQuiz, textView160, timerSec, topnav, view22,
          view23);
    }
    // getResourceName gives the failing ID's full name for the message, and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
