/*
 * Shows a form for adding or editing one in-law record and posts it back to the server. Which
 * record is shown is set by TYPE_DATA: "father" uses the p_may_ fields, and any other value uses
 * the p_mib_ fields. On start, GetData fetches the employee's partner list into partner_id. Only
 * after that does search build inputData, either blank or from the PROFILE_DATA JSON. displayForm
 * then renders inputData into the grid, and its listeners write edits back into the entries.
 * saveData turns inputData into field/value pairs and sends them through postData. partner_id must
 * be filled before displayForm runs, because the Partner dropdown and its name-to-id mapping read
 * from it.
 */
package com.nornenex.usercv;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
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
import com.nornenex.academy.helper.Capitaize;
import com.nornenex.usercv.helper.InputData;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CV_inlawEdit extends AppCompatActivity {
    /**
     * Base address read through SaveManager under the key api_url.scd. Every endpoint path is
     * appended to it.
     */
    String API_LINK = "";
    String PROFILE_DATA = "";
    /**
     * Compared only against "father". That branch picks the p_may_ field names and the
     * mertua_update_ayah endpoint, and every other value picks p_mib_ and mertua_update_ibu.
     */
    String TYPE_DATA = "";
    /**
     * Record id taken from the loaded row and sent with the save. It stays "" when PROFILE_DATA is
     * empty. When PROFILE_DATA holds several rows, it keeps the id of the last one.
     */
    String ay_ID = "";
    SaveManager sm;
    CheckUser cu;

    LayoutInflater li;
    GridLayout list;

    /**
     * Form entries in display order. Each entry's position is captured as mindex by its listeners,
     * so the list must not be reordered after displayForm runs.
     */
    ArrayList<InputData> inputData;
    /**
     * Partner choices: title holds the partner name shown in the dropdown, and value holds the id
     * that gets saved.
     */
    ArrayList<InputData> partner_id = new ArrayList<InputData>();

    DatePickerDialog picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = CV_inlawEdit.this;
        API_LINK = sm.loadData(CV_inlawEdit.this,"api_url.scd");

        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");
        TYPE_DATA = getIntent().getStringExtra("TYPE_DATA");

        li = getLayoutInflater();
        list = findViewById(R.id.list);
        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);

        // The Edit title is set first and replaced with the Add title when PROFILE_DATA is empty,
        // which is how a new record is signalled.
        h_title.setText("Edit Inlaw Data : " +
                Capitaize.capitalize_word(TYPE_DATA));
        h_subtitle.setText("manage your personal data");

        if(PROFILE_DATA.equals("")) {
            h_title.setText("Add Inlaw Data : " +
                    Capitaize.capitalize_word(TYPE_DATA));
            h_subtitle.setText("manage your personal data");
        }
        // Clears the grid so displayForm appends into an empty container.
        list.removeAllViews();

        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData(null);
            }
        });

        // Starts the asynchronous chain GetData, then retriveJson, then partnerList, then search,
        // then displayForm.
        dataPartner();
    }

    /**
     * Queries the partner endpoint for the current employee. The type "main" makes GetData hand
     * the response to retriveJson.
     */
    void dataPartner(){
        GetData getData = new GetData();
        getData.type = "main";
        getData.url = API_LINK + "shucada/partner?"+
                "peg_id="+cu.get_data_pegawai("peg_id");
        getData.execute();
    }

    /**
     * Expects an object whose data_profile member is a JSON array string. If parsing fails here,
     * partner_id keeps only the "Insert partner data first" placeholder with id 0. search still
     * runs in that case, so the form always appears.
     */
    void retriveJson(String data){
        partner_id.clear();
        partner_id.add(new InputData("Insert partner data first","0",
                "",null, "select-2"));
        try {
            JSONObject val = new JSONObject(data);
            String data_profile = val.getString("data_profile");
            JSONArray data_profile_array = new JSONArray(data_profile);
            partnerList(data_profile_array,"0");
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
            search();
        }
    }

    /**
     * Replaces partner_id with one entry per row, pairing p_ps_nama with p_ps_id. This clear also
     * drops the placeholder added by retriveJson, so an empty array leaves no choices. If a row is
     * missing a key, the rows read so far stay, the placeholder is appended after them, and search
     * runs anyway.
     */
    void partnerList(JSONArray data,String next){
        try {
            partner_id.clear();
            for(int i=0;i<data.length();i++) {
                JSONObject row = data.getJSONObject(i);
                String name = row.getString("p_ps_nama");
                String id = row.getString("p_ps_id");
                partner_id.add(new InputData(name,id,"",null, "select-2"));
            }
            search();
        } catch (Exception e) {
            partner_id.add(new InputData("Insert partner data first","0",
                    "",null, "select-2"));
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
            search();
        }
    }

    void search(){
        // Re-reads PROFILE_DATA from the intent, so the blank/loaded decision matches the one
        // onCreate made.
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");

        if(PROFILE_DATA.equals("")){
            // Blank form: seven entries with empty values, using either the p_may_ or the p_mib_
            // field names. The order (partner, name, birthplace, birth date, death date, job,
            // address) sets both the layout and the order of the saved pairs.
            inputData = new ArrayList<InputData>();

            if(TYPE_DATA.equals("father")) {
                inputData.add(new InputData("Partner","", "p_may_ps_id",null, "select"));
                inputData.add(new InputData("Name","", "p_may_nama",null, "text"));
                inputData.add(new InputData("Place of Birth","",
                        "p_may_tmpt_lahir", null, "text"));
                inputData.add(new InputData("Birth Date (click to select date)","",
                        "p_may_tgl_lahir", null, "date"));
                inputData.add(new InputData("Death (click to select date)","",
                        "p_may_tgl_meninggal", null, "date"));
                inputData.add(new InputData("Job","","p_may_pekerjaan", null, "text"));
                inputData.add(new InputData("Address","",
                        "p_may_alamat", null, "text"));
            } else {
                inputData.add(new InputData("Partner","", "p_mib_ps_id",null, "select"));
                inputData.add(new InputData("Name","", "p_mib_nama",null, "text"));
                inputData.add(new InputData("Place of Birth","",
                        "p_mib_tmpt_lahir", null, "text"));
                inputData.add(new InputData("Birth Date (click to select date)","",
                        "p_mib_tgl_lahir", null, "date"));
                inputData.add(new InputData("Death (click to select date)","",
                        "p_mib_tgl_meninggal", null, "date"));
                inputData.add(new InputData("Job","","p_mib_pekerjaan", null, "text"));
                inputData.add(new InputData("Address","",
                        "p_mib_alamat", null, "text"));
            }
            displayForm();
        } else {
            try {
                // Loaded form: PROFILE_DATA must be a JSON array of rows. If it cannot be parsed,
                // no form is drawn.
                JSONArray data = new JSONArray(PROFILE_DATA);
                addData(data,"false");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds seven entries per row, so a single-row array gives one form. Values come straight
     * from getString. A missing key ends the loop, but displayForm still runs with the entries
     * added so far.
     */
    void addData(JSONArray data,String next){
        try {
            inputData = new ArrayList<InputData>();
            for(int i=0;i<data.length();i++) {
                JSONObject row = data.getJSONObject(i);

                if(TYPE_DATA.equals("father")) {
                    // Kept for the save call, which sends it as p_may_id.
                    ay_ID = row.getString("p_may_id");
                    // The Partner entry starts with the partner name from p_ps_nama; displayForm
                    // shows it and stores the matching p_ps_id.
                    inputData.add(new InputData("Partner", row.getString("p_ps_nama"),
                            "p_may_ps_id", null, "select"));
                    inputData.add(new InputData("Name", row.getString("p_may_nama"),
                            "p_may_nama", null, "text"));
                    inputData.add(new InputData("Place of Birth", row.getString("p_may_tmpt_lahir"),
                            "p_may_tmpt_lahir", null, "text"));
                    inputData.add(new InputData("Birth Date (click to select date)", row.getString("p_may_tgl_lahir"),
                            "p_may_tgl_lahir", null, "date"));
                    inputData.add(new InputData("Death (click to select date)", row.getString("p_may_tgl_meninggal"),
                            "p_may_tgl_meninggal", null, "date"));
                    inputData.add(new InputData("Job", row.getString("p_may_pekerjaan"),
                            "p_may_pekerjaan", null, "text"));
                    inputData.add(new InputData("Address", row.getString("p_may_alamat"),
                            "p_may_alamat", null, "text"));
                } else {
                    // The same layout as the father branch, using the p_mib_ fields, and the id is
                    // saved as p_mib_id.
                    ay_ID = row.getString("p_mib_id");
                    inputData.add(new InputData("Partner", row.getString("p_ps_nama"),
                            "p_mib_ps_id", null, "select"));
                    inputData.add(new InputData("Name", row.getString("p_mib_nama"),
                            "p_mib_nama", null, "text"));
                    inputData.add(new InputData("Place of Birth", row.getString("p_mib_tmpt_lahir"),
                            "p_mib_tmpt_lahir", null, "text"));
                    inputData.add(new InputData("Birth Date (click to select date)", row.getString("p_mib_tgl_lahir"),
                            "p_mib_tgl_lahir", null, "date"));
                    inputData.add(new InputData("Death (click to select date)", row.getString("p_mib_tgl_meninggal"),
                            "p_mib_tgl_meninggal", null, "date"));
                    inputData.add(new InputData("Job", row.getString("p_mib_pekerjaan"),
                            "p_mib_pekerjaan", null, "text"));
                    inputData.add(new InputData("Address", row.getString("p_mib_alamat"),
                            "p_mib_alamat", null, "text"));
                }

            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        displayForm();
    }

    void displayForm(){
        // Posting to the grid delays the build until after layout, so getWidth returns the
        // measured width instead of 0. For example, a 1080-pixel grid gives c_width 540.
        list.post(new Runnable() {
            @Override
            public void run() {
                // half-width items sit two per row
                int c_width = list.getWidth() / 2;

                int index = -1;
                for (InputData id : inputData) {
                    index++;

                    // org.json getString returns the text "null" for a JSON null, so such values
                    // start the field empty instead of showing that word.
                    if(id.value.equals("null")){
                        id.value = "";
                    }

                    // Full-width dropdown. Its value changes only through an item click or the
                    // partner-name mapping below, because no text watcher is attached.
                    if(id.type.equals("select")) {
                        View k = li.inflate(R.layout.item_cv_select, list, false);
                        list.addView(k);

                        AutoCompleteTextView custom = k.findViewById(R.id.select_data);
                        ArrayAdapter arrayAdapter = null;
                        // Blood Type and Religion get fixed choices, and Partner takes its choices
                        // from partner_id. Any other title leaves the adapter null.
                        if (id.title.equals("Blood Type")) {
                            String[] items = new String[]{"A", "AB", "B", "O"};
                            arrayAdapter = new ArrayAdapter(CV_inlawEdit.this.getApplicationContext(), R.layout.item_select_cv, items);
                        } else if (id.title.equals("Religion")) {
                            String[] items = new String[]{"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            arrayAdapter = new ArrayAdapter(CV_inlawEdit.this.getApplicationContext(), R.layout.item_select_cv, items);
                        } else if (id.title.equals("Partner")) {
                            // items is filled in partner_id order.
                            String[] items = new String[partner_id.size()];
                            int a = 0;
                            for (InputData pid : partner_id) {
                                items[a] = pid.title;
                                a++;
                            }
                            arrayAdapter = new ArrayAdapter(CV_inlawEdit.this.getApplicationContext(), R.layout.item_select_cv, items);
                        }
                        // The entry's position is captured so the listener can put the entry back
                        // at the same index of inputData.
                        final int mindex = index;
                        custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (id.title.equals("Partner")) {
                                    // A Partner pick stores the id of the picked, possibly filtered,
                                    // name rather than the name. Other selects store the chosen text.
                                    for (InputData pid : partner_id) if (pid.title.equals(custom.getAdapter().getItem(i))) id.UpdateValue(pid.value);
                                } else {
                                    id.UpdateValue("" + custom.getText().toString());
                                }
                                System.out.println("id.value : " + id.value);
                                inputData.set(mindex, id);
                            }
                        });
                        custom.setAdapter(arrayAdapter);
                        // Passing false sets the text without filtering or opening the dropdown. A
                        // loaded partner name is kept as that partner's id; later picks go through
                        // the item click.
                        custom.setText(id.value, false);
                        // For example, if partner_id holds a partner titled A with value 7 and the
                        // loaded value is A, the value becomes 7 while the box still shows A. If
                        // no title matches, the name stays as the value.
                        if (id.title.equals("Partner")) {
                            for (InputData pid : partner_id) {
                                if (pid.title.equals(id.value)) { id.UpdateValue(pid.value); break; }
                            }
                        }

                        TextInputLayout layout = k.findViewById(R.id.input_data_layout);
                        layout.setHint(id.title);

                        // Each type branch ends with continue, so only one widget is built per
                        // entry.
                        continue;
                    }

                    // Half-width dropdown whose text is tracked by a watcher, so both picks and
                    // typed text become the value.
                    if(id.type.equals("select-2")) {
                        View k = li.inflate(R.layout.item_cv_select_1, list, false);
                        list.addView(k);

                        AutoCompleteTextView custom = k.findViewById(R.id.select_data);
                        ArrayAdapter arrayAdapter = null;
                        if(id.title.equals("Gender")) {
                            String[] items = new String[]{"Male", "Female"};
                            arrayAdapter = new ArrayAdapter(CV_inlawEdit.this.getApplicationContext(), R.layout.item_select_cv, items);

                            // Stored gender codes are mapped to labels before display: "L" becomes
                            // Male and any other value, including empty, becomes Female. The
                            // label, not the code, is what gets stored back.
                            if(id.value.equals("L")){
                                id.value = "Male";
                            } else {
                                id.value = "Female";
                            }
                        } else if(id.title.equals("Religion")) {
                            String[] items = new String[]{"Budha","Hindu","Islam","Kongfucu","Katolik","Protestan"};
                            arrayAdapter = new ArrayAdapter(CV_inlawEdit.this.getApplicationContext(), R.layout.item_select_cv, items);
                        }

                        custom.setAdapter(arrayAdapter);
                        final int mindex = index;
                        // The watcher is attached before setText, so the initial setText also runs
                        // onTextChanged and writes the shown label into the entry.
                        custom.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                id.UpdateValue("" + charSequence);
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                        custom.setText(id.value,false);

                        TextInputLayout layout = k.findViewById(R.id.input_data_layout);
                        layout.setHint(id.title);

                        RelativeLayout item = k.findViewById(R.id.item);
                        // Setting the width to c_width lets two of these items share a row.
                        item.getLayoutParams().width = c_width;

                        continue;
                     }

                    // Default single-line input. For number-2 this view is replaced by a
                    // half-width layout; the first inflation is never added because attachToRoot
                    // is false.
                    View k = li.inflate(R.layout.item_cv_input, list, false);
                    if(id.type.equals("number-2")) {
                        k = li.inflate(R.layout.item_cv_input_1, list, false);

                        RelativeLayout item = k.findViewById(R.id.item);
                        item.getLayoutParams().width = c_width;
                    }
                    list.addView(k);

                    final EditText custom = k.findViewById(R.id.input_data);
                    TextInputLayout layout = k.findViewById(R.id.input_data_layout);
                    layout.setHint(id.title);

                    // Date fields take no typed input: TYPE_NULL and the focus listener keep the
                    // soft keyboard away, and a tap opens the picker.
                    if(id.type.equals("date")){
                        custom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (focus) {
                                    close_keyboard(CV_inlawEdit.this);
                                }
                            }
                        });
                        custom.setInputType(InputType.TYPE_NULL);
                        custom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The picker always opens on today's date, not on the date already
                                // in the field.
                                final Calendar cldr = Calendar.getInstance();
                                int day = cldr.get(Calendar.DAY_OF_MONTH);
                                int month = cldr.get(Calendar.MONTH);
                                int year = cldr.get(Calendar.YEAR);
                                // date picker dialog
                                picker = new DatePickerDialog(CV_inlawEdit.this,
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                // The day and month are zero-padded, and the month
                                                // is moved from the 0-based monthOfYear to 1-based.
                                                // For example, year Y, monthOfYear 2 and day 5 give
                                                // Y-03-05.
                                                String sday = "" + dayOfMonth;
                                                if (dayOfMonth < 10) {
                                                    sday = "0" + sday;
                                                }

                                                String smonth = "" + (monthOfYear + 1);
                                                if ((monthOfYear + 1) < 10) {
                                                    smonth = "0" + smonth;
                                                }

                                                String syear = "" + (year);

                                                // This setText happens after the text watcher below
                                                // is attached, so a picked date goes into the entry.
                                                custom.setText(syear + "-" + smonth + "-" + sday);
                                            }
                                        }, year, month, day);
                                picker.show();
                            }
                        });
                    } else if(id.type.equals("phone")){
                        custom.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if(id.type.equals("email")){
                        custom.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                    } else if(id.type.equals("number")){
                        custom.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if(id.type.equals("number-2")){
                        custom.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        custom.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                    // Runs after the type branch and overrides its input type, so Address is
                    // always a three-line, top-aligned text box.
                    if(id.title.equals("Address")){
                        custom.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        custom.setGravity(Gravity.START);
                        custom.setMinLines(3);
                    }

                    custom.setTypeface(Typeface.DEFAULT);
                    // The text is set before the watcher is attached, so loading the initial value
                    // does not call UpdateValue.
                    custom.setText(id.value);

                    final int mindex = index;
                    // Every edit calls UpdateValue on the entry with the full current text and
                    // puts the entry back at mindex, which keeps inputData in step with the screen
                    // for saveData.
                    custom.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            id.UpdateValue(""+charSequence);
                            inputData.set(mindex,id);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the activity's window. A throwaway View stands in when nothing
     * has focus, so getWindowToken is never called on null.
     */
    void close_keyboard(Activity activity){
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes the screen without saving. It takes a View so it matches the signature of a click
     * handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Sends one field/value pair per form entry, in inputData order, plus three extra pairs: the
     * employee id, an update_by string, and validate "n". The v parameter is not used, so the save
     * button passes null.
     */
    public void saveData(View v){
        JSONArray data = new JSONArray();
        try {
            for(InputData row : inputData){
                JSONObject cv = new JSONObject();
                // Values are sent as stored. A Partner entry carries the id chosen through
                // partner_id, and date fields carry yyyy-MM-dd text.
                cv.put("field", row.field);
                cv.put("value", row.value);
                data.put(cv);
            }

            if(TYPE_DATA.equals("father")) {
                JSONObject data_in = new JSONObject();
                data_in.put("field", "p_may_peg_id");
                data_in.put("value", cu.get_data_pegawai("peg_id"));
                data.put(data_in);

                JSONObject up = new JSONObject();
                up.put("field", "p_may_update_by");
                // Joins name, nipp and email with slashes, giving for example name/nipp/email.
                up.put("value", cu.get_data_user("ui_nama") + "/"
                        + cu.get_data_user("ui_nipp") + "/"
                        + cu.get_data_user("ui_email"));
                data.put(up);

                JSONObject validate = new JSONObject();
                validate.put("field", "p_may_validate");
                validate.put("value", "n");
                data.put(validate);

                // The pairs go as one JSON string in peg_data, with the record id in a separate
                // form field named after the branch's id column.
                RequestBody formBody = new FormBody.Builder()
                        .add("peg_data", data.toString())
                        .add("p_may_id", ay_ID)
                        .build();

                postData pd = new postData();
                pd.formBody = formBody;
                pd.type = "update";
                pd.url = API_LINK + "shucada/mertua_update_ayah";
                pd.execute();
            } else {
                JSONObject data_in = new JSONObject();
                data_in.put("field", "p_mib_peg_id");
                data_in.put("value", cu.get_data_pegawai("peg_id"));
                data.put(data_in);

                JSONObject up = new JSONObject();
                up.put("field", "p_mib_update_by");
                up.put("value", cu.get_data_user("ui_nama") + "/"
                        + cu.get_data_user("ui_nipp") + "/"
                        + cu.get_data_user("ui_email"));
                data.put(up);

                JSONObject validate = new JSONObject();
                validate.put("field", "p_mib_validate");
                validate.put("value", "n");
                data.put(validate);

                RequestBody formBody = new FormBody.Builder()
                        .add("peg_data", data.toString())
                        .add("p_mib_id", ay_ID)
                        .build();

                postData pd = new postData();
                pd.formBody = formBody;
                pd.type = "update";
                pd.url = API_LINK + "shucada/mertua_update_ibu";
                pd.execute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts a prepared form body. formBody and url must be set before execute. Progress is shown
     * while the request runs, and the raw server reply is toasted.
     */
    private class postData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        ImageView btn_action;
        RequestBody formBody;
        String type = "";

        String url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The views are looked up on the main thread before the request and reused in
            // onPostExecute to undo the swap.
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);
            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            System.out.println("this.url : "+url);

            // Making a request to url and getting response
            return sh.makePost(getApplicationContext(),formBody,url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);

            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(),result,Toast.LENGTH_LONG).show();

            // A reply containing "success" anywhere sets CV_inlaw.isUpdate and closes this screen.
            // Any other reply leaves the form open for another try.
            if (result.contains("success")) {
                CV_inlaw.isUpdate = true;
                finish();
            }
        }
    }

    /**
     * Fetches text with a GET request while showing the same progress swap as postData. In
     * onPostExecute, type decides where the reply goes.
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

            System.out.println("this.url : "+url);

            // Making a request to url and getting response
            return sh.makeGet(getApplicationContext(),url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            // Only "main" is handled: it passes the partner list reply into retriveJson, which
            // continues the form build.
            if(type.equals("main")) {
                retriveJson(result);
            }
        }
    }
}
