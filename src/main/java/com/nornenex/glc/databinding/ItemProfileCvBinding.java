/*
 * Wraps the item_profile_cv layout: an image, one text view, an inner RelativeLayout and the root.
 * inflate creates the tree and passes it to bind. bind casts the root and resolves three children
 * by ID, returning an instance only when all are present.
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

public final class ItemProfileCvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned the cast root in bind, so it refers to the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final RelativeLayout status;

  private ItemProfileCvBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull ImageView menuImage, @NonNull TextView menuText, @NonNull RelativeLayout status) {
    this.rootView = rootView;
    this.item = item;
    this.menuImage = menuImage;
    this.menuText = menuText;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and added afterwards, so the root, not parent, reaches
   * bind. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemProfileCvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_cv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCvBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Cast first: unlike the payment bindings, a wrong root type fails here before any child ID
      // is checked.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.menu_image;
      ImageView menuImage = rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.status;
      // This local's type makes findViewById cast the found view, so a non-RelativeLayout with
      // this ID throws ClassCastException.
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemProfileCvBinding((RelativeLayout) rootView, item, menuImage, menuText, status);
    }
    // For example, if only menu_text is absent, menu_image passes, id becomes R.id.menu_text, and
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
