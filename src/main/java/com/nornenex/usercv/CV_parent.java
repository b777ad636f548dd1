/*
 * Lists the current employee's father and mother records and routes the user to detail and add
 * screens. GetData fetches one JSON object from the parent endpoint, and retriveJson turns its
 * "data_ayah" and "data_ibu" arrays into InputData rows: the name as title, the validation time as
 * value, the record id as field, and "father" or "mother" as type. displayForm sorts the rows and
 * inflates one tappable item each; a tap opens CV_parentDetail. The static isUpdate flag lets
 * outside code ask for a reload, which onResume performs once.
 */
package com.nornenex.usercv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;
import com.nornenex.usercv.helper.InputData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_parent extends AppCompatActivity {
    String API_LINK = "";
    CheckUser cu;
    SaveManager sm;
    LayoutInflater li;
    ArrayList<InputData> inputData;
    GridLayout list;
    /**
     * Public and static so code outside this class can set it; onResume clears it and reloads.
     */
    public static boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this;
        API_LINK = sm.loadData(this, "api_url.scd");
        li = this.getLayoutInflater();

        list = findViewById(R.id.list);
        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);

        h_title.setText("Parent Data");
        h_subtitle.setText("manage your personal data");

        list.removeAllViews();

        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_add_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdd(btn_action);
            }
        });

        search();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so one request causes exactly one reload.
        if (isUpdate) {
            isUpdate = false;
            search();
        }
    }

    void search() {
        GetData getData = new GetData();
        getData.type = "main";
        // The employee id from CheckUser is sent as the "peg_id" query parameter.
        getData.url = API_LINK + "shucada/parent?peg_id=" + cu.get_data_pegawai("peg_id");
        getData.execute();
    }

    void retriveJson(String jsonStr) {
        try {
            inputData = new ArrayList<>();
            // Resets both the list and the grid, so a reload replaces the rows rather than adding
            // to them.
            list.removeAllViews();
            JSONObject data = new JSONObject(jsonStr);
            // Father rows must be added first, because only addData1 calls displayForm; the rows
            // appear once both arrays are in. The "0" argument is not read.
            addData(new JSONArray(data.getString("data_ayah")), "0");
            addData1(new JSONArray(data.getString("data_ibu")), "0");
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void addData(JSONArray p, String is_next) {
        try {
            for (int i = 0; i < p.length(); i++) {
                JSONObject data = p.getJSONObject(i);
                // A record's "p_ay_validate_on" becomes the row value, and "p_ay_id" is kept in
                // field for opening the detail screen.
                inputData.add(new InputData(data.getString("p_ay_nama"), data.getString("p_ay_validate_on"),
                        data.getString("p_ay_id"), null, "father"));
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void addData1(JSONArray p, String is_next) {
        try {
            for (int i = 0; i < p.length(); i++) {
                JSONObject data = p.getJSONObject(i);
                inputData.add(new InputData(data.getString("p_ibu_nama"), data.getString("p_ibu_validate_on"),
                        data.getString("p_ibu_id"), null, "mother"));
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        displayForm();
    }

    void displayForm() {
        // Father and mother rows are mixed together, ordered by record id compared as strings, so
        // "10" sorts before "9".
        Collections.sort(inputData, new NameComparator());
        list.removeAllViews();

        FormatData fd = new FormatData();
        // Posted to the grid's queue, so rows are inflated after the current layout work.
        list.post(new Runnable() {
            @Override
            public void run() {
                for (InputData id : inputData) {
                    View listView = li.inflate(R.layout.item_cv_list, list, false);
                    list.addView(listView);

                    TextView data_title = listView.findViewById(R.id.data_title);
                    TextView data_value = listView.findViewById(R.id.data_value);
                    ImageView data_status = listView.findViewById(R.id.data_status);

                    // The literal "null" means the record is not validated yet: the row shows
                    // "Validation required" and the status icon is left untouched. Otherwise the
                    // icon is shown and the "yyyy-MM-dd HH:mm:ss" timestamp is reformatted as
                    // "EEE, dd MMM yyyy".
                    if (id.value.equals("null")) {
                        id.value = "Validation required";
                    } else {
                        data_status.setVisibility(View.VISIBLE);
                        id.value = fd.formatDate(id.value, "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy");
                    }

                    data_title.setText(id.title);
                    data_value.setText(id.value);

                    RelativeLayout item = listView.findViewById(R.id.item);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the record id and "father"/"mother" so the detail screen
                            // knows which record to open.
                            openDetail(id.field, id.type);
                        }
                    });
                }
            }
        });
    }


    public void back(View view) {
        finish();
    }

    public void openAdd(ImageView view) {
        PopupMenu popup = new PopupMenu(CV_parent.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.cv_popup_parent, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Menu items are matched by their title text, so these strings must equal the
                // titles in cv_popup_parent.
                if (item.getTitle().equals("Add Data Mother")) {
                    addMother();
                } else if (item.getTitle().equals("Add Data Father")) {
                    addFather();
                }

                return true;
            }
        });

        popup.show();
    }

    void addMother() {
        Intent intent = new Intent(this, CV_parentEdit.class);
        // An empty PROFILE_DATA with TYPE_DATA "mother" starts CV_parentEdit without any existing
        // record.
        intent.putExtra("PROFILE_DATA", "");
        intent.putExtra("TYPE_DATA", "mother");
        startActivity(intent);
    }

    void addFather() {
        Intent intent = new Intent(this, CV_parentEdit.class);
        // Same as addMother, but with TYPE_DATA "father".
        intent.putExtra("PROFILE_DATA", "");
        intent.putExtra("TYPE_DATA", "father");
        startActivity(intent);
    }

    public void openDetail(String ank_ID, String type) {
        Intent intent = new Intent(this, CV_parentDetail.class);
        intent.putExtra("parent_ID", ank_ID);
        intent.putExtra("TYPE_DATA", type);
        startActivity(intent);
    }

    public class NameComparator implements Comparator<InputData>
    {
        public int compare(InputData left, InputData right) {
            // Lexicographic comparison of the record ids, used by displayForm's sort.
            return left.field.compareTo(right.field);
        }
    }

    /**
     * Fetches the parent JSON in the background while showing the progress bar instead of the add
     * button.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        ImageView btn_action;
        String url = "";
        String type = "";

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);

            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(final String jsonStr) {
            super.onPostExecute(jsonStr);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            // Only the "main" request type is handled; its response is parsed into rows.
            if (type.equals("main")) {
                retriveJson(jsonStr);
            }
        }
    }
}
