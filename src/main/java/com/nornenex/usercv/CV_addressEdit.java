/*
 * Shows an editable form for one address record and posts it back to the server. The record
 * arrives as a JSON array string in the "address_DATA" intent extra. search parses it and either
 * builds five blank text inputs or lets addData fill them from the row; displayForm then inflates
 * one view per InputData into the grid. Each view's text watcher writes edits back into the shared
 * inputData list, which saveData later serialises together with employee, editor, validation and
 * record-id fields. The postData task sends that form and, when the reply contains "success",
 * raises CV_address's update flag and closes this screen.
 */
package com.nornenex.usercv;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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

public class CV_addressEdit extends AppCompatActivity {
    CheckUser cu ;
    
    /**
     * Base URL read from saved storage in onCreate; endpoint paths such as shucada/update_address
     * are concatenated onto it with no separator added.
     */
    String API_LINK = "";
    SaveManager sm ;

    LayoutInflater li ;
    GridLayout list ;
    /**
     * One entry per form field, in display order. displayForm's watchers address entries by their
     * index, so the list must not be rebuilt or reordered while those views are on screen.
     */
    ArrayList<InputData> inputData ;
    /**
     * Raw JSON array text taken from the intent extra in search.
     */
    String address_DATA = "";
    /**
     * Id of the row being edited, sent as p_al_id on save; it stays empty when the incoming array
     * has no rows.
     */
    String address_ID = "";

    /**
     * Held in a field, so each click on a date field replaces the previous dialog instance.
     */
    DatePickerDialog picker ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the profile layout, which supplies the list grid, header texts, action button and
        // loading bar looked up below and in postData.
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = this ;

        // Loaded before any request is built; saveData reads API_LINK only when the button is
        // pressed.
        API_LINK = sm.loadData(this, "api_url.scd") ;

        li = getLayoutInflater() ;
        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        h_title.setText("Edit Address");
        h_subtitle.setText("manage your personal data");

        // Clears whatever the shared layout holds before the form rows are added.
        list.removeAllViews();
        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData does not read its View argument, so null is passed.
                saveData(null);
            }
        });

        search();
    }

    /**
     * Reads the record passed by the caller and chooses the form contents. An empty array gives
     * five blank text fields, keyed p_al_jalan through p_al_provinsi, and an empty address_ID.
     * Otherwise addData fills the fields from the rows. A missing extra or text that is not an
     * array throws inside the try and is caught, so no form is drawn.
     */
    void search() {
        Intent i = getIntent() ;
        address_DATA = i.getStringExtra("address_DATA") ;

        try {
            JSONArray ja = new JSONArray(address_DATA) ;
            if (ja.length() <= 0) {
                inputData = new ArrayList<>() ;
                address_ID = "" ;
                inputData.add(new InputData("Address", "", "p_al_jalan", null,"text"));
                inputData.add(new InputData("Town", "", "p_al_kelurahan", null,"text"));
                inputData.add(new InputData("District", "", "p_al_kecamatan", null,"text"));
                inputData.add(new InputData("Regency", "", "p_al_kabupaten", null,"text"));
                inputData.add(new InputData("Province", "", "p_al_provinsi", null,"text"));
                displayForm();
            }
            else {
                addData(ja, "false") ;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds five text inputs per row, copying each column into the InputData whose field name
     * matches it. With more than one row, inputData holds five entries per row and address_ID ends
     * as the last row's id. A missing column stops the loop at that row through the catch, but
     * displayForm still runs with whatever was added so far.
     */
    void addData(JSONArray rows, String is_next) {
        try {
            inputData = new ArrayList<>() ;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                address_ID = row.getString("p_al_id");
                inputData.add(new InputData("Address", row.getString("p_al_jalan"), "p_al_jalan", null,"text"));
                inputData.add(new InputData("Town", row.getString("p_al_kelurahan"), "p_al_kelurahan", null,"text"));
                inputData.add(new InputData("District", row.getString("p_al_kecamatan"), "p_al_kecamatan", null,"text"));
                inputData.add(new InputData("Regency", row.getString("p_al_kabupaten"), "p_al_kabupaten", null,"text"));
                inputData.add(new InputData("Province", row.getString("p_al_provinsi"), "p_al_provinsi", null,"text"));
            }
        } catch (Exception ex) {
            System.out.println("Could not parse malformed JSON 1 : \"" + ex + "\"");
        }

        displayForm();
    }

    /**
     * Inflates one view per inputData entry into the grid, choosing the layout and input behaviour
     * from type and title. The work is posted to the grid so it runs after layout, when getWidth
     * returns the measured width used to size half-width items; run earlier, the width could still
     * be 0.
     */
    void displayForm() {
        list.post(new Runnable() {
            @Override
            public void run() {
                int widthList = list.getWidth();
                // Half-width items make two columns: a 1080-pixel grid gives 540 for each select-2
                // or number-2 item.
                int widthForm = widthList/2 ;
                int index = -1 ;
                for (InputData i : inputData) {
                    final InputData id = i ;
                    index++ ;
                    // Captured per item, so each watcher writes back to its own slot in inputData.
                    final int indexItem = index ;
                    // JSONObject.getString returns the text "null" for a JSON null, and that text
                    // is shown as an empty field instead.
                    if (id.value.equals("null")) {
                        id.value = "" ;
                    }

                    if (id.type.equals("select")) {
                        View view = li.inflate(R.layout.item_cv_select, list, false);
                        list.addView(view);
                        AutoCompleteTextView select_data = view.findViewById(R.id.select_data) ;

                        ArrayAdapter<String> arrayAdapter = null ;
                        // Only the "Blood Type" title gets choices; any other select title leaves
                        // the adapter null, so no dropdown list is offered.
                        if (id.title.equals("Blood Type")) {
                            String[] ITEMS = {"A", "AB", "B", "O"};
                            arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, ITEMS);
                        }
                        select_data.setAdapter(arrayAdapter);
                        // Passing false sets the text without filtering the dropdown. The watcher
                        // is attached afterwards, so this initial value does not go through
                        // UpdateValue.
                        select_data.setText(id.value, false) ;
                        select_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s+"");
                                inputData.set(indexItem, id) ;
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        TextInputLayout input_data_layout = view.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(id.title);
                    }
                    else if (id.type.equals("select-2")) {
                        View view = li.inflate(R.layout.item_cv_select_1, list, false);
                        list.addView(view);
                        AutoCompleteTextView select_data = view.findViewById(R.id.select_data) ;

                        ArrayAdapter<String> arrayAdapter = null ;
                        if (id.title.equals("Gender")) {
                            String[] ITEMS = {"Male", "Female"};
                            arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, ITEMS);
                            // Gender arrives as a code: "L" shows as Male, and any other value,
                            // empty included, shows as Female.
                            if (id.value.equals("L")) {
                                id.value = "Male" ;
                            }
                            else {
                                id.value = "Female" ;
                            }
                        } else if (id.title.equals("Religion")) {
                            String[] ITEMS = {"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, ITEMS);

                        }
                        select_data.setAdapter(arrayAdapter);

                        select_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s+"");
                                inputData.set(indexItem, id) ;
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        // Set after the watcher is attached, so the converted label (Male or
                        // Female) is also passed through UpdateValue into inputData.
                        select_data.setText(id.value, false) ;

                        TextInputLayout input_data_layout = view.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(id.title);

                        RelativeLayout linearLayout = view.findViewById(R.id.item);
                        // Sizes this item to half the grid so two such items share a row.
                        linearLayout.getLayoutParams().width = widthForm;
                    }
                    else {

                        View view = li.inflate(R.layout.item_cv_input, list, false);
                        // number-2 replaces the full-width layout inflated above with the
                        // half-width one before it is added to the grid.
                        if (id.type.equals("number-2")) {
                            view = li.inflate(R.layout.item_cv_input_1, list, false);
                            RelativeLayout item = view.findViewById(R.id.item) ;
                            item.getLayoutParams().width = widthForm ;
                        }
                        list.addView(view);

                        final EditText custom = view.findViewById(R.id.input_data) ;

                        TextInputLayout input_data_layout = view.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(id.title);

                        if (id.type.equals("date")) {
                            custom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    System.out.println("hasFocus : " + hasFocus);
                                    if (hasFocus) {
                                        close_keyboard(CV_addressEdit.this) ;
                                    }
                                }
                            });
                            // TYPE_NULL keeps the soft keyboard from opening, so the field is
                            // filled only through the picker; the focus listener also hides any
                            // keyboard already shown.
                            custom.setInputType(InputType.TYPE_NULL);
                            custom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog opens on the current day, not on the field's
                                    // existing value.
                                    final Calendar cldr = Calendar.getInstance();
                                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                                    int month = cldr.get(Calendar.MONTH);
                                    int year = cldr.get(Calendar.YEAR);

                                    picker = new DatePickerDialog(CV_addressEdit.this,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    String mDay = dayOfMonth + "" ;
                                                    if (dayOfMonth < 10) {
                                                        mDay = "0"+mDay ;
                                                    }
                                                    // DatePicker months are zero-based, so 1 is added;
                                                    // monthOfYear 2 and dayOfMonth 7 become "03" and
                                                    // "07" after zero padding, giving year-03-07.
                                                    monthOfYear = monthOfYear + 1 ;
                                                    String mMonth = monthOfYear + "" ;
                                                    if (monthOfYear < 10) {
                                                        mMonth = "0"+mMonth ;
                                                    }
                                                    // setText fires this field's text watcher, which is
                                                    // attached by the time the dialog can be shown, so
                                                    // the chosen date reaches inputData.
                                                    custom.setText(year + "-" + mMonth + "-" + mDay);
                                                }
                                            }, year, month, day);
                                    picker.show();
                                }
                            });
                        }
                        else if (id.type.equals("phone")) {
                            custom.setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        else if (id.type.equals("email")) {
                            custom.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                        }
                        else if (id.type.equals("number")) {
                            custom.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        else if (id.type.equals("number-2")) {
                            custom.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        else {
                            custom.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Checked after the type chain, so the Address field always ends as
                        // multi-line text with start gravity and at least three lines, whatever
                        // its type.
                        if (id.title.equals("Address")) {
                            custom.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            custom.setGravity(Gravity.START);
                            custom.setMinLines(3);
                        }
                        custom.setTypeface(Typeface.DEFAULT);
                        // The initial text is set before the watcher is attached, so loading a
                        // value does not call UpdateValue.
                        custom.setText(id.value) ;
                        custom.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Every change stores the full current text; the set call puts the
                                // same object back at its own index.
                                id.UpdateValue(s+"");
                                inputData.set(indexItem, id) ;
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
     * Hides the soft keyboard for whichever view has focus. With no focused view, a new unattached
     * View is created so there is still a view to take a window token from.
     */
    void close_keyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() ;
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes without posting, so edits held in inputData are dropped with the activity.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Serialises the form as a JSON array of {field, value} objects in inputData order, then
     * appends four more entries: the employee id, an editor label made of ui_nama, ui_nipp and
     * ui_email joined with slashes, p_al_validate set to "n", and p_al_id from address_ID. A
     * failure while building the array is caught, and whatever was appended so far is still sent.
     * The employee id goes both inside peg_data and as its own form field.
     */
    public void saveData(View view) {
        JSONArray data = new JSONArray();
        try {
            for (InputData id : inputData) {
                JSONObject rowData = new JSONObject();
                rowData.put("field", id.field);
                rowData.put("value", id.value);
                data.put(rowData);
            }
            JSONObject peg_id = new JSONObject();
            peg_id.put("field", "p_al_peg_id");
            peg_id.put("value", cu.get_data_pegawai("peg_id"));
            data.put(peg_id);
            JSONObject update_by = new JSONObject();
            update_by.put("field", "p_al_update_by");
            update_by.put("value", cu.get_data_user("ui_nama") + "/" + cu.get_data_user("ui_nipp") + "/" + cu.get_data_user("ui_email"));
            data.put(update_by);
            JSONObject validate = new JSONObject();
            validate.put("field", "p_al_validate");
            validate.put("value", "n");
            data.put(validate);
            JSONObject address_id = new JSONObject();
            address_id.put("field", "p_al_id");
            address_id.put("value", address_ID);
            data.put(address_id);
        } catch (Exception ex) {

        }
        RequestBody formBody = new FormBody.Builder()
                .add("peg_data", data.toString())
                .add("peg_id", cu.get_data_pegawai("peg_id"))
                .build();
        postData postData = new postData();
        postData.formBody = formBody;
        postData.type = "update";
        postData.url = API_LINK + "shucada/update_address" ;
        postData.execute();
    }

    /**
     * Runs the update request off the main thread. onPreExecute and onPostExecute run on the main
     * thread, so they toggle the loading bar and the action button, which stays hidden while the
     * request is in flight so it cannot be pressed twice.
     */
    private class postData extends AsyncTask<Void, Void, String> {
        String type = "" ;
        ProgressBar loading ;
        ImageView btn_action ;
        RequestBody formBody ;
        String url ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = findViewById(R.id.loading) ;
            btn_action = findViewById(R.id.btn_action) ;
            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE) ;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            System.out.println("this.url : " + url);

            // Whatever String makePost returns is handed to onPostExecute.
            return sh.makePost(getApplicationContext(), formBody, url);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            System.out.println(jsonStr) ;
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE) ;

            // The raw response text is shown to the user as it is.
            Toast.makeText(getApplicationContext(),jsonStr, Toast.LENGTH_LONG).show();
            // A plain substring test: any response containing "success" anywhere counts as saved,
            // sets the static flag on CV_address and closes this screen; otherwise the form stays
            // open for another try.
            if (jsonStr.contains("success")) {
                CV_address.isUpdate = true ;
                finish();
            }
        }
    }
}
