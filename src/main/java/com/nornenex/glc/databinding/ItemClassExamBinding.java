/*
 * Gives typed access to the views of the item_class_exam layout. It has the same children as the
 * class-content item plus a ProgressBar named loading. Callers either use inflate, which inflates
 * R.layout.item_class_exam and passes the root to bind, or call bind on an existing view from that
 * layout. bind resolves every required child by ID in one fixed sequence and stops with an
 * exception at the first one that is missing. Fields are final, and getRoot and item return the
 * same RelativeLayout.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemClassExamBinding implements ViewBinding {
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
   * Required like every other child: a layout without a view with ID loading fails in bind, even
   * if the caller never shows progress.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final View view9;

  private ItemClassExamBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnView,
      @NonNull TextView contentDesc, @NonNull TextView contentProgress,
      @NonNull ImageView contentStatus, @NonNull TextView contentTitle,
      @NonNull ImageView contentView, @NonNull RelativeLayout data,
      @NonNull RelativeLayout descArea, @NonNull RelativeLayout item, @NonNull ProgressBar loading,
      @NonNull View view9) {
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
    this.loading = loading;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed as attachToRoot so the returned view is the item root, which bind casts; the
    // attachToParent flag is applied on the next lines by adding that root to the parent.
    View root = inflater.inflate(R.layout.item_class_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassExamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on break it names exactly the view that was not
    // found.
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

      // No lookup happens for item; it is the root itself, cast, and the cast fails if the root is
      // some other layout type.
      RelativeLayout item = (RelativeLayout) rootView;

      // The loading lookup comes after desc_area and before view9, so when several views are
      // missing, the one earliest in this sequence is the one reported.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = rootView.findViewById(R.id.view9);
      if (view9 == null) {
        break missingId;
      }

      return new ItemClassExamBinding((RelativeLayout) rootView, btnView, contentDesc,
          contentProgress, contentStatus, contentTitle, contentView, data, descArea, item, loading,
          view9);
    }
    // Maps the numeric ID back to its resource name so the error message names the view, for
    // example the entry loading when the ProgressBar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
