/*
 * Binds the item_load_more layout, whose root must be a RelativeLayout, to three final fields: the
 * root itself as item plus the imageView8 and load_more views found beneath it. The inflate
 * overloads create the root and route it to bind, which does the two lookups in a fixed order and
 * throws on the first missing id, so the private constructor only ever receives non-null views.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout loadMore;

  private ItemLoadMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView8,
      @NonNull RelativeLayout item, @NonNull RelativeLayout loadMore) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.item = item;
    this.loadMore = loadMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the inflater derive layout parameters from
    // it; the view is added below when asked, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      // item is the root itself cast to RelativeLayout, so it needs no null check and can never be
      // the id reported as missing.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.load_more;
      RelativeLayout loadMore = rootView.findViewById(id);
      if (loadMore == null) {
        break missingId;
      }

      return new ItemLoadMoreBinding((RelativeLayout) rootView, imageView8, item, loadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
