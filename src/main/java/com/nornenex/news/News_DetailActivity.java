/*
 * Shows one news item passed in through Intent extras: its title, its description rendered from
 * HTML, its update time and a slider of images. The news image is added as slide 0 and, when the
 * video link is not empty, the video's thumbnail is added as slide 1. Tapping slide id 0 hands its
 * URL to News_ImageViewer through a static field, while any other slide starts
 * News_YoutubePlayerActivity with the video id as an extra.
 */
package com.nornenex.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.apend.slider.model.Slide;
import ir.apend.slider.ui.Slider;

import java.util.ArrayList;
import java.util.List;

public class News_DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        getIntent().getStringExtra("news_id");
        String news_title = getIntent().getStringExtra("news_title");
        String news_desc = getIntent().getStringExtra("news_desc");
        String news_image = getIntent().getStringExtra("news_image");
        String news_video = getIntent().getStringExtra("news_video");
        String news_update_on = getIntent().getStringExtra("news_update_on");

        TextView n_title = findViewById(R.id.news_title);
        TextView n_desc = findViewById(R.id.news_desc);
        TextView n_time = findViewById(R.id.news_time);

        ImageView n_image = findViewById(R.id.news_image);

        Slider slider = findViewById(R.id.slider);
        List<Slide> slideList = new ArrayList<>();

        // When this screen is opened from News_MainActivity, the image URL has already been made
        // absolute there, so it is used here unchanged.
        slideList.add(new Slide(0,news_image,0));

        n_title.setText(news_title);
        n_desc.setText(Html.fromHtml(news_desc));
        n_time.setText(news_update_on);


        String youtube_id = "";
        if(!news_video.equals("")){
            Uri uri = Uri.parse(news_video);
            // The video id is the link's v query parameter, so a link whose query is v=abc123
            // yields abc123, which also names the thumbnail built two lines below.
            youtube_id = uri.getQueryParameter("v");
            System.out.println(youtube_id);
            slideList.add(new Slide(1,"https://img.youtube.com/vi/"+youtube_id+"/0.jpg",0));
        }

        slider.addSlides(slideList);


        // A copy is needed because the anonymous listener can only capture effectively final
        // locals, and youtube_id is reassigned above.
        String finalYoutube_id = youtube_id;
        slider.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // slide id 0 is the news image, any other id is the video thumbnail
                if(slideList.get(i).getId() == 0){
                    // The viewer reads this static field in its onCreate, so it must be set before
                    // startActivity.
                    News_ImageViewer.image_url = slideList.get(i).getImageUrl();
                    Intent intent = new Intent(News_DetailActivity.this,
                            News_ImageViewer.class);
                    startActivity(intent);

                }else{
                    Intent intent = new Intent(News_DetailActivity.this,
                            News_YoutubePlayerActivity.class);
                    intent.putExtra("youtube_id", finalYoutube_id);
                    startActivity(intent);
                }

            }
        });
    }



    public void back(View view) {
        finish();
    }

    public void refresh(View view) {

    }
}
