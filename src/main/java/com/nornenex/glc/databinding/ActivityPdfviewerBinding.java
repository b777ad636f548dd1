/*
 * Binds the activity_pdfviewer layout: a RelativeLayout root holding a PDFView from the pdfviewer
 * library, two ImageViews, a ProgressBar, a TextView, a RelativeLayout and a plain View. Both
 * inflate overloads end in bind, the only caller of the private constructor. bind checks every ID
 * before building the instance, and otherwise throws a NullPointerException naming the first
 * absent one.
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

public final class ActivityPdfviewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as PDFView, so the layout's view with this ID must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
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

  @NonNull
  public final View view13;

  private ActivityPdfviewerBinding(@NonNull RelativeLayout rootView,
      @NonNull PDFView idPDFView, @NonNull ImageView imageView108, @NonNull ImageView imageView112,
      @NonNull ProgressBar loading, @NonNull TextView textView153, @NonNull RelativeLayout topnav,
      @NonNull View view13) {
    this.rootView = rootView;
    this.idPDFView = idPDFView;
    this.imageView108 = imageView108;
    this.imageView112 = imageView112;
    this.loading = loading;
    this.textView153 = textView153;
    this.topnav = topnav;
    this.view13 = view13;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated view rather than parent;
    // attaching, if requested, is done afterwards by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pdfviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfviewerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Looked up first, so when this ID and later ones are all missing, the error names this one.
      id = R.id.idPDFView;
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

      id = R.id.view13;
      // The last lookup; this is the only field not also present in ActivityPptviewerBinding's
      // otherwise identical set.
      View view13 = rootView.findViewById(id);
      if (view13 == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed; the root cast fails with ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityPdfviewerBinding((RelativeLayout) rootView, idPDFView, imageView108,
          imageView112, loading, textView153, topnav, view13);
    }
    // Converts the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
