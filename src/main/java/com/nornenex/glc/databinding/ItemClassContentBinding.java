/*
 * Holds typed references to the views of the item_class_content layout so callers reach them
 * without repeated lookups. An instance comes either from inflate, which builds
 * R.layout.item_class_content and hands its root to bind, or from calling bind directly on a view
 * already inflated from that layout. bind looks up each required child by ID in a fixed order and
 * throws on the first one that is absent. Once built, the instance does not change, and getRoot
 * returns the same RelativeLayout object that the item field holds.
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

public final class ItemClassContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final TextView contentProgress;

  @NonNull
  public final ImageView contentStatus;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView contentView;

  @NonNull
  public final RelativeLayout data;

  @NonNull
  public final RelativeLayout descArea;

  @NonNull
  public final RelativeLayout item;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View view9;

  private ItemClassContentBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnView,
      @NonNull TextView contentDesc, @NonNull TextView contentProgress,
      @NonNull ImageView contentStatus, @NonNull TextView contentTitle,
      @NonNull ImageView contentView, @NonNull RelativeLayout data,
      @NonNull RelativeLayout descArea, @NonNull RelativeLayout item, @NonNull View view9) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.contentDesc = contentDesc;
    this.contentProgress = contentProgress;
    this.contentStatus = contentStatus;
    this.contentTitle = contentTitle;
    this.contentView = contentView;
    this.data = data;
    this.descArea = descArea;
    this.item = item;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent is available when the layout params of the XML root are
    // resolved, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so inflate returns the
    // layout root rather than the parent; bind needs that root because it casts it to
    // RelativeLayout. The parent is still passed so layout params are built for it.
    View root = inflater.inflate(R.layout.item_class_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // searched, so the code after the block can name it.
    missingId: {
      id = R.id.btn_view;
      TextView btnView = rootView.findViewById(R.id.btn_view);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = rootView.findViewById(R.id.content_desc);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_progress;
      TextView contentProgress = rootView.findViewById(R.id.content_progress);
      if (contentProgress == null) {
        break missingId;
      }

      id = R.id.content_status;
      ImageView contentStatus = rootView.findViewById(R.id.content_status);
      if (contentStatus == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = rootView.findViewById(R.id.content_title);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_view;
      ImageView contentView = rootView.findViewById(R.id.content_view);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.data;
      RelativeLayout data = rootView.findViewById(R.id.data);
      if (data == null) {
        break missingId;
      }

      id = R.id.desc_area;
      RelativeLayout descArea = rootView.findViewById(R.id.desc_area);
      if (descArea == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so there is no null check; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.view9;
      View view9 = rootView.findViewById(R.id.view9);
      if (view9 == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as item, so both fields refer to the same object.
      return new ItemClassContentBinding((RelativeLayout) rootView, btnView, contentDesc,
          contentProgress, contentStatus, contentTitle, contentView, data, descArea, item, view9);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so a missing
    // content_title is reported by that entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
