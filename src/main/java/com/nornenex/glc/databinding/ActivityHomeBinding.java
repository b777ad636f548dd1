/*
 * Binds the activity_home layout, with its bottom navigation bar, to typed fields. inflate
 * inflates without attaching, optionally adds the root to the parent, and calls bind. bind finds
 * three child views by id and throws a NullPointerException naming the first missing one.
 * container is the root itself, cast to ConstraintLayout.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnQuiz2;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final View view14;

  /**
   * Private; only bind builds instances, once all three lookups succeed.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnQuiz2,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navView,
      @NonNull View view14) {
    this.rootView = rootView;
    this.btnQuiz2 = btnQuiz2;
    this.container = container;
    this.navView = navView;
    this.view14 = view14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is left to addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_quiz2;
      ImageView btnQuiz2 = rootView.findViewById(id);
      if (btnQuiz2 == null) {
        break missingId;
      }

      // No lookup or null check; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = rootView.findViewById(id);
      if (view14 == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, btnQuiz2, container, navView,
          view14);
    }
    // Reports the first missing view only, e.g. with nav_view absent the message names nav_view
    // and view14 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
