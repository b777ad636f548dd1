/*
 * Gives typed access to the item_course_youtube layout: a root RelativeLayout and a required
 * YouTubePlayerView from the android-youtube-player library. inflate inflates the layout and
 * passes its root to bind, which casts the root and then finds the player view by ID, throwing if
 * it is missing.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ItemCourseYoutubeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  /**
   * The layout must declare this view as YouTubePlayerView or a subclass, or bind fails on the
   * assignment with ClassCastException.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ItemCourseYoutubeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout item, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.item = item;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and the root is not attached, so the caller must add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseYoutubeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the player is searched for.
      RelativeLayout item = (RelativeLayout) rootView;

      // id is set just before the only lookup that can break, which is why it always holds a value
      // when the message is built after the block.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(R.id.youtube_player_view);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new ItemCourseYoutubeBinding((RelativeLayout) rootView, item, youtubePlayerView);
    }
    // Only youtube_player_view can be missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
