/*
 * Shows the signed-in user's enrolled courses as a tabbed, paged list with a search box and a
 * toggle between card and row layouts. onResume shows the stored point total and binds the
 * controls, then selects the first tab; each tab, search or layout toggle builds a
 * "module/mycourse" query and runs GetData. GetData adds a loading placeholder, fetches on a
 * background thread and hands the body to retriveJson, which renders items through setKelasTerbaru
 * and updates the tab badges. The shared offset field drives paging: it is reset to 0 for a new
 * query, raised once per rendered item and sent back as the next page's offset.
 */
package com.nornenex.glc.ui.mycourse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.CartActivity;
import com.nornenex.glc.HomeActivity;
import com.nornenex.glc.MyCourseActivity;
import com.nornenex.glc.PaymentDetailActivity;
import com.nornenex.glc.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tapping a course's action opens the cart, the payment detail screen or MyCourseActivity, chosen
 * by the course's payment status and transfer file.
 */
public class MyCourseFragment extends Fragment {
    SaveManager sm;
    View root;
    /**
     * Base URL read from stored data in onCreateView; search appends the module path and query
     * straight onto it.
     */
    String API_LINK = "";
    /**
     * Grid holding the loading placeholder, the course items and the load-more item. It is looked
     * up in displayPoint, which onResume runs before setTab, so it is set before any search.
     */
    GridLayout list_product;
    /**
     * btn_view's tag holds the layout mode: "0" renders items with full_view, any other value with
     * list_view.
     */
    ImageView btn_view, btn_search;
    EditText serach_text;
    /**
     * tab_N are the tab labels recoloured to mark the active tab; tab_N_a are the count badges
     * filled from the response.
     */
    TextView
            tab_0, tab_1, tab_2, tab_3,
            tab_0_a, tab_1_a, tab_2_a, tab_3_a;

    RelativeLayout r_tab_0, r_tab_1, r_tab_2, r_tab_3;
    /**
     * Status sent as the "status" query parameter; tab_0 to tab_3 set it to "all", "pending",
     * "paid" and "complete".
     */
    String SELECTED_TAB = "";

    CheckUser cu;

    /**
     * Body of the last "main" response, stored by GetData.onPostExecute and parsed by retriveJson.
     */
    String json = "";
    /**
     * Set in onViewCreated and used by GetData's constructor and the item builders, so searches
     * must start after it; they start from onResume, which comes later.
     */
    LayoutInflater layoutInflater;


    /**
     * Number of items currently shown. 0 makes GetData clear the grid; otherwise it is the paging
     * offset for the next request.
     */
    int offset = 0;
    AdView mAdView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_course, container, false);
        sm = new SaveManager();
        API_LINK = sm.loadData(getContext(), "api_url.scd");
        cu = new CheckUser();
        cu.context = getContext();
        // A freshly created view starts again from the first page.
        offset = 0;

        // The ad SDK is initialised with an empty callback and the banner request is sent straight
        // away, without waiting for initialisation to finish.
        MobileAds.initialize(getContext(), initializationStatus -> {
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView = root.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);


        // Clears the static HomeActivity.to_course flag whenever this view is created; nothing
        // here reads its value otherwise.
        if (HomeActivity.to_course) {
            HomeActivity.to_course = false;
        }
        return root;
    }

    /**
     * Caches the inflater that GetData and the item builders need.
     */
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutInflater = getLayoutInflater();
    }

    @Override
    public void onResume() {
        // Every resume rereads the point total and rebinds the controls; setTab ends in tab_0, so
        // returning to the fragment always shows the "all" tab from the first page.
        super.onResume();
        displayPoint();
        setTab();
    }

    /**
     * Shows the stored point total, with "0" when nothing is stored, and looks up list_product for
     * later use.
     */
    void displayPoint() {

        TextView my_point_view = root.findViewById(R.id.my_point);
        list_product = root.findViewById(R.id.list_product);

        // This local SaveManager comes from a different package than the field sm and hides it
        // within this method.
        com.nornenex.glc.helper.SaveManager sm = new com.nornenex.glc.helper.SaveManager();
        String my_point = sm.loadData(getContext(), "my_point.gac");
        if (my_point == null) my_point = "0";
        my_point_view.setText(my_point + "");
    }


    /**
     * Looks up the tab, badge, search and layout controls and attaches their listeners. It runs on
     * each resume, so listeners are replaced rather than stacked.
     */
    void setTab() {

        btn_view = root.findViewById(R.id.btn_view);
        btn_search = root.findViewById(R.id.btn_search);
        serach_text = root.findViewById(R.id.serach_text);

        tab_0 = root.findViewById(R.id.tab_0);
        tab_1 = root.findViewById(R.id.tab_1);
        tab_2 = root.findViewById(R.id.tab_2);
        tab_3 = root.findViewById(R.id.tab_3);

        r_tab_0 = root.findViewById(R.id.r_tab_0);
        r_tab_1 = root.findViewById(R.id.r_tab_1);
        r_tab_2 = root.findViewById(R.id.r_tab_2);
        r_tab_3 = root.findViewById(R.id.r_tab_3);

        //------ adalah jumlah
        tab_0_a = root.findViewById(R.id.tab_0_a);
        tab_1_a = root.findViewById(R.id.tab_1_a);
        tab_2_a = root.findViewById(R.id.tab_2_a);
        tab_3_a = root.findViewById(R.id.tab_3_a);

        r_tab_0.setOnClickListener(view -> tab_0());
        r_tab_1.setOnClickListener(view -> tab_1());
        r_tab_2.setOnClickListener(view -> tab_2());
        r_tab_3.setOnClickListener(view -> tab_3());

        // Resetting offset first makes GetData clear the grid, so a search with the current text
        // starts from the first page.
        btn_search.setOnClickListener(view -> {
            offset = 0;
            search();
        });

        // The layout mode is restored from HomeActivity.my_view, so the chosen layout lasts across
        // recreations of this fragment; "0" shows the agenda icon.
        btn_view.setTag(HomeActivity.my_view);

        if (btn_view.getTag().equals("0")) {
            btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_agenda));
        } else {
            btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_list));
        }

        // Switching layout reloads the first page, so each course is shown once.
        btn_view.setOnClickListener(view -> {
            if (btn_view.getTag().equals("0")) {
                btn_view.setTag("1");
                btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_list));
            } else {
                btn_view.setTag("0");
                btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_agenda));
            }
            // Saved back to HomeActivity.my_view so the next setTab restores it.
            HomeActivity.my_view = btn_view.getTag().toString();
            offset = 0;
            search();
        });


        // Starts on the "all" tab, which also runs the first search.
        tab_0();
    }

    /**
     * Builds the query from SELECTED_TAB, the user's ui_id and participant_id, the search text and
     * offset. Only the search text is Uri.encode'd, so "java basics" becomes search=java%20basics.
     * After a full first page of 10, offset is 10 and the next request sends offset=10.
     */
    void search() {
        GetData g = new GetData();
        g.type = "main";
        g.url = API_LINK
                + "module/mycourse?status=" + SELECTED_TAB
                + "&ui_id=" + cu.get_data_user("ui_id")
                + "&qp_id=" + cu.get_data_user("participant_id")
                + "&search=" + Uri.encode(serach_text.getText().toString())
                + "&offset=" + offset
        ;
        // The GetData constructor has already cleared the grid (when offset is 0) and added the
        // loading placeholder on this thread before the fetch starts.
        g.execute();
    }

    /**
     * Resets paging and greys every tab; each tab method then highlights only its own label.
     */
    void reset_tab() {
        offset = 0;
        tab_0.setTextColor(getResources().getColor(R.color.colorTab));
        tab_1.setTextColor(getResources().getColor(R.color.colorTab));
        tab_2.setTextColor(getResources().getColor(R.color.colorTab));
        tab_3.setTextColor(getResources().getColor(R.color.colorTab));
    }


    /**
     * Each tab method follows the same order: reset, highlight, set the status, search.
     */
    void tab_0() {
        reset_tab();
        tab_0.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "all";
        search();
    }

    void tab_1() {
        reset_tab();
        tab_1.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "pending";
        search();

    }

    void tab_2() {
        reset_tab();
        tab_2.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "paid";
        search();
    }

    void tab_3() {
        reset_tab();
        tab_3.setTextColor(getResources().getColor(R.color.colorTabActive));
        SELECTED_TAB = "complete";
        search();
    }


    /**
     * Parses the response: "offset" goes on as is_next and "list" as the items. The badge counts
     * are parsed after setKelasTerbaru has queued the rendering, so items still render when a
     * count is missing or not a number. Any failure is only logged, and the badges keep their
     * earlier values.
     */
    void retriveJson() {
        System.out.println("json : \"" + json + "\"");
        try {
            JSONObject jsonObj = new JSONObject(json);
            String offset = jsonObj.getString("offset");
            // Reading "list" with getString and parsing it again accepts either a nested array or
            // a string that holds one.
            JSONArray jsonArray = new JSONArray(jsonObj.getString("list"));


            setKelasTerbaru(jsonArray, offset);

            //--- total tab

            String all_course = jsonObj.getString("all_course");
            String pending_course = jsonObj.getString("pending_course");
            String progress_course = jsonObj.getString("progress_course");
            String complete_course = jsonObj.getString("complete_course");

            // Integer.valueOf throws on a count that is not a whole number, which jumps to the
            // catch below.
            int all_course_cn = Integer.valueOf(all_course);
            int pending_course_cn = Integer.valueOf(pending_course);
            int progress_course_cn = Integer.valueOf(progress_course);
            int complete_course_cn = Integer.valueOf(complete_course);

            // A badge is shown with its count when the count is above zero, and hidden at 0.
            if (all_course_cn > 0) {
                tab_0_a.setVisibility(View.VISIBLE);
                tab_0_a.setText(all_course);
            } else {
                tab_0_a.setVisibility(View.GONE);
            }
            if (pending_course_cn > 0) {
                tab_1_a.setVisibility(View.VISIBLE);
                tab_1_a.setText(pending_course);
            } else {
                tab_1_a.setVisibility(View.GONE);
            }
            if (progress_course_cn > 0) {
                tab_2_a.setVisibility(View.VISIBLE);
                tab_2_a.setText(progress_course);
            } else {
                tab_2_a.setVisibility(View.GONE);
            }
            if (complete_course_cn > 0) {
                tab_3_a.setVisibility(View.VISIBLE);
                tab_3_a.setText(complete_course);
            } else {
                tab_3_a.setVisibility(View.GONE);
            }


        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }


    /**
     * Opens the cart with no extras; used for unpaid courses that have no transfer file.
     */
    void open_cart() {
        Intent keluar = new Intent(getContext(), CartActivity.class);
        startActivity(keluar);
    }

    /**
     * Passes the transfer file as "path" and the transaction id as "transaction_id" to the payment
     * detail screen.
     */
    void open_payment_detail(String path, String transaction_id) {
        Intent keluar = new Intent(getContext(), PaymentDetailActivity.class);
        keluar.putExtra("path", path);
        keluar.putExtra("transaction_id", transaction_id);
        startActivity(keluar);
    }

    /**
     * Rendering is posted to list_product so it runs on the UI thread after layout, when getWidth
     * gives the measured width used to size each item. is_next of "0" marks a first page: the grid
     * is cleared and offset restarts before counting.
     */
    void setKelasTerbaru(final JSONArray jsonArray, final String is_next) {

        list_product.post(new Runnable() {
            @Override
            public void run() {

                int column_width = list_product.getWidth();

                if (is_next.equals("0")) {
                    list_product.removeAllViews();
                    offset = 0;
                }
                // A page of exactly 10 items is taken to have more after it and gets a load-more
                // item; fewer than 10 gets none. A later page that comes back empty adds nothing.
                int coutn = 0;

                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        coutn += 1;
                        offset += 1;
                        // getJSONObject failing here ends the loop and skips the load-more item;
                        // failures inside full_view and list_view are caught there, so the loop
                        // goes on past a bad item.
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        if (btn_view.getTag().equals("0")) {
                            full_view(column_width, oneObject, list_product);
                        } else {
                            list_view(column_width, oneObject, list_product);
                        }
                    }
                    if (coutn == 10) {
                        View views = layoutInflater.inflate(R.layout.item_load_more, list_product, false);
                        list_product.addView(views);
                        RelativeLayout load_more = views.findViewById(R.id.load_more);
                        load_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button is removed before the next search; offset is kept, so
                                // GetData keeps the shown items and the next page is appended
                                // below them.
                                list_product.removeView(views);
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

    /**
     * Builds one card. Landscape gives two columns at half the grid width each, for example 1080
     * px into 540 px cards; portrait gives one column at full width.
     */
    void full_view(int column_width, final JSONObject oneObject, GridLayout list_product) {
        try {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                list_product.setColumnCount(2);
            } else {
                list_product.setColumnCount(1);
            }
            // getString throws on a missing key. A missing field here stops the method before the
            // card is added, but a missing atpc_transaction_id further down leaves an added card
            // with no click handler and no rating.
            final String at_id = oneObject.getString("at_id");
            final String at_subject = oneObject.getString("at_subject");
            final String at_image = oneObject.getString("at_image");
            final String at_type = oneObject.getString("at_type");
            final String at_category = oneObject.getString("at_category");
            final String atp_id = oneObject.getString("atp_id");
            final String atp_status = oneObject.getString("atp_status");
            final String total_rating = oneObject.getString("total_rating");
            final String nilai_rating = oneObject.getString("nilai_rating");
            final String total_module = oneObject.getString("total_module");
            final String total_progress = oneObject.getString("total_progress");
            final String my_point = oneObject.getString("my_point");

            final String atp_transfer_file = oneObject.getString("atpc_transfer_file");

            int t_m = 0;
            int t_p = 0;
            // A JSON null comes back from getString as the text "null", which is why each field is
            // compared against it.
            if (!total_module.equals("null")) t_m = Integer.valueOf(total_module);
            if (!total_progress.equals("null")) t_p = Integer.valueOf(total_progress);


            View view = layoutInflater.inflate(R.layout.item_my_course, list_product, false);
            list_product.addView(view);
            RelativeLayout item = view.findViewById(R.id.item);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                item.getLayoutParams().width = column_width / 2;
            } else {
                item.getLayoutParams().width = column_width / 1;
            }

            TextView couse_title = view.findViewById(R.id.couse_title);
            TextView course_category = view.findViewById(R.id.course_category);
            TextView course_daftar = view.findViewById(R.id.course_daftar);
            TextView course_price = view.findViewById(R.id.course_price);
            TextView course_type = view.findViewById(R.id.course_type);


            couse_title.setText(at_subject);
            course_type.setText(at_type);
            course_category.setText(at_category);

            // Both "confirm" and "pending" count as unpaid: with no transfer file the button reads
            // "Complete Payment", otherwise "Waiting". The rating area is hidden in both cases.
            if (atp_status.equals("confirm") || atp_status.equals("pending")) {
                if (atp_transfer_file == null || atp_transfer_file.equals("null") || atp_transfer_file.equals("")) {
                    course_daftar.setText("Complete Payment");

                    course_daftar.setBackground(getActivity().getDrawable(R.drawable.b_1_0_pending));
                    course_price.setText("Courses are not available before payment is complete!");


                    LinearLayout rating_area = view.findViewById(R.id.rating_area);
                    rating_area.setVisibility(View.GONE);
                } else {
                    course_daftar.setText("Waiting");

                    course_daftar.setBackground(getActivity().getDrawable(R.drawable.b_1_0_pending));
                    course_price.setText("Waiting for confirmation by Lumen School!");


                    LinearLayout rating_area = view.findViewById(R.id.rating_area);
                    rating_area.setVisibility(View.GONE);
                }
            } else {


                // A missing point is shown as "Point : 0", while the progress below still tests
                // the raw my_point.
                String cp = my_point;
                if (cp.equals("null")) {
                    cp = "0";
                }

                course_daftar.setText("Continue Course");
                course_price.setText("Point : " + cp);

                ProgressBar course_progress = view.findViewById(R.id.course_progress);
                TextView course_progress_text = view.findViewById(R.id.course_progress_text);

                // Progress counts the module total plus one extra step worth 100, added once the
                // post test has a point. For example, t_m = 4, t_p = 300 and a point give
                // (300 + 100) / 5 = 80%. A t_m of 0 shows 100%.
                int persen = 100;
                if (t_m > 0) {
                    double rumus = t_p;
                    if (!my_point.equals("null")) rumus += 100;
                    rumus = (rumus / (t_m + 1));
                    persen = (int) rumus;
                }
                course_progress.setProgress(persen);
                course_progress_text.setText(persen + "%");
            }

            ImageView course_image = view.findViewById(R.id.course_image);
            // Glide loads the image URL into the card asynchronously.
            Glide.with(getContext()).load(at_image).into(course_image);

            final String atpc_transaction_id = oneObject.getString("atpc_transaction_id");

            // The click follows the same three-way choice as the label: cart, payment detail or
            // course detail.
            course_daftar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (atp_status.equals("confirm") || atp_status.equals("pending")) {
                        if (atp_transfer_file == null || atp_transfer_file.equals("null") || atp_transfer_file.equals("")) {
                            open_cart();
                        } else {
                            open_payment_detail(atp_transfer_file, atpc_transaction_id);
                        }
                    } else {
                        detailCourse(at_id, atp_id, at_type);
                    }
                }
            });

            TextView nilai_rating_view = view.findViewById(R.id.nilai_rating);
            TextView total_rating_view = view.findViewById(R.id.total_rating);
            ImageView rating_1 = view.findViewById(R.id.rating_1);
            ImageView rating_2 = view.findViewById(R.id.rating_2);
            ImageView rating_3 = view.findViewById(R.id.rating_3);
            ImageView rating_4 = view.findViewById(R.id.rating_4);
            ImageView rating_5 = view.findViewById(R.id.rating_5);

            // The average is the rating sum divided by the rating count, for example nilai_rating
            // 18 and total_rating 4 give 4.50. A "null" sum shows 0.00 with no stars filled.
            double n_rating = 0;
            if (!nilai_rating.equals("null")) n_rating = Double.valueOf(nilai_rating) / Integer.valueOf(total_rating);
            total_rating_view.setText("(" + total_rating + ")");
            nilai_rating_view.setText("" + String.format("%.2f", n_rating));

            // Star k is filled when the average is above k − 0.4, so 4.50 fills four stars and the
            // fifth needs more than 4.6.
            if (n_rating > 0.6) rating_1.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
            if (n_rating > 1.6) rating_2.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
            if (n_rating > 2.6) rating_3.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
            if (n_rating > 3.6) rating_4.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));
            if (n_rating > 4.6) rating_5.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));


        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }


    /**
     * Builds one row in a single full-width column. Unlike full_view, the status area is the click
     * target, the row shows a pending marker instead of the price, and only one star is filled,
     * once the average is above 0.6.
     */
    void list_view(int column_width, final JSONObject oneObject, GridLayout list_product) {
        try {


            list_product.setColumnCount(1);

            final String at_id = oneObject.getString("at_id");
            final String at_subject = oneObject.getString("at_subject");
            oneObject.getString("at_image");
            final String at_type = oneObject.getString("at_type");
            final String at_category = oneObject.getString("at_category");
            final String atp_id = oneObject.getString("atp_id");
            final String atp_status = oneObject.getString("atp_status");
            final String total_rating = oneObject.getString("total_rating");
            final String nilai_rating = oneObject.getString("nilai_rating");
            final String total_module = oneObject.getString("total_module");
            final String total_progress = oneObject.getString("total_progress");
            final String my_point = oneObject.getString("my_point");
            final String atp_transfer_file = oneObject.getString("atpc_transfer_file");
            final String atpc_transaction_id = oneObject.getString("atpc_transaction_id");
            // Worked out once and shared by the label and the click handler.
            final boolean no_transfer_file = atp_transfer_file.equals("null") || atp_transfer_file.equals("");


            int t_m = 0;
            int t_p = 0;
            if (!total_module.equals("null")) t_m = Integer.valueOf(total_module);
            if (!total_progress.equals("null")) t_p = Integer.valueOf(total_progress);


            View view = layoutInflater.inflate(R.layout.item_my_course_list, list_product, false);
            list_product.addView(view);
            RelativeLayout item = view.findViewById(R.id.item);
            RelativeLayout status = view.findViewById(R.id.status);
            item.getLayoutParams().width = column_width;

            TextView couse_title = view.findViewById(R.id.couse_title);
            TextView course_category = view.findViewById(R.id.course_category);
            TextView course_daftar = view.findViewById(R.id.course_daftar);
            TextView course_price = view.findViewById(R.id.course_price);
            TextView course_type = view.findViewById(R.id.course_type);
            TextView course_panding = view.findViewById(R.id.course_panding);

            couse_title.setText(at_subject);
            course_type.setText(at_type);
            course_category.setText(at_category);

            // As in full_view, "confirm" and "pending" both count as unpaid; with a transfer file
            // the payment waits for confirmation.
            if (atp_status.equals("confirm") || atp_status.equals("pending")) {
                // Unpaid rows show the pending marker and hide the price line entirely.
                course_panding.setVisibility(View.VISIBLE);
                course_daftar.setText(no_transfer_file ? "Complete Payment" : "Waiting");
                course_price.setText("");
                course_price.setVisibility(View.GONE);
            } else {

                String cp = my_point;
                if (cp.equals("null")) {
                    cp = "0";
                }

                course_daftar.setText("Continue Course");
                course_price.setText("Point : " + cp);

                ProgressBar course_progress = view.findViewById(R.id.course_progress);
                TextView course_progress_text = view.findViewById(R.id.course_progress_text);

                // Same progress formula as in full_view.
                int persen = 100;
                if (t_m > 0) {
                    double rumus = t_p;
                    if (!my_point.equals("null")) rumus += 100;
                    rumus = (rumus / (t_m + 1));
                    persen = (int) rumus;
                }
                course_progress.setProgress(persen);
                course_progress_text.setText(persen + "%");
            }


            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (atp_status.equals("confirm") || atp_status.equals("pending")) {
                        if (no_transfer_file) open_cart();
                        else open_payment_detail(atp_transfer_file, atpc_transaction_id);
                    } else {
                        detailCourse(at_id, atp_id, at_type);
                    }
                }
            });

            TextView nilai_rating_view = view.findViewById(R.id.nilai_rating);
            TextView total_rating_view = view.findViewById(R.id.total_rating);
            ImageView rating_1 = view.findViewById(R.id.rating_1);

            // Same average as in full_view.
            double n_rating = 0;
            if (!nilai_rating.equals("null")) n_rating = Double.valueOf(nilai_rating) / Integer.valueOf(total_rating);
            total_rating_view.setText("(" + total_rating + ")");
            nilai_rating_view.setText("" + String.format("%.2f", n_rating));

            if (n_rating > 0.6) rating_1.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_star_fill));


        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }


    /**
     * Opens MyCourseActivity with the course id, atp_id and at_type as extras.
     */
    void detailCourse(String id, String atp_id, String at_type) {
        Intent t = new Intent(getContext(), MyCourseActivity.class);
        t.putExtra("id", id);
        t.putExtra("atp_id", atp_id);
        t.putExtra("at_type", at_type);
        startActivity(t);
    }


    /**
     * Callers must set type and url after construction and before execute. The constructor runs on
     * the caller's thread and changes the grid immediately; onPostExecute runs back on the UI
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";
        String url = "";
        /**
         * The loading placeholder that this request adds and removes.
         */
        View view;



        private GetData() {

            // offset 0 marks a new query, so earlier items are removed; for a later page they
            // stay, and the placeholder is appended after them.
            if (offset == 0) {
                list_product.removeAllViews();
            }
            view = layoutInflater.inflate(R.layout.item_loading, list_product, false);
            list_product.addView(view);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            System.out.println("this.url : " + url);

            // The string returned by makeGet is passed on unchanged; a body that does not parse as
            // a JSON object ends in retriveJson's catch with nothing rendered.
            return sh.makeGet(getContext(), url);
        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // The placeholder is removed whatever the type, so each request leaves no spinner
            // behind.
            if (list_product != null) {
                list_product.removeView(view);
            }
            // Only "main" responses are cached and rendered.
            if (type.equals("main")) {
                json = jsonStr;
                retriveJson();
            }
        }

    }

}
