/*
 * Loads a child record form, lets the user fill or edit it, and posts it to the server. onCreate
 * starts GetData for the employee's partner list. When it returns, retriveJson and partnerList
 * fill partner_id, then search builds inputData, either blank or from the PROFILE_DATA extra.
 * displayForm inflates one widget per InputData into the grid, and the widget listeners write
 * edits back into the same InputData objects. The done button calls saveData, which turns
 * inputData into a form body that postData sends; a reply containing "success" sets
 * CV_child.isUpdate and closes the screen.
 */
package com.nornenex.usercv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.usercv.helper.InputData;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_childEdit extends AppCompatActivity {

    /**
     * API_LINK is the saved base URL that every request path is appended to. PROFILE_DATA is the
     * JSON array text from the intent, or empty for a new child. ank_ID stays empty unless a
     * loaded record supplies p_ank_id, and it is sent as p_ank_id on save.
     */
    String API_LINK = "", PROFILE_DATA = "", ank_ID = "";
    LayoutInflater layoutInflater;
    DatePickerDialog picker;
    GridLayout list;
    /**
     * inputData has no initializer and stays null until search or addData builds it. partner_id
     * pairs each partner's name (title) with its id (value), and the Partner dropdown reads it.
     */
    ArrayList<InputData> inputData, partner_id = new ArrayList<>();

    CheckUser checkUser;
    SaveManager saveManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        saveManager = new SaveManager();
        checkUser = new CheckUser();
        checkUser.context = this;

        // Must be loaded before dataPartner, which builds its request URL from it.
        API_LINK = saveManager.loadData(CV_childEdit.this,"api_url.scd");

        layoutInflater = getLayoutInflater();
        list = findViewById(R.id.list);

        // set header
        TextView h_title = findViewById(R.id.h_title),
                h_subtitle = findViewById(R.id.h_subtitle);

        h_title.setText("Edit Child Data");
        h_subtitle.setText("manage your personal data");

        // An empty extra switches the header to add mode here, and search later chooses a blank
        // form for the same reason.
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");

        if (PROFILE_DATA.equals("")) {
            h_title.setText("Add Child Data");
            h_subtitle.setText("manage your personal data");
        }

        // displayForm only appends views, so the grid is emptied once before the async load fills
        // it.
        list.removeAllViews();

        // set click on button action
        ImageView action = findViewById(R.id.btn_action);
        action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The View argument of saveData is not read, so null is passed.
                saveData(null);
            }
        });

        // The form is not built here. search runs only after the partner request returns, so the
        // Partner dropdown already has its entries when displayForm inflates it.
        dataPartner();
    }



    /**
     * Chooses between a blank form and one filled from the intent's JSON, then leads to
     * displayForm.
     */
    @SuppressLint("PrivateResource")
    void search(){
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");
        if (PROFILE_DATA.equals("")) {
            inputData = new ArrayList<>();
            // Each entry takes a label, a starting value, the server field name and a widget type,
            // with null as the fourth argument. "select" gives the searchable partner dropdown,
            // "select-2" a half-width fixed list, "date" a picker, and anything else a text box.
            inputData.add(new InputData("Partner", "", "p_ank_ps_id", null, "select"));
            inputData.add(new InputData("Name", "", "p_ank_nama", null, "text"));
            inputData.add(new InputData("Place of Birth", "", "p_ank_tempat_lahir", null, "text"));
            inputData.add(new InputData("Birth Date (click to select date)", "", "p_ank_tgl_lahir", null, "date"));
            inputData.add(new InputData("Gender", "", "p_ank_jns_kelamin", null, "select-2"));
            inputData.add(new InputData("Religion", "", "p_ank_agama", null, "select-2"));
            inputData.add(new InputData("Education", "", "p_ank_pendidikan", null, "text"));

            displayForm();
        }
        else {
            // If PROFILE_DATA does not parse as a JSON array, the empty catch runs and neither
            // addData nor displayForm is reached.
            try {
                JSONArray array = new JSONArray(PROFILE_DATA);
                addData(array, "false");
            }
            catch (Exception e){
            }
        }
    }

    void dataPartner(){
        GetData getData = new GetData();
        getData.type = "main";
        getData.url = API_LINK + "shucada/partner?peg_id="+checkUser.get_data_pegawai("peg_id");
        getData.execute();
    }
    /**
     * Fills partner_id before search runs. The placeholder with id "0" stays only if the response
     * fails to parse, because partnerList clears the list again. An empty data_profile array
     * therefore leaves the dropdown with no entries.
     */
    void retriveJson(String data){
        partner_id.clear();
        partner_id.add(new InputData("Insert partner data first", "0", "", null, "select-2"));

        try {
            // parse the response
            JSONObject obj = new JSONObject(data);

            // data_profile is read as a string and parsed a second time as an array.
            JSONArray array = new JSONArray(obj.getString("data_profile"));
            String next = "0";
            partnerList(array, next);

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
            search();
        }
    }
    /**
     * Replaces partner_id with one name/id pair per object. If an object lacks p_ps_nama or
     * p_ps_id, the catch keeps the pairs added so far and still calls search, so the form is built
     * either way.
     */
    void partnerList(JSONArray array, String next) {
        try {
            partner_id.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                partner_id.add(new InputData(obj.getString("p_ps_nama"), obj.getString("p_ps_id"), "", null, "select-2"));
            }

            search();

        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
            search();
        }
    }

    /**
     * Adds seven fields, in the same order as the blank form, for each object in the array. With
     * more than one object, inputData grows by seven per object and ank_ID ends as the last
     * object's id. The Partner field is loaded with the partner's name, and displayForm swaps it
     * for the id.
     */
    void addData(JSONArray array, String next){
        try {
            inputData = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                ank_ID = obj.getString("p_ank_id");

                inputData.add(new InputData("Partner", obj.getString("p_ps_nama"), "p_ank_ps_id", null, "select"));
                inputData.add(new InputData("Name", obj.getString("p_ank_nama"), "p_ank_nama", null, "text"));
                inputData.add(new InputData("Place of Birth", obj.getString("p_ank_tempat_lahir"), "p_ank_tempat_lahir", null, "text"));
                inputData.add(new InputData("Birth Date (click to select date)", obj.getString("p_ank_tgl_lahir"), "p_ank_tgl_lahir", null, "date"));
                inputData.add(new InputData("Gender", obj.getString("p_ank_jns_kelamin"), "p_ank_jns_kelamin", null, "select-2"));
                inputData.add(new InputData("Religion", obj.getString("p_ank_agama"), "p_ank_agama", null, "select-2"));
                inputData.add(new InputData("Education", obj.getString("p_ank_pendidikan"), "p_ank_pendidikan", null, "text"));
            }
        }
        catch (Exception e){
            // On a missing key, the placeholder partner is appended, the fields added so far are
            // kept, and the form is still shown.
            partner_id.add(new InputData("Insert partner data first", "0", "", null, "select-2"));
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        displayForm();
    }
    /**
     * Posts to the grid's queue so the code runs after layout, when getWidth returns the real
     * width. For example, a 1000 px grid gives 500 px for each half-width field.
     */
    void displayForm(){
        list.post(new Runnable() {
            @Override
            public void run() {
                int width = list.getWidth();
                int width_item = width / 2;
                // index follows each field's position in inputData, and each listener keeps a copy
                // so it writes back to its own slot.
                int index = -1;
                for (InputData id: inputData) {
                    index++;

                    // A JSON null read with getString arrives as the text "null" and is shown as
                    // an empty field.
                    if (id.value.equals("null"))
                         id.value = "";

                    // A "select" field stores its value when an item is picked. A loaded partner
                    // name is shown as is and stored as that partner's id (below).
                    if(id.type.equals("select")){
                        View v = layoutInflater.inflate(R.layout.item_cv_select, list, false);
                        list.addView(v);
                        final AutoCompleteTextView select_data = v.findViewById(R.id.select_data);

                        String[] data_list;
                        ArrayAdapter<String> adapter = null;
                        // Titles with no list here leave the adapter null.
                        if(id.title.equals("Blood Type")){
                            data_list = new String[]{"A", "AB", "B", "O"};
                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data_list);
                        }
                        else if(id.title.equals("Partner")){
                            // Create data list of partner id
                            data_list = new String[partner_id.size()];
                            int j = 0;
                            for (InputData data: partner_id) {
                                data_list[j] = data.title;
                                j++;
                            }
                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data_list);
                        }

                        int mindex = index;
                        select_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if(id.title.equals("Partner")){
                                    // Position i indexes the shown, possibly filtered, list, so the
                                    // picked name is looked up in partner_id and its id is saved.
                                    for (InputData data : partner_id) if (data.title.equals(select_data.getAdapter().getItem(i))) id.UpdateValue(data.value);
                                }
                                else
                                    id.UpdateValue(select_data.getText().toString());

                                System.out.println("id.value : " + id.value);
                                // id is the object already held at mindex, so set leaves the list
                                // unchanged apart from confirming the slot.
                                inputData.set(mindex, id);
                            }
                        });

                        select_data.setAdapter(adapter);

                        // Passing false fills the text without filtering or opening the dropdown.
                        // The loop then turns a loaded partner name into its id. For example, with
                        // partners [("Ana","12")], a loaded "Ana" is still shown but saved as
                        // "12". A name with no match, or the empty value of a new form, is left as
                        // it is.
                        select_data.setText(id.value,false);
                        if(id.title.equals("Partner")){
                            for (InputData data: partner_id) {
                                if(data.title.equals(id.value)){ id.UpdateValue(data.value); break; }
                            }
                        }

                        TextInputLayout input_data_layout = v.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(id.title);
                    }
                    else if(id.type.equals("select-2")){
                        // This layout holds one half of a row; its width is set below once the
                        // view exists.
                        View v = layoutInflater.inflate(R.layout.item_cv_select_1, list, false);
                        RelativeLayout item = v.findViewById(R.id.item);
                        list.addView(v);
                        final AutoCompleteTextView select_data = v.findViewById(R.id.select_data);

                        String[] data_list;
                        ArrayAdapter<String> adapter = null;
                        if(id.title.equals("Gender")){
                            data_list = new String[]{"Male", "Female"};
                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data_list);
                            // "L" is shown as "Male" and "P" as "Female"; any other stored value,
                            // including the empty value of a new form, stays as it is. The watcher is
                            // attached before setText, so the shown word, not the stored code, is
                            // what saveData sends.
                            if(id.value.equals("L"))
                                id.value = "Male";
                            else if(id.value.equals("P"))
                                id.value = "Female";
                        }
                        else if(id.title.equals("Religion")){
                            data_list = new String[]{"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data_list);
                        }
                        select_data.setAdapter(adapter);

                        int mindex = index;
                        // This watcher also fires for the setText just below, so the starting
                        // value passes through UpdateValue. Each later edit, typed or picked,
                        // overwrites it.
                        select_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s+"");
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }

                        });
                        select_data.setText(id.value,false);

                        TextInputLayout input_data_layout = v.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(id.title);

                        // Setting the params' width after addView lets the next layout pass place
                        // two such fields on one row.
                        item.getLayoutParams().width = width_item;
                    }
                    else {
                        // The full-width layout is the default. "number-2" replaces it with the
                        // half-width layout before it is added.
                        View v = layoutInflater.inflate(R.layout.item_cv_input, list, false);

                        if(id.type.equals("number-2")) {
                            v = layoutInflater.inflate(R.layout.item_cv_input_1, list, false);
                            v.findViewById(R.id.item).getLayoutParams().width = width_item;
                        }

                        list.addView(v);

                        final EditText input_data = v.findViewById(R.id.input_data);
                        TextInputLayout input_data_layout = v.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(id.title);

                        // Date fields take no typing. TYPE_NULL keeps the soft keyboard from
                        // opening, focus closes any open keyboard, and a tap opens a picker set to
                        // today's date.
                        if (id.type.equals("date")) {
                            input_data.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        close_keyboard(CV_childEdit.this);
                                    }
                                }
                            });
                            input_data.setInputType(InputType.TYPE_NULL);
                            input_data.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final Calendar cldr = Calendar.getInstance();
                                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                                    int month = cldr.get(Calendar.MONTH);
                                    int year = cldr.get(Calendar.YEAR);
                                    // date picker dialog
                                    picker = new DatePickerDialog(CV_childEdit.this,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    // Builds yyyy-MM-dd with zero padding. The picker's
                                                    // month starts at 0, hence the +1. For example, 5
                                                    // March 2010 gives day 5 → "05" and month 2 → 3 →
                                                    // "03", so the text is "2010-03-05". setText then
                                                    // fires the watcher below, which stores it.
                                                    String p_tgl = dayOfMonth + "";
                                                    if(dayOfMonth < 10)
                                                        p_tgl = "0"+p_tgl;
                                                    monthOfYear+=1;
                                                    String p_bln = monthOfYear + "";
                                                    if(monthOfYear < 10)
                                                        p_bln = "0"+p_bln;
                                                    input_data.setText(year + "-" + p_bln + "-" + p_tgl);
                                                }
                                            }, year, month, day);
                                    picker.show();
                                }
                            });
                        } else if (id.type.equals("phone")) {
                            input_data.setInputType(InputType.TYPE_CLASS_PHONE);
                        } else if (id.type.equals("email")) {
                            input_data.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                        } else if (id.type.equals("number")) {
                            input_data.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (id.type.equals("number-2")) {
                            input_data.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            input_data.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        if (id.title.equals("Address")){
                            input_data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            input_data.setGravity(Gravity.START);
                            input_data.setMinLines(3);
                        }

                        // Keeps the default face, which may be lost after the input type changes.
                        input_data.setTypeface(Typeface.DEFAULT);
                        // This runs before the watcher is attached, so the starting value is not
                        // fed back through UpdateValue; id.value already holds it.
                        input_data.setText(id.value);


                        int mindex = index;
                        input_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s+"");
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }

                        });
                    }

                }
            }
        });
    }

    /**
     * hideSoftInputFromWindow needs a window token, so a fresh View stands in when nothing has
     * focus.
     */
    void close_keyboard(Activity activity) {
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes without saving, and edits held in inputData are dropped.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Sends one {field, value} object per InputData, then three extra entries: the employee id, an
     * editor string in name/nipp/email form joined by "/", and p_ank_validate "n". Values go as
     * the widgets last stored them, such as a partner id or "Male". If a put throws, the empty
     * catch keeps the entries added so far and the request is still sent.
     */
    public void saveData(View view){
        JSONArray data = new JSONArray();
        try {
            for (InputData id: inputData) {
                JSONObject obj = new JSONObject();
                obj.put("field", id.field);
                obj.put("value", id.value);
                data.put(obj);
            }
            JSONObject peg_id = new JSONObject();
            peg_id.put("field", "p_ank_peg_id");
            peg_id.put("value", checkUser.get_data_pegawai("peg_id"));
            data.put(peg_id);

            JSONObject update_by = new JSONObject();
            update_by.put("field", "p_ank_update_by");
            update_by.put("value", checkUser.get_data_pegawai("ui_nama")+"/"+checkUser.get_data_pegawai("ui_nipp")+"/"+checkUser.get_data_pegawai("ui_email"));
            data.put(update_by);

            JSONObject validate = new JSONObject();
            validate.put("field", "p_ank_validate");
            validate.put("value", "n");
            data.put(validate);
        }
        catch (Exception e){
        }
        // The array travels as one form field, peg_data. p_ank_id is empty for a new child and
        // holds the loaded id when editing.
        RequestBody form = new FormBody.Builder()
                .add("peg_data", data.toString())
                .add("p_ank_id", ank_ID)
                .build();
        postData p = new postData();
        p.formBody = form;
        p.type = "update";
        p.url  = API_LINK+"shucada/update_child";
        p.execute();
    }

    /**
     * Runs one GET off the main thread. The save button is hidden while it runs, so saveData
     * cannot be called before the form exists.
     */
    private class GetData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        ImageView btn_action;
        String type = "";
        String url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);
            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            // makeGet runs on the background thread, and its result is handed to onPostExecute on
            // the main thread.
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            // Only the "main" type goes on to build the form; any other type just restores the
            // button.
            if (type.equals("main")){
                retriveJson(result);
            }
        }
    }

    /**
     * Posts the form built by saveData and hides the save button until a reply arrives, so a
     * second tap cannot send a second request.
     */
    private class postData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        ImageView btn_action;
        RequestBody formBody;
        String url;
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
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            return sh.makePost(getApplicationContext(), formBody, url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);


            // The raw reply text is shown to the user, whatever it contains.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            // Success is judged by the substring "success" anywhere in the reply. On success the
            // static flag on CV_child is set before this screen closes; otherwise the screen stays
            // open for another try.
            if(result.contains("success")){
                CV_child.isUpdate = true;
                finish();
            }
        }
    }
}
