/*
 * Shows an add-or-edit form for one parent record and posts it to the server. The p_ay_ field set
 * is used when TYPE_DATA is "father", and the p_ibu_ set otherwise. onCreate reads the API base
 * URL and the PROFILE_DATA and TYPE_DATA extras. search() then fills inputData with blank entries
 * or with values from the PROFILE_DATA JSON, and displayForm() inflates one input view per entry.
 * Text watchers write every edit back into inputData, which saveData() serialises with three extra
 * fields and sends through the postData task; a reply containing "success" sets CV_parent.isUpdate
 * and closes the screen.
 */
package com.nornenex.usercv;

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

public class CV_parentEdit extends AppCompatActivity {

    LayoutInflater li;
    GridLayout list;
    /**
     * API_LINK is the base URL that endpoint paths are appended to. ay_ID holds the record id read
     * from the profile JSON (p_ay_id or p_ibu_id), stays "" when the form starts blank, and is
     * sent as the id form field on save.
     */
    String API_LINK = "", PROFILE_DATA = "", TYPE_DATA = "", ay_ID = "";
    CheckUser cu;
    SaveManager sm;
    /**
     * One entry per form field, in display order; the text watchers replace entries by their
     * index, so the list order must match the order in which views were added.
     */
    ArrayList<InputData> inputData;
    /**
     * Holds the most recently opened date dialog; each click on a date field replaces it with a
     * new one.
     */
    DatePickerDialog picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);

        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = CV_parentEdit.this;
        API_LINK = sm.loadData(CV_parentEdit.this, "api_url.scd");
        // PROFILE_DATA must be present: "" means a blank form, and any other value is parsed as a
        // JSON array of records.
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");
        TYPE_DATA = getIntent().getStringExtra("TYPE_DATA");

        li = getLayoutInflater();
        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);
        // The title defaults to the edit wording and is overwritten with the add wording below
        // when PROFILE_DATA is empty.
        h_title.setText("Edit Parent Data : " + Capitaize.capitalize_word(TYPE_DATA));
        h_subtitle.setText("manage your personal data");
        if (PROFILE_DATA.equals("")) {
            h_title.setText("Add Parent Data : " + Capitaize.capitalize_word(TYPE_DATA));
            h_subtitle.setText("manage your personal data");
        }
        // Clears the layout's placeholder views; displayForm only appends, so this must run before
        // search().
        list.removeAllViews();

        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData never reads its View argument, so the click handler passes null.
                saveData(null);
            }
        });
        search();
    }

    /**
     * Re-reads PROFILE_DATA from the intent. If it is not valid JSON, the exception is swallowed,
     * addData is never called, no form is drawn and inputData stays null.
     */
    void search() {
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");
        if (PROFILE_DATA.equals("")) {
            // Six blank entries are built here; the third argument of each becomes the "field" key
            // that saveData sends, and "date" entries get the date picker in displayForm.
            inputData = new ArrayList<>();
            if (TYPE_DATA.equals("father")) {
                inputData.add(new InputData("Name", "", "p_ay_nama", null, "text"));
                inputData.add(new InputData("Place of Birth", "", "p_ay_tmpt_lahir", null, "text"));
                inputData.add(new InputData("Birth Date (click to select date)", "", "p_ay_tgl_lahir", null, "date"));
                inputData.add(new InputData("Death (click to select date)", "", "p_ay_tgl_meninggal", null, "date"));
                inputData.add(new InputData("Job", "", "p_ay_pekerjaan", null, "text"));
                inputData.add(new InputData("Address", "", "p_ay_alamat", null, "text"));
            } else {
                inputData.add(new InputData("Name", "", "p_ibu_nama", null, "text"));
                inputData.add(new InputData("Place of Birth", "", "p_ibu_tmpt_lahir", null, "text"));
                inputData.add(new InputData("Birth Date (click to select date)", "", "p_ibu_tgl_lahir", null, "date"));
                inputData.add(new InputData("Death (click to select date)", "", "p_ibu_tgl_meninggal", null, "date"));
                inputData.add(new InputData("Job", "", "p_ibu_pekerjaan", null, "text"));
                inputData.add(new InputData("Address", "", "p_ibu_alamat", null, "text"));
            }
            displayForm();
        } else {
            try {
                addData(new JSONArray(PROFILE_DATA), "false");
            } catch (Exception e) {
            }
        }
    }

    /**
     * For each record in the array, appends six entries and overwrites ay_ID. Two records
     * therefore give 12 entries, and ay_ID ends up as the second record's id. A missing key throws
     * partway through; entries added before the failure are kept and the form is still drawn.
     */
    void addData(JSONArray data, String is_next) {
        try {
            // Starts a fresh list so that a later call does not append to the old entries.
            inputData = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);

                if (TYPE_DATA.equals("father")) {
                    ay_ID = obj.getString("p_ay_id");
                    inputData.add(new InputData("Name", obj.getString("p_ay_nama"), "p_ay_nama", null, "text"));
                    inputData.add(new InputData("Place of Birth", obj.getString("p_ay_tmpt_lahir"), "p_ay_tmpt_lahir", null, "text"));
                    inputData.add(new InputData("Birth Date (click to select date)", obj.getString("p_ay_tgl_lahir"), "p_ay_tgl_lahir", null, "date"));
                    inputData.add(new InputData("Death (click to select date)", obj.getString("p_ay_tgl_meninggal"), "p_ay_tgl_meninggal", null, "date"));
                    inputData.add(new InputData("Job", obj.getString("p_ay_pekerjaan"), "p_ay_pekerjaan", null, "text"));
                    inputData.add(new InputData("Address", obj.getString("p_ay_alamat"), "p_ay_alamat", null, "text"));
                } else {
                    ay_ID = obj.getString("p_ibu_id");
                    inputData.add(new InputData("Name", obj.getString("p_ibu_nama"), "p_ibu_nama", null, "text"));
                    inputData.add(new InputData("Place of Birth", obj.getString("p_ibu_tmpt_lahir"), "p_ibu_tmpt_lahir", null, "text"));
                    inputData.add(new InputData("Birth Date (click to select date)", obj.getString("p_ibu_tgl_lahir"), "p_ibu_tgl_lahir", null, "date"));
                    inputData.add(new InputData("Death (click to select date)", obj.getString("p_ibu_tgl_meninggal"), "p_ibu_tgl_meninggal", null, "date"));
                    inputData.add(new InputData("Job", obj.getString("p_ibu_pekerjaan"), "p_ibu_pekerjaan", null, "text"));
                    inputData.add(new InputData("Address", obj.getString("p_ibu_alamat"), "p_ibu_alamat", null, "text"));
                }
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        // Runs even after a parse error, drawing whatever entries were added before it.
        displayForm();
    }

    void displayForm() {
        // Posting the Runnable defers the work until the list has been laid out, so getWidth()
        // returns the measured width instead of 0.
        list.post(new Runnable() {
            public void run() {
                // Half-width items form two columns; for example, a 1080-px list gives 540-px
                // select-2 and number-2 items.
                int item_width = list.getWidth() / 2;

                int index = -1;
                for (InputData id : inputData) {
                    index++;
                    // mindex is an effectively final copy of the position, so the anonymous
                    // watchers can capture it and write back to the right slot.
                    int mindex = index;
                    // org.json's getString yields the text "null" for a JSON null, which is shown
                    // as an empty field instead.
                    if (id.value.equals("null")) {
                        id.value = "";
                    }

                    // Options for select fields are chosen by title; any other title gets a null
                    // adapter and offers no suggestions.
                    if (id.type.equals("select")) {
                        final View item = li.inflate(R.layout.item_cv_select, list, false);
                        list.addView(item);

                        final ArrayAdapter adapter;
                        AutoCompleteTextView select = item.findViewById(R.id.select_data);

                        String[] items = new String[]{};
                        if (id.title.equals("Blood Type")) {
                            items = new String[]{"A", "AB", "B", "O"};
                            adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_select_cv, items);
                        } else if (id.title.equals("Religion")) {
                            items = new String[]{"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_select_cv, items);
                        } else {
                            adapter = null;
                        }
                        select.setAdapter(adapter);
                        // Passing false to setText prefills the value without filtering or opening
                        // the dropdown.
                        select.setText(id.value, false);

                        select.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Every keystroke stores the current text in the entry and puts
                                // the same object back at its index, so saveData sees the latest
                                // value.
                                id.UpdateValue(s + "");
                                inputData.set(mindex, id);
                            }
                        });

                        TextInputLayout input_layout = item.findViewById(R.id.input_data_layout);
                        input_layout.setHint(id.title);
                    } else if (id.type.equals("select-2")) {
                        final View item = li.inflate(R.layout.item_cv_select_1, list, false);
                        list.addView(item);

                        final ArrayAdapter adapter;
                        AutoCompleteTextView select = item.findViewById(R.id.select_data);

                        String[] items = new String[]{};
                        if (id.title.equals("Gender")) {
                            items = new String[]{"Male", "Female"};
                            adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_select_cv, items);
                            // Server code "L" becomes "Male"; every other value, including "",
                            // becomes "Female".
                            if (id.value.equals("L")) {
                                id.value = "Male";
                            } else {
                                id.value = "Female";
                            }
                        } else if (id.title.equals("Religion")) {
                            items = new String[]{"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_select_cv, items);
                        } else {
                            adapter = null;
                        }
                        select.setAdapter(adapter);

                        select.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s + "");
                                inputData.set(mindex, id);
                            }
                        });

                        // Here the watcher is already attached, so this setText fires it and the
                        // converted label (for example "Male") is written back into inputData at
                        // once.
                        select.setText(id.value, false);

                        TextInputLayout input_layout = item.findViewById(R.id.input_data_layout);
                        input_layout.setHint(id.title);

                        RelativeLayout item_view = item.findViewById(R.id.item);
                        // Sets the half width computed above so that two of these items share a
                        // row.
                        item_view.getLayoutParams().width = item_width;
                    } else {
                        View item = li.inflate(R.layout.item_cv_input, list, false);

                        if (id.type.equals("number-2")) {
                            // number-2 swaps in the alternate layout and sizes it to half width
                            // before it is added to the grid.
                            item = li.inflate(R.layout.item_cv_input_1, list, false);

                            RelativeLayout item_view = item.findViewById(R.id.item);
                            item_view.getLayoutParams().width = item_width;
                        }

                        list.addView(item);

                        final EditText custom = item.findViewById(R.id.input_data);

                        TextInputLayout input_layout = item.findViewById(R.id.input_data_layout);
                        input_layout.setHint(id.title);
                        if (id.type.equals("date")) {
                            custom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        // Hides the soft keyboard as soon as a date field gains
                                        // focus, because values come only from the picker.
                                        close_keyboard(CV_parentEdit.this);
                                    }
                                }
                            });
                            // TYPE_NULL blocks typed input, leaving the click listener as the only
                            // way to change the date.
                            custom.setInputType(InputType.TYPE_NULL);
                            custom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog always opens at today's date, not at the field's
                                    // current value.
                                    final Calendar cldr = Calendar.getInstance();
                                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                                    int month = cldr.get(Calendar.MONTH);
                                    int year = cldr.get(Calendar.YEAR);
                                    // date picker dialog
                                    picker = new DatePickerDialog(CV_parentEdit.this,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year,
                                                                      int monthOfYear, int dayOfMonth) {
                                                    // Day and month are zero-padded, and DatePicker
                                                    // months are zero-based: day 5 and monthOfYear 2
                                                    // become "05" and "03", giving year-03-05 in
                                                    // yyyy-MM-dd form.
                                                    String day = "" + dayOfMonth;
                                                    if(dayOfMonth < 10){
                                                        day = "0" + day;
                                                    }
                                                    monthOfYear = monthOfYear + 1;
                                                    String month = monthOfYear + "";
                                                    if(monthOfYear < 10){
                                                        month = "0" + month;
                                                    }
                                                    // setText fires the field's text watcher, which is
                                                    // how the picked date reaches inputData.
                                                    custom.setText(year + "-" + month + "-" + day);
                                                }
                                            }, year, month, day);
                                    picker.show();
                                }
                            });
                        } else if (id.type.equals("phone")) {
                            custom.setInputType(InputType.TYPE_CLASS_PHONE);
                        } else if (id.type.equals("email")) {
                            custom.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                        } else if (id.type.equals("number")) {
                            custom.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (id.type.equals("number-2")) {
                            custom.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            custom.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        // Matched by title, this overrides whatever input type was set above and
                        // makes the field multi-line with at least three rows.
                        if (id.title.equals("Address")) {
                            custom.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            custom.setGravity(Gravity.START);
                            custom.setMinLines(3);
                        }

                        custom.setTypeface(Typeface.DEFAULT);
                        // The text is set before the watcher is attached, so the prefill does not
                        // call UpdateValue; id.value already holds it.
                        custom.setText(id.value);

                        custom.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                id.UpdateValue(s + "");
                                inputData.set(mindex, id);
                            }
                        });
                    }


                }
            }
        });
    }

    void close_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 hides the keyboard regardless of how it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Finishes without saving; any edits in inputData are discarded.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Sends one {field, value} object per inputData entry, followed by the employee id, the
     * updater and a validate flag. Six form entries therefore give nine objects. The JSON text is
     * posted as peg_data together with ay_ID, and ay_ID is "" when the form started blank. Any
     * exception is swallowed, and then no request is sent.
     */
    public void saveData(View view) {
        JSONArray data = new JSONArray();
        try {
            for (InputData id : inputData) {
                JSONObject obj = new JSONObject();
                obj.put("field", id.field);
                obj.put("value", id.value);
                data.put(obj);
            }

            if (TYPE_DATA.equals("father")) {
                JSONObject obj1 = new JSONObject();
                obj1.put("field", "p_ay_peg_id");
                obj1.put("value", cu.get_data_pegawai("peg_id"));
                data.put(obj1);

                JSONObject obj2 = new JSONObject();
                obj2.put("field", "p_ay_update_by");
                // The updater value is three user fields joined with "/".
                obj2.put("value", cu.get_data_user("ui_nama") + "/" + cu.get_data_user("ui_nipp") + "/" + cu.get_data_user("ui_email"));
                data.put(obj2);

                JSONObject obj3 = new JSONObject();
                obj3.put("field", "p_ay_validate");
                // The validate field is always sent as "n", whatever the record's earlier state
                // was.
                obj3.put("value", "n");
                data.put(obj3);

                RequestBody formBody = new FormBody.Builder()
                        .add("peg_data", data.toString())
                        .add("p_ay_id", ay_ID)
                        .build();

                postData postData = new postData();
                postData.formBody = formBody;
                postData.type = "update";
                postData.url = API_LINK + "shucada/update_ayah";
                // execute() runs the request asynchronously, so saveData returns before the reply
                // arrives; the result is handled in onPostExecute.
                postData.execute();
            } else {
                JSONObject obj1 = new JSONObject();
                obj1.put("field", "p_ibu_peg_id");
                obj1.put("value", cu.get_data_pegawai("peg_id"));
                data.put(obj1);

                JSONObject obj2 = new JSONObject();
                obj2.put("field", "p_ibu_update_by");
                obj2.put("value", cu.get_data_user("ui_nama") + "/" + cu.get_data_user("ui_nipp") + "/" + cu.get_data_user("ui_email"));
                data.put(obj2);

                JSONObject obj3 = new JSONObject();
                obj3.put("field", "p_ibu_validate");
                obj3.put("value", "n");
                data.put(obj3);

                RequestBody formBody = new FormBody.Builder()
                        .add("peg_data", data.toString())
                        .add("p_ibu_id", ay_ID)
                        .build();

                postData postData = new postData();
                postData.formBody = formBody;
                postData.type = "update";
                postData.url = API_LINK + "shucada/update_ibu";
                postData.execute();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts the form off the main thread. While the request runs the action button is GONE, so it
     * cannot be tapped again until the reply comes back.
     */
    private class postData extends AsyncTask<Void, Void, String> {

        RequestBody formBody;
        String type = "";
        ProgressBar loading;
        ImageView btn_action;
        String url;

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

            // Making a request to url and getting response
            System.out.println("this.url : " + url);
            // makePost runs on the background thread; its returned string goes straight to
            // onPostExecute.
            return sh.makePost(getApplicationContext(), formBody, url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            // Shows the raw server response text to the user, whatever the outcome.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            // Any response containing "success" counts as saved: the static flag on CV_parent is
            // set and this screen closes. Any other reply leaves the form open for another try.
            if (result.contains("success")) {
                CV_parent.isUpdate = true;
                finish();
            }
        }
    }
}
