/*
 * Holds direct references to the views of the item_notif layout so callers can fill its three text
 * views and reach its other children without repeated lookups. Both inflate overloads create the
 * layout and pass its root to bind. bind resolves each child by ID, stops at the first one that is
 * absent, and only then calls the private constructor. bind can also be called on a tree inflated
 * elsewhere, and an instance keeps nothing beyond these final references.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemNotifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind stores the root itself here, so item and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView notfDesc;

  @NonNull
  public final TextView notfTime;

  @NonNull
  public final TextView notfTitle;

  @NonNull
  public final RelativeLayout status;

  @NonNull
  public final View view7;

  /**
   * Private, so each instance comes from bind after all six child references were checked for
   * null.
   */
  private ItemNotifBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView notfDesc, @NonNull TextView notfTime, @NonNull TextView notfTitle,
      @NonNull RelativeLayout status, @NonNull View view7) {
    this.rootView = rootView;
    this.item = item;
    this.notfDesc = notfDesc;
    this.notfTime = notfTime;
    this.notfTitle = notfTitle;
    this.status = status;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned, while parent
    // still supplies layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_notif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException here, before
      // any ID is checked.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.notf_desc;
      TextView notfDesc = rootView.findViewById(id);
      if (notfDesc == null) {
        break missingId;
      }

      id = R.id.notf_time;
      TextView notfTime = rootView.findViewById(id);
      if (notfTime == null) {
        break missingId;
      }

      id = R.id.notf_title;
      TextView notfTitle = rootView.findViewById(id);
      if (notfTitle == null) {
        break missingId;
      }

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

      return new ItemNotifBinding((RelativeLayout) rootView, item, notfDesc, notfTime, notfTitle,
          status, view7);
    }
    // id still holds the failed lookup when the block is left. For example, if notf_time is
    // absent, the message ends with the full name of R.id.notf_time in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
