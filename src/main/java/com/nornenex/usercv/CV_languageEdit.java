/*
 * Shows a form for one language entry and sends it to the server as either a new record or an
 * edit. The form starts blank when the "PROFILE_DATA" extra is empty; otherwise it is filled from
 * the JSON array in that extra. search() builds the inputData list, either directly or through
 * addData, and displayForm() then inflates one input view per entry. Each view has a TextWatcher
 * that writes edits back into the same list, so inputData is the only state that saveData() reads.
 * saveData() adds three fixed fields and hands the form body to postData, which posts it off the
 * UI thread and closes the screen when the reply contains "success".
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

public class CV_languageEdit extends AppCompatActivity {
    /**
     * Base URL read from the saved "api_url.scd" file; endpoint paths are concatenated directly
     * onto it.
     */
    String API_LINK = "";
    CheckUser cu;
    SaveManager sm;
    LayoutInflater li;
    DatePickerDialog picker;
    /**
     * One entry per form field, in display order; the watchers replace entries by index and
     * saveData iterates it, so indexes must stay aligned with the inflated views.
     */
    ArrayList<InputData> inputData;
    GridLayout list;
    String PROFILE_DATA = "";
    /**
     * Record id taken from the passed JSON; it stays "" when adding and is sent as the "p_bhs_id"
     * form value either way.
     */
    String bhs_ID = "";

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

        h_title.setText("Edit Language Data");
        h_subtitle.setText("manage your personal data");

        // An empty extra means add mode, so the header is switched to the "Add" wording; search()
        // repeats the same check to choose how to build the form.
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");
        if (PROFILE_DATA.equals("")) {
            h_title.setText("Add Language Data");
            h_subtitle.setText("manage your personal data");
        }

        // Clears any views the layout ships with, so the grid holds only the inputs that
        // displayForm adds.
        list.removeAllViews();

        ImageView btn_action = findViewById(R.id.btn_action);
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveData does not read its View parameter, so passing null is enough here.
                saveData(null);
            }
        });

        search();
    }

    void search() {
        // Re-reads the extra instead of relying on the field set in onCreate, so search() works
        // without onCreate having set it first.
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");
        if (PROFILE_DATA.equals("")) {
            inputData = new ArrayList<>();
            // Add mode: a single empty field bound to "p_bhs_bahasa" with type "text", which
            // displayForm renders as a plain text input.
            inputData.add(new InputData("Language", "", "p_bhs_bahasa", null, "text"));
            displayForm();
        } else {
            try {
                // Edit mode: the extra is parsed as a JSON array; addData does not read the
                // "false" argument.
                addData(new JSONArray(PROFILE_DATA), "false");
            } catch (Exception ue) {
            }
        }
    }

    /**
     * Each array element adds one "Language" input. bhs_ID is overwritten per element, so the last
     * element's id is the one that gets saved; for example, elements with ids "4" and "7" show two
     * inputs and save with bhs_ID "7".
     */
    void addData(JSONArray p, String is_next) {
        try {
            inputData = new ArrayList<>();
            for (int i = 0; i < p.length(); i++) {
                JSONObject data = p.getJSONObject(i);

                bhs_ID = data.getString("p_bhs_id");
                inputData.add(new InputData("Language", data.getString("p_bhs_bahasa"), "p_bhs_bahasa", null, "text"));
            }
        } catch (Exception e) {
            // Entries parsed before the failing element stay in inputData, and displayForm below
            // still runs with them.
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        displayForm();
    }

    void displayForm() {
        // Posted so the grid has been laid out and its width is known
        list.post(new Runnable() {
            @Override
            public void run() {
                // Width used for the half-size item types; for example, a grid 1080 px wide gives
                // 540 px items, so two fit on a row.
                int halfWidth = list.getWidth() / 2;

                // Position of the current entry, captured per view so its watcher can write back
                // to the matching slot.
                int index = -1;
                for (InputData id : inputData) {
                    index++;
                    // A JSON null read through getString arrives as the text "null", so it is
                    // shown as an empty field instead.
                    if (id.value.equals("null")) {
                        id.value = "";
                    }
                    if (id.type.equals("select")) {
                        View selectView = li.inflate(R.layout.item_cv_select, list, false);
                        list.addView(selectView);

                        AutoCompleteTextView dd = selectView.findViewById(R.id.select_data);
                        ArrayAdapter<String> adapter = null;
                        // Only the "Blood Type" title gets an option list; any other "select"
                        // title is given a null adapter and offers no choices.
                        if (id.title.equals("Blood Type")) {
                            String[] data_show = new String[]{"A", "AB", "B", "O"};
                            adapter = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.item_select_cv, data_show);
                        }

                        dd.setAdapter(adapter);
                        // Passing false prefills the text without filtering, so the dropdown does
                        // not pop open on load.
                        dd.setText(id.value, false);

                        // Copies the loop index into a local that the anonymous watcher can
                        // capture.
                        int mindex = index;
                        dd.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Stores the new text in the entry and puts the same object back
                                // at its index, so saveData sees every keystroke.
                                id.UpdateValue(charSequence + "");
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        TextInputLayout dataLayout = selectView.findViewById(R.id.input_data_layout);
                        dataLayout.setHint(id.title);
                    } else if (id.type.equals("select-2")) {
                        View selectView = li.inflate(R.layout.item_cv_select_1, list, false);
                        list.addView(selectView);

                        AutoCompleteTextView dd = selectView.findViewById(R.id.select_data);
                        ArrayAdapter<String> adapter = null;
                        if (id.title.equals("Gender")) {
                            String[] data_show = new String[]{"Male", "Female"};
                            adapter = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.item_select_cv, data_show);

                            // A stored "L" becomes "Male" and any other value, including "",
                            // becomes "Female", so that the text matches one of the two option
                            // labels.
                            if (id.value.equals("L")) {
                                id.value = "Male";
                            } else {
                                id.value = "Female";
                            }

                        } else if (id.title.equals("Religion")) {
                            String[] data_show = new String[]{"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};
                            adapter = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.item_select_cv, data_show);
                        }

                        dd.setAdapter(adapter);

                        int mindex = index;
                        // Here the watcher is attached before setText below, so prefilling fires
                        // onTextChanged and stores the displayed label (for example "Male") as the
                        // entry's value.
                        dd.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                id.UpdateValue(charSequence + "");
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        dd.setText(id.value, false);

                        TextInputLayout dataLayout = selectView.findViewById(R.id.input_data_layout);
                        dataLayout.setHint(id.title);

                        RelativeLayout item_data = selectView.findViewById(R.id.item);
                        // Half the grid width, so two "select-2" items can share a row.
                        item_data.getLayoutParams().width = halfWidth;
                    } else {
                        View view = li.inflate(R.layout.item_cv_input, list, false);
                        if (id.type.equals("number-2")) {
                            // "number-2" swaps in the half-width layout; the default view inflated
                            // above was never added to the grid.
                            view = li.inflate(R.layout.item_cv_input_1, list, false);
                            RelativeLayout item_data = view.findViewById(R.id.item);
                            item_data.getLayoutParams().width = halfWidth;
                        }
                        list.addView(view);

                        EditText custom = view.findViewById(R.id.input_data);
                        TextInputLayout dataLayout = view.findViewById(R.id.input_data_layout);
                        dataLayout.setHint(id.title);

                        if (id.type.equals("date")) {
                            // Date fields hide the soft keyboard on focus; TYPE_NULL below stops
                            // typing, so the picker is the only way to enter a value.
                            custom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if (b) {
                                        close_keyboard(CV_languageEdit.this);
                                    }
                                }
                            });
                            custom.setInputType(InputType.TYPE_NULL);
                            custom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The picker opens on today's date each time, not on the
                                    // field's current value.
                                    final Calendar cldr = Calendar.getInstance();
                                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                                    int month = cldr.get(Calendar.MONTH);
                                    int year = cldr.get(Calendar.YEAR);

                                    picker = new DatePickerDialog(CV_languageEdit.this,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                                      int dayOfMonth) {
                                                    // The day is padded to two digits: day 7 becomes
                                                    // "07".
                                                    String cod = dayOfMonth + "";
                                                    if (dayOfMonth < 10) {
                                                        cod = "0" + cod;
                                                    }

                                                    // DatePicker months are 0-based, so 1 is added
                                                    // before padding: monthOfYear 2 becomes "03".
                                                    String com = (monthOfYear + 1) + "";
                                                    if ((monthOfYear + 1) < 10) {
                                                        com = "0" + com;
                                                    }
                                                    // Writes "year-MM-dd"; setText fires the field's
                                                    // watcher, so the entry's value is updated as well.
                                                    custom.setText(year + "-" + com + "-" + cod);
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

                        if (id.title.equals("Address")) {
                            // Replaces whatever input type was set above with only the multi-line
                            // flag, and the minimum height is three lines.
                            custom.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            custom.setMinLines(3);
                        }

                        custom.setTypeface(Typeface.DEFAULT);
                        // Set before the watcher is attached, so the prefill does not trigger a
                        // write-back.
                        custom.setText(id.value);

                        int mindex = index;
                        custom.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                id.UpdateValue(charSequence + "");
                                inputData.set(mindex, id);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Hides the soft keyboard using the focused view's window token, and creates a throwaway View
     * when nothing has focus so the call always has a view.
     */
    void close_keyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        if (view == null)
            view = new View(activity);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Serialises every entry as {"field","value"}; for example, a language typed in the form
     * becomes {"field":"p_bhs_bahasa","value":"<text>"}. Three fixed pairs are then appended
     * before the array is posted as "peg_data".
     */
    public void saveData(View view) {
        JSONArray jsArray = new JSONArray();
        try {
            for (InputData id : inputData) {
                JSONObject obj = new JSONObject();
                obj.put("field", id.field);
                obj.put("value", id.value);
                jsArray.put(obj);
            }

            JSONObject pegs = new JSONObject();
            pegs.put("field", "p_bhs_peg_id");
            // Employee id from CheckUser, linking the record to the current employee.
            pegs.put("value", cu.get_data_pegawai("peg_id"));
            jsArray.put(pegs);

            JSONObject up_hr = new JSONObject();
            up_hr.put("field", "p_bhs_update_by");
            // The updater is recorded as name, NIPP and email joined by "/", in that order.
            up_hr.put("value", cu.get_data_user("ui_nama") + "/" + cu.get_data_user("ui_nipp")
                    + "/" + cu.get_data_user("ui_email"));
            jsArray.put(up_hr);

            JSONObject up_hr_val = new JSONObject();
            up_hr_val.put("field", "p_bhs_validate");
            // Every save sends "n" for the validate flag.
            up_hr_val.put("value", "n");
            jsArray.put(up_hr_val);


        } catch (Exception e) {
        }

        RequestBody formBody = new FormBody.Builder()
                .add("peg_data", jsArray.toString())
                .add("p_bhs_id", bhs_ID)
                .build();

        postData postData = new postData();
        postData.type = "update";
        // The same endpoint is used for adding and editing; only the "p_bhs_id" value differs.
        postData.url = API_LINK + "shucada/update_language";
        postData.formBody = formBody;
        postData.execute();
    }

    /**
     * Posts the form in the background while the action button is swapped for a progress bar; the
     * caller sets url and formBody before execute().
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
            // Runs on the UI thread before the request; hiding the action button prevents a second
            // tap from starting a duplicate post.
            loading = findViewById(R.id.loading);
            btn_action = findViewById(R.id.btn_action);

            loading.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            // Runs off the UI thread and returns the raw response text.
            return sh.makePost(getApplicationContext(), formBody, url);
        }

        @Override
        public void onPostExecute(final String jsonStr) {
            super.onPostExecute(jsonStr);
            System.out.println(jsonStr);
            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            // The raw response is shown to the user. A plain substring match on "success" decides
            // whether to set CV_language's static isUpdate flag and close the screen; any other
            // reply keeps the form open for another try.
            Toast.makeText(getApplicationContext(), jsonStr, Toast.LENGTH_LONG).show();
            if (jsonStr.contains("success")) {
                CV_language.isUpdate = true;
                finish();
            }
        }
    }
}
