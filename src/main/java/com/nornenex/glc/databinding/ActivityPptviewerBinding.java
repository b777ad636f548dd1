/*
 * Binds the activity_pptviewer layout through the same inflate-then-bind path as
 * ActivityPdfviewerBinding. It holds a PDFView, two ImageViews, a ProgressBar, a TextView and a
 * RelativeLayout under a RelativeLayout root. bind looks up those six IDs in a fixed order and
 * throws a NullPointerException naming the first absent one. Otherwise it calls the private
 * constructor, so each instance has all fields set.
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
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPptviewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as PDFView, so the view with this ID must be a PDFView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final PDFView idPDFView;

  @NonNull
  public final ImageView imageView108;

  @NonNull
  public final ImageView imageView112;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final RelativeLayout topnav;

  private ActivityPptviewerBinding(@NonNull RelativeLayout rootView,
      @NonNull PDFView idPDFView, @NonNull ImageView imageView108, @NonNull ImageView imageView112,
      @NonNull ProgressBar loading, @NonNull TextView textView153, @NonNull RelativeLayout topnav) {
    this.rootView = rootView;
    this.idPDFView = idPDFView;
    this.imageView108 = imageView108;
    this.imageView112 = imageView112;
    this.loading = loading;
    this.textView153 = textView153;
    this.topnav = topnav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated view, not parent, because attachToRoot is false; addView below then
    // attaches it when asked, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pptviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptviewerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.idPDFView;
      // findViewById searches rootView and all its descendants, so the ID may sit at any depth of
      // the inflated tree.
      PDFView idPDFView = rootView.findViewById(id);
      if (idPDFView == null) {
        break missingId;
      }

      id = R.id.imageView108;
      ImageView imageView108 = rootView.findViewById(id);
      if (imageView108 == null) {
        break missingId;
      }

      id = R.id.imageView112;
      ImageView imageView112 = rootView.findViewById(id);
      if (imageView112 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.textView153;
      TextView textView153 = rootView.findViewById(id);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      // The cast makes a non-RelativeLayout root fail with ClassCastException, even though all six
      // lookups passed.
      return new ActivityPptviewerBinding((RelativeLayout) rootView, idPDFView, imageView108,
          imageView112, loading, textView153, topnav);
    }
    // Names the ID whose lookup returned null, taking the name from rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
