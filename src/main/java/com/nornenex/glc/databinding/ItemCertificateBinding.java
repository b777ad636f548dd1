/*
 * Binds the certificate list item: inflate loads R.layout.item_certificate, and bind finds
 * certif_active, certif_no, certif_title and status by ID, taking the root itself as the item
 * field. Only a layout providing all four IDs yields a binding; otherwise bind throws with the
 * first missing one.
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

public final class ItemCertificateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView certifActive;

  @NonNull
  public final TextView certifNo;

  @NonNull
  public final TextView certifTitle;

  /**
   * Not a child view: bind assigns the root here, so item and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout status;

  private ItemCertificateBinding(@NonNull RelativeLayout rootView, @NonNull TextView certifActive,
      @NonNull TextView certifNo, @NonNull TextView certifTitle, @NonNull RelativeLayout rowItem,
      @NonNull RelativeLayout status) {
    this.rootView = rootView;
    this.certifActive = certifActive;
    this.certifNo = certifNo;
    this.certifTitle = certifTitle;
    this.item = rowItem;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent, if given, only
    // supplies layout parameters unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.item_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificateBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps straight to the throw, skipping the constructor call.
    missingId: {
      id = R.id.certif_active;
      TextView certifActive = rootView.findViewById(id);
      if (certifActive == null) {
        break missingId;
      }

      id = R.id.certif_no;
      TextView certifNo = rootView.findViewById(id);
      if (certifNo == null) {
        break missingId;
      }

      id = R.id.certif_title;
      TextView certifTitle = rootView.findViewById(id);
      if (certifTitle == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot fail the ID check; a non-RelativeLayout root throws
      // ClassCastException here, before status is searched.
      RelativeLayout rowItem = (RelativeLayout) rootView;

      id = R.id.status;
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemCertificateBinding((RelativeLayout) rootView, certifActive, certifNo,
          certifTitle, rowItem, status);
    }
    // If, say, certif_title is absent, id still equals R.id.certif_title at this point and the
    // message ends in id/certif_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
