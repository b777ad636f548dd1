/*
 * Binds the activity_image_viewer layout, whose image view is a PhotoView, to typed fields.
 * inflate inflates without attaching, optionally adds the root to the parent, and calls bind. bind
 * finds three child views by id in order and throws a NullPointerException naming the first
 * missing one before any binding is built. The root is cast to RelativeLayout.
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
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Found by the id photo_view; the generic findViewById result is cast to PhotoView, so the
   * layout must declare that view type there.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RelativeLayout topMenu;

  /**
   * Private; only bind builds instances, after all three views are found.
   */
  private ActivityImageViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView2, @NonNull PhotoView photoView,
      @NonNull RelativeLayout topMenu) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.photoView = photoView;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachment happens through addView below.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.top_menu;
      RelativeLayout topMenu = rootView.findViewById(id);
      if (topMenu == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityImageViewerBinding((RelativeLayout) rootView, imageView2, photoView,
          topMenu);
    }
    // Names only the first missing view, e.g. with photo_view absent it is reported and top_menu
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
