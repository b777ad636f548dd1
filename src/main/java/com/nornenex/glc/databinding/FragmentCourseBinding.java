/*
 * Holds typed references to the views of the course fragment layout, so callers reach them without
 * repeated lookups. Both inflate overloads load R.layout.fragment_course and pass the resulting
 * root to bind. bind finds 22 required child views by ID and hands them, with the root, to the
 * private constructor. Since bind is the only path to an instance, every field is non-null once a
 * binding exists. A layout missing any of those IDs makes bind throw instead of returning.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentCourseBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout and getRoot returns this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor and is never null, because
   * bind builds no binding unless the matching view was found.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnView;

  @NonNull
  public final LinearLayout courseMenu;

  @NonNull
  public final GridLayout listProduct;

  @NonNull
  public final ImageView myBadge;

  @NonNull
  public final TextView myPoint;

  @NonNull
  public final RelativeLayout rTab0;

  @NonNull
  public final RelativeLayout rTab1;

  @NonNull
  public final RelativeLayout rTab2;

  @NonNull
  public final RelativeLayout rTab3;

  @NonNull
  public final EditText serachText;

  @NonNull
  public final TextView tab0;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final TextView tab3;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final View view19;

  @NonNull
  public final View view20;

  @NonNull
  public final View view8;

  /**
   * Private, so its only caller is bind, which has already checked each argument; the constructor
   * stores the references as given without checking them again.
   */
  private FragmentCourseBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageView btnSearch, @NonNull ImageView btnView, @NonNull LinearLayout courseMenu,
      @NonNull GridLayout listProduct, @NonNull ImageView myBadge, @NonNull TextView myPoint,
      @NonNull RelativeLayout rTab0, @NonNull RelativeLayout rTab1, @NonNull RelativeLayout rTab2,
      @NonNull RelativeLayout rTab3, @NonNull EditText serachText, @NonNull TextView tab0,
      @NonNull TextView tab1, @NonNull TextView tab2, @NonNull TextView tab3,
      @NonNull TextView textView155, @NonNull TextView textView160, @NonNull RelativeLayout topnav,
      @NonNull View view19, @NonNull View view20, @NonNull View view8) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnSearch = btnSearch;
    this.btnView = btnView;
    this.courseMenu = courseMenu;
    this.listProduct = listProduct;
    this.myBadge = myBadge;
    this.myPoint = myPoint;
    this.rTab0 = rTab0;
    this.rTab1 = rTab1;
    this.rTab2 = rTab2;
    this.rTab3 = rTab3;
    this.serachText = serachText;
    this.tab0 = tab0;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.textView155 = textView155;
    this.textView160 = textView160;
    this.topnav = topnav;
    this.view19 = view19;
    this.view20 = view20;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached nor given layout parameters from a
   * container; the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with attachToRoot true would return
    // parent instead of the layout root, and bind would then cast and search the wrong view; a
    // non-null parent still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById, checking IDs in the fixed order below
   * and stopping at the first one that returns null.
   */
  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Any break missingId jumps past the return to the throw after this block; reaching the return
    // means all 22 lookups succeeded.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_view;
      ImageView btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.course_menu;
      LinearLayout courseMenu = rootView.findViewById(id);
      if (courseMenu == null) {
        break missingId;
      }

      id = R.id.list_product;
      GridLayout listProduct = rootView.findViewById(id);
      if (listProduct == null) {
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

      id = R.id.r_tab_0;
      RelativeLayout rTab0 = rootView.findViewById(id);
      if (rTab0 == null) {
        break missingId;
      }

      id = R.id.r_tab_1;
      RelativeLayout rTab1 = rootView.findViewById(id);
      if (rTab1 == null) {
        break missingId;
      }

      id = R.id.r_tab_2;
      RelativeLayout rTab2 = rootView.findViewById(id);
      if (rTab2 == null) {
        break missingId;
      }

      id = R.id.r_tab_3;
      RelativeLayout rTab3 = rootView.findViewById(id);
      if (rTab3 == null) {
        break missingId;
      }

      id = R.id.serach_text;
      EditText serachText = rootView.findViewById(id);
      if (serachText == null) {
        break missingId;
      }

      id = R.id.tab_0;
      TextView tab0 = rootView.findViewById(id);
      if (tab0 == null) {
        break missingId;
      }

      id = R.id.tab_1;
      TextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      TextView tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      TextView tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = rootView.findViewById(id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = rootView.findViewById(id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = rootView.findViewById(id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = rootView.findViewById(id);
      if (view20 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException even after all children were found.
      return new FragmentCourseBinding((ConstraintLayout) rootView, adView, btnSearch, btnView,
          courseMenu, listProduct, myBadge, myPoint, rTab0, rTab1, rTab2, rTab3, serachText, tab0,
          tab1, tab2, tab3, textView155, textView160, topnav, view19, view20, view8);
    }
    // getResourceName turns the numeric ID into its package:id/name form; for example, if adView
    // and btn_search are found but btn_view is not, id equals R.id.btn_view here and the message
    // ends with id/btn_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
