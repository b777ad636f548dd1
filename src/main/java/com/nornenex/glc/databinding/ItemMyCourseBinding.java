/*
 * Binds the item_my_course layout to twenty final view fields: the RelativeLayout root as item and
 * nineteen views located under it by id, covering nine text views, a RoundedImageView, a
 * ProgressBar, two plain Views, five rating images and a LinearLayout. Instances come only from
 * inflate or bind; both inflate overloads inflate item_my_course detached and then call bind. bind
 * checks the nineteen ids one at a time in the order written and throws a NullPointerException
 * naming the first absent one, so every field of a built binding is non-null and fixed for its
 * lifetime.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMyCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseCategory;

  @NonNull
  public final TextView courseDaftar;

  /**
   * Typed as the library's RoundedImageView, so the view carrying course_image must be that class;
   * because findViewById returns a generic type, a different class fails with a ClassCastException
   * at the assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final RoundedImageView courseImage;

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

  @NonNull
  public final View itemDiv;

  @NonNull
  public final View itemDiv2;

  @NonNull
  public final TextView nilaiRating;

  @NonNull
  public final ImageView rating1;

  @NonNull
  public final ImageView rating2;

  @NonNull
  public final ImageView rating3;

  @NonNull
  public final ImageView rating4;

  @NonNull
  public final ImageView rating5;

  @NonNull
  public final LinearLayout ratingArea;

  @NonNull
  public final TextView totalRating;

  /**
   * Private, so the only way to build one is through bind, which has already null-checked every
   * argument; rootView and item receive the same object.
   */
  private ItemMyCourseBinding(@NonNull RelativeLayout rootView, @NonNull TextView courseCategory,
      @NonNull TextView courseDaftar, @NonNull RoundedImageView courseImage,
      @NonNull TextView coursePrice, @NonNull ProgressBar courseProgress,
      @NonNull TextView courseProgressText, @NonNull TextView courseProgressText2,
      @NonNull TextView courseType, @NonNull TextView couseTitle, @NonNull RelativeLayout item,
      @NonNull View itemDiv, @NonNull View itemDiv2, @NonNull TextView nilaiRating,
      @NonNull ImageView rating1, @NonNull ImageView rating2, @NonNull ImageView rating3,
      @NonNull ImageView rating4, @NonNull ImageView rating5, @NonNull LinearLayout ratingArea,
      @NonNull TextView totalRating) {
    this.rootView = rootView;
    this.courseCategory = courseCategory;
    this.courseDaftar = courseDaftar;
    this.courseImage = courseImage;
    this.coursePrice = coursePrice;
    this.courseProgress = courseProgress;
    this.courseProgressText = courseProgressText;
    this.courseProgressText2 = courseProgressText2;
    this.courseType = courseType;
    this.couseTitle = couseTitle;
    this.item = item;
    this.itemDiv = itemDiv;
    this.itemDiv2 = itemDiv2;
    this.nilaiRating = nilaiRating;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.ratingArea = ratingArea;
    this.totalRating = totalRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; with true it would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_my_course, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView, which is
    // why the one-argument overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the throw below,
    // leaving id at the lookup that failed.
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

      id = R.id.course_image;
      RoundedImageView courseImage = rootView.findViewById(id);
      if (courseImage == null) {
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

      // item is just the root cast to RelativeLayout, so it needs no null check and is never the
      // reported id.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.item_div;
      View itemDiv = rootView.findViewById(id);
      if (itemDiv == null) {
        break missingId;
      }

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

      // The five rating images are checked in order rating_1 to rating_5; if rating_3 and rating_5
      // are both absent, the message names rating_3 only.
      id = R.id.rating_1;
      ImageView rating1 = rootView.findViewById(id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating_2;
      ImageView rating2 = rootView.findViewById(id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating_3;
      ImageView rating3 = rootView.findViewById(id);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.rating_4;
      ImageView rating4 = rootView.findViewById(id);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.rating_5;
      ImageView rating5 = rootView.findViewById(id);
      if (rating5 == null) {
        break missingId;
      }

      id = R.id.rating_area;
      LinearLayout ratingArea = rootView.findViewById(id);
      if (ratingArea == null) {
        break missingId;
      }

      id = R.id.total_rating;
      TextView totalRating = rootView.findViewById(id);
      if (totalRating == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; this second cast of rootView cannot
      // fail, because the identical cast for item already passed.
      return new ItemMyCourseBinding((RelativeLayout) rootView, courseCategory, courseDaftar,
          courseImage, coursePrice, courseProgress, courseProgressText, courseProgressText2,
          courseType, couseTitle, item, itemDiv, itemDiv2, nilaiRating, rating1, rating2, rating3,
          rating4, rating5, ratingArea, totalRating);
    }
    // getResourceName gives the package:type/name form, so a missing total_rating is reported by
    // its full resource name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
