/*
 * Binds the item_course_first layout to typed fields with exactly the same names, types and lookup
 * order as the item_course binding; only the layout resource differs. Because the two are separate
 * classes, code written against one cannot take the other even though their members match. inflate
 * inflates R.layout.item_course_first and passes the root to bind, and bind can also wrap a view
 * already inflated from that layout. bind checks each required child by ID in sequence and throws
 * as soon as one is missing. getRoot and item both return the root RelativeLayout.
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

public final class ItemCourseFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseCategory;

  @NonNull
  public final TextView courseDaftar;

  /**
   * The layout must declare this view as RoundedImageView or a subclass; otherwise the assignment
   * in bind throws ClassCastException rather than taking the missing-view path.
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
   * Five star image views, each with its own ID and field; all five are required.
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
   * Container typed as LinearLayout; the layout's rating_area view must be of that type.
   */
  @NonNull
  public final LinearLayout ratingArea;

  @NonNull
  public final TextView totalRating;

  private ItemCourseFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView courseCategory, @NonNull TextView courseDaftar,
      @NonNull RoundedImageView courseImage, @NonNull RoundedImageView courseImage2,
      @NonNull TextView coursePrice, @NonNull TextView courseType, @NonNull TextView couseTitle,
      @NonNull RelativeLayout item, @NonNull TextView nilaiRating, @NonNull ImageView rating1,
      @NonNull ImageView rating2, @NonNull ImageView rating3, @NonNull ImageView rating4,
      @NonNull ImageView rating5, @NonNull LinearLayout ratingArea,
      @NonNull TextView totalRating) {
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
  public static ItemCourseFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot in a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses this class's own layout resource, so binding a root from the other course item layout
    // through bind instead would succeed only if that layout has every required ID.
    View root = inflater.inflate(R.layout.item_course_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the ID just looked up, which the code after this block turns
    // into a name.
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

      // The root itself, cast; there is no lookup and no null check, and a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.nilai_rating;
      TextView nilaiRating = rootView.findViewById(R.id.nilai_rating);
      if (nilaiRating == null) {
        break missingId;
      }

      // Stars are resolved in order 1 to 5, so the lowest-numbered missing star is the one named
      // in the error.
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

      // The root fills both rootView and item, so the two refer to the same object.
      return new ItemCourseFirstBinding((RelativeLayout) rootView, courseCategory, courseDaftar,
          courseImage, courseImage2, coursePrice, courseType, couseTitle, item, nilaiRating,
          rating1, rating2, rating3, rating4, rating5, ratingArea, totalRating);
    }
    // getResourceName yields the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the first absent view only; fixing it may reveal the next missing one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
