/*
 * Plays one YouTube video whose id arrives as the youtube_id extra, starting from 0 seconds once
 * the embedded player reports it is ready. The player view is registered as a lifecycle observer,
 * and a full-screen listener hides the top bar while the view is in full-screen state and shows it
 * again on exit. refresh() reloads the same video.
 */
package com.nornenex.news;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class News_YoutubePlayerActivity extends AppCompatActivity  {

    YouTubePlayerView youTubePlayerView ;
    String youtube_id = "";
    RelativeLayout top_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_youtube_player);
        youtube_id = getIntent().getStringExtra("youtube_id");
        System.out.println("youtube_id : "+youtube_id);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        top_area = findViewById(R.id.topnav);

        // Registering as an observer lets the player view react to the activity's lifecycle events
        // without explicit calls here.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The YouTubePlayer object is only handed out once the player is ready, so the
                // first load is made in this callback.
                youTubePlayer.loadVideo(youtube_id, 0);
            }
        });


        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                System.out.println("full screen");
                // The bar is hidden only when the view itself reports full-screen state; otherwise
                // it is shown.
                if (youTubePlayerView.isFullScreen()) {
                    top_area.setVisibility(View.GONE);
                } else {
                    top_area.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                System.out.println("not full screen");
                top_area.setVisibility(View.VISIBLE);
            }
        });

    }
    public void back(View view) {
        finish();
    }
    public void refresh(View view) {
        // Loads the same id from 0 seconds, at once when the player is ready, else once it is.
        youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(youtube_id, 0);
            }
        });
    }
}
