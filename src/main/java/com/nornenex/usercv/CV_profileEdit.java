/*
 * Edits the profile fields received as JSON text in the "PROFILE_DATA" extra and posts them back
 * to the server. search parses the extra, addData turns each field into an InputData entry with a
 * widget type, and displayForm inflates a dropdown, date field or text input for each entry.
 * TextWatchers write every change back into the matching entry in inputData. saveData turns the
 * entries into field/value pairs and sends them with a postData task. When the response contains
 * "success", the task sets CV_profile.isUpdate and closes this screen, so the profile screen
 * reloads.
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

public class CV_profileEdit extends AppCompatActivity {

    String API_LINK = "";

    CheckUser cu;
    /**
     * Holds the last date dialog shown; a new one replaces it on each tap of the date field.
     */
    DatePickerDialog picker;
    SaveManager sm;
    LayoutInflater li;

    /**
     * Entries in display order; each widget's watcher keeps the entry's index as j to write its
     * value back.
     */
    ArrayList<InputData> inputData;

    GridLayout list;

    String PROFILE_DATA = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the profile screen's layout; the header texts and the action icon are changed
        // below to make it an editor.
        setContentView(R.layout.activity_cv_profile);

        //set property
        sm = new SaveManager();
        cu = new CheckUser();
        cu.context = CV_profileEdit.this;
        API_LINK = sm.loadData(CV_profileEdit.this, "api_url.scd");
        li = getLayoutInflater();

        list = findViewById(R.id.list);

        TextView h_title = findViewById(R.id.h_title);
        TextView h_subtitle = findViewById(R.id.h_subtitle);

        h_title.setText("Edit Profile");
        h_subtitle.setText("manage your personal data");

        list.removeAllViews();


        ImageView btn_action = findViewById(R.id.btn_action);
        // The action icon is swapped, and a click saves the form instead of opening an editor.
        btn_action.setImageDrawable(getDrawable(R.drawable.cv_done_w));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData(null);
            }
        });


        search();
    }

    void search() {

        // The data comes from the intent rather than the network. If the text does not parse as a
        // JSON array, the exception is caught and no form is built.
        PROFILE_DATA = getIntent().getStringExtra("PROFILE_DATA");

        try {
            JSONArray data = new JSONArray(PROFILE_DATA);
            addData(data, "false");

        } catch (final Exception e) {

        }

    }


    void addData(JSONArray data, String isnext) {


        try {

            // Each object gives nine entries, and the type string picks the widget in displayForm:
            // "select", "select-2", "date", "email", "number-2" or plain text. The phone field is
            // not among them, so saveData never sends it.
            inputData = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {

                JSONObject c = data.getJSONObject(i);

                String peg_nama = c.getString("peg_nama");
                inputData.add(new InputData("Name", peg_nama, "peg_nama", null, "text"));
                String peg_tmpt_lahir = c.getString("peg_tmpt_lahir");
                inputData.add(new InputData("Place of Birth", peg_tmpt_lahir, "peg_tmpt_lahir", null, "text"));
                String peg_tgl_lahir = c.getString("peg_tgl_lahir");
                inputData.add(new InputData("Birth Date (click to select date)", peg_tgl_lahir, "peg_tgl_lahir", null, "date"));
                String peg_jns_kelamin = c.getString("peg_jns_kelamin");
                inputData.add(new InputData("Gender", peg_jns_kelamin, "peg_jns_kelamin", null, "select-2"));
                String peg_agama = c.getString("peg_agama");
                inputData.add(new InputData("Religion", peg_agama, "peg_agama", null, "select-2"));
                String peg_email = c.getString("peg_email");
                inputData.add(new InputData("Email", peg_email, "peg_email", null, "email"));
                String peg_gol_darah = c.getString("peg_gol_darah");
                inputData.add(new InputData("Blood Type", peg_gol_darah, "peg_gol_darah", null, "select"));
                String peg_berat = c.getString("peg_berat");
                inputData.add(new InputData("Weight", peg_berat, "peg_berat", null, "number-2"));
                String peg_tinggi = c.getString("peg_tinggi");
                inputData.add(new InputData("Height", peg_tinggi, "peg_tinggi", null, "number-2"));


            }


        } catch (final Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        displayForm();


    }

    void displayForm() {

        list.post(new Runnable() {
            @Override
            public void run() {

                // The width is read inside the posted Runnable because the list has been laid out
                // by then. Half of it is the width given to "select-2" and "number-2" cards; a
                // list 1080 pixels wide gives 540 pixels each.
                int findViewWidth = list.getWidth();
                int cardWidth = findViewWidth / 2;

                // Starting at -1 and adding 1 first means i equals the entry's index in inputData
                // when its widget is built.
                int i = -1;
                for (InputData entry : inputData) {

                    i += 1;

                    // A JSON null arrives as the text "null" and is shown as an empty field, so
                    // saving it untouched sends an empty string.
                    if (entry.value.equals("null")) {
                        entry.value = "";
                    }

                    if (entry.type.equals("select")) {

                        View view = li.inflate(R.layout.item_cv_select, list, false);
                        list.addView(view);

                        AutoCompleteTextView select_data = view.findViewById(R.id.select_data);

                        ArrayAdapter adapter = null;

                        if (entry.title.equals("Blood Type")) {
                            String[] data = new String[]{"A", "AB", "B", "O"};

                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data);
                        }

                        select_data.setAdapter(adapter);
                        // The value is set before the watcher is attached, and filtering is off,
                        // so the initial fill neither opens the dropdown nor writes back.
                        select_data.setText(entry.value, false);


                        final int j = i;

                        select_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Each edit or choice replaces the entry's value; set(j, entry)
                                // puts the same object back at its own index.
                                entry.UpdateValue("" + s);

                                inputData.set(j, entry);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });


                        TextInputLayout input_data_layout = view.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(entry.title);


                    } else if (entry.type.equals("select-2")) {

                        View view = li.inflate(R.layout.item_cv_select_1, list, false);
                        list.addView(view);

                        AutoCompleteTextView select_data = view.findViewById(R.id.select_data);

                        ArrayAdapter adapter = null;

                        if (entry.title.equals("Gender")) {

                            String[] data = new String[]{"Male", "Female"};

                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data);

                            // "L" maps to Male and "P" to Female; any other stored value, empty
                            // included, stays as it is. Because entry.value is replaced here, saving
                            // sends the word, not the letter.
                            if (entry.value.equals("L")) {
                                entry.value = "Male";
                            } else if (entry.value.equals("P")) {
                                entry.value = "Female";
                            }

                        } else if (entry.title.equals("Religion")) {

                            String[] data = new String[]{"Budha", "Hindu", "Islam", "Kongfucu", "Katolik", "Protestan"};

                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_select_cv, data);

                        }

                        // For a title other than Gender or Religion the adapter stays null and the
                        // dropdown has no choices.
                        select_data.setAdapter(adapter);


                        final int j = i;


                        select_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                entry.UpdateValue("" + s);

                                inputData.set(j, entry);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });


                        // Unlike the "select" case, the watcher is already attached here, so this
                        // fill also runs it and stores the mapped word, such as "Male", in the
                        // entry.
                        select_data.setText(entry.value, false);


                        TextInputLayout input_data_layout = view.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(entry.title);


                        RelativeLayout item = view.findViewById(R.id.item);
                        ViewGroup.LayoutParams params = item.getLayoutParams();
                        // Only Gender and Religion use "select-2", so these two cards get half the
                        // list width.
                        params.width = cardWidth;


                    } else {

                        // The full-width input is inflated first; for "number-2" it is replaced by
                        // a half-width variant, and the first view is never added to the list.
                        View view = li.inflate(R.layout.item_cv_input, list, false);

                        if (entry.type.equals("number-2")) {
                            view = li.inflate(R.layout.item_cv_input_1, list, false);

                            RelativeLayout item = view.findViewById(R.id.item);
                            ViewGroup.LayoutParams params = item.getLayoutParams();
                            params.width = cardWidth;

                        }

                        list.addView(view);

                        EditText input_data = view.findViewById(R.id.input_data);

                        TextInputLayout input_data_layout = view.findViewById(R.id.input_data_layout);
                        input_data_layout.setHint(entry.title);

                        if (entry.type.equals("date")) {

                            input_data.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean hasFocus) {
                                    System.out.println("hasFocus : " + hasFocus);

                                    if (hasFocus) {
                                        // the date is picked from a dialog, so no keyboard is needed
                                        close_keyboard(CV_profileEdit.this);

                                    }
                                }
                            });


                            // TYPE_NULL stops the keyboard from typing into the date field, so the
                            // value can only come from the picker.
                            input_data.setInputType(InputType.TYPE_NULL);
                            input_data.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The dialog opens on today's date, not on the stored birth
                                    // date.
                                    final Calendar cldr = Calendar.getInstance();
                                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                                    int month = cldr.get(Calendar.MONTH);
                                    int year = cldr.get(Calendar.YEAR);

                                    // date picker dialog
                                    picker = new DatePickerDialog(CV_profileEdit.this,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                                    String new_day = "" + dayOfMonth;
                                                    // DatePicker months count from zero, so 1 is added.
                                                    // Day and month are padded to two digits, so month
                                                    // index 2 and day 5 give "-03-05" after the year.
                                                    // The setText below runs the watcher and stores the
                                                    // date in the entry.
                                                    String new_month = "" + (monthOfYear + 1);


                                                    if (dayOfMonth < 10) {
                                                        new_day = "0" + new_day;
                                                    }

                                                    if ((monthOfYear + 1) < 10) {
                                                        new_month = "0" + new_month;
                                                    }

                                                    input_data.setText(year + "-" + new_month + "-" + new_day);
                                                }
                                            }, year, month, day);
                                    picker.show();

                                }
                            });

                        } else if (entry.type.equals("phone")) {
                            input_data.setInputType(InputType.TYPE_CLASS_PHONE);
                        } else if (entry.type.equals("email")) {
                            input_data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                        } else if (entry.type.equals("number")) {
                            input_data.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (entry.type.equals("number-2")) {
                            input_data.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            //text
                            input_data.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        input_data.setTypeface(Typeface.DEFAULT);

                        // Filled before the watcher is attached, so the initial value is not
                        // written back.
                        input_data.setText(entry.value);


                        final int j = i;

                        input_data.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                entry.UpdateValue("" + s);

                                inputData.set(j, entry);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    }


                }//for


            }
        });


    }

    /**
     * Hides the soft keyboard for the activity's window. With no focused view it falls back to a
     * new View so getWindowToken still has something to be called on.
     */
    void close_keyboard(Activity act) {
        InputMethodManager in = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentfoucus = act.getCurrentFocus();
        if (currentfoucus == null) {
            currentfoucus = new View(act);
        }
        in.hideSoftInputFromWindow(currentfoucus.getWindowToken(), 0);
    }

    public void back(View v) {
        finish();
    }

    public void saveData(View v) {

        // One object per entry, each with its field key and current value, for example
        // {"field":"peg_nama","value":"..."}. The array text is sent as "peg_data" together with
        // "peg_id".
        JSONArray json = new JSONArray();

        try {
            // Values come straight from inputData, which the watchers keep up to date, so no views
            // are read here.
            for (InputData items : inputData) {

                JSONObject obj = new JSONObject();

                obj.put("field", items.field);

                obj.put("value", items.value);

                json.put(obj);
            }

        } catch (final Exception e) {

        }

        RequestBody formBody = new FormBody.Builder()
                .add("peg_data", json.toString())
                .add("peg_id", cu.get_data_pegawai("peg_id"))
                .build();

        postData postData = new postData();

        postData.formBody = formBody;
        postData.type = "update";
        // The POST goes to "shucada/update_pegawai" under the base URL.
        postData.url = API_LINK + "shucada/update_pegawai";

        postData.execute();

    }

    /**
     * Sends one form POST with the same pattern as GetData on the profile screen: the progress bar
     * is shown and the action button hidden until the response arrives.
     */
    private class postData extends AsyncTask<Void, Void, String> {

        String type = "";

        String url;

        RequestBody formBody;

        ProgressBar loading;

        ImageView btn_action;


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

            // formBody and url must be set before execute, because the worker thread only reads
            // these fields.
            return sh.makePost(getApplicationContext(), formBody, url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println(result);

            loading.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);

            // The raw server response is shown to the user whatever it contains.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

            // Any response containing "success" counts as saved. Setting the flag makes CV_profile
            // reload in onResume after this screen closes. For any other response the screen stays
            // open with the entered values.
            if (result.contains("success")) {
                CV_profile.isUpdate = true;
                finish();
            }


        }
    }
}
