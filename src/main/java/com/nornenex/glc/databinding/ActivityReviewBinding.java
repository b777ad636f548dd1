/*
 * Gives typed access to fifteen child views of the activity_review layout, including five rating
 * ImageViews, an EditText, a ProgressBar and a LinearLayout container. inflate builds the view
 * tree and passes its root to bind. bind runs a fixed sequence of id lookups and throws on the
 * first view it cannot find, or else hands all of them to the private constructor. Because every
 * field is final, one binding refers to one view tree for its whole life.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ActivityReviewBinding implements ViewBinding {
  /**
   * Not looked up like the others: bind receives it and casts it, so it is the layout's root and
   * not one of its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final ImageView imageView108;

  @NonNull
  public final ImageView imageView112;

  @NonNull
  public final ProgressBar loading;

  /**
   * The five rating views are held as separate fields rather than a collection, so any code
   * treating them as a sequence addresses each one by name.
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

  @NonNull
  public final LinearLayout ratingForm;

  /**
   * Typed as EditText, unlike the other text views here, so callers get its editable text without
   * a cast.
   */
  @NonNull
  public final EditText review;

  @NonNull
  public final TextView saveReview;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final RelativeLayout topnav;

  /**
   * Private, with bind as its only caller, which passes views it has already null-checked in the
   * same order as the lookups.
   */
  private ActivityReviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView courseTitle,
      @NonNull ImageView imageView108, @NonNull ImageView imageView112,
      @NonNull ProgressBar loading, @NonNull ImageView rating1, @NonNull ImageView rating2,
      @NonNull ImageView rating3, @NonNull ImageView rating4, @NonNull ImageView rating5,
      @NonNull LinearLayout ratingForm, @NonNull EditText review, @NonNull TextView saveReview,
      @NonNull TextView textView, @NonNull TextView textView153, @NonNull RelativeLayout topnav) {
    this.rootView = rootView;
    this.courseTitle = courseTitle;
    this.imageView108 = imageView108;
    this.imageView112 = imageView112;
    this.loading = loading;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.ratingForm = ratingForm;
    this.review = review;
    this.saveReview = saveReview;
    this.textView = textView;
    this.textView153 = textView153;
    this.topnav = topnav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not build layout parameters from the root element's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so that its result is the layout root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Any failed check breaks to the throw after this block, and the return at its end is the only
    // way out without an exception.
    missingId: {
      id = R.id.course_title;
      TextView courseTitle = rootView.findViewById(R.id.course_title);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.imageView108;
      ImageView imageView108 = rootView.findViewById(R.id.imageView108);
      if (imageView108 == null) {
        break missingId;
      }

      id = R.id.imageView112;
      ImageView imageView112 = rootView.findViewById(R.id.imageView112);
      if (imageView112 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        break missingId;
      }

      // rating_1 to rating_5 are checked in ascending order, so if rating_3 and rating_5 were both
      // missing the error would name rating_3.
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

      id = R.id.rating_form;
      LinearLayout ratingForm = rootView.findViewById(R.id.rating_form);
      if (ratingForm == null) {
        break missingId;
      }

      // The lookup expects an EditText, so a view with this id of a different class throws a
      // ClassCastException instead of being reported as missing.
      id = R.id.review;
      EditText review = rootView.findViewById(R.id.review);
      if (review == null) {
        break missingId;
      }

      id = R.id.save_review;
      TextView saveReview = rootView.findViewById(R.id.save_review);
      if (saveReview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView153;
      TextView textView153 = rootView.findViewById(R.id.textView153);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(R.id.topnav);
      if (topnav == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new ActivityReviewBinding((RelativeLayout) rootView, courseTitle, imageView108,
          imageView112, loading, rating1, rating2, rating3, rating4, rating5, ratingForm, review,
          saveReview, textView, textView153, topnav);
    }
    // The message uses the full resource name, so a missing save_review is reported with a name
    // ending in :id/save_review.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
