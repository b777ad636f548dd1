/*
 * Wraps one cart entry's layout in typed fields. inflate loads R.layout.item_cart_item and passes
 * its root to bind. bind finds six views by ID, reuses the root as the item field, then finds
 * view4, and builds the binding only if none of the seven lookups returned null. The first failed
 * lookup instead ends in an exception naming its ID.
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

public final class ItemCartItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView classCatgory;

  @NonNull
  public final ImageView classCheck;

  @NonNull
  public final TextView classPrice;

  @NonNull
  public final ImageView classRemove;

  @NonNull
  public final TextView classTitle;

  @NonNull
  public final TextView classType;

  /**
   * Aliases the root; item and getRoot() refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final View view4;

  /**
   * bind passes the same object as rowItem and rootView, so item and rootView end up identical.
   */
  private ItemCartItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView classCatgory,
      @NonNull ImageView classCheck, @NonNull TextView classPrice,
      @NonNull ImageView classRemove, @NonNull TextView classTitle, @NonNull TextView classType,
      @NonNull RelativeLayout rowItem, @NonNull View view4) {
    this.rootView = rootView;
    this.classCatgory = classCatgory;
    this.classCheck = classCheck;
    this.classPrice = classPrice;
    this.classRemove = classRemove;
    this.classTitle = classTitle;
    this.classType = classType;
    this.item = rowItem;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row's own root; attaching through the inflater would
    // return parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.item_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartItemBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the message after the block can name it.
    int id;
    missingId: {
      id = R.id.class_catgory;
      TextView classCatgory = rootView.findViewById(id);
      if (classCatgory == null) {
        break missingId;
      }

      id = R.id.class_check;
      ImageView classCheck = rootView.findViewById(id);
      if (classCheck == null) {
        break missingId;
      }

      id = R.id.class_price;
      TextView classPrice = rootView.findViewById(id);
      if (classPrice == null) {
        break missingId;
      }

      id = R.id.class_remove;
      ImageView classRemove = rootView.findViewById(id);
      if (classRemove == null) {
        break missingId;
      }

      id = R.id.class_title;
      TextView classTitle = rootView.findViewById(id);
      if (classTitle == null) {
        break missingId;
      }

      id = R.id.class_type;
      TextView classType = rootView.findViewById(id);
      if (classType == null) {
        break missingId;
      }

      // No lookup happens here, so the root can never be the reported missing view; a root of
      // another type fails with ClassCastException before view4 is checked.
      RelativeLayout rowItem = (RelativeLayout) rootView;

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      return new ItemCartItemBinding((RelativeLayout) rootView, classCatgory, classCheck,
          classPrice, classRemove, classTitle, classType, rowItem, view4);
    }
    // For example, if the six class_ views exist but view4 does not, id equals R.id.view4 and the
    // message ends in id/view4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
