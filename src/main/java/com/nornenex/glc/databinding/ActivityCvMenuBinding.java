/*
 * Binds the activity_cv_menu layout to typed fields. inflate inflates the layout without attaching
 * it and adds it to the parent only when asked. It then hands the root to bind, which finds the
 * five required child views by id and wraps them with the root cast to ConstraintLayout. A missing
 * view stops construction with a NullPointerException naming that view's resource.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ActivityCvMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView108;

  @NonNull
  public final LinearLayout scheduleArea;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final View view12;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityCvMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView108, @NonNull LinearLayout scheduleArea,
      @NonNull TextView title, @NonNull RelativeLayout topnav, @NonNull View view12) {
    this.rootView = rootView;
    this.imageView108 = imageView108;
    this.scheduleArea = scheduleArea;
    this.title = title;
    this.topnav = topnav;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCvMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCvMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only supplies layout params, and
    // attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_cv_menu, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCvMenuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imageView108;
      ImageView imageView108 = rootView.findViewById(id);
      if (imageView108 == null) {
        break missingId;
      }

      id = R.id.schedule_area;
      LinearLayout scheduleArea = rootView.findViewById(id);
      if (scheduleArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = rootView.findViewById(id);
      if (view12 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; another root type fails this cast with
      // ClassCastException.
      return new ActivityCvMenuBinding((ConstraintLayout) rootView, imageView108, scheduleArea,
          title, topnav, view12);
    }
    // id still holds the lookup that failed, so getResourceName gives its full name, e.g. a
    // missing schedule_area yields a name ending in "id/schedule_area".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
