/*
 * Gives typed access to the views of the item_slide layout: the slide's background, image and
 * three text views. Instances come only from bind, which both inflate methods call after inflating
 * the layout. bind looks up each child by id and throws before construction if any is absent, so
 * every public field is non-null once a binding exists. The root view also serves as the item
 * field.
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

public final class ItemSlideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout slideBackground;

  @NonNull
  public final ImageView slideImage;

  @NonNull
  public final TextView slideReadMore;

  @NonNull
  public final TextView slideSubtitle;

  @NonNull
  public final TextView slideTitle;

  /**
   * Private, so bind is the only way in, which keeps the non-null guarantee on every field.
   */
  private ItemSlideBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull RelativeLayout slideBackground, @NonNull ImageView slideImage,
      @NonNull TextView slideReadMore, @NonNull TextView slideSubtitle,
      @NonNull TextView slideTitle) {
    this.rootView = rootView;
    this.item = item;
    this.slideBackground = slideBackground;
    this.slideImage = slideImage;
    this.slideReadMore = slideReadMore;
    this.slideSubtitle = slideSubtitle;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the root
    // while adding stays a separate step. attachToParent true needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast requires the layout's root to be a RelativeLayout; any other view throws
      // ClassCastException here. item and rootView end up as the same object.
      RelativeLayout item = (RelativeLayout) rootView;

      // id is set before each lookup so that when a lookup fails and breaks out of the block, the
      // error names that view. findViewById searches the root's whole subtree.
      id = R.id.slide_background;
      RelativeLayout slideBackground = rootView.findViewById(R.id.slide_background);
      if (slideBackground == null) {
        break missingId;
      }

      id = R.id.slide_image;
      ImageView slideImage = rootView.findViewById(R.id.slide_image);
      if (slideImage == null) {
        break missingId;
      }

      id = R.id.slide_read_more;
      TextView slideReadMore = rootView.findViewById(R.id.slide_read_more);
      if (slideReadMore == null) {
        break missingId;
      }

      id = R.id.slide_subtitle;
      TextView slideSubtitle = rootView.findViewById(R.id.slide_subtitle);
      if (slideSubtitle == null) {
        break missingId;
      }

      id = R.id.slide_title;
      TextView slideTitle = rootView.findViewById(R.id.slide_title);
      if (slideTitle == null) {
        break missingId;
      }

      return new ItemSlideBinding((RelativeLayout) rootView, item, slideBackground, slideImage,
          slideReadMore, slideSubtitle, slideTitle);
    }
    // getResourceName gives the full package:type/entry form, e.g. ending in id/slide_image when
    // the image is absent. The exception is thrown at bind time, not later when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
