/*
 * Form for adding or editing a spouse record, chosen by the PROFILE_DATA intent extra. An empty
 * extra gives eight blank fields. Otherwise the JSON array is parsed: PS_ID comes from p_ps_id and
 * the fields are prefilled. displayForm builds an input row for each entry according to its type,
 * and TextWatchers write every edit back into inputData. saveData turns the entries plus three
 * extra pairs into JSON and posts them with PS_ID through postData. A reply containing "success"
 * sets CV_partner.isUpdate and closes the form, so the screens behind it fetch again on resume.
 */
package com.nornenex.usercv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

public class CV_partnerEdit extends AppCompatActivity {

    CheckUser cu;
    String API_LINK = "";
    LayoutInflater li;
    GridLayout list;
    /**
     * Array text from the detail screen; the empty string means a new record.
     */
    String PROFILE_DATA = "";
    /**
     * Stays empty in add mode and is still sent as p_ps_id.
     */
    String PS_ID = "";

    SaveManager sm;
    /**
     * Order matters: each row's watcher writes back to the index its entry had when the form was
     * drawn.
     */
    ArrayList<InputData> inputData;

    // Override on create //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);
        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this;
        API_LINK = sm.loadData(this, "api_url.scd");
        li = getLayoutInflater();
        list = findViewById(R.id.list);
        TextView title = findViewById(R.id.h_title);
        TextView subtitle = findViewById(R.id.h_subtitle);

        // get intent //
        Intent intent = getIntent();
        String title_text = "Edit Spouse Data";
        String subtitle_text = "manage your personal data";
        PROFILE_DATA = intent.getStringExtra("PROFILE_DATA");
        // Both branches share the subtitle; only the title tells adding and editing apart.
        if(!PROFILE_DATA .equals("")) {
            title_text = "Edit Spouse Data";
            subtitle_text = "manage your personal data";
        } else {
            title_text = "Add Spouse Data";
            subtitle_text = "manage your personal data";
        }

        // change title //
        title.setText(title_text);
        subtitle.setText(subtitle_text);
        list.removeAllViews();


        ImageView btn_action = findViewById(R.id.btn_action);
        // The header button shows a done icon here and saves instead of opening a menu.
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveData does not read its View argument, so null is passed.
                saveData(null);
            }
        });

        // set data //
        search();
    }


    // Search Data //
    void search() {
        Intent intent = getIntent();
        PROFILE_DATA = intent.getStringExtra("PROFILE_DATA");
        // Add mode uses the same field keys that addData reads, so a new record and an edited one
        // are sent under identical keys.
        if(PROFILE_DATA .equals("")) {
            inputData = new ArrayList<>();

            inputData.add(new InputData("Name","","p_ps_nama",null,"text"));
            inputData.add(new InputData("Place of Birth","","p_ps_tmpt_lahir",null,"text"));
            // The "date" type gives a field that opens a date picker instead of the keyboard.
            inputData.add(new InputData("Birth Date (click to select date)","","p_ps_tgl_lahir",null,"date"));
            inputData.add(new InputData("Death (click to select date)","","p_ps_tgl_meninggal",null,"date"));
            // The "select-2" type gives a half-width dropdown.
            inputData.add(new InputData("Gender","","p_ps_jns_kelamin",null,"select-2"));
            inputData.add(new InputData("Religion","","p_ps_agama",null,"select-2"));
            inputData.add(new InputData("Job","","p_ps_pekerjaan",null,"text"));
            inputData.add(new InputData("Address","","p_ps_alamat",null,"text"));


            displayForm();
        } else {
            try {
                JSONArray jsonArr1 = new JSONArray(PROFILE_DATA);
                addData(jsonArr1,"false");
            } catch(Exception e){
            }
        }
    }
    @SuppressLint("WrongConstant")
    void addData(JSONArray jsonArr1, String is_next){
        try {
            inputData = new ArrayList<>();
            for (int i = 0; i < jsonArr1.length(); i++) {
                JSONObject e1 = jsonArr1.getJSONObject(i);
                // Every element overwrites PS_ID and adds eight more entries, so with two elements
                // the last id wins and the form shows 16 fields.
                PS_ID = e1.getString("p_ps_id");
                // The field keys equal the JSON keys read here, so each value goes back under the
                // key it was loaded from.
                inputData.add(new InputData("Name",e1.getString("p_ps_nama"),"p_ps_nama",null,"text"));
                inputData.add(new InputData("Place of Birth",e1.getString("p_ps_tmpt_lahir"),"p_ps_tmpt_lahir",null,"text"));
                inputData.add(new InputData("Birth Date (click to select date)",e1.getString("p_ps_tgl_lahir"),"p_ps_tgl_lahir",null,"date"));
                inputData.add(new InputData("Death (click to select date)",e1.getString("p_ps_tgl_meninggal"),"p_ps_tgl_meninggal",null,"date"));
                inputData.add(new InputData("Gender",e1.getString("p_ps_jns_kelamin"),"p_ps_jns_kelamin",null,"select-2"));
                inputData.add(new InputData("Religion",e1.getString("p_ps_agama"),"p_ps_agama",null,"select-2"));
                inputData.add(new InputData("Job",e1.getString("p_ps_pekerjaan"),"p_ps_pekerjaan",null,"text"));
                inputData.add(new InputData("Address",e1.getString("p_ps_alamat"),"p_ps_alamat",null,"text"));
            }
        } catch(Exception e){
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        displayForm();

    }


    // Display Form //
    void displayForm() {
        // Posting defers the work until after layout, so getWidth normally returns the measured
        // width: a grid 1080 px wide gives w_half 540.
        list.post( new Runnable() {
            @Override
            public void run() {

                int w_half = list.getWidth()/2;

                // display //
                int index = -1;
                for (InputData id: inputData) {
                    ArrayAdapter<String> itemsAdapter = null;
                    index++;
                    // check value //
                    if(id.value.equals("null")){
                        id.value = "";
                    }


                    // select item
                    if(id.type.equals("select")){
                        View e = li.inflate(R.layout.item_cv_select,list, false);
                        list.addView(e);
                        AutoCompleteTextView tv1 = e.findViewById(R.id.select_data);
                        if(id.title.equals("Blood Type")){
                            String[] arr = { "A", "AB","B","O" };
                            itemsAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, arr);
                        }
                        tv1.setAdapter(itemsAdapter);
                        // Passing false sets the text without filtering, so the dropdown does not
                        // pop open at startup.
                        tv1.setText(id.value, false);
                        int mindex = index;
                        tv1.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s+"");
                                // Stores the same object back at its original position, so
                                // inputData holds the edited value when saveData runs.
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        TextInputLayout tv2 = e.findViewById(R.id.input_data_layout);
                        tv2.setHint(id.title);
                        continue;
                    }
                    // select item
                    if(id.type.equals("select-2")){
                        View e = li.inflate(R.layout.item_cv_select_1,list, false);
                        list.addView(e);
                        AutoCompleteTextView tv1 = e.findViewById(R.id.select_data);
                        if(id.title.equals("Gender")){
                            String[] arr = { "Male", "Female"};
                            itemsAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, arr);
                            // "L" maps to Male and "P" to Female; anything else, including the empty
                            // value of a new record, stays as it is. id.value itself is overwritten,
                            // so a save sends "Male" or "Female" rather than the code.
                            if(id.value.equals("L")){
                                id.value = "Male";
                            } else if(id.value.equals("P")){
                                id.value = "Female";
                            }
                        } else if(id.title.equals("Religion")){
                            // These are the only choices offered; the saved value is whatever text
                            // the field holds.
                            String[] arr = { "Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            itemsAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, arr);
                        }
                        tv1.setAdapter(itemsAdapter);

                        int mindex = index;
                        // This watcher is added before setText below, so filling in the starting
                        // value already calls UpdateValue. For an "L" record, "Male" passes
                        // through it.
                        tv1.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s+"");
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        tv1.setText(id.value, false);
                        TextInputLayout tv2 = e.findViewById(R.id.input_data_layout);
                        tv2.setHint(id.title);

                        RelativeLayout item = e.findViewById(R.id.item);
                        ViewGroup.LayoutParams params = item.getLayoutParams();
                        // Changes the params object in place, setting the row to half the grid
                        // width, for example 540 of 1080 px.
                        params.width=w_half;
                        continue;
                    }


                    View e = li.inflate(R.layout.item_cv_input,list, false);
                    if(id.type.equals("number-2")){
                        // Number-2 rows replace the default inflation with the half-width layout
                        // before the row is added.
                        e = li.inflate(R.layout.item_cv_input_1,list, false);
                        RelativeLayout item = e.findViewById(R.id.item);
                        ViewGroup.LayoutParams params = item.getLayoutParams();
                        params.width=w_half;
                    }
                    list.addView(e);

                    EditText tv = e.findViewById(R.id.input_data);
                    TextInputLayout tv2 = e.findViewById(R.id.input_data_layout);
                    tv2.setHint(id.title);

                    if(id.type.equals("date")){
                        tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    close_keyboard(CV_partnerEdit.this);
                                }
                            }
                        });
                        // TYPE_NULL together with closing the keyboard on focus means dates can
                        // only be entered through the picker.
                        tv.setInputType(InputType.TYPE_NULL);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Get Current Date
                                Calendar calendar = Calendar.getInstance();
                                // The picker opens on today's date whatever the field already
                                // holds.
                                int day = calendar.get(Calendar.DATE);
                                int month = calendar.get(Calendar.MONTH);
                                int year = calendar.get(Calendar.YEAR);

                                picker = new DatePickerDialog(CV_partnerEdit.this,
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker view, int year,
                                                                  int monthOfYear, int dayOfMonth) {
                                                // monthOfYear counts from 0 and both parts are
                                                // zero-padded: month index 2, day 5 becomes
                                                // year-03-05.
                                                String day_1 = dayOfMonth+"";
                                                if(dayOfMonth<10){
                                                    day_1 = "0"+day_1;
                                                }
                                                String month_1 = ((monthOfYear+1)+"");
                                                if((monthOfYear+1)<10){
                                                    month_1 = "0"+month_1;
                                                }

                                                // Setting the text fires the watcher below, which
                                                // stores the chosen date in the entry.
                                                tv.setText(year + "-" + month_1 + "-" + day_1);
                                            }
                                        }, year, month, day);
                                picker.show();
                            }
                        });
                    } else if(id.type.equals("phone")){
                        tv.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if(id.type.equals("email")){
                        tv.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                    } else if(id.type.equals("number")){
                        tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if(id.type.equals("number-2")){
                        tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        tv.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    // Address overrides the type-based input setting with a multi-line text field
                    // at least three lines high.
                    if(id.title.equals("Address")){
                        tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        tv.setMinLines(3);
                    }

                    tv.setTypeface(Typeface.DEFAULT);
                    // Unlike the dropdowns, the starting text is set before the watcher is
                    // attached, so prefilling does not call UpdateValue.
                    tv.setText(id.value);

                    int mindex = index;
                    tv.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            id.UpdateValue(s+"");
                            inputData.set(mindex, id);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                }
            }
        });
    }
    /**
     * Holds the date dialog most recently opened by any date field.
     */
    DatePickerDialog picker;


    // === Close keyboard === //
    void close_keyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Hides the soft keyboard for the given activity's window, whichever view has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public void back(View view) {
        finish();
    }

    public void saveData(View view){
        // Builds one {field, value} object per entry in form order, then appends employee id,
        // editor and validation flag. Example: [{"field":"p_ps_nama","value":"…"}, …,
        // {"field":"p_ps_validate","value":"n"}].
        JSONArray list2 = new JSONArray();
        try {
            for (InputData id: inputData) {
                JSONObject userDetail = new JSONObject();
                userDetail.put("field", id.field);
                userDetail.put("value", id.value);
                list2.put(userDetail);
            }
            // Add Person Data //

            // employee id //
            JSONObject userDetail3 = new JSONObject();
            userDetail3.put("field", "p_ps_peg_id");
            // The employee id comes from CheckUser rather than from the form.
            userDetail3.put("value", cu.get_data_pegawai("peg_id"));
            list2.put(userDetail3);


            // updated by //
            JSONObject userDetail5 = new JSONObject();
            userDetail5.put("field", "p_ps_update_by");
            // The editor is recorded as name, NIPP and email joined with "/".
            userDetail5.put("value", cu.get_data_user("ui_nama")+"/"+cu.get_data_user("ui_nipp")+"/"+cu.get_data_user("ui_email"));
            list2.put(userDetail5);

            // validation flag //
            JSONObject userDetail4 = new JSONObject();
            userDetail4.put("field", "p_ps_validate");
            // Every save marks the record as not validated with "n".
            userDetail4.put("value", "n");
            list2.put(userDetail4);
        } catch (Exception e){

        }

        // The whole array travels as one JSON text in peg_data; the record id is sent separately
        // as p_ps_id.
        RequestBody formBody = new FormBody.Builder()
                .add("peg_data", list2.toString()).add("p_ps_id",PS_ID)
                .build();

        postData postData = new postData();
        postData.formBody = formBody;
        postData.type = "update";
        // Adding and editing both post to this endpoint; they differ only in whether p_ps_id is
        // empty.
        postData.url = API_LINK + "shucada/update_partner";
        postData.execute();
    }


    // Asynctask Post Data //
    private class postData extends AsyncTask<Void, Void, String> {


        ProgressBar loading;
        ImageView btn_action;
        RequestBody formBody;
        String type = "";
        String url;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);
            loading.setVisibility(View.VISIBLE);
            // Hiding the done button while posting stops a second tap from sending the form twice.
            btn_action.setVisibility(View.GONE);

        }

        @Override
        public String doInBackground(Void... arg) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url );
            // Runs off the UI thread and returns the raw response text.
            return sh.makePost(CV_partnerEdit.this.getApplicationContext(), formBody, url);
        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            System.out.println(jsonStr);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            // The raw reply is always shown; a match is checked only on the substring "success",
            // and without one the form stays open with its values for another try.
            Toast.makeText(getApplicationContext(), jsonStr, Toast.LENGTH_LONG).show();
            if(jsonStr.contains("success")){
                CV_partner.isUpdate = true;
                finish();
            }

        }
    }
}
