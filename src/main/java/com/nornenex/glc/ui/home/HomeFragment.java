/*
 * Builds a home screen that lists courses. Three banner ads load once when the view is created. On
 * each resume the fragment shows stored points, rebuilds three fixed promo slides and starts a
 * background request for the home data. retriveJson splits the response into four JSON arrays and
 * passes them in turn to builders that fill three grids and one vertical list with course cards.
 * Each builder waits for layout so it can size cards from the container width, then clears the
 * container and inflates one card per course. Tapping a card opens the detail screen for that
 * course's id.
 */
package com.nornenex.glc.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.glc.CourseDetailActivity;
import com.nornenex.glc.R;
import com.nornenex.glc.helper.FormatData;
import com.nornenex.glc.helper.SaveManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method after onCreateView looks up views through root, so none of them may run before the
 * view exists. The posted card builders also call back into the fragment for its context,
 * resources and activity at the moment they run.
 */
public class HomeFragment extends Fragment {

    /**
     * Set once in onCreateView. All later findViewById lookups go through it.
     */
    View root;
    /**
     * Cached so the posted runnables and setSlide can inflate card and slide layouts without
     * asking the fragment again.
     */
    LayoutInflater layoutInflater;

    /**
     * The three banner views, looked up once. Each one gets its own request below.
     */
    AdView mAdView,mAdView1,mAdView2;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);



        // Stored in the field for later inflation. The inflater passed in as a parameter is used
        // only for the root layout.
        layoutInflater = getLayoutInflater();

        mAdView = root.findViewById(R.id.adView1);
        mAdView1 = root.findViewById(R.id.adView2);
        mAdView2 = root.findViewById(R.id.adView3);
        // A separate AdRequest is built for each of the three banners rather than one shared
        // request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Slides are rebuilt and the network fetch is started before the points are shown. The
        // fetch runs asynchronously, so the course cards appear later, in onPostExecute. Every
        // resume fetches again. The lists do not pile up duplicate cards because each builder
        // clears its container first.
        setSlide();

        displayPoint();

    }

    /**
     * Shows the stored point value exactly as saved. It is not parsed as a number, so any stored
     * text appears unchanged.
     */
    void displayPoint(){
        TextView my_point = root.findViewById(R.id.my_point);

        String point = new SaveManager().loadData(getContext(),"my_point.gac");
        // When nothing has been saved under this key, the label shows 0 instead of null.
        if(point == null){
            point = "0";
        }
        my_point.setText(point+"");

    }


    /**
     * Parses the home response and drives the four section builders in a fixed order: newest,
     * popular, upcoming, then top rated. All four keys must be present. A missing key or bad JSON
     * throws, and every section after the failing one keeps its old cards.
     */
    void retriveJson(String hasil) {
        System.out.println("json : \"" + hasil + "\"");
        try {

            JSONObject obj = new JSONObject(hasil);

            // getString returns the field as text whether it holds a real array or a string
            // containing JSON, and JSONArray then parses that text again. Both response shapes
            // therefore work.
            JSONArray kt = new JSONArray(obj.getString("new_module"));
            setKelasTerbaru(kt);


            // The popular list reads its width from the new_class grid. It is posted after the
            // newest-module runnable, so it runs after that one on the UI queue.
            JSONArray kp = new JSONArray(obj.getString("popular"));
            setKelasTerpopuler(kp);

            JSONArray uc= new JSONArray(obj.getString("upcoming"));
            upcomingClass(uc);

            JSONArray tc= new JSONArray(obj.getString("top_rate"));
            topClass(tc);



        } catch (final Exception e) {
            // Catches every failure in parsing or dispatch, including a null result from the
            // request. The failure is only printed; no message reaches the user.
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Fills the new_class grid with course cards. The grid has 4 columns in landscape and 2 in
     * portrait, and each card is given an equal share of the grid width to match.
     */
    void setKelasTerbaru(final JSONArray jsonArray){
        int orientation = getResources().getConfiguration().orientation;
        final GridLayout list_product = root.findViewById(R.id.new_class);



            // The column count must match the divisor used for item width further down. If the two
            // disagree, cards overflow or leave gaps.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            list_product.setColumnCount(4);
        }else{
            list_product.setColumnCount(2);
        }



        // Posting defers the work until the grid has been laid out. getWidth then returns the
        // measured width instead of 0, and the loop needs that width to size each card.
        list_product.post(new Runnable() {
            @Override
            public void run() {
                int width = list_product.getWidth();

                // Clearing first keeps a repeated resume from appending a second copy of every
                // card.
                list_product.removeAllViews();
                try{

                    FormatData fr = new FormatData();
                    for (int i = 0; i < jsonArray.length(); i++){


                        // Every field read with getString must exist. A missing key throws, which
                        // ends the loop at that course.
                        JSONObject json = jsonArray.getJSONObject(i);
                        final String at_id = json.getString("at_id");
                        final String at_subject = json.getString("at_subject");
                        final String at_image = json.getString("at_image");
                        String at_type = json.getString("at_type");
                        String at_category = json.getString("at_category");
                        String at_price = json.getString("at_price");
                        String total_rating = json.getString("total_rating");
                        String nilai_rating = json.getString("nilai_rating");

                        // The card is inflated against the grid so it gets grid layout params,
                        // then added by hand because attachToRoot is false.
                        View v = layoutInflater.inflate(R.layout.item_course,list_product,false);

                        list_product.addView(v);

                        // item
                        RelativeLayout item = v.findViewById(R.id.item);

                        // Example: a grid 1080 px wide in portrait gives each card 1080 / 2 = 540
                        // px. In landscape a 1920 px grid gives 480 px per card. Integer division
                        // drops any remainder.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        item.getLayoutParams().width = width / 4 ;
                        }else{
                            item.getLayoutParams().width = width / 2 ;
                        }

                        // headline

                        TextView couse_title = v.findViewById(R.id.couse_title);
                        TextView course_category = v.findViewById(R.id.course_category);
                        TextView course_daftar = v.findViewById(R.id.course_daftar);
                        TextView course_price = v.findViewById(R.id.course_price);
                        TextView course_type = v.findViewById(R.id.course_type);
                        ImageView course_image = v.findViewById(R.id.course_image);




                        couse_title.setText(at_subject);
                        course_type.setText(at_type);
                        course_category.setText(at_category);

                        // Only the type value cbt shows Buy. Every other type, including an empty
                        // one, shows Join Course.
                        if(at_type.equals("cbt")) {
                            course_daftar.setText("Buy");
                        } else{
                            course_daftar.setText("Join Course");
                        }
                        // at_price must parse as a double. Text such as null throws
                        // NumberFormatException, and the catch below then stops this section
                        // partway through.
                        course_price.setText("Rp. " + fr.format_price(Double.parseDouble(at_price)));
                        // Glide loads the image URL asynchronously into the card's image view,
                        // using the fragment's context.
                        Glide.with(HomeFragment.this.getContext()).load(at_image).into(course_image);

                        // The button and the second image view both open the same detail screen.
                        // at_id is final so the click listeners can capture it.
                        course_daftar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });

                        ImageView course_image2 = v.findViewById(R.id.course_image2);
                        course_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });


                        // Fills the rating text and stars inside this card from the two raw rating
                        // fields.
                        data_rating(v,nilai_rating,total_rating);


                    }
                }catch (Exception err){
                    // Cards added before the failing course stay visible. Courses after it are
                    // never shown.
                    System.out.println("Could not parse malformed JSON 1 : \"" + err + "\"");
                }


            }
        });

    }
    /**
     * Builds the upcoming_class grid exactly as setKelasTerbaru builds its grid: same columns,
     * card layout, sizing and handlers. Only the target grid differs.
     */
    void upcomingClass(final JSONArray jsonArray){
        int orientation = getResources().getConfiguration().orientation;
        final GridLayout list_product = root.findViewById(R.id.upcoming_class);

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            list_product.setColumnCount(4);
        }else{
            list_product.setColumnCount(2);
        }



        list_product.post(new Runnable() {
            @Override
            public void run() {
                int width = list_product.getWidth();

                // Prints the measured grid width and the portrait card width to standard output.
                System.out.println("width : " + width);
                System.out.println("width : " + width / 2);

                list_product.removeAllViews();
                try{

                    FormatData fr = new FormatData();
                    for (int i = 0; i < jsonArray.length(); i++){


                        JSONObject json = jsonArray.getJSONObject(i);
                        final String at_id = json.getString("at_id");
                        final String at_subject = json.getString("at_subject");
                        final String at_image = json.getString("at_image");
                        String at_type = json.getString("at_type");
                        String at_category = json.getString("at_category");
                        String at_price = json.getString("at_price");
                        String total_rating = json.getString("total_rating");
                        String nilai_rating = json.getString("nilai_rating");

                        View v = layoutInflater.inflate(R.layout.item_course,list_product,false);

                        list_product.addView(v);

                        // item
                        RelativeLayout item = v.findViewById(R.id.item);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        item.getLayoutParams().width = width / 4 ;
                        }else{
                            item.getLayoutParams().width = width / 2 ;
                        }
                        // headline

                        TextView couse_title = v.findViewById(R.id.couse_title);
                        TextView course_category = v.findViewById(R.id.course_category);
                        TextView course_daftar = v.findViewById(R.id.course_daftar);
                        TextView course_price = v.findViewById(R.id.course_price);
                        ImageView course_image = v.findViewById(R.id.course_image);
                        TextView course_type = v.findViewById(R.id.course_type);


                        couse_title.setText(at_subject);
                        course_type.setText(at_type);
                        course_category.setText(at_category);

                        if(at_type.equals("cbt")) {
                            course_daftar.setText("Buy");
                        } else{
                            course_daftar.setText("Join Course");
                        }
                        course_price.setText("Rp. " + fr.format_price(Double.parseDouble(at_price)));
                        Glide.with(HomeFragment.this.getContext()).load(at_image).into(course_image);

                        course_daftar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });

                        ImageView course_image2 = v.findViewById(R.id.course_image2);
                        course_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });


                        data_rating(v,nilai_rating,total_rating);


                    }
                }catch (Exception err){
                    System.out.println("Could not parse malformed JSON 1 : \"" + err + "\"");
                }


            }
        });

    }

    /**
     * Builds the top_class grid in the same way as the other two grids, using the same card
     * layout, sizing, labels and click handlers.
     */
    void topClass(final JSONArray jsonArray){
        int orientation = getResources().getConfiguration().orientation;
        final GridLayout list_product = root.findViewById(R.id.top_class);


            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            list_product.setColumnCount(4);
        }else{
            list_product.setColumnCount(2);
        }



        list_product.post(new Runnable() {
            @Override
            public void run() {
                int width = list_product.getWidth();

                System.out.println("width : " + width);
                System.out.println("width : " + width / 2);

                list_product.removeAllViews();
                try{

                    FormatData fr = new FormatData();
                    // Each course object needs the same eight string fields as the other sections.
                    // One bad entry ends the loop and leaves only the earlier cards.
                    for (int i = 0; i < jsonArray.length(); i++){


                        JSONObject json = jsonArray.getJSONObject(i);

                        final String at_id = json.getString("at_id");
                        final String at_subject = json.getString("at_subject");
                        final String at_image = json.getString("at_image");
                        final String at_type = json.getString("at_type");
                        String at_category = json.getString("at_category");
                        String at_price = json.getString("at_price");
                        String total_rating = json.getString("total_rating");
                        String nilai_rating = json.getString("nilai_rating");

                        View v = layoutInflater.inflate(R.layout.item_course,list_product,false);

                        list_product.addView(v);

                        // item
                        RelativeLayout item = v.findViewById(R.id.item);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        item.getLayoutParams().width = width / 4 ;
                        }else{
                            item.getLayoutParams().width = width / 2 ;
                        }
                        // headline

                        TextView couse_title = v.findViewById(R.id.couse_title);
                        TextView course_category = v.findViewById(R.id.course_category);
                        TextView course_daftar = v.findViewById(R.id.course_daftar);
                        TextView course_price = v.findViewById(R.id.course_price);
                        TextView course_type = v.findViewById(R.id.course_type);
                        ImageView course_image = v.findViewById(R.id.course_image);




                        couse_title.setText(at_subject);
                        course_type.setText(at_type);
                        course_category.setText(at_category);

                        if(at_type.equals("cbt")) {
                            course_daftar.setText("Buy");
                        } else{
                            course_daftar.setText("Join Course");
                        }
                        course_price.setText("Rp. " + fr.format_price(Double.parseDouble(at_price)));
                        Glide.with(HomeFragment.this.getContext()).load(at_image).into(course_image);

                        course_daftar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });

                        ImageView course_image2 = v.findViewById(R.id.course_image2);
                        course_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });


                        data_rating(v,nilai_rating,total_rating);


                    }
                }catch (Exception err){
                    System.out.println("Could not parse malformed JSON 1 : \"" + err + "\"");
                }


            }
        });


    }

    /**
     * Turns a rating sum and a rater count into an average. The average is shown with two decimals
     * beside the count, and up to five star icons are filled from it.
     */
    void data_rating(View v,String nilai_rating,String total_rating){
        TextView rating_nilai_total = v.findViewById(R.id.nilai_rating);
        TextView rating_jumlah_user = v.findViewById(R.id.total_rating);

        ImageView rating_1 = v.findViewById(R.id.rating_1);
        ImageView rating_2 = v.findViewById(R.id.rating_2);
        ImageView rating_3 = v.findViewById(R.id.rating_3);
        ImageView rating_4 = v.findViewById(R.id.rating_4);
        ImageView rating_5 = v.findViewById(R.id.rating_5);

        // The literal text null means no ratings. The average then stays 0.0, no stars are filled
        // and the label reads 0.00.
        double rating_total = 0.0;
        if(!nilai_rating.equals("null")) {
            // The division is done in double because the numerator is a Double. Example: a sum of
            // 18 from 4 raters gives 4.5. A count of 0 produces Infinity, or NaN for 0/0, instead
            // of throwing. A count that is not an integer throws NumberFormatException.
            rating_total = Double.valueOf(nilai_rating) / Integer.valueOf(total_rating);
        }

        rating_jumlah_user.setText("(" +total_rating + ")");
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        rating_nilai_total.setText("" + String.format("%.2f", rating_total));
        // Star k fills when the average is above k minus 0.4. Example: 4.5 fills four stars,
        // because it passes 0.6, 1.6, 2.6 and 3.6 but not 4.6. An average of exactly 3.6 fills
        // only three. Stars are never cleared here because every card is freshly inflated.
        if(rating_total > 0.6) {
            rating_1.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if(rating_total > 1.6) {
            rating_2.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if(rating_total > 2.6) {
            rating_3.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if(rating_total > 3.6) {
            rating_4.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }
        if(rating_total > 4.6) {
            rating_5.setImageDrawable(this.getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
        }


    }

    /**
     * Opens the course detail screen with the course id in the extra named id.
     */
    void detailCourse(String id){
        Intent myIntent = new Intent(getContext(), CourseDetailActivity.class);
        myIntent.putExtra("id", id);
        HomeFragment.this.startActivity(myIntent);
    }

    /**
     * Fills the vertical list_terpopuler list instead of a grid. No column count is set here. The
     * first course uses the item_course_first layout and the rest use the normal card.
     */
    void setKelasTerpopuler(final JSONArray jsonArray){
        int orientation = getResources().getConfiguration().orientation;
        // Only the new_class grid is read here, to post the work and to take the width used for
        // card sizing.
        final GridLayout list_product = root.findViewById(R.id.new_class);



        list_product.post(new Runnable() {
            @Override
            public void run() {
                int width = list_product.getWidth();

                // The list container is found inside the posted runnable and cleared there, for
                // the same reason the grids are cleared.
                LinearLayout v = root.findViewById(R.id.list_terpopuler);
                v.removeAllViews();
                try{

                    FormatData fr = new FormatData();
                    for (int i = 0; i < jsonArray.length(); i++){


                        JSONObject json = jsonArray.getJSONObject(i);
                        final String at_id = json.getString("at_id");
                        final String at_subject = json.getString("at_subject");
                        final String at_image = json.getString("at_image");
                        String at_type = json.getString("at_type");
                        String at_category = json.getString("at_category");
                        String at_price = json.getString("at_price");
                        String total_rating = json.getString("total_rating");
                        String nilai_rating = json.getString("nilai_rating");


                        // The normal card is inflated on every pass. When i is 0 it is replaced by
                        // the first-item layout before being added, so only one card per pass
                        // enters the list.
                        View vs = layoutInflater.inflate(R.layout.item_course,v,false);
                        if(i == 0){
                            vs = layoutInflater.inflate(R.layout.item_course_first,v,false);
                        }
                        v.addView(vs);

                        // item
                        RelativeLayout item = vs.findViewById(R.id.item);
                        // Card width is half or a quarter of the new_class grid width, so the
                        // popular cards match that grid's cards.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        item.getLayoutParams().width = width / 4 ;
                        }else{
                            item.getLayoutParams().width = width / 2 ;
                        }



                        // headline

                        TextView couse_title = vs.findViewById(R.id.couse_title);
                        TextView course_category = vs.findViewById(R.id.course_category);
                        TextView course_daftar = vs.findViewById(R.id.course_daftar);
                        TextView course_price = vs.findViewById(R.id.course_price);
                        ImageView course_image = vs.findViewById(R.id.course_image);
                        TextView course_type = vs.findViewById(R.id.course_type);


                        couse_title.setText(at_subject);
                        course_type.setText(at_type);
                        course_category.setText(at_category);
                        if(at_type.equals("cbt")) {
                            course_daftar.setText("Buy");
                        } else{
                            course_daftar.setText("Join Course");
                        }
                        course_price.setText("Rp. " + fr.format_price(Double.parseDouble(at_price)));
                        Glide.with(HomeFragment.this.getContext()).load(at_image).into(course_image);

                        course_daftar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });

                        ImageView course_image2 = vs.findViewById(R.id.course_image2);
                        course_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailCourse(at_id);
                            }
                        });


                        data_rating(vs,nilai_rating,total_rating);


                    }
                }catch (Exception err){
                    System.out.println("Could not parse malformed JSON 1 : \"" + err + "\"");
                }


            }
        });



    }

    /**
     * Rebuilds three hard-coded promo slides, then starts the home data request. Every call from
     * onResume refetches the data.
     */
    void setSlide(){
        LinearLayout list_slide = root.findViewById(R.id.list_slide);
        list_slide.removeAllViews();


        // All three slides share the same title and subtitle. Only the background, link color and
        // image change with the index.
        for (int i = 0; i < 3; i++) {
            View v = layoutInflater.inflate(R.layout.item_slide,list_slide,false);



            list_slide.addView(v);

            RelativeLayout slide_background = v.findViewById(R.id.slide_background);
            ImageView slide_image = v.findViewById(R.id.slide_image);
            TextView slide_read_more = v.findViewById(R.id.slide_read_more);
            TextView slide_subtitle = v.findViewById(R.id.slide_subtitle);

            TextView slide_title = v.findViewById(R.id.slide_title);


            slide_title.setText("How to make your subject interesting");
            slide_subtitle.setText("Classroom Training");
            // Index 1 uses the second slide style and index 2 the third. Index 0 falls to the else
            // branch and gets the first style, so slides 0 and 2 share the same image.
            if(i == 1){


                slide_background.setBackgroundResource(R.drawable.slide_2);
                slide_read_more.setTextColor(getResources().getColor(R.color.colorSlide2));
                slide_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_online_learning));
            } else if(i == 2){


                slide_background.setBackgroundResource(R.drawable.slide_3);
                slide_read_more.setTextColor(getResources().getColor(R.color.colorSlide3));
                slide_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_learning));

            }else{


                slide_background.setBackgroundResource(R.drawable.slide_1);
                slide_read_more.setTextColor(getResources().getColor(R.color.colorSlide1));
                slide_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_learning));
            }


        }


        // The API base URL is read from stored data through a different SaveManager class than the
        // one used for points. The endpoint path is appended directly to it, so the stored value
        // must end with a path separator.
        String api_url = new com.nornenex.academy.helper.SaveManager().loadData(getContext(),"api_url.scd");


        // The task is told its type so onPostExecute routes the result. Fields are set before
        // execute because doInBackground reads url on a worker thread.
        GetData g = new GetData();
        g.type = "main";
        g.url = api_url + "module/home";
        g.execute();


    }

    // Fetches the home data in the background and hands it to retriveJson
    private class GetData extends AsyncTask<Void, Void, String> {
        /**
         * Only the type main is acted on in onPostExecute. Any other type discards the result.
         */
        String type = "";
        String url = "";
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();


            System.out.println("this.url : " + this.url);
            // Runs off the main thread and returns the response body as text, which becomes the
            // onPostExecute argument.
            return sh.makeGet(getContext(), this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so retriveJson and the posted builders can
            // touch views safely.
            if (type.equals("main")) {

                retriveJson(result);
            }

        }

    }


}
