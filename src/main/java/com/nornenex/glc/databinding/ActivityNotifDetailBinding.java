/*
 * Binds the activity_notif_detail layout: a RelativeLayout root plus nine required descendant
 * views, reached through public final fields. inflate creates the tree and delegates to bind. bind
 * finds each view by ID in a fixed order and is the only caller of the private constructor, so a
 * returned instance never holds a null field. A missing ID stops binding with a
 * NullPointerException that names it.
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

public final class ActivityNotifDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hSubtitle;

  @NonNull
  public final TextView hTitle;

  @NonNull
  public final ImageView imageView107;

  @NonNull
  public final TextView notfDesc;

  @NonNull
  public final TextView notifTime;

  @NonNull
  public final TextView notifTitle;

  @NonNull
  public final ImageView option2;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final View view5;

  /**
   * Stores references only; all validation has already happened in bind, which passes the
   * arguments in this exact order.
   */
  private ActivityNotifDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView hSubtitle,
      @NonNull TextView hTitle, @NonNull ImageView imageView107, @NonNull TextView notfDesc,
      @NonNull TextView notifTime, @NonNull TextView notifTitle, @NonNull ImageView option2,
      @NonNull RelativeLayout topnav, @NonNull View view5) {
    this.rootView = rootView;
    this.hSubtitle = hSubtitle;
    this.hTitle = hTitle;
    this.imageView107 = imageView107;
    this.notfDesc = notfDesc;
    this.notifTime = notifTime;
    this.notifTitle = notifTitle;
    this.option2 = option2;
    this.topnav = topnav;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the inflated view, not parent, is returned and handed to
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notif_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // On a break, id holds the ID whose lookup returned null; for example, if h_subtitle and
    // h_title are present but imageView107 is not, the message names imageView107.
    missingId: {
      id = R.id.h_subtitle;
      TextView hSubtitle = rootView.findViewById(id);
      if (hSubtitle == null) {
        break missingId;
      }

      id = R.id.h_title;
      TextView hTitle = rootView.findViewById(id);
      if (hTitle == null) {
        break missingId;
      }

      id = R.id.imageView107;
      ImageView imageView107 = rootView.findViewById(id);
      if (imageView107 == null) {
        break missingId;
      }

      id = R.id.notf_desc;
      TextView notfDesc = rootView.findViewById(id);
      if (notfDesc == null) {
        break missingId;
      }

      id = R.id.notif_time;
      TextView notifTime = rootView.findViewById(id);
      if (notifTime == null) {
        break missingId;
      }

      id = R.id.notif_title;
      TextView notifTitle = rootView.findViewById(id);
      if (notifTitle == null) {
        break missingId;
      }

      id = R.id.option2;
      ImageView option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.view5;
      // A plain View field accepts any widget type with this ID.
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root fails with
      // ClassCastException after all lookups have passed.
      return new ActivityNotifDetailBinding((RelativeLayout) rootView, hSubtitle, hTitle,
          imageView107, notfDesc, notifTime, notifTitle, option2, topnav, view5);
    }
    // getResourceName gives the ID's full resource name for the error text, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
