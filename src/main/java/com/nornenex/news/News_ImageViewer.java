/*
 * Displays one image full screen in a zoomable PhotoView, taking its source from two static fields
 * that the opening activity sets before starting it.
 */
package com.nornenex.news;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class News_ImageViewer extends AppCompatActivity {

    public static Drawable news_image  = null;
    public static String image_url  = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_image_viewer);

        PhotoView photoView = findViewById(R.id.photo_view);
        if(news_image != null){
            photoView.setImageDrawable(news_image);
        }
        System.out.println(image_url);
        // A non-empty URL is loaded by Glide into the same view, replacing any drawable set above.
        if(!image_url.equals("")){
            Glide.with(this).load(image_url).into(photoView);
        }
    }

    public void back(View view) {
        finish();
    }
}
