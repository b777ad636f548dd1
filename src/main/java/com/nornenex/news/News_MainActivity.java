/*
 * Lists the news of one category page by page and opens a detail screen for a tapped item.
 * search() builds the request from the stored API base, the user's participant id, the running
 * offset, the search text and the category, and GetData fetches it on a background thread while a
 * loading row sits at the end of the grid. The reply goes through the json field to retriveJson(),
 * then listData() adds one row per news entry via list_view() and, after a full page, a load-more
 * row that calls search() again. The offset field counts the rows shown so far and is reset to 0
 * by every fresh search or refresh.
 */
package com.nornenex.news;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class News_MainActivity extends AppCompatActivity {

    CheckUser cu;
    LayoutInflater layoutInflater;
    GridLayout list_product;
    EditText serach_text;
    TextView h_subtitle;
    SaveManager sm;
    String API_LINK = "";
    String BASE_LINK = "http://media.newsdesk.example/";
    String NEWS_TYPE = "";
    /**
     * Number of news rows added since the last reset; it is sent as the offset query parameter, so
     * the next page starts after them.
     */
    int offset = 0;
    String json = "";
    /**
     * When true, the next onResume clears it and reloads the list from the first page.
     */
    public static boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_main);

        NEWS_TYPE = getIntent().getStringExtra("type");

        sm = new SaveManager();
        API_LINK = sm.loadData(this, "api_url.scd");

        list_product = findViewById(R.id.list_product);
        serach_text = findViewById(R.id.serach_text);
        h_subtitle = findViewById(R.id.h_subtitle);
        h_subtitle.setText("news category : "+NEWS_TYPE);

        // Cleared here because onResume runs right after onCreate, which already loads the list; a
        // leftover true value would trigger a second fetch.
        isUpdate = false;
        cu = new CheckUser();
        // The context is set before refresh() below, whose search() reads participant_id through
        // this object.
        cu.context = this;


        offset = 0;
        layoutInflater = getLayoutInflater();
        refresh();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if(isUpdate){
            isUpdate = false;
            refresh();
        }
    }

    public void back(View view) {
        finish();
    }

    public void open_search(View view) {
        RelativeLayout topnav = findViewById(R.id.search);
        topnav.setVisibility(View.VISIBLE);
    }

    public void close_search(View view) {
        RelativeLayout topnav = findViewById(R.id.search);
        topnav.setVisibility(View.GONE);
        // Clearing the text and the offset makes the following search() reload the unfiltered list
        // from the first page.
        serach_text.setText("");
        offset = 0;
        search();
    }


    public void do_search(View view) {
        offset = 0;
        search();
    }


    void retriveJson() {

        System.out.println("json : \"" + json + "\"");
        try {
            JSONObject one_object = new JSONObject(json);
            // The reply's offset value is passed on as is_next; a value of "0" makes listData
            // clear the grid before adding rows.
            listData(new JSONArray(one_object.getString("list_news")),one_object.getString("offset"));
        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }


    void search(){
        GetData l = new GetData();
        l.type = "main";
        // Example: with offset 10 and search text "a b", the request ends in
        // offset=10&search=a%20b&type= followed by the category; Uri.encode keeps spaces and
        // symbols in the text from breaking the query.
        l.url =  API_LINK + "news/news_list?qp_id=" + cu.get_data_user("participant_id") + "&offset=" + offset + "&search=" + Uri.encode(serach_text.getText().toString())+"&type="+NEWS_TYPE;
        l.execute();
    }

    void listData(JSONArray list, String is_next) {
        // The rows are built in a Runnable posted to the grid, so they are added on the UI thread
        // in a later pass of its message queue.
        list_product.post(new Runnable() {
            @Override
            public void run() {
                int width = list_product.getWidth();
                if (is_next.equals("0")) {
                    list_product.removeAllViews();
                }
                int count = 0;
                try {
                    for (int i = 0; i < list.length(); i++) {
                        count++;
                        // Each row adds one to offset, so after a first page of 10 rows the
                        // load-more request asks for offset 10.
                        offset++;
                        JSONObject list_data = list.getJSONObject(i);

                        list_view(width, list_data, list_product);
                    }

                    // a full page of 10 items means more may follow
                    if (count == 10) {
                        final View load_more = layoutInflater.inflate(R.layout.item_news_load_more, list_product, false);
                        list_product.addView(load_more);

                        RelativeLayout item = load_more.findViewById(R.id.load_more);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The load-more row is removed first, so the next page and its
                                // loading row take its place instead of being added below it.
                                list_product.removeView(load_more);
                                search();
                            }
                        });
                    }
                } catch (final Exception e) {
                    System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
                }
            }
        });
    }


    void list_view(int width, JSONObject one_object, GridLayout list_product) {
        try {
            // One column is set on every call, so rows stack vertically whatever the grid's layout
            // declares.
            list_product.setColumnCount(1);

            final String news_id = one_object.getString("news_id");
            final String news_title = one_object.getString("news_title");
            String m_news_category = one_object.getString("news_category");
            final String news_desc = one_object.getString("news_desc");
            String m_news_image = one_object.getString("news_image");
            final String news_video = one_object.getString("news_video");
            final String news_update_on = one_object.getString("news_update_on");

            // relative image paths are served from BASE_LINK
            if (!m_news_image.contains("http")) {
                // Example: a value of img/a.jpg becomes BASE_LINK followed by img/a.jpg, while any
                // value containing http anywhere is kept as it is.
                m_news_image = BASE_LINK + m_news_image;
            }


            final String f_m_news_image = m_news_image;
            final View item = layoutInflater.inflate(R.layout.item_news, list_product, false);
            list_product.addView(item);


            TextView news_title_item = item.findViewById(R.id.news_title);
            TextView news_type = item.findViewById(R.id.news_type);
            TextView news_category_text = item.findViewById(R.id.news_category);

            ImageView news_image = item.findViewById(R.id.news_image);

            System.out.println("m_news_image : " + f_m_news_image);
            Glide.with(this).load(f_m_news_image).into(news_image);


            news_title_item.setText(news_title);
            news_category_text.setText(m_news_category);
            news_type.setText(news_update_on);

            RelativeLayout btn_item = item.findViewById(R.id.item);
            btn_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The image passed on is the resolved URL, so the detail screen gets the
                    // absolute form.
                    openNewsDetail(news_id,news_title,news_desc,f_m_news_image,news_update_on,news_video);
                }
            });
        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }



    void openNewsDetail(
            String news_id,
            String news_title,
            String news_desc,
            String m_news_image,
            String news_update_on,
            String news_video) {
        Intent intent = new Intent(News_MainActivity.this,
                News_DetailActivity.class);
        intent.putExtra("news_id",news_id);
        intent.putExtra("news_title",news_title);
        intent.putExtra("news_desc",news_desc);
        intent.putExtra("news_image",m_news_image);
        intent.putExtra("news_video",news_video);
        intent.putExtra("news_update_on",news_update_on);
        startActivity(intent);
    }


    void refresh(){
        offset = 0;
        search();
    }


    /**
     * One GET request whose constructor runs on the creating thread: on the first page (offset 0)
     * it empties the grid, and each time it appends a loading row that onPostExecute removes.
     */
    private class GetData extends AsyncTask<Void, Void, String> {

        String url = "";
        String type = "";
        View view;

        private GetData() {
            if (offset == 0) {
                list_product.removeAllViews();
            }


            view = layoutInflater.inflate(R.layout.item_news_loading, list_product, false);
            list_product.addView(view);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            // Runs on a worker thread; the returned body reaches onPostExecute, which Android
            // calls on the UI thread.
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (list_product != null) {
                list_product.removeView(view);
            }

            // Only the main type is parsed; the body is kept in the json field, which retriveJson
            // reads.
            if (type.equals("main")) {
                json = result;
                retriveJson();
            }
        }

    }


}
