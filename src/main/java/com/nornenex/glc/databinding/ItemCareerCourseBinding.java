/*
 * Binds the career course list item: inflate loads R.layout.item_career_course, and bind finds
 * course_pass, course_point, course_title and status by ID, while the root itself fills the item
 * field. A binding is returned only when all four lookups succeed; otherwise bind throws, naming
 * the first missing ID.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemCareerCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coursePass;

  @NonNull
  public final TextView coursePoint;

  @NonNull
  public final TextView courseTitle;

  /**
   * Same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout status;

  private ItemCareerCourseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coursePass,
      @NonNull TextView coursePoint, @NonNull TextView courseTitle,
      @NonNull RelativeLayout rowItem, @NonNull RelativeLayout status) {
    this.rootView = rootView;
    this.coursePass = coursePass;
    this.coursePoint = coursePoint;
    this.courseTitle = courseTitle;
    this.item = rowItem;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCareerCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareerCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item's own root, which bind needs; adding
    // it to parent happens only below, when requested.
    View root = inflater.inflate(R.layout.item_career_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareerCourseBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the throw, with id still holding the ID that failed.
    missingId: {
      id = R.id.course_pass;
      ImageView coursePass = rootView.findViewById(id);
      if (coursePass == null) {
        break missingId;
      }

      id = R.id.course_point;
      TextView coursePoint = rootView.findViewById(id);
      if (coursePoint == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      // The root is cast instead of found by ID, so it is never reported as missing; a
      // non-RelativeLayout root throws ClassCastException here, before status is looked up.
      RelativeLayout rowItem = (RelativeLayout) rootView;

      id = R.id.status;
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemCareerCourseBinding((RelativeLayout) rootView, coursePass, coursePoint,
          courseTitle, rowItem, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
