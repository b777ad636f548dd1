/*
 * Binds the item_payment layout's image and three text views to final fields so list code can set
 * them directly. inflate builds the view tree and delegates to bind, which checks four child IDs
 * in a fixed order before calling the private constructor. The root is kept twice, once as
 * rootView for getRoot() and once as item.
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

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBank;

  /**
   * The same RelativeLayout object as rootView, assigned from the cast root rather than from
   * findViewById.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView tBank;

  @NonNull
  public final TextView tBankName;

  @NonNull
  public final TextView tNoRek;

  /**
   * Three TextView parameters sit side by side, so swapping two arguments here still compiles but
   * binds the wrong views.
   */
  private ItemPaymentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBank,
      @NonNull RelativeLayout item, @NonNull TextView tBank, @NonNull TextView tBankName,
      @NonNull TextView tNoRek) {
    this.rootView = rootView;
    this.imgBank = imgBank;
    this.item = item;
    this.tBank = tBank;
    this.tBankName = tBankName;
    this.tNoRek = tNoRek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // img_bank is checked before the root is cast. A root that is not a RelativeLayout and also
      // lacks img_bank therefore reports the missing ID instead of a ClassCastException.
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

      id = R.id.t_bank_name;
      TextView tBankName = rootView.findViewById(id);
      if (tBankName == null) {
        break missingId;
      }

      id = R.id.t_no_rek;
      TextView tNoRek = rootView.findViewById(id);
      if (tNoRek == null) {
        break missingId;
      }

      return new ItemPaymentBinding((RelativeLayout) rootView, imgBank, item, tBank, tBankName,
          tNoRek);
    }
    // Builds the message from the id of the first failed lookup, e.g. t_no_rek when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
