/*
 * Shows a paged grid of courses fetched from a remote API, filtered by a type tab and a search
 * keyword. Each resume wires the tabs and selects the first one. A tab or the search button sets
 * the shared offset and SELECTED_TAB state, then calls search, which builds the request URL and
 * starts a GetData task. GetData clears the grid on a first page and shows a loading cell, fetches
 * the response in the background, then hands it to retriveJson. setKelasTerbaru fills the grid,
 * advances offset once per item, and adds a load-more cell after a full page of ten.
 */
package com.nornenex.glc.ui.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.CourseDetailActivity;
import com.nornenex.glc.R;
import com.nornenex.glc.helper.FormatData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CourseFragment extends Fragment {

    View root;
    EditText serach_text;
    GridLayout list_product;
    /**
     * Base URL read from storage; search appends "module/course?..." straight onto it, so any
     * separator it needs must already be in the stored value.
     */
    String API_LINK = "";
    SaveManager sm;
    LayoutInflater layoutInflater;
    TextView tab_0,tab_1,tab_2,tab_3;
    RelativeLayout r_tab_0, r_tab_1, r_tab_2, r_tab_3;
    /**
     * Value of the type query parameter; tab 0 leaves it empty, sending "type=" with no value.
     */
    String SELECTED_TAB = "";
    ImageView btn_search;
    int orientation;
    /**
     * Number of items already shown, sent as the offset parameter. A tab change or the search
     * button resets it to 0, and each rendered item adds 1, so the next request continues after
     * the last item shown.
     */
    int offset = 0;
    /**
     * Starts as the screen width in pixels, then is replaced by the grid's measured width once
     * results are laid out.
     */
    int width = 0;
    AdView mAdView;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_course, container, false);
        layoutInflater = getLayoutInflater();


        list_product = root.findViewById(R.id.list_product);

        sm = new SaveManager();
        API_LINK = sm.loadData(getContext(),"api_url.scd");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

        offset = 0;

        // The completion listener does nothing, and the ad request below is loaded right after
        // without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView = root.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setTab runs on every resume, so coming back to this fragment reselects the first tab and
        // fetches its first page again.
        setTab();
    }

    void setTab(){
        tab_0 = root.findViewById(R.id.tab_0);
        tab_1 = root.findViewById(R.id.tab_1);
        tab_2 = root.findViewById(R.id.tab_2);
        tab_3 = root.findViewById(R.id.tab_3);

        r_tab_0 = root.findViewById(R.id.r_tab_0);
        r_tab_1 = root.findViewById(R.id.r_tab_1);
        r_tab_2 = root.findViewById(R.id.r_tab_2);
        r_tab_3 = root.findViewById(R.id.r_tab_3);

        // Selecting tab 0 before the listeners are attached triggers the first fetch.
        tab_0();
        r_tab_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_0();
            }
        });
        r_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_1();
            }
        });
        r_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_2();
            }
        });
        r_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_3();
            }
        });

        btn_search = root.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting offset makes the new keyword start from the first page; GetData's
                // constructor then clears the grid because offset is 0.
                offset = 0;
                search();
            }
        });

    }

    void reset_tab(){
        tab_0.setTextColor(getResources().getColor(R.color.colorTab));
        tab_1.setTextColor(getResources().getColor(R.color.colorTab));
        tab_2.setTextColor(getResources().getColor(R.color.colorTab));
        tab_3.setTextColor(getResources().getColor(R.color.colorTab));
        // Every tab switch starts paging over, so the request sent by the tab method asks for the
        // first page.
        offset = 0;
    }


    void search(){
        serach_text = root.findViewById(R.id.serach_text);

        String keyword = serach_text.getText().toString();
        try {
            // Encodes the keyword for the query string, so "web design" becomes "web+design".
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported; keep the raw text otherwise
        }

        // The GetData constructor runs here on the calling thread and already changes the grid,
        // adding a loading cell.
        GetData data = new GetData();
        data.type = "main";
        // For the online tab, keyword "java" and offset 10 this gives API_LINK +
        // "module/course?type=online&search=java&offset=10".
        data.url = API_LINK + "module/course?type=" + SELECTED_TAB + "&search="  + keyword + "&offset=" + offset;
        data.execute();

    }

    void tab_0(){
        reset_tab();
        tab_0.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "";
        search();
    }

    void tab_1(){
        reset_tab();
        tab_1.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "clasroom";
        search();
    }

    void tab_2(){
        reset_tab();
        tab_2.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "online";
        search();
    }

    void tab_3(){
        reset_tab();
        tab_3.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "cbt";
        search();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the saved point total once the view exists; displayPoint looks the TextView up
        // through root, which onCreateView has already set.
        displayPoint();
    }

    void displayPoint(){
        TextView my_point = root.findViewById(R.id.my_point);
        // This SaveManager comes from the glc.helper package and is a different class from the one
        // held in the sm field.
        com.nornenex.glc.helper.SaveManager sm = new com.nornenex.glc.helper.SaveManager();
        String point = sm.loadData(getContext(),"my_point.gac");
        if(point == null){
            point = "0";
        }
        my_point.setText("" + point);
    }

    /**
     * Expects a JSON object with an "offset" value and a "list" array. A null or unparsable
     * response ends in the catch, and the grid keeps whatever it already shows.
     */
    void retriveJson(String res){
        System.out.println("json : \""+res+"\"");

        try {
            JSONObject jsonObj = new JSONObject(res);
            // The server's offset value; "0" marks the first page, which setKelasTerbaru uses to
            // decide whether to clear the grid.
            String is_next = jsonObj.getString("offset");

            JSONArray list = new JSONArray(jsonObj.getString("list"));
            setKelasTerbaru(list,is_next);
        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void setKelasTerbaru(JSONArray list, String is_next){
        // Four columns in landscape and two in portrait; the cell widths set below divide the grid
        // width by the same counts.
        orientation = getResources().getConfiguration().orientation;

        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            list_product.setColumnCount(4);
        }else{
            list_product.setColumnCount(2);
        }

        // Posting defers the work until after layout, so getWidth returns the measured width; a
        // 1080-pixel portrait grid gives cells 540 pixels wide.
        list_product.post(new Runnable() {
            @Override
            public void run() {
                width = list_product.getWidth();

                // an offset of "0" means this is the first page
                if(is_next.equals("0")){
                    // Clears old results only on a first page, so later pages are appended below
                    // earlier ones.
                    list_product.removeAllViews();
                }

                JSONObject ja_main = null;
                try {
                    FormatData fd = new FormatData();
                    int item_countt = 0;
                    for (int a = 0; a < list.length(); a++) {
                        item_countt = item_countt + 1;
                        // After ten items offset is 10, so the load-more click asks for the next
                        // ten.
                        offset = offset + 1;
                        ja_main = list.getJSONObject(a);

                        String at_id = ja_main.getString("at_id");

                        String at_subject = ja_main.getString("at_subject");
                        String at_image = ja_main.getString("at_image");
                        String at_type = ja_main.getString("at_type");
                        String at_category = ja_main.getString("at_category");
                        String at_price = ja_main.getString("at_price");
                        String total_rating = ja_main.getString("total_rating");
                        String nilai_rating = ja_main.getString("nilai_rating");

                        // Inflated against the grid for its layout params but not attached, then
                        // added explicitly before its width is set.
                        View view_home = layoutInflater.inflate(R.layout.item_course, list_product, false);
                        list_product.addView(view_home);
                        RelativeLayout item = view_home.findViewById(R.id.item);
                        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            item.getLayoutParams().width = width / 4;
                        }else{
                            item.getLayoutParams().width = width / 2;
                        }

                        TextView couse_title = view_home.findViewById(R.id.couse_title);
                        TextView course_category = view_home.findViewById(R.id.course_category);
                        TextView course_daftar = view_home.findViewById(R.id.course_daftar);
                        TextView course_price = view_home.findViewById(R.id.course_price);
                        ImageView course_image = view_home.findViewById(R.id.course_image);
                        TextView course_type = view_home.findViewById(R.id.course_type);
                        couse_title.setText(at_subject);
                        course_type.setText(at_type);
                        course_category.setText(at_category);


                        if(at_type.equals("cbt")){
                            course_daftar.setText("Buy");
                        }else{
                            course_daftar.setText("Join Course");
                        }

                        // The price is parsed as a double; a non-numeric value throws and ends the
                        // loop in the catch, leaving earlier items in place.
                        course_price.setText("Rp. " + fd.format_price(Double.parseDouble(at_price)));

                        Glide.with(getContext()).load(at_image).into(course_image);

                        // The button and the second image open the same detail screen for this
                        // course id.
                        course_daftar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                detailCourse(at_id);
                            }
                        });

                        ImageView course_image2 = view_home.findViewById(R.id.course_image2);
                        course_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                detailCourse(at_id);
                            }
                        });

                        data_rating(view_home, nilai_rating, total_rating);


                    }

                    // a full page of 10 items means more may follow
                    if (item_countt == 10) {

                        View view_home = layoutInflater.inflate(R.layout.item_load_more, list_product, false);
                        list_product.addView(view_home);
                        resizeLoading(view_home);

                        RelativeLayout load_more = view_home.findViewById(R.id.load_more);
                        load_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the load-more cell, then searches with the current,
                                // non-zero offset, so GetData keeps the grid and appends the next
                                // page.
                                list_product.removeView(view_home);
                                search();
                            }
                        });
                    }
                }catch (final Exception e) {
                    System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
                }
            }
        });
    }

    /**
     * Sizes a loading or load-more cell to one column width, using the same orientation rule as
     * the course cells.
     */
    void resizeLoading(View view_home){
        RelativeLayout item = view_home.findViewById(R.id.item);
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            item.getLayoutParams().width = width / 4;
        }else{
            item.getLayoutParams().width = width / 2;
        }
    }

    /**
     * nilai_rating holds the sum of ratings and total_rating their count; the method turns them
     * into an average and five star icons.
     */
    void data_rating(View view_home, String nilai_rating, String total_rating) {

        TextView tv_nilai_rating = view_home.findViewById(R.id.nilai_rating);
        TextView tv_total_rating = view_home.findViewById(R.id.total_rating);
        ImageView rating_1 = view_home.findViewById(R.id.rating_1);
        ImageView rating_2 = view_home.findViewById(R.id.rating_2);
        ImageView rating_3 = view_home.findViewById(R.id.rating_3);
        ImageView rating_4 = view_home.findViewById(R.id.rating_4);
        ImageView rating_5 = view_home.findViewById(R.id.rating_5);

        // average rating = sum of ratings / number of ratings
        double nilai = 0;
        // The server sends the text "null" when there are no ratings, leaving the average at 0;
        // otherwise 14 over 3 ratings gives about 4.67.
        if(!nilai_rating.equals("null")){
            nilai = Double.valueOf(nilai_rating) / Integer.valueOf(total_rating);
        }

        tv_total_rating.setText("(" + total_rating + ")");

        // Shows the average to two decimals, for example "4.67", using the default locale's
        // decimal separator.
        tv_nilai_rating.setText("" + String.format("%.2f", nilai));

        // Star k is filled when the average exceeds k minus 0.4. An average of 3.5 fills three
        // stars and 4.67 fills all five.
        if (nilai > 0.6) {
            rating_1.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if (nilai > 1.6) {
            rating_2.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if (nilai > 2.6) {
            rating_3.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if (nilai > 3.6) {
            rating_4.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if (nilai > 4.6) {
            rating_5.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }

    }

    /**
     * Opens the detail screen with the course id passed under the extra "id".
     */
    void detailCourse(String id){

        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    /**
     * One-shot request task; type picks how the result is handled, and only "main" is acted on.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";
        String url = "";
        View view_home;
        /**
         * Runs on the thread that creates the task, not in the background: it clears the grid when
         * offset is 0, then adds a loading cell one column wide.
         */
        private GetData() {
            if(offset == 0){
                list_product.removeAllViews();
            }
            view_home = layoutInflater.inflate(R.layout.item_loading, list_product, false);
            list_product.addView(view_home);
            resizeLoading(view_home);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(Void... voids) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            // The GET runs off the main thread; its result is handed to onPostExecute.
            return sh.makeGet(getContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loading cell is removed before parsing, so it disappears even when the response
            // fails to parse.
            if(list_product != null){
                list_product.removeView(view_home);
            }

            if (type.equals("main")) {
                retriveJson(result);
            }
        }
    }
}
