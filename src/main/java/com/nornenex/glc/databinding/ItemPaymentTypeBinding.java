/*
 * Gives typed access to the item_payment_type layout: one image view and two text views, plus the
 * root. The lookups match ItemPaymentBinding's without t_bank_name. inflate hands the new tree to
 * bind, and bind returns an instance only once every required child has been found.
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

public final class ItemPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBank;

  /**
   * Holds the root itself, so it equals getRoot(); it is not found by ID.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView tBank;

  @NonNull
  public final TextView tNoRek;

  /**
   * tBank and tNoRek share a type, so their order here is kept only by the call in bind.
   */
  private ItemPaymentTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBank,
      @NonNull RelativeLayout item, @NonNull TextView tBank, @NonNull TextView tNoRek) {
    this.rootView = rootView;
    this.imgBank = imgBank;
    this.item = item;
    this.tBank = tBank;
    this.tNoRek = tNoRek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root; the view is added to parent only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Runs before the cast below, so a missing img_bank is reported even when the root has the
      // wrong type.
      id = R.id.img_bank;
      ImageView imgBank = rootView.findViewById(id);
      if (imgBank == null) {
        break missingId;
      }

      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.t_bank;
      TextView tBank = rootView.findViewById(id);
      if (tBank == null) {
        break missingId;
      }

      id = R.id.t_no_rek;
      TextView tNoRek = rootView.findViewById(id);
      if (tNoRek == null) {
        break missingId;
      }

      return new ItemPaymentTypeBinding((RelativeLayout) rootView, imgBank, item, tBank, tNoRek);
    }
    // getResourceName turns the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
