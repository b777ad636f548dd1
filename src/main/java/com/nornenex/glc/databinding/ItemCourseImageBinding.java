/*
 * Gives typed access to the item_course_image layout, whose root is a RelativeLayout holding one
 * required ImageView. inflate inflates the layout and passes its root to bind; bind finds
 * course_image3 by ID and throws if it is absent.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemCourseImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView courseImage3;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout item;

  private ItemCourseImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView courseImage3, @NonNull RelativeLayout item) {
    this.rootView = rootView;
    this.courseImage3 = courseImage3;
    this.item = item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root, which bind casts; attaching happens
    // on the next lines only when requested.
    View root = inflater.inflate(R.layout.item_course_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.course_image3;
      ImageView courseImage3 = rootView.findViewById(R.id.course_image3);
      if (courseImage3 == null) {
        break missingId;
      }

      // The root, cast rather than looked up; this line cannot reach the missing-view path.
      RelativeLayout item = (RelativeLayout) rootView;

      return new ItemCourseImageBinding((RelativeLayout) rootView, courseImage3, item);
    }
    // Only course_image3 can be missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
