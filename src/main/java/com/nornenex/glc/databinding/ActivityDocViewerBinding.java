/*
 * Binds the activity_doc_viewer layout, including its WebView, to typed fields. inflate inflates
 * without attaching, optionally adds the root to the parent, and passes it to bind. bind looks up
 * nine child views by id in a fixed order. It stops at the first absent one, throwing a
 * NullPointerException that names it. container is not looked up but is the root itself, and the
 * root is cast to RelativeLayout for both the rootView and container fields.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ActivityDocViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomMenu;

  /**
   * Same object as rootView, set from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView editData;

  @NonNull
  public final ImageView icMenu;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final RelativeLayout topMenu;

  @NonNull
  public final View view3;

  @NonNull
  public final View view6;

  @NonNull
  public final WebView webview;

  /**
   * Private; only bind builds instances, after all nine lookups succeed.
   */
  private ActivityDocViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomMenu, @NonNull RelativeLayout container,
      @NonNull ImageView editData, @NonNull ImageView icMenu, @NonNull ImageView imageView2,
      @NonNull TextView navTitle, @NonNull RelativeLayout topMenu, @NonNull View view3,
      @NonNull View view6, @NonNull WebView webview) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.container = container;
    this.editData = editData;
    this.icMenu = icMenu;
    this.imageView2 = imageView2;
    this.navTitle = navTitle;
    this.topMenu = topMenu;
    this.view3 = view3;
    this.view6 = view6;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens through addView below.
    View root = inflater.inflate(R.layout.activity_doc_viewer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocViewerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_menu;
      RelativeLayout bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      // The root itself serves as container, so no lookup or null check is needed; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.edit_data;
      ImageView editData = rootView.findViewById(id);
      if (editData == null) {
        break missingId;
      }

      id = R.id.ic_menu;
      ImageView icMenu = rootView.findViewById(id);
      if (icMenu == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = rootView.findViewById(id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.top_menu;
      RelativeLayout topMenu = rootView.findViewById(id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityDocViewerBinding((RelativeLayout) rootView, bottomMenu, container,
          editData, icMenu, imageView2, navTitle, topMenu, view3, view6, webview);
    }
    // Names only the first missing view; later ids are never checked, so with both view3 and
    // webview absent only view3 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
