/*
 * Shows a participant's quiz history as a paged list of cards, along with a saved points total, a
 * search box, a toggle between two views, a banner ad and a button that starts a new quiz. Each
 * onResume rewires the buttons and calls refresh, which resets offset and runs GetData. Its
 * response is stored in json, parsed by retriveJson and laid out by setKelasTerbaru, which builds
 * one card per quiz through list_view. Starting a quiz runs StartNewQuiz, whose reply open_quiz
 * parses to launch Quiz10Activity, and tapping a card opens QuizResultActivity.
 */
package com.nornenex.glc.ui.quiz;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.HomeActivity;
import com.nornenex.glc.Quiz10Activity;
import com.nornenex.glc.QuizResultActivity;
import com.nornenex.glc.R;
import com.nornenex.glc.helper.FormatData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizFragment extends Fragment {
    /**
     * Base address loaded in onCreateView; the request paths in startQuiz and search are appended
     * to it directly, with no separator added.
     */
    String API_LINK = "";
    View root;
    CheckUser cu;
    GridLayout list_product;
    LayoutInflater layoutInflater;
    EditText serach_text;
    ImageView btn_view,btn_search;
    SaveManager sm;
    TextView startNewQuiz;
    ProgressBar loading;
    AdView mAdView;
    /**
     * Raw body of the last "main" GetData response, read by retriveJson.
     */
    String json = "";
    /**
     * Number of quiz cards added since the last reset, sent as the paging parameter so a load-more
     * request continues after the cards already shown.
     */
    int offset = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        root = inflater.inflate(R.layout.fragment_quiz, container, false);

        sm = new SaveManager();
        // Must load before any request builds its URL from API_LINK.
        API_LINK = sm.loadData(getContext(),"api_url.scd");

        list_product = root.findViewById(R.id.list_product);
        serach_text = root.findViewById(R.id.serach_text);
        cu = new CheckUser();
        // The context is set here, before startQuiz or search call get_data_user on this instance.
        cu.context = getContext();

        // A recreated view starts again from the first page.
        offset = 0;



        // The listener is empty, so the banner request below goes out without waiting for
        // initialization to finish.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutInflater = getLayoutInflater();

        // The points total is read once per view creation and is not re-read on resume.
        displayPoint();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Because setTab ends with refresh, the list reloads from the first page every time the
        // fragment returns to the foreground.
        setTab();

    }
    void displayPoint(){
        TextView my_point = root.findViewById(R.id.my_point);
        com.nornenex.glc.helper.SaveManager sm1 = new com.nornenex.glc.helper.SaveManager();
        String str_point = sm1.loadData(getContext(),"my_point.gac");
        // If nothing has been saved yet, the total shows as 0.
        if(str_point==null){
            str_point = "0";
        }
        my_point.setText(str_point+"");
    }
    void setTab(){
        btn_view = root.findViewById(R.id.btn_view);
        btn_search = root.findViewById(R.id.btn_search);
        startNewQuiz = root.findViewById(R.id.startNewQuiz);
        loading = root.findViewById(R.id.loading);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting offset makes the search results replace the list instead of being
                // appended to it.
                offset = 0;
                search();
            }
        });
        // The tag mirrors HomeActivity.my_view so the chosen view carries over; "0" shows the
        // agenda icon and any other value shows the list icon.
        btn_view.setTag(HomeActivity.my_view);
        if(btn_view.getTag().equals("0")){
            btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_agenda));
        }else{
            btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_list));
        }
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btn_view.getTag().equals("0")){
                    btn_view.setTag("1");
                    btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_list));
                }else{
                    btn_view.setTag("0");
                    btn_view.setImageDrawable(getActivity().getDrawable(R.drawable.ic_baseline_view_agenda));
                }
                // The new choice is written back to the shared field before the list reloads.
                HomeActivity.my_view = btn_view.getTag().toString();
                refresh();
            }
        });

        startNewQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startQuiz();
            }
        });

        refresh();
    }
    void retriveJson(){
        System.out.println("json : \""+json+"\"");
        try {
            // The response must be an object whose "quiz" text parses as an array and which has an
            // "offset" flag; any failure, such as a null body, is only printed and leaves the list
            // as it is.
            JSONObject json_obj = new JSONObject(json);
            setKelasTerbaru(new JSONArray(json_obj.getString("quiz")),json_obj.getString("offset"));
        }catch (Exception e){
            System.out.println("Could not parse malformed JSON 1 : \""+e+"\"");
        }
    }
    void startQuiz(){
            StartNewQuiz js = new StartNewQuiz();
            js.type = "main";
            // Starts a quiz for the current participant, with the id taken from the stored user
            // data.
            js.url = API_LINK + "quiz/startquiz?qp_id=" + cu.get_data_user("participant_id");
            js.execute();
    }
    void search(){
        GetData js = new GetData();
        js.type = "main";
        // The search text is URI-encoded so spaces or ampersands in it don't split the query
        // string.
        js.url = API_LINK + "quiz/myquiz?qp_id=" + cu.get_data_user("participant_id")+"&offset="+offset+
                "&search="+Uri.encode(serach_text.getText().toString())+"&offset="+offset;
        js.execute();
    }

    void setKelasTerbaru(JSONArray kelas,String is_next){
        final JSONArray kelas_temp = kelas;
        final String is_next_temp = is_next;
        // The work is posted to the grid so that getWidth runs after layout; before layout it
        // would return 0.
        list_product.post(new Runnable() {
            public void run() {
                final int lebar_view = list_product.getWidth();
                int c = 0;
                // An "offset" value of "0" marks a fresh first page: the grid is cleared and
                // counting restarts. Any other value appends to the existing cards.
                if(is_next_temp.equals("0")){
                    list_product.removeAllViews();
                    offset = 0;
                }
                try {
                    for(int i=0;i<kelas_temp.length();i++){
                        c++;
                        // After two full pages offset is 20, so the next load-more request asks
                        // from 20.
                        offset++;
                        list_view(lebar_view,kelas_temp.getJSONObject(i),list_product);
                    }
                    // a full page of 10 items means more may follow
                    if(c==10){
                        // With exactly 10 items a load-more row is appended. With 7 items none is
                        // added, so paging stops.
                        View item_nav = layoutInflater.inflate(R.layout.item_load_more, list_product,false);
                        list_product.addView(item_nav);
                        RelativeLayout load_more = item_nav.findViewById(R.id.load_more);
                        load_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The row removes itself before fetching, so only one load-more
                                // row is ever visible.
                                list_product.removeView(item_nav);
                                search();
                            }
                        });
                    }
                }catch (Exception e){
                    // If an item fails partway through, the cards added before it stay and offset
                    // has already counted them.
                    System.out.println("Could not parse malformed JSON 1 : \""+e+"\"");
                }
            }
        });
    }

    void list_view(int lebar_view,JSONObject kelas,GridLayout list_product){
        final JSONObject kelas_temp = kelas;
        final GridLayout list_product_temp = list_product;
        try {
            // Every card is laid out in a single column.
            list_product_temp.setColumnCount( 1);
            // Any missing key throws here before anything is inflated, so a bad item produces no
            // card. "qpp_valid_end" is read only to require its presence.
            final String qpp_id = kelas_temp.getString("qpp_id");
            String qpp_point = kelas_temp.getString("qpp_point");
            String qpp_name = kelas_temp.getString("qpp_name");
            final String qpp_pass = kelas_temp.getString("qpp_pass");
            final String qpp_act_start = kelas_temp.getString("qpp_act_start");
            final String qpp_act_end = kelas_temp.getString("qpp_act_end");
            final String qpp_valid_start = kelas_temp.getString("qpp_valid_start");
            kelas_temp.getString("qpp_valid_end");

            View item_nav = layoutInflater.inflate(R.layout.item_quiz_list, list_product_temp,false);
            list_product_temp.addView(item_nav);
            RelativeLayout item = item_nav.findViewById(R.id.item);
            RelativeLayout status = item_nav.findViewById(R.id.status);
            // Each card is stretched to the grid width captured in setKelasTerbaru.
            item.getLayoutParams().width = lebar_view;
            TextView quiz_title = item_nav.findViewById(R.id.quiz_title);
            TextView quiz_date = item_nav.findViewById(R.id.quiz_date);
            TextView quiz_time = item_nav.findViewById(R.id.quiz_time);
            TextView quiz_act_date = item_nav.findViewById(R.id.quiz_act_date);
            TextView quiz_point = item_nav.findViewById(R.id.quiz_point);
            TextView quiz_status = item_nav.findViewById(R.id.quiz_status);
            FormatData fd = new FormatData();
            // All dates arrive as "yyyy-MM-dd HH:mm:ss". For example, "2000-01-05 14:30:00" gives
            // "14:30" for the time fields.
            String str_quiz_date = fd.formatDate(qpp_act_start,"yyyy-MM-dd HH:mm:ss","EEE, dd MMM yyyy");
            String str_quiz_time = fd.formatDate(qpp_act_start,"yyyy-MM-dd HH:mm:ss","HH:mm");

            String str_quiz_time2 = fd.formatDate(qpp_act_end,"yyyy-MM-dd HH:mm:ss","HH:mm");
            String str_quiz_act_date = fd.formatDate(qpp_valid_start,"yyyy-MM-dd HH:mm:ss","EEEE, dd MMMM yyyy HH:mm");
            // On Android, a JSON null read through getString arrives as the text "null", so it is
            // replaced with readable defaults.
            if(qpp_point.equals("null")){

                qpp_point= "0";
            }
            if(qpp_name.equals("null")){
                qpp_name = "Quiz";
            }
            quiz_title.setText(qpp_name);
            quiz_date.setText(str_quiz_date);
            quiz_time.setText(str_quiz_time+" - "+str_quiz_time2);
            quiz_act_date.setText(str_quiz_act_date);
            quiz_point.setText("Point : "+qpp_point);
            // The status defaults to "Failed"; only a qpp_pass of exactly "y" counts as a pass.
            quiz_status.setText("Failed");
            if(qpp_pass.equals("y")){
                quiz_status.setText("Pass");
                quiz_status.setBackground(getActivity().getDrawable(R.drawable.b_pass));
            }else{
                quiz_status.setBackground(getActivity().getDrawable(R.drawable.b_failed));
            }
            // These final copies let the click listener capture the values after the defaults have
            // been applied.
            final String my_point = qpp_point.toString();
            final String my_qpp_name = qpp_name.toString();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openQuestionResult(qpp_id,my_point,my_qpp_name);
                }
            });


        }catch (Exception e){
            System.out.println("Could not parse malformed JSON 1 : \""+e+"\"");
        }
    }
    void openQuestionResult(String qpp_id,String my_point,String qpp_name){
        Intent i = new Intent(getContext(),QuizResultActivity.class);

        // Passes the quiz id, point and display name under these extra keys.
        i.putExtra("idQuiz",qpp_id);
        i.putExtra("point",my_point);
        i.putExtra("quiz_name",qpp_name);
        startActivity(i);
    }
    void openQuestion10(String qp_id){
        Intent i = new Intent(getContext(),Quiz10Activity.class);
        i.putExtra("idQuiz",qp_id);
        startActivity(i);
    }
    void refresh(){
        offset = 0;
        search();
    }
    void open_quiz(String json){
        System.out.println("json : \""+json+"\"");
        try {
            JSONObject json_obj = new JSONObject(json);
            // The new participation id comes from "quiz_participation". If it is missing or the
            // JSON is malformed, the error is printed and no activity opens.
            openQuestion10(json_obj.getString("quiz_participation"));
        }catch (Exception e){
            System.out.println("Error open quiz : \""+e+"\"");
        }
    }
    /**
     * The constructor touches views, so GetData must be created on the UI thread; onResume and the
     * click handlers do this.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "";
        String url = "";
        View view;

        private GetData(){
            // On a first-page request the old cards are cleared before the loading placeholder is
            // added.
            if(offset == 0){
                list_product.removeAllViews();
            }
            view = layoutInflater.inflate(R.layout.item_loading, list_product,false);
            list_product.addView(view);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+url);
            // Making a request to url and getting response
            return sh.makeGet(getContext(),url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if(list_product!=null) {
                // The placeholder is removed whether or not the request succeeded.
                list_product.removeView(view);
            }
            // Only "main" responses are cached in json and rendered.
            if(type.equals("main")) {
                // Only "main" responses are cached and rendered, and both search and refresh set
                // that type.
                json = result;
                retriveJson();
            }




        }
    }
    private class StartNewQuiz extends AsyncTask<Void, Void, String> {
        String type = "";
        String url;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The start button is hidden while the request runs, so it cannot be tapped a second
            // time.
            loading.setVisibility(View.VISIBLE);
            startNewQuiz.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... voids) {

            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+url);
            // Making a request to url and getting response
            return sh.makeGet(getContext(),url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("result : "+result);
            loading.setVisibility(View.GONE);
            // The button comes back even when the request failed; open_quiz then only prints the
            // parse error.
            startNewQuiz.setVisibility(View.VISIBLE);
            open_quiz(result);

        }
    }
}
