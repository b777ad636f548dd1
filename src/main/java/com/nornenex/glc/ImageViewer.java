/*
 * Shows one image in a zoomable PhotoView, taken from static fields the caller sets before
 * starting it. news_image is shown at once. A non-empty image_url is also downloaded in the
 * background and, on success, replaces it with a copy scaled to 200 pixels wide. Both fields are
 * static, so values set for an earlier viewing stay until a caller changes them.
 */
package com.nornenex.glc;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;
import java.net.URL;

public class ImageViewer extends AppCompatActivity {
    public static Drawable news_image;
    public static String image_url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        PhotoView photoView = findViewById(R.id.photo_view);
        if(news_image!=null){
            photoView.setImageDrawable(news_image);
        }

        if(!image_url.equals("")){
            LoadImageFromWebOperations1 task = new LoadImageFromWebOperations1();
            task.view = photoView;
            task.execute(image_url);
        }

    }

    public void back(View view){
        finish();
    }

    private class LoadImageFromWebOperations1 extends AsyncTask<String, Void, Drawable> {
        PhotoView view;
        String product_id="";
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Drawable doInBackground(String... args) {
            Drawable nDrawable=null;
            try {
                String path = args[0];
                // Any failure, including a stream that does not decode to a bitmap drawable, falls
                // into the catch and returns null, which leaves the current image in place.
                Drawable d = Drawable.createFromStream((InputStream) new URL(path).getContent(), "src name");
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

                // scale to a fixed width of 200 keeping the aspect ratio
                int heights = 200;
                float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int newWidth = heights;
                // An 800 by 400 image has ratio 2.0 and becomes 200 by 100; a 400 by 800 image has
                // ratio 0.5 and becomes 200 by 400.
                int newHeight = Math.round(newWidth / (ratio));

                Bitmap newbitMap = Bitmap.createScaledBitmap(bitmap, newWidth,
                        newHeight, true);
                nDrawable = new BitmapDrawable(getResources(), newbitMap);

                return nDrawable;
            } catch (Exception e) {
                System.out.println(e + "Link image");
                return null;
            }
        }

        @Override
        public void onPostExecute(Drawable image) {
            super.onPostExecute(image);
            if (this.view != null && image!=null) {
                this.view.setImageDrawable(image);
            }

        }
    }
}
