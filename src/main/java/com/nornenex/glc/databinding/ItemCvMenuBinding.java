/*
 * Wraps one item_cv_menu layout so its six views can be reached through final fields instead of
 * repeated findViewById calls. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up five ids beneath the root in a fixed order and throws on the first one it cannot find, so a
 * constructed binding never holds a null field.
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

public final class ItemCvMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cvImage;

  @NonNull
  public final TextView cvSubtitle;

  @NonNull
  public final TextView cvTitle;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout status;

  @NonNull
  public final View view7;

  private ItemCvMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cvImage,
      @NonNull TextView cvSubtitle, @NonNull TextView cvTitle, @NonNull RelativeLayout item,
      @NonNull RelativeLayout status, @NonNull View view7) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.cvSubtitle = cvSubtitle;
    this.cvTitle = cvTitle;
    this.item = item;
    this.status = status;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCvMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCvMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root pointing at the layout's own top view; asking the inflater to
    // attach would make it return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_cv_menu, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCvMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cv_image;
      ImageView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.cv_subtitle;
      TextView cvSubtitle = rootView.findViewById(id);
      if (cvSubtitle == null) {
        break missingId;
      }

      id = R.id.cv_title;
      TextView cvTitle = rootView.findViewById(id);
      if (cvTitle == null) {
        break missingId;
      }

      // The cast runs only after cv_image, cv_subtitle and cv_title were found, so a root that is
      // not a RelativeLayout fails here with a ClassCastException rather than with the
      // missing-view message.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.status;
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      return new ItemCvMenuBinding((RelativeLayout) rootView, cvImage, cvSubtitle, cvTitle, item,
          status, view7);
    }
    // id still holds the failed lookup: with cv_image and cv_subtitle present but cv_title absent
    // it is R.id.cv_title, and getResourceName turns it into the package:type/name text used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
