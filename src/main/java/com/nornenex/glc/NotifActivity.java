/*
 * Lists a participant's notifications on two tabs, transactions and updates, fetching both from
 * the server in one paged request. Each user action (tab switch, status filter, search, load more,
 * refresh) sets offset and the SELECTED_* strings, then calls search(), which starts a GetData
 * task; its onPostExecute stores the response in json and hands it to retriveJson, which fills
 * both grids and the badge counts. The offset field is shared across these steps and is advanced
 * as rows are rendered. Tapping a row opens NotifDetailActivity, the cart or the payment detail,
 * and the static isUpdate flag triggers a reload when this screen resumes.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifActivity extends AppCompatActivity {

    GridLayout list_product, list_update;
    EditText serach_text;
    LayoutInflater layoutInflater;
    ProgressBar loading;
    TextView h_subtitle;
    TextView t_confirm, t_pending, t_conplete;
    LinearLayout transaction_status;

    /**
     * SELECTED_TAB is "transaction" or "update" and SELECTED_STATUS is "", "confirm", "pending" or
     * "complete"; both are sent unencoded as the type and status query parameters.
     */
    String API_LINK = "", SELECTED_TAB ="", SELECTED_STATUS = "";
    /**
     * Holds the raw body of the most recent "main" response until retriveJson parses it.
     */
    String json = "";
    /**
     * Number of rows rendered from both lists since the last reset, sent as the offset parameter;
     * every fresh query sets it to 0 first so the server returns the first page.
     */
    int offset = 0;
    TextView tab_0, tab_1;
    TextView tab_0_a, tab_1_a;

    RelativeLayout r_tab_0, r_tab_1;
    /**
     * Static so NotifDetailActivity can set it after marking or removing a notification; onResume
     * consumes it to reload the list.
     */
    public static boolean isUpdate;

    CheckUser checkUser;
    SaveManager saveManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);

        saveManager = new SaveManager();
        API_LINK = saveManager.loadData(this, "api_url.scd");

        list_product = findViewById(R.id.list_product);
        list_update = findViewById(R.id.list_update);
        serach_text = findViewById(R.id.serach_text);
        h_subtitle = findViewById(R.id.h_subtitle);

        t_confirm = findViewById(R.id.t_confirm);
        t_pending = findViewById(R.id.t_pending);
        t_conplete = findViewById(R.id.t_conplete);
        transaction_status = findViewById(R.id.transaction_status);

        // Cleared here because onResume runs right after onCreate; a flag left over from an
        // earlier visit would otherwise fire a second request on top of the one setTab starts.
        isUpdate = false;
        checkUser = new CheckUser();
        checkUser.context = this;

        offset = 0;
        layoutInflater = getLayoutInflater();
        // Must run last: tab_0 calls search(), which needs API_LINK, checkUser, layoutInflater and
        // the status views assigned above.
        setTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before refreshing so one change in the detail screen causes exactly one reload.
        if (isUpdate) {
            isUpdate = false;
            refresh();
        }
    }

    public void back(View v) {
        finish();
    }

    public void open_search(View v) {
        RelativeLayout search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the search bar also clears the query and reloads from the first page, so the list
     * never stays filtered by text the user can no longer see.
     */
    public void close_search(View v) {
        RelativeLayout search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        serach_text.setText("");
        offset = 0;
        search();
    }

    public void do_search(View v) {
        offset = 0;
        search();
    }

    /**
     * Each status button highlights itself, greys the other two and restarts the query at offset 0
     * with the new status filter.
     */
    public void confirm_transaction(View v){
        SELECTED_STATUS = "confirm";
        t_confirm.setTextColor(getResources().getColor(R.color.colorTabActive));
        t_pending.setTextColor(getResources().getColor(R.color.colorTab));
        t_conplete.setTextColor(getResources().getColor(R.color.colorTab));
        offset = 0;
        search();
    }

    public void pending_transaction(View v){
        SELECTED_STATUS = "pending";
        t_confirm.setTextColor(getResources().getColor(R.color.colorTab));
        t_pending.setTextColor(getResources().getColor(R.color.colorTabActive));
        t_conplete.setTextColor(getResources().getColor(R.color.colorTab));
        offset = 0;
        search();
    }

    public void complete_transaction(View v){
        SELECTED_STATUS = "complete";
        t_confirm.setTextColor(getResources().getColor(R.color.colorTab));
        t_pending.setTextColor(getResources().getColor(R.color.colorTab));
        t_conplete.setTextColor(getResources().getColor(R.color.colorTabActive));
        offset = 0;
        search();
    }



    /**
     * Looks up the tab views, wires both tab rows to tab_0 and tab_1, and opens the transaction
     * tab by default.
     */
    void setTab() {
        loading = findViewById(R.id.loading);
        tab_0 = findViewById(R.id.tab_0);
        tab_1 = findViewById(R.id.tab_1);

        r_tab_0 = findViewById(R.id.r_tab_0);
        r_tab_1 = findViewById(R.id.r_tab_1);

        tab_0_a = findViewById(R.id.tab_0_a);
        tab_1_a = findViewById(R.id.tab_1_a);

        r_tab_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_0();
            }
        });

        r_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_1();
            }
        });

        tab_0();
    }

    /**
     * Clears both grids and greys both tab labels; the caller then highlights its own tab and
     * starts a new search.
     */
    void reset_tab() {
        offset = 0;
        list_product.removeAllViews();
        list_update.removeAllViews();
        tab_0.setTextColor(getResources().getColor(R.color.colorTab));
        tab_1.setTextColor(getResources().getColor(R.color.colorTab));
    }

    /**
     * The transaction tab shows the status filter bar and drops any previous status choice, so it
     * starts unfiltered.
     */
    void tab_0() {
        reset_tab();
        tab_0.setTextColor(getResources().getColor(R.color.colorTabActive));
        transaction_status.setVisibility(View.VISIBLE);
        t_confirm.setTextColor(getResources().getColor(R.color.colorTab));
        t_pending.setTextColor(getResources().getColor(R.color.colorTab));
        t_conplete.setTextColor(getResources().getColor(R.color.colorTab));
        SELECTED_STATUS = "";
        SELECTED_TAB = "transaction";
        search();
    }

    /**
     * The update tab hides the status bar but keeps SELECTED_STATUS as it was, so that value is
     * still sent with the query.
     */
    void tab_1() {
        reset_tab();
        tab_1.setTextColor(getResources().getColor(R.color.colorTabActive));
        transaction_status.setVisibility(View.GONE);
        SELECTED_TAB = "update";
        search();
    }

    /**
     * Parses a response of the form {list_update, list_transaction, offset, total_update,
     * total_transaction}; both badges are hidden first and shown again only if the totals parse
     * and are positive.
     */
    void retriveJson() {
        System.out.println("json : \"" + json + "\"");
        tab_0_a.setVisibility(View.GONE);
        tab_1_a.setVisibility(View.GONE);
        try {
            JSONObject jsonMainNode = new JSONObject(json);
            // getString returns the array's JSON text, which is parsed again into a JSONArray.
            JSONArray list_update = new JSONArray(jsonMainNode.getString("list_update"));
            JSONArray list_transaction = new JSONArray(jsonMainNode.getString("list_transaction"));

            // This local String shadows the int offset field; it is the server's offset, passed on
            // as is_next to decide whether the update list is cleared.
            String offset = jsonMainNode.getString("offset");
            String total_update = jsonMainNode.getString("total_update");
            String total_transaction = jsonMainNode.getString("total_transaction");

            // The lists are rendered before the totals are parsed, so a non-numeric total still
            // shows the rows but leaves the subtitle and badges unchanged.
            listTransaction(list_transaction, offset);
            setKelasTerbaru(list_update, offset);

            int update = Integer.valueOf(total_update);
            int transaction = Integer.valueOf(total_transaction);

            // For example total_update "2" and total_transaction "3" give "5 new notification", a
            // transaction badge of 3 and an update badge of 2.
            h_subtitle.setText((update + transaction) + " new notification");

            if (transaction > 0) tab_0_a.setVisibility(View.VISIBLE);
            if (update > 0) tab_1_a.setVisibility(View.VISIBLE);

            tab_0_a.setText(transaction + "");
            tab_1_a.setText(update + "");


        } catch (Exception e) {
            // Any missing key or bad JSON lands here, leaving both badges hidden and the grids as
            // they were.
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

    }

    /**
     * One GET request per instance; the caller sets type and url after construction and before
     * execute().
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";
        String url = "";
        View view;

        private GetData() {
            // Runs on the UI thread when search() creates it: a fresh query (offset 0) clears the
            // transaction grid, then a loading row is appended until the response arrives.
            if (offset == 0) list_product.removeAllViews();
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
            System.out.println("this.url : " + url);
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The loading row is removed before rendering so it does not remain among the results.
            if (list_product != null) list_product.removeView(view);
            if (type.equals("main")) {
                json = result;
                retriveJson();
            }
        }
    }


    /**
     * With offset 0, an empty search box, no status and the transaction tab, the query ends
     * "my_notification?qp_id=<participant_id>&offset=0&search=&status=&type=transaction"; only the
     * search text is URL-encoded.
     */
    void search() {
        GetData getData = new GetData();
        getData.type = "main";
        getData.url = API_LINK + "module/my_notification?qp_id=" + checkUser.get_data_user("participant_id") + "&offset=" + offset
                + "&search=" + Uri.encode(serach_text.getText().toString()) + "&status=" + SELECTED_STATUS + "&type=" + SELECTED_TAB;
        getData.execute();
    }

    void listTransaction(final JSONArray jsonArray, final String is_next) {
        // Posting defers the work until the grid has been laid out, so getWidth returns a measured
        // width.
        list_product.post(new Runnable() {
            public void run() {
                final int w = list_product.getWidth();

                // The transaction grid is rebuilt from every response, so a load-more replaces its
                // rows with the next page's transactions rather than appending.
                list_product.removeAllViews();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each transaction row also advances the shared offset; with 10 updates
                        // and 3 transactions on the first page the next request sends offset 13.
                        offset++;
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        list_view_course(w, oneObject, list_product);
                    }

                } catch (Exception e) {
                    System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
                }

            }
        });
    }

    /**
     * Unlike the transaction grid, the update grid is cleared only when the server reports offset
     * "0", so later pages are appended below earlier ones.
     */
    void setKelasTerbaru(final JSONArray jsonArray, final String is_next) {
        list_update.post(new Runnable() {
            public void run() {
                final int w = list_update.getWidth();
                if (is_next.equals("0")) list_update.removeAllViews();
                try {
                    int k = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        k++;
                        offset++;
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        list_view(w, oneObject, list_update);
                    }

                    // a full page of 10 items means more may follow
                    if (k == 10) {
                        final View view = layoutInflater.inflate(R.layout.item_load_more, list_update, false);
                        list_update.addView(view);

                        RelativeLayout load_more = view.findViewById(R.id.load_more);
                        load_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The load-more row removes itself before requesting, so only the
                                // next page's own load-more row (if any) remains at the bottom.
                                list_update.removeView(view);
                                search();
                            }
                        });

                    }

                } catch (Exception e) {
                    System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
                }

            }
        });
    }

    /**
     * Renders one update notification in a single-column grid; a missing key throws before the row
     * is inflated, so that item is simply skipped.
     */
    void list_view(int w, JSONObject oneObject, GridLayout list_product) {
        try {

            FormatData formatData = new FormatData();

            list_product.setColumnCount(1);

            final String qpn_id = oneObject.getString("qpn_id");
            String qpn_qp_id = oneObject.getString("qpn_qp_id");
            final String qpn_title = oneObject.getString("qpn_title");
            final String qpn_content = oneObject.getString("qpn_content");
            String qpn_type = oneObject.getString("qpn_type");
            final String qpn_read = oneObject.getString("qpn_read");
            String qpn_update_on = oneObject.getString("qpn_update_on");

            View view = layoutInflater.inflate(R.layout.item_notif, list_product, false);
            list_product.addView(view);

            final TextView title = view.findViewById(R.id.notf_title);
            final TextView desc = view.findViewById(R.id.notf_desc);
            final TextView time = view.findViewById(R.id.notf_time);

            // Converts the server timestamp, for example "2020-01-05 14:30:00" becomes "05 Jan
            // 2020 14:30".
            final String jam_notif = formatData.formatDate(qpn_update_on, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");

            title.setText(qpn_title);
            desc.setText(qpn_content);
            time.setText(jam_notif);

            RelativeLayout notf = view.findViewById(R.id.status);
            // Unread notifications ("n") get the highlighted background; any other value keeps the
            // layout's default.
            if (qpn_read.equals("n")) notf.setBackground(getDrawable(R.drawable.b_item_notif_new));

            notf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No transaction id is passed for update notifications, hence the empty
                    // string.
                    openNotifDetail(qpn_id, "", qpn_title, qpn_content, jam_notif, qpn_read);
                }
            });

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }


    /**
     * Renders one transaction row with subject, formatted price, "category - status" line and
     * remote image, and makes it clickable according to its status.
     */
    void list_view_course(int w, JSONObject oneObject, GridLayout list_product) {
        try {
            FormatData formatData = new FormatData();
            list_product.setColumnCount(1);

            final String at_subject = oneObject.getString("at_subject");
            String at_category = oneObject.getString("at_category");
            String at_price = oneObject.getString("at_price");
            String at_image = oneObject.getString("at_image");
            final String atp_status = oneObject.getString("atp_status");
            final String atp_transfer_file = oneObject.getString("atpc_transfer_file");
            final String atpc_transaction_id = oneObject.getString("atpc_transaction_id");

            View view = layoutInflater.inflate(R.layout.item_transaction, list_product, false);
            list_product.addView(view);

            final TextView title = view.findViewById(R.id.notf_title);
            final TextView desc = view.findViewById(R.id.notf_desc);
            final TextView time = view.findViewById(R.id.notf_time);
            ImageView notif_image = view.findViewById(R.id.notif_image);

            // at_price must parse as a double; a non-numeric value throws into the catch below
            // after the row has already been added.
            String price = formatData.format_price(Double.parseDouble(at_price));

            title.setText(at_subject);
            desc.setText("Rp. " + price);
            time.setText(at_category + " - " + atp_status);

            Glide.with(NotifActivity.this)
                    .load(at_image)
                    .into(notif_image);

            RelativeLayout notf = view.findViewById(R.id.status);

            notf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only confirm and pending transactions react to taps; complete or any other
                    // status does nothing.
                    if (atp_status.equals("confirm") || atp_status.equals("pending")){
                        // org.json's getString turns a JSON null into the text "null", so both
                        // that and an empty string mean no transfer proof yet and lead to the cart
                        // instead of the payment detail.
                        if (!atp_transfer_file.equals("null") && !atp_transfer_file.equals("")) {open_detail(atp_transfer_file, atpc_transaction_id);}
                        else open_cart();
                    }
                }
            });

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void open_cart() {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    void open_detail(String path, String transaction_id) {
        Intent intent = new Intent(this, PaymentDetailActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("transaction_id", transaction_id);
        startActivity(intent);
    }

    void detailCourse(String id) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Passes everything the detail screen displays, plus the read flag that decides whether it
     * marks the notification read.
     */
    void openNotifDetail(String id_notif,String id_transaction,String title,String desc, String time, String read) {
        Intent intent = new Intent(this, NotifDetailActivity.class);
        intent.putExtra("id_notif", id_notif);
        intent.putExtra("id_transaction", id_transaction);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("time", time);
        intent.putExtra("read", read);
        startActivity(intent);
    }

    /**
     * Restarts from the first page with the current tab, status and search text.
     */
    void refresh() {
        offset = 0;
        search();
    }



}
