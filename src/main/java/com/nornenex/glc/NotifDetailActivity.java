/*
 * Shows one notification passed in through intent extras and, for an unread one, tells the server
 * to mark it read. A popup menu offers removal, which sends a remove request and closes the screen
 * once it finishes. Every completed request sets NotifActivity.isUpdate so the list reloads when
 * the user returns to it.
 */
package com.nornenex.glc;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;

public class NotifDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_detail);

        String id_notif = getIntent().getStringExtra("id_notif");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        String time = getIntent().getStringExtra("time");
        String read = getIntent().getStringExtra("read");

        TextView h_subtitle = findViewById(R.id.h_subtitle);
        TextView notif_title = findViewById(R.id.notif_title);
        TextView notif_desc = findViewById(R.id.notf_desc);
        TextView notif_time = findViewById(R.id.notif_time);

        h_subtitle.setText(time);
        notif_title.setText(title);
        notif_desc.setText(desc);
        notif_time.setText(time);

        // Any read value other than "y" triggers the mark-read request; the response is not
        // checked.
        if (!read.equals("y")) {
            SaveManager saveManager = new SaveManager();
            String API_LINK = saveManager.loadData(this, "api_url.scd");

            GetData getData = new GetData();
            getData.type = "main";
            getData.url = API_LINK + "module/read_notification?qpn_id=" + id_notif ;
            getData.execute();
        }

    }

    private class GetData extends AsyncTask<Void, Void, String> {
        View view;
        String type = "";
        String url = "";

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
            System.out.println(result);
            // Set whatever the result, so NotifActivity refreshes its counts and read highlights
            // on resume.
            NotifActivity.isUpdate = true;

            // Only the remove request closes the screen; the mark-read request leaves it open.
            if (type.equals("remove")){
                finish();
            }
        }
    }

    public void back(View v){finish();}
    public void refresh(View v){}

    public void open_menu(View v){
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.popup_notif, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is matched by its displayed title, so renaming "Remove" in the menu
                // resource stops the removal.
                if(item.getTitle().equals("Remove")) {
                    remove();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Reads the id from the launching intent again and sends the remove request; finish() happens
     * in onPostExecute once the server has answered.
     */
    void remove(){
        String id_notif = getIntent().getStringExtra("id_notif");
        SaveManager saveManager = new SaveManager();
        String API_LINK = saveManager.loadData(this, "api_url.scd");

        GetData getData = new GetData();
        getData.type = "remove";
        getData.url = API_LINK + "module/remove_notification?qpn_id=" + id_notif ;
        getData.execute();
    }
}
