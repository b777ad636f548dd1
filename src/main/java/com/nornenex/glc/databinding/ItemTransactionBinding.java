/*
 * Gives typed access to the views of the item_transaction layout: three text views, an image, a
 * status container and a plain view. bind, reached directly or through either inflate method,
 * finds each child by id in a fixed order and builds the binding only when all six exist. The root
 * doubles as the item field.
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

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView notfDesc;

  @NonNull
  public final TextView notfTime;

  @NonNull
  public final TextView notfTitle;

  @NonNull
  public final ImageView notifImage;

  @NonNull
  public final RelativeLayout status;

  @NonNull
  public final View view7;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ItemTransactionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView notfDesc, @NonNull TextView notfTime, @NonNull TextView notfTitle,
      @NonNull ImageView notifImage, @NonNull RelativeLayout status, @NonNull View view7) {
    this.rootView = rootView;
    this.item = item;
    this.notfDesc = notfDesc;
    this.notfTime = notfTime;
    this.notfTitle = notfTitle;
    this.notifImage = notifImage;
    this.status = status;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and a true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a RelativeLayout; the same object
      // becomes both rootView and item.
      RelativeLayout item = (RelativeLayout) rootView;

      // Lookups run in the order desc, time, title, image, status, view7. Only the first missing
      // one is reported, because the break skips the rest.
      id = R.id.notf_desc;
      TextView notfDesc = rootView.findViewById(R.id.notf_desc);
      if (notfDesc == null) {
        break missingId;
      }

      id = R.id.notf_time;
      TextView notfTime = rootView.findViewById(R.id.notf_time);
      if (notfTime == null) {
        break missingId;
      }

      id = R.id.notf_title;
      TextView notfTitle = rootView.findViewById(R.id.notf_title);
      if (notfTitle == null) {
        break missingId;
      }

      id = R.id.notif_image;
      ImageView notifImage = rootView.findViewById(R.id.notif_image);
      if (notifImage == null) {
        break missingId;
      }

      id = R.id.status;
      RelativeLayout status = rootView.findViewById(R.id.status);
      if (status == null) {
        break missingId;
      }

      id = R.id.view7;
      // view7 is looked up as a plain View, so any widget type with that id passes.
      View view7 = rootView.findViewById(R.id.view7);
      if (view7 == null) {
        break missingId;
      }

      return new ItemTransactionBinding((RelativeLayout) rootView, item, notfDesc, notfTime,
          notfTitle, notifImage, status, view7);
    }
    // The message carries the resource name, e.g. ending in id/status, so the failing layout entry
    // can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
