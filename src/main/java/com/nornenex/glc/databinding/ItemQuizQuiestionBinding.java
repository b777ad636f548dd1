/*
 * Binds the item_quiz_quiestion layout: a LinearLayout opsi, four option groups (opsi_1 to opsi_4)
 * each made of a RelativeLayout, an ImageView and a TextView, two more text views, an inner
 * RelativeLayout and the root. inflate produces the tree and calls bind, which resolves fifteen
 * child IDs in order. An instance is built only after all fifteen are found. The numbered fields
 * are separate, so code that handles an option by index must pick the matching container, image
 * and text itself.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemQuizQuiestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself, so item and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout item;

  /**
   * The only LinearLayout in the binding, looked up under R.id.opsi.
   */
  @NonNull
  public final LinearLayout opsi;

  /**
   * First option group; opsi2, opsi3 and opsi4 follow the same RelativeLayout, ImageView, TextView
   * pattern.
   */
  @NonNull
  public final RelativeLayout opsi1;

  @NonNull
  public final ImageView opsi1Img;

  @NonNull
  public final TextView opsi1Txt;

  @NonNull
  public final RelativeLayout opsi2;

  @NonNull
  public final ImageView opsi2Img;

  @NonNull
  public final TextView opsi2Txt;

  @NonNull
  public final RelativeLayout opsi3;

  @NonNull
  public final ImageView opsi3Img;

  @NonNull
  public final TextView opsi3Txt;

  @NonNull
  public final RelativeLayout opsi4;

  @NonNull
  public final ImageView opsi4Img;

  @NonNull
  public final TextView opsi4Txt;

  @NonNull
  public final TextView quizNo;

  @NonNull
  public final TextView quizSoal;

  @NonNull
  public final RelativeLayout status;

  /**
   * Eighteen positional parameters with many repeated types: swapping, say, opsi2Txt and opsi3Txt
   * still compiles but binds each option's text to the other option's view.
   */
  private ItemQuizQuiestionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull LinearLayout opsi, @NonNull RelativeLayout opsi1, @NonNull ImageView opsi1Img,
      @NonNull TextView opsi1Txt, @NonNull RelativeLayout opsi2, @NonNull ImageView opsi2Img,
      @NonNull TextView opsi2Txt, @NonNull RelativeLayout opsi3, @NonNull ImageView opsi3Img,
      @NonNull TextView opsi3Txt, @NonNull RelativeLayout opsi4, @NonNull ImageView opsi4Img,
      @NonNull TextView opsi4Txt, @NonNull TextView quizNo, @NonNull TextView quizSoal,
      @NonNull RelativeLayout status) {
    this.rootView = rootView;
    this.item = item;
    this.opsi = opsi;
    this.opsi1 = opsi1;
    this.opsi1Img = opsi1Img;
    this.opsi1Txt = opsi1Txt;
    this.opsi2 = opsi2;
    this.opsi2Img = opsi2Img;
    this.opsi2Txt = opsi2Txt;
    this.opsi3 = opsi3;
    this.opsi3Img = opsi3Img;
    this.opsi3Txt = opsi3Txt;
    this.opsi4 = opsi4;
    this.opsi4Img = opsi4Img;
    this.opsi4Txt = opsi4Txt;
    this.quizNo = quizNo;
    this.quizSoal = quizSoal;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizQuiestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizQuiestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.item_quiz_quiestion, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizQuiestionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // rather than naming a missing ID.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.opsi;
      // findViewById takes its type from this variable, so a view with this ID that is not a
      // LinearLayout throws ClassCastException instead of being reported as missing.
      LinearLayout opsi = rootView.findViewById(id);
      if (opsi == null) {
        break missingId;
      }

      // The options are checked group by group, container then image then text, so the first gap
      // found follows that order.
      id = R.id.opsi_1;
      RelativeLayout opsi1 = rootView.findViewById(id);
      if (opsi1 == null) {
        break missingId;
      }

      id = R.id.opsi_1_img;
      ImageView opsi1Img = rootView.findViewById(id);
      if (opsi1Img == null) {
        break missingId;
      }

      id = R.id.opsi_1_txt;
      TextView opsi1Txt = rootView.findViewById(id);
      if (opsi1Txt == null) {
        break missingId;
      }

      id = R.id.opsi_2;
      RelativeLayout opsi2 = rootView.findViewById(id);
      if (opsi2 == null) {
        break missingId;
      }

      id = R.id.opsi_2_img;
      ImageView opsi2Img = rootView.findViewById(id);
      if (opsi2Img == null) {
        break missingId;
      }

      id = R.id.opsi_2_txt;
      TextView opsi2Txt = rootView.findViewById(id);
      if (opsi2Txt == null) {
        break missingId;
      }

      id = R.id.opsi_3;
      RelativeLayout opsi3 = rootView.findViewById(id);
      if (opsi3 == null) {
        break missingId;
      }

      // If opsi_3_img is absent, the earlier eight lookups have passed, id is left as
      // R.id.opsi_3_img, and the message names that entry.
      id = R.id.opsi_3_img;
      ImageView opsi3Img = rootView.findViewById(id);
      if (opsi3Img == null) {
        break missingId;
      }

      id = R.id.opsi_3_txt;
      TextView opsi3Txt = rootView.findViewById(id);
      if (opsi3Txt == null) {
        break missingId;
      }

      id = R.id.opsi_4;
      RelativeLayout opsi4 = rootView.findViewById(id);
      if (opsi4 == null) {
        break missingId;
      }

      id = R.id.opsi_4_img;
      ImageView opsi4Img = rootView.findViewById(id);
      if (opsi4Img == null) {
        break missingId;
      }

      id = R.id.opsi_4_txt;
      TextView opsi4Txt = rootView.findViewById(id);
      if (opsi4Txt == null) {
        break missingId;
      }

      id = R.id.quiz_no;
      TextView quizNo = rootView.findViewById(id);
      if (quizNo == null) {
        break missingId;
      }

      id = R.id.quiz_soal;
      TextView quizSoal = rootView.findViewById(id);
      if (quizSoal == null) {
        break missingId;
      }

      id = R.id.status;
      // Last lookup; reaching the return below means all fifteen checks passed.
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemQuizQuiestionBinding((RelativeLayout) rootView, item, opsi, opsi1, opsi1Img,
          opsi1Txt, opsi2, opsi2Img, opsi2Txt, opsi3, opsi3Img, opsi3Txt, opsi4, opsi4Img, opsi4Txt,
          quizNo, quizSoal, status);
    }
    // Turns the id of the first failed lookup into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
