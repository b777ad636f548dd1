/*
 * Exposes the item_schedule layout's three text views and inner list container as final fields
 * beside the root. inflate builds the tree and calls bind, which checks four child IDs in order.
 * bind creates the instance only when all four are present.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ItemScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by ID: bind stores the cast root here, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView schdDate;

  @NonNull
  public final TextView schdSession;

  @NonNull
  public final TextView schdTime;

  /**
   * A RelativeLayout found under R.id.schedule_list inside the root; it is distinct from item.
   */
  @NonNull
  public final RelativeLayout scheduleList;

  /**
   * The three TextView parameters share a type, so only the call order in bind keeps date, session
   * and time apart.
   */
  private ItemScheduleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView schdDate, @NonNull TextView schdSession, @NonNull TextView schdTime,
      @NonNull RelativeLayout scheduleList) {
    this.rootView = rootView;
    this.item = item;
    this.schdDate = schdDate;
    this.schdSession = schdSession;
    this.schdTime = schdTime;
    this.scheduleList = scheduleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the root reaches bind; the parent only lends layout params
    // unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // An unchecked cast, so a root of another type fails here before any ID is checked.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.schd_date;
      TextView schdDate = rootView.findViewById(id);
      if (schdDate == null) {
        break missingId;
      }

      id = R.id.schd_session;
      TextView schdSession = rootView.findViewById(id);
      if (schdSession == null) {
        break missingId;
      }

      id = R.id.schd_time;
      TextView schdTime = rootView.findViewById(id);
      if (schdTime == null) {
        break missingId;
      }

      id = R.id.schedule_list;
      // If schedule_list exists but is not a RelativeLayout, the cast implied by this local throws
      // ClassCastException rather than the missing-view exception.
      RelativeLayout scheduleList = rootView.findViewById(id);
      if (scheduleList == null) {
        break missingId;
      }

      return new ItemScheduleBinding((RelativeLayout) rootView, item, schdDate, schdSession,
          schdTime, scheduleList);
    }
    // For example, when only schd_time is absent, id is R.id.schd_time at this point, and its full
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
