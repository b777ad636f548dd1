/*
 * Binds the item_my_course_list layout to sixteen final view fields: the RelativeLayout root as
 * item and fifteen children found by id, among them a ProgressBar, a nested RelativeLayout named
 * status and a LinearLayout named ratingArea. Instances come only from bind, reached directly or
 * through the inflate overloads, which inflate the layout detached and optionally add it to a
 * parent. bind walks the fifteen ids in a fixed order and throws a NullPointerException naming the
 * first one missing, so no field of a built binding is null.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemMyCourseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseCategory;

  @NonNull
  public final TextView courseDaftar;

  @NonNull
  public final TextView coursePanding;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final ProgressBar courseProgress;

  @NonNull
  public final TextView courseProgressText;

  @NonNull
  public final TextView courseProgressText2;

  @NonNull
  public final TextView courseType;

  @NonNull
  public final TextView couseTitle;

  @NonNull
  public final RelativeLayout item;

  /**
   * Held as a plain View, so any view class carrying item_div2 satisfies bind.
   */
  @NonNull
  public final View itemDiv2;

  @NonNull
  public final TextView nilaiRating;

  /**
   * rating_1 is the only rating image this binding requires.
   */
  @NonNull
  public final ImageView rating1;

  @NonNull
  public final LinearLayout ratingArea;

  /**
   * A RelativeLayout separate from the root; if the view carrying R.id.status is some other class,
   * bind fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final RelativeLayout status;

  @NonNull
  public final TextView totalRating;

  /**
   * Arguments arrive from bind already non-null and in lookup order, with the root passed twice,
   * as rootView and as item.
   */
  private ItemMyCourseListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView courseCategory, @NonNull TextView courseDaftar,
      @NonNull TextView coursePanding, @NonNull TextView coursePrice,
      @NonNull ProgressBar courseProgress, @NonNull TextView courseProgressText,
      @NonNull TextView courseProgressText2, @NonNull TextView courseType,
      @NonNull TextView couseTitle, @NonNull RelativeLayout item, @NonNull View itemDiv2,
      @NonNull TextView nilaiRating, @NonNull ImageView rating1, @NonNull LinearLayout ratingArea,
      @NonNull RelativeLayout status, @NonNull TextView totalRating) {
    this.rootView = rootView;
    this.courseCategory = courseCategory;
    this.courseDaftar = courseDaftar;
    this.coursePanding = coursePanding;
    this.coursePrice = coursePrice;
    this.courseProgress = courseProgress;
    this.courseProgressText = courseProgressText;
    this.courseProgressText2 = courseProgressText2;
    this.courseType = courseType;
    this.couseTitle = couseTitle;
    this.item = item;
    this.itemDiv2 = itemDiv2;
    this.nilaiRating = nilaiRating;
    this.rating1 = rating1;
    this.ratingArea = ratingArea;
    this.status = status;
    this.totalRating = totalRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no layout parameters from a parent
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflater returns the layout root itself; attaching here would make it
    // return parent, which bind would then cast and search instead.
    View root = inflater.inflate(R.layout.item_my_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCourseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.course_category;
      TextView courseCategory = rootView.findViewById(id);
      if (courseCategory == null) {
        break missingId;
      }

      id = R.id.course_daftar;
      TextView courseDaftar = rootView.findViewById(id);
      if (courseDaftar == null) {
        break missingId;
      }

      // Lookup order decides the error: if course_panding and status are both missing, only
      // course_panding is named, since the block is left at the first failure.
      id = R.id.course_panding;
      TextView coursePanding = rootView.findViewById(id);
      if (coursePanding == null) {
        break missingId;
      }

      id = R.id.course_price;
      TextView coursePrice = rootView.findViewById(id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.course_progress;
      ProgressBar courseProgress = rootView.findViewById(id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.course_progress_text;
      TextView courseProgressText = rootView.findViewById(id);
      if (courseProgressText == null) {
        break missingId;
      }

      id = R.id.course_progress_text2;
      TextView courseProgressText2 = rootView.findViewById(id);
      if (courseProgressText2 == null) {
        break missingId;
      }

      id = R.id.course_type;
      TextView courseType = rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.couse_title;
      TextView couseTitle = rootView.findViewById(id);
      if (couseTitle == null) {
        break missingId;
      }

      // The cast runs after nine successful lookups, so a root that is not a RelativeLayout is
      // reported by a ClassCastException only when those nine views exist.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.item_div2;
      View itemDiv2 = rootView.findViewById(id);
      if (itemDiv2 == null) {
        break missingId;
      }

      id = R.id.nilai_rating;
      TextView nilaiRating = rootView.findViewById(id);
      if (nilaiRating == null) {
        break missingId;
      }

      id = R.id.rating_1;
      ImageView rating1 = rootView.findViewById(id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating_area;
      LinearLayout ratingArea = rootView.findViewById(id);
      if (ratingArea == null) {
        break missingId;
      }

      id = R.id.status;
      RelativeLayout status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.total_rating;
      TextView totalRating = rootView.findViewById(id);
      if (totalRating == null) {
        break missingId;
      }

      // Reached only when all fifteen ids resolved; the cast of rootView here repeats the one
      // already done for item.
      return new ItemMyCourseListBinding((RelativeLayout) rootView, courseCategory, courseDaftar,
          coursePanding, coursePrice, courseProgress, courseProgressText, courseProgressText2,
          courseType, couseTitle, item, itemDiv2, nilaiRating, rating1, ratingArea, status,
          totalRating);
    }
    // id is the first id that failed, turned into its package:type/name resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
