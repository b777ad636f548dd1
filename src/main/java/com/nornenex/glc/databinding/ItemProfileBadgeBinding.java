/*
 * Exposes the views of the item_profile_badge layout (a divider, an image, two text views and an
 * inner RelativeLayout) as final fields. inflate produces the tree and calls bind, and bind throws
 * on the first required child it cannot find. Five children are looked up by ID, while item is the
 * root itself.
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

public final class ItemProfileBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView menuSubtitle;

  @NonNull
  public final TextView menuTitle;

  /**
   * Found under R.id.status, a separate view inside the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout status;

  /**
   * menuSubtitle and menuTitle are both TextViews, so the argument order in bind is what keeps
   * them apart.
   */
  private ItemProfileBadgeBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout item, @NonNull ImageView menuImage, @NonNull TextView menuSubtitle,
      @NonNull TextView menuTitle, @NonNull RelativeLayout status) {
    this.rootView = rootView;
    this.divider = divider;
    this.item = item;
    this.menuImage = menuImage;
    this.menuSubtitle = menuSubtitle;
    this.menuTitle = menuTitle;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take that container's layout params even when it is not
    // attached.
    View root = inflater.inflate(R.layout.item_profile_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBadgeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The divider is checked before the root cast, so its absence is reported even if the root
      // is not a RelativeLayout.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.menu_image;
      ImageView menuImage = rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_subtitle;
      TextView menuSubtitle = rootView.findViewById(id);
      if (menuSubtitle == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = rootView.findViewById(id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.status;
      // findViewById infers its return type from this variable, so a view with this ID of another
      // class throws ClassCastException rather than being reported as missing.
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemProfileBadgeBinding((RelativeLayout) rootView, divider, item, menuImage,
          menuSubtitle, menuTitle, status);
    }
    // The message carries the full name of whichever lookup failed first in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
