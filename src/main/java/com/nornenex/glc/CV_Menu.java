/*
 * Shows a titled list of sub-menu entries for one CV category passed in the "cv_menu" intent
 * extra, and opens the matching screen when an entry is tapped. onCreate puts the fixed entries
 * for that category into listMenu, and setListData inflates one row per entry into the
 * schedule_area layout. Each row's click listener either starts the target activity through
 * open_CV or shows a "Coming soon" toast. Target activities are looked up by class name at run
 * time, so a name is resolved only when its entry is tapped.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class CV_Menu extends AppCompatActivity {

    LayoutInflater layoutInflater;
    ArrayList<ModalMenu> listMenu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_menu);
        layoutInflater = getLayoutInflater();

        // The extra has to be present, since a null value fails at the first equals call. A
        // category not matched below leaves the list empty, so the screen shows only the title.
        String cv_menu = getIntent().getStringExtra("cv_menu");
        listMenu.clear();
        TextView nav_title = findViewById(R.id.title);
        nav_title.setText(cv_menu);
        if (cv_menu.equals("Personal Data")) {
            // Only the Personal Data entries carry status "aktif"; every entry of the other
            // categories is "tidak aktif", which the click listener turns into the toast.
            listMenu.add(new ModalMenu("Profile", "Manage your profile", getDrawable(R.drawable.ic_profile), "aktif"));
            listMenu.add(new ModalMenu("Address", "Manage your address", getDrawable(R.drawable.ic_loca), "aktif"));
            listMenu.add(new ModalMenu("Spouse", "Manage your spouse", getDrawable(R.drawable.ic_spouse), "aktif"));
            listMenu.add(new ModalMenu("Child", "Manage your child", getDrawable(R.drawable.ic_child), "aktif"));
            listMenu.add(new ModalMenu("Parent", "Manage your parent", getDrawable(R.drawable.ic_parent), "aktif"));
            listMenu.add(new ModalMenu("In Law", "Manage your in law", getDrawable(R.drawable.ic_in_law), "aktif"));
            listMenu.add(new ModalMenu("Language", "Manage your language", getDrawable(R.drawable.ic_language), "aktif"));
        } else if (cv_menu.equals("Education")) {
            listMenu.add(new ModalMenu("Formal", "Manage your formal education", getDrawable(R.drawable.ic_edu), "tidak aktif"));
            listMenu.add(new ModalMenu("Non Formal", "Manage your non formal education", getDrawable(R.drawable.ic_non_licence), "tidak aktif"));
        } else if (cv_menu.equals("Career")) {
            listMenu.add(new ModalMenu("Grade", "See your grade", getDrawable(R.drawable.ic_grade), "tidak aktif"));
            listMenu.add(new ModalMenu("Function", "See your function", getDrawable(R.drawable.ic_function), "tidak aktif"));
        } else if (cv_menu.equals("Schedule")) {
            listMenu.add(new ModalMenu("Working Schedule", "See your working schedule", getDrawable(R.drawable.ic_sched), "tidak aktif"));
            listMenu.add(new ModalMenu("Annual Leave", "See your annual leave", getDrawable(R.drawable.ic_annual_leave), "tidak aktif"));
        } else if (cv_menu.equals("Achievement")) {
            listMenu.add(new ModalMenu("Reward", "See your rewards", getDrawable(R.drawable.ic_medal), "tidak aktif"));
            listMenu.add(new ModalMenu("Penalty", "See your penalty", getDrawable(R.drawable.ic_penalty), "tidak aktif"));
        }
        System.out.println("cv_menu : " + cv_menu);
        setListData();
    }

    public void back(View v) {
        finish();
    }

    void setListData() {
        LinearLayout listLayout = findViewById(R.id.schedule_area);
        // Existing rows are removed first so a second call rebuilds the list instead of appending
        // to it.
        listLayout.removeAllViews();
        System.out.println("listMenu.size() : " + listMenu.size());
        for (ModalMenu md : listMenu) {
            System.out.println(md.title);
            // Inflating with attachToRoot false still applies layout params generated for
            // listLayout; addView then attaches the row explicitly.
            View itemholder = layoutInflater.inflate(R.layout.item_cv_menu, listLayout, false);
            listLayout.addView(itemholder);

            RelativeLayout item_status = itemholder.findViewById(R.id.status);
            TextView cv_title = itemholder.findViewById(R.id.cv_title);
            TextView cv_subtitle = itemholder.findViewById(R.id.cv_subtitle);
            ImageView cv_image = itemholder.findViewById(R.id.cv_image);
            cv_title.setText(md.title);
            cv_subtitle.setText(md.subtitle);
            cv_image.setImageDrawable(md.image);

            // md is the loop variable captured for this iteration, so each listener checks its own
            // entry's status and passes its own title.
            item_status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (md.status.equals("aktif")) {
                        open_CV(md.title);
                    } else {
                        Toast.makeText(getApplicationContext(), "Coming soon", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * The intent starts as CV_profile, so "Profile" and any title not matched below open the
     * profile screen. The six other titles replace it with their own activity.
     */
    void open_CV(String menu) {
        try {
            Intent intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_profile"));
            if (menu.equals("Spouse")) {
                intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_partner"));
            } else if (menu.equals("Child")) {
                intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_child"));
            } else if (menu.equals("Parent")) {
                intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_parent"));
            } else if (menu.equals("Language")) {
                intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_language"));
            } else if (menu.equals("Address")){
                intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_address"));
            } else if(menu.equals("In Law")){
                intent = new Intent(CV_Menu.this, Class.forName("com.nornenex.usercv.CV_inlaw"));
            }
            // The tapped title travels as the "menu" extra, so the target screen knows which entry
            // opened it.
            intent.putExtra("menu",menu);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's text, icon and status. As a non-static inner class, each instance keeps a
     * reference to the enclosing activity. status is compared with "aktif" exactly, so any other
     * value counts as inactive.
     */
    public class ModalMenu {

        public String title;
        public String subtitle;
        public Drawable image;
        public String status;

        public ModalMenu() {

        }

        public ModalMenu(String title, String subtitle, Drawable image, String status) {
            this.title = title;
            this.subtitle = subtitle;
            this.image = image;
            this.status = status;
        }
    }
}
