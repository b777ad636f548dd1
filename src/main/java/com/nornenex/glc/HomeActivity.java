/*
 * Hosts the bottom-navigation shell: a NavController swaps fragments, and a destination listener
 * gives each tab its active icon by matching the destination label. On each resume, a background
 * GET fetches the participant's notification counts, unless the static to_course flag asks for a
 * jump to the My Course tab. The sum of those counts goes into the static new_notif and decides
 * whether the Account icon carries a badge. When the Account tab is showing, the change is passed
 * to its fragment as a local broadcast instead.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    BottomNavigationView navView;
    String API_LINK="";
    SaveManager sm;
    /**
     * Static, so other screens can set it. It redirects the next resume and is not cleared in this
     * class.
     */
    public static boolean to_course=false;
    /**
     * Last fetched badge count. It is static so a newly created HomeActivity can draw the badge
     * before its own fetch returns.
     */
    public static int new_notif=0;
    public static String my_view="0";
    CheckUser cu;
    String activeTab="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        navView = findViewById(R.id.nav_view);
        // A null tint keeps the drawables' own colours, which the active and inactive icon pairs
        // rely on.
        navView.setItemIconTintList(null);
        final Menu menu = navView.getMenu();

        if(new_notif>0){
            MenuItem old_home = menu.findItem(R.id.navigation_account);
            old_home.setIcon(getDrawable(R.drawable.ic_account_notif));
        } else{
            MenuItem old_home = menu.findItem(R.id.navigation_account);
            old_home.setIcon(getDrawable(R.drawable.bottom_nav_account));
        }
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller,
                                             @NonNull NavDestination destination, @Nullable Bundle arguments) {
                // Cached so retriveJson can tell whether the Account tab is on screen.
                activeTab = ""+destination.getLabel();
                resetView(menu);
                // Labels must match the nav graph labels exactly; an unmatched label leaves every
                // tab on its inactive icon after resetView.
                if(destination.getLabel().equals("Home")) {
                    MenuItem old_home = menu.findItem(R.id.navigation_home);
                    old_home.setIcon(getDrawable(R.drawable.bottom_nav_home_active));
                } else if(destination.getLabel().equals("Course")) {
                    MenuItem old_home = menu.findItem(R.id.navigation_course);
                    old_home.setIcon(getDrawable(R.drawable.bottom_nav_course_active));
                } else if(destination.getLabel().equals("My Course")) {
                    MenuItem old_home = menu.findItem(R.id.navigation_notifications);
                    old_home.setIcon(getDrawable(R.drawable.bottom_nav_mycourse_active));
                } else if(destination.getLabel().equals("Quiz")) {
                    MenuItem old_home = menu.findItem(R.id.navigation_news);
                    old_home.setIcon(getDrawable(R.drawable.bottom_nav_quiz_active));
                } else if(destination.getLabel().equals("Account")) {
                    MenuItem old_home = menu.findItem(R.id.navigation_account);
                    old_home.setIcon(getDrawable(R.drawable.bottom_nav_account_active));
                }
            }
        });


        sm = new SaveManager();
        API_LINK = sm.loadData(this,"api_url.scd");

        cu = new CheckUser();
        cu.context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selects the My Course tab, whose menu id is navigation_notifications, and skips the
        // notification fetch for this resume.
        if(to_course){
            navView.setSelectedItemId(R.id.navigation_notifications);
        } else {
            search();
        }


    }

    /**
     * Puts every tab back to its inactive icon before the listener highlights one. The Account
     * icon is chosen by new_notif, so the badge survives tab switches.
     */
    void resetView(final Menu menu){
        MenuItem old_home = menu.findItem(R.id.navigation_home);
        old_home.setIcon(getDrawable(R.drawable.bottom_nav_home));

        MenuItem old_course = menu.findItem(R.id.navigation_course);
        old_course.setIcon(getDrawable(R.drawable.bottom_nav_course));

        MenuItem old_mycourse = menu.findItem(R.id.navigation_notifications);
        old_mycourse.setIcon(getDrawable(R.drawable.bottom_nav_mycourse));

        MenuItem old_quiz = menu.findItem(R.id.navigation_news);
        old_quiz.setIcon(getDrawable(R.drawable.bottom_nav_quiz));

        if(new_notif>0){
            MenuItem old_account = menu.findItem(R.id.navigation_account);
            old_account.setIcon(getDrawable(R.drawable.ic_account_notif));
        } else{
            MenuItem old_account = menu.findItem(R.id.navigation_account);
            old_account.setIcon(getDrawable(R.drawable.bottom_nav_account));
        }
    }

    public void startQuiz(View view){
        Intent intent = new Intent(this,QuizActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the news screen by class name, so it is linked only at run time; if that class is
     * absent, the exception is printed and nothing opens. The type extra picks about, news or
     * career, as in the two methods below.
     */
    public void openAbout(View view){
        try {
            Intent intent = new Intent(this,
                    Class.forName("com.nornenex.news.News_MainActivity"));
            intent.putExtra("type","about");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openNews(View view){
        try {
            Intent intent = new Intent(this,
                    Class.forName("com.nornenex.news.News_MainActivity"));
            intent.putExtra("type","news");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openCareer(View view){
        try {
            Intent intent = new Intent(this,
                    Class.forName("com.nornenex.news.News_MainActivity"));
            intent.putExtra("type","career");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    void search() {
        GetData page_content = new GetData();
        page_content.type = "main";
        // The participant id comes from the stored user, and GetData passes the response to
        // retriveJson.
        page_content.url =API_LINK+"module/total_notification?qp_id="+cu.get_data_user("participant_id");
        page_content.execute((Void[]) null);
    }

    /**
     * Adds total_update and total_transaction: 2 and 3 give a badge count of 5. A missing or
     * non-numeric field throws before new_notif is assigned, so the previous count stays.
     */
    void retriveJson(String jsonString){

        System.out.println("json : \""+jsonString+"\"");
        try {
            JSONObject root = new JSONObject(jsonString);
            String total_update = root.getString("total_update");
            String total_transaction = root.getString("total_transaction");
            int update = Integer.valueOf(total_update);
            int transaction = Integer.valueOf(total_transaction);
            new_notif = update+transaction;

            Menu menu = navView.getMenu();

            // On the Account tab the icon is left alone, so the active icon set by the listener is
            // not replaced.
            if(!activeTab.equals("Account")) {
                if (new_notif > 0) {
                    MenuItem old_home = menu.findItem(R.id.navigation_account);
                    old_home.setIcon(getDrawable(R.drawable.ic_account_notif));
                } else {
                    MenuItem old_home = menu.findItem(R.id.navigation_account);
                    old_home.setIcon(getDrawable(R.drawable.bottom_nav_account));
                }
            }


            if(activeTab.equals("Account")){
                System.out.println("activeTab : "+activeTab);
                Intent intent = new Intent("account-fragment");
                //you can pass data to you broadcast receiver
                intent.putExtra("status", "update");
                // A local broadcast reaches only receivers in this app that are registered for the
                // account-fragment action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }


        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    /**
     * Fetches off the main thread with the application context. onPostExecute hands each body to
     * retriveJson, since type is not checked here.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        String type = "", url = "";
        View view;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... args1) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+ this.url);

            // Making a request to url and getting response
            return sh.makeGet(HomeActivity.this.getApplicationContext(),url);

        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            retriveJson(jsonStr);
        }
    }

}
