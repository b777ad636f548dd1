/*
 * Collects the home fragment layout's views into one object with a typed field for each, including
 * three AdView instances, a Slider and several GridLayout and LinearLayout containers. The inflate
 * overloads load R.layout.fragment_home and delegate to bind. bind looks up 21 required views by
 * ID and passes them with the root to the private constructor. Because bind throws on the first ID
 * it cannot find, a returned binding never carries a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;
import com.google.android.gms.ads.AdView;

import ir.apend.slider.ui.Slider;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout by bind and handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once from a view that bind has already found, so
   * callers can use it without a null check.
   */
  @NonNull
  public final AdView adView1;

  @NonNull
  public final AdView adView2;

  @NonNull
  public final AdView adView3;

  @NonNull
  public final LinearLayout listSlide;

  @NonNull
  public final LinearLayout listSlide1;

  @NonNull
  public final LinearLayout listTerpopuler;

  @NonNull
  public final ImageView myBadge;

  @NonNull
  public final TextView myPoint;

  @NonNull
  public final GridLayout newClass;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tAbout;

  @NonNull
  public final TextView tCarrer;

  @NonNull
  public final TextView tNews;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView152;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final TextView textView159;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final GridLayout topClass;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final GridLayout upcomingClass;

  /**
   * Only bind calls this private constructor, so it performs no checks of its own and assigns its
   * arguments one-to-one to the fields.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView1,
      @NonNull AdView adView2, @NonNull AdView adView3, @NonNull LinearLayout listSlide,
      @NonNull LinearLayout listSlide1, @NonNull LinearLayout listTerpopuler,
      @NonNull ImageView myBadge, @NonNull TextView myPoint, @NonNull GridLayout newClass,
      @NonNull Slider slider, @NonNull TextView tAbout, @NonNull TextView tCarrer,
      @NonNull TextView tNews, @NonNull TextView textView14, @NonNull TextView textView152,
      @NonNull TextView textView153, @NonNull TextView textView159, @NonNull TextView textView160,
      @NonNull GridLayout topClass, @NonNull RelativeLayout topnav,
      @NonNull GridLayout upcomingClass) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.adView2 = adView2;
    this.adView3 = adView3;
    this.listSlide = listSlide;
    this.listSlide1 = listSlide1;
    this.listTerpopuler = listTerpopuler;
    this.myBadge = myBadge;
    this.myPoint = myPoint;
    this.newClass = newClass;
    this.slider = slider;
    this.tAbout = tAbout;
    this.tCarrer = tCarrer;
    this.tNews = tNews;
    this.textView14 = textView14;
    this.textView152 = textView152;
    this.textView153 = textView153;
    this.textView159 = textView159;
    this.textView160 = textView160;
    this.topClass = topClass;
    this.topnav = topnav;
    this.upcomingClass = upcomingClass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the returned root has no parent layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself rather than parent;
    // with a non-null parent the root still gets matching layout parameters, and attachment is
    // left to the addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching gives the same result, since bind only searches inside root.
    return bind(root);
  }

  /**
   * Walks the IDs in the listed order, from adView1 through upcoming_class, with findViewById,
   * which matches rootView itself and any descendant.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the error path can report which ID failed.
    int id;
    // A break leaves this labelled block and lands on the throw; control reaches the return inside
    // it only when all 21 views are non-null.
    missingId: {
      id = R.id.adView1;
      AdView adView1 = rootView.findViewById(id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.adView2;
      AdView adView2 = rootView.findViewById(id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.adView3;
      AdView adView3 = rootView.findViewById(id);
      if (adView3 == null) {
        break missingId;
      }

      id = R.id.list_slide;
      LinearLayout listSlide = rootView.findViewById(id);
      if (listSlide == null) {
        break missingId;
      }

      id = R.id.list_slide1;
      LinearLayout listSlide1 = rootView.findViewById(id);
      if (listSlide1 == null) {
        break missingId;
      }

      id = R.id.list_terpopuler;
      LinearLayout listTerpopuler = rootView.findViewById(id);
      if (listTerpopuler == null) {
        break missingId;
      }

      id = R.id.my_badge;
      ImageView myBadge = rootView.findViewById(id);
      if (myBadge == null) {
        break missingId;
      }

      id = R.id.my_point;
      TextView myPoint = rootView.findViewById(id);
      if (myPoint == null) {
        break missingId;
      }

      id = R.id.new_class;
      GridLayout newClass = rootView.findViewById(id);
      if (newClass == null) {
        break missingId;
      }

      id = R.id.slider;
      // As with every lookup here, the generic findViewById result is cast to the declared type,
      // so a view with ID slider that is not a Slider fails with ClassCastException rather than
      // the missing-view error.
      Slider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.t_about;
      TextView tAbout = rootView.findViewById(id);
      if (tAbout == null) {
        break missingId;
      }

      id = R.id.t_carrer;
      TextView tCarrer = rootView.findViewById(id);
      if (tCarrer == null) {
        break missingId;
      }

      id = R.id.t_news;
      TextView tNews = rootView.findViewById(id);
      if (tNews == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView152;
      TextView textView152 = rootView.findViewById(id);
      if (textView152 == null) {
        break missingId;
      }

      id = R.id.textView153;
      TextView textView153 = rootView.findViewById(id);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.textView159;
      TextView textView159 = rootView.findViewById(id);
      if (textView159 == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = rootView.findViewById(id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.top_class;
      GridLayout topClass = rootView.findViewById(id);
      if (topClass == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.upcoming_class;
      GridLayout upcomingClass = rootView.findViewById(id);
      if (upcomingClass == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, after
      // every child lookup has already passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adView1, adView2, adView3,
          listSlide, listSlide1, listTerpopuler, myBadge, myPoint, newClass, slider, tAbout,
          tCarrer, tNews, textView14, textView152, textView153, textView159, textView160, topClass,
          topnav, upcomingClass);
    }
    // For example, if the three ad views and list_slide exist but list_slide1 does not, id is
    // R.id.list_slide1 here, and getResourceName yields its package:id/list_slide1 name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
