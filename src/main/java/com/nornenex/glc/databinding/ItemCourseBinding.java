/*
 * Binds the item_course layout to typed fields: course texts, two rounded images, five rating star
 * images, a rating container and rating count texts. inflate builds R.layout.item_course and
 * forwards the root to bind; bind can also be called alone on a view already inflated from that
 * layout. bind resolves the children by ID one after another, and the first absent ID ends it with
 * an exception naming that ID. The resulting object does not change, and its getRoot and item
 * fields both point at the root RelativeLayout.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseCategory;

  @NonNull
  public final TextView courseDaftar;

  /**
   * Declared as the third-party RoundedImageView, so the view with this ID in the layout must be
   * that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView courseImage;

  @NonNull
  public final RoundedImageView courseImage2;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final TextView courseType;

  @NonNull
  public final TextView couseTitle;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView nilaiRating;

  /**
   * rating1 to rating5 are five separate fields rather than an array; code that fills them has to
   * address each one by name.
   */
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

  /**
   * Declared as LinearLayout, so the rating_area view must be one for bind to succeed.
   */
  @NonNull
  public final LinearLayout ratingArea;

  @NonNull
  public final TextView totalRating;

  private ItemCourseBinding(@NonNull RelativeLayout rootView, @NonNull TextView courseCategory,
      @NonNull TextView courseDaftar, @NonNull RoundedImageView courseImage,
      @NonNull RoundedImageView courseImage2, @NonNull TextView coursePrice,
      @NonNull TextView courseType, @NonNull TextView couseTitle, @NonNull RelativeLayout item,
      @NonNull TextView nilaiRating, @NonNull ImageView rating1, @NonNull ImageView rating2,
      @NonNull ImageView rating3, @NonNull ImageView rating4, @NonNull ImageView rating5,
      @NonNull LinearLayout ratingArea, @NonNull TextView totalRating) {
    this.rootView = rootView;
    this.courseCategory = courseCategory;
    this.courseDaftar = courseDaftar;
    this.courseImage = courseImage;
    this.courseImage2 = courseImage2;
    this.coursePrice = coursePrice;
    this.courseType = courseType;
    this.couseTitle = couseTitle;
    this.item = item;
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
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; attaching is done by hand
    // below only when asked, and in both cases the root is what gets bound.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run roughly in alphabetical order of the field names; that order decides which
    // ID the exception names when more than one view is missing.
    missingId: {
      id = R.id.course_category;
      TextView courseCategory = rootView.findViewById(R.id.course_category);
      if (courseCategory == null) {
        break missingId;
      }

      id = R.id.course_daftar;
      TextView courseDaftar = rootView.findViewById(R.id.course_daftar);
      if (courseDaftar == null) {
        break missingId;
      }

      id = R.id.course_image;
      RoundedImageView courseImage = rootView.findViewById(R.id.course_image);
      if (courseImage == null) {
        break missingId;
      }

      // A separate ID from course_image; both images are required, so a layout that drops either
      // one fails here.
      id = R.id.course_image2;
      RoundedImageView courseImage2 = rootView.findViewById(R.id.course_image2);
      if (courseImage2 == null) {
        break missingId;
      }

      id = R.id.course_price;
      TextView coursePrice = rootView.findViewById(R.id.course_price);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.course_type;
      TextView courseType = rootView.findViewById(R.id.course_type);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.couse_title;
      TextView couseTitle = rootView.findViewById(R.id.couse_title);
      if (couseTitle == null) {
        break missingId;
      }

      // item is the root cast to RelativeLayout, not a child found by ID, so it can never trigger
      // the missing-view path.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.nilai_rating;
      TextView nilaiRating = rootView.findViewById(R.id.nilai_rating);
      if (nilaiRating == null) {
        break missingId;
      }

      // The five star lookups run in order 1 to 5, so a layout missing rating_3 and rating_5
      // reports rating_3.
      id = R.id.rating_1;
      ImageView rating1 = rootView.findViewById(R.id.rating_1);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating_2;
      ImageView rating2 = rootView.findViewById(R.id.rating_2);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating_3;
      ImageView rating3 = rootView.findViewById(R.id.rating_3);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.rating_4;
      ImageView rating4 = rootView.findViewById(R.id.rating_4);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.rating_5;
      ImageView rating5 = rootView.findViewById(R.id.rating_5);
      if (rating5 == null) {
        break missingId;
      }

      id = R.id.rating_area;
      LinearLayout ratingArea = rootView.findViewById(R.id.rating_area);
      if (ratingArea == null) {
        break missingId;
      }

      id = R.id.total_rating;
      TextView totalRating = rootView.findViewById(R.id.total_rating);
      if (totalRating == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two arguments of the
      // same type, such as rating2 and rating3, would still compile but would bind the wrong
      // views.
      return new ItemCourseBinding((RelativeLayout) rootView, courseCategory, courseDaftar,
          courseImage, courseImage2, coursePrice, courseType, couseTitle, item, nilaiRating,
          rating1, rating2, rating3, rating4, rating5, ratingArea, totalRating);
    }
    // Reached only through a break, with id holding the last ID searched; getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
