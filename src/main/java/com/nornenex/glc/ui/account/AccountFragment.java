package com.nornenex.glc.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.glc.CV_Menu;
import com.nornenex.glc.HomeActivity;
import com.nornenex.glc.NotifActivity;
import com.nornenex.glc.R;
import com.nornenex.glc.helper.SaveManager;

/**
 * Account tab: the profile header (name and points), the notification entry with the unread count
 * and one row per CV section.
 */
public class AccountFragment extends Fragment {

    View root;
    CheckUser cu;
    TextView txt_notif;

    // HomeActivity sends "account-fragment" with status "update" after each count refresh while
    // this tab is active.
    BroadcastReceiver notifReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update".equals(intent.getStringExtra("status"))) {
                displayNotif();
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_account, container, false);
        cu = new CheckUser();
        cu.context = getContext();

        TextView profile_name = root.findViewById(R.id.profile_name);
        profile_name.setText(cu.get_data_user("ui_nama"));

        txt_notif = root.findViewById(R.id.txt_notif);
        ImageView btn_notif = root.findViewById(R.id.btn_notif);
        btn_notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), NotifActivity.class));
            }
        });

        LinearLayout profile_menu = root.findViewById(R.id.profile_menu);
        addMenu(inflater, profile_menu, "Personal Data", R.drawable.ic_profile);
        addMenu(inflater, profile_menu, "Education", R.drawable.ic_edu);
        addMenu(inflater, profile_menu, "Career", R.drawable.ic_career);
        addMenu(inflater, profile_menu, "Schedule", R.drawable.ic_sched);
        addMenu(inflater, profile_menu, "Achievement", R.drawable.ic_medal);

        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(notifReceiver, new IntentFilter("account-fragment"));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        displayPoint();
        // The count is also read on every resume, since HomeActivity only broadcasts after its own
        // refresh.
        displayNotif();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notifReceiver);
        super.onDestroyView();
    }

    void displayPoint() {
        TextView profilel_point = root.findViewById(R.id.profilel_point);
        String point = new SaveManager().loadData(getContext(), "my_point.gac");
        if (point == null) {
            point = "0";
        }
        profilel_point.setText("Point : " + point);
    }

    void displayNotif() {
        if (HomeActivity.new_notif > 0) {
            txt_notif.setVisibility(View.VISIBLE);
            txt_notif.setText("" + HomeActivity.new_notif);
        } else {
            txt_notif.setVisibility(View.GONE);
        }
    }

    // One row per CV section; CV_Menu reads the section title from the extra "cv_menu".
    void addMenu(LayoutInflater inflater, LinearLayout profile_menu, final String title, int icon) {
        View v = inflater.inflate(R.layout.item_profile_cv, profile_menu, false);
        profile_menu.addView(v);

        ImageView menu_image = v.findViewById(R.id.menu_image);
        TextView menu_text = v.findViewById(R.id.menu_text);
        menu_image.setImageDrawable(getResources().getDrawable(icon));
        menu_text.setText(title);

        RelativeLayout status = v.findViewById(R.id.status);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CV_Menu.class);
                intent.putExtra("cv_menu", title);
                startActivity(intent);
            }
        });
    }
}
