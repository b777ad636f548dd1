/*
 * Shows the user's cart fetched from the server, lets each item be ticked or unticked, keeps a
 * running total of ticked prices, and passes the selection on to payment. refresh starts a GetData
 * task, and its "main" result is kept in json and parsed by retriveJson into setKelasTerbaru.
 * setKelasTerbaru builds one row per item and rebuilds the checked array in step with those rows.
 * Row taps edit checked and call count_price, to_payment reads that total and forwards json and
 * checked, and a removal sends a "remove" request whose reply triggers a fresh refresh.
 */
package com.nornenex.glc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartActivity extends AppCompatActivity {
    String API_LINK = "";
    String json = "";
    LayoutInflater layoutInflater;
    LinearLayout list_product;
    SaveManager sm;
    CheckUser cu;
    /**
     * Holds one JSONObject per cart row, in row order, each with a "selected" value of "1" or "0";
     * count_price and to_payment both read it.
     */
    JSONArray checked = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);


        layoutInflater = getLayoutInflater();
        list_product = findViewById(R.id.schedule_area);

        cu = new CheckUser();
        cu.context = this;

        sm = new SaveManager();
        API_LINK = sm.loadData(CartActivity.this, "api_url.scd");

        refresh(null);
    }

    public void refresh(View v){
        GetData gd = new GetData();
        gd.type = "main";
        // Both user ids come from CheckUser, which received this activity as its context in
        // onCreate.
        gd.url = API_LINK + "module/my_cart?ui_id="+cu.get_data_user("ui_id")+"&qp_id="+cu.get_data_user("participant_id");
        gd.execute();
    }

    public void back(View v) {
        finish();
    }

    public void to_payment(View v){
        // A total of zero or less, such as nothing ticked or only zero-priced items ticked, stops
        // here with a toast.
        if(count_price()<=0) {
            Toast.makeText(this, "Please choose one item!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, PaymentTypeActivity.class);
        // The full server response and the current selection are both sent as strings.
        intent.putExtra("product",json);
        intent.putExtra("checked",checked.toString());
        startActivity(intent);
    }

    void retriveJson() {
        System.out.println("json : \"" + json + "\"");
        try {
            JSONObject jobj = new JSONObject(json);
            // The "list" value is read as text and parsed again into an array. A response that
            // fails to parse is logged, and the previous rows remain on screen.
            setKelasTerbaru(new JSONArray(jobj.getString("list")));
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
    }

    void setKelasTerbaru(JSONArray jsonArray) {
        list_product.removeAllViews();
        try {
            FormatData fd = new FormatData();
            // checked is replaced rather than appended to, so each rebuild starts a fresh
            // selection.
            checked = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject oneObject = jsonArray.getJSONObject(i);
                final String atp_id = oneObject.getString("atp_id");
                final String title = oneObject.getString("at_subject");
                String type = oneObject.getString("at_type");
                String cat = oneObject.getString("at_category");
                String price = oneObject.getString("at_price");

                // count is the row index used to overwrite the same slot in checked on a toggle.
                // Any parse error ends the whole loop, so row i and checked index i refer to the
                // same item.
                final int count = i;
                View itemholder = layoutInflater.inflate(R.layout.item_cart_item, list_product, false);
                list_product.addView(itemholder);

                RelativeLayout item = itemholder.findViewById(R.id.item);
                final ImageView class_check = itemholder.findViewById(R.id.class_check);
                ImageView class_remove = itemholder.findViewById(R.id.class_remove);
                TextView class_catgory = itemholder.findViewById(R.id.class_catgory);
                TextView class_price = itemholder.findViewById(R.id.class_price);
                TextView class_title = itemholder.findViewById(R.id.class_title);
                TextView class_type = itemholder.findViewById(R.id.class_type);

                // Every row starts selected. The same object is stored in checked, so later puts
                // on oneObject also change the entry in checked.
                oneObject.put("selected", "1");
                checked.put(oneObject);

                // A price that is not a number throws here and ends the loop, after this row and
                // its checked entry have already been added.
                String price_rp = fd.format_price(Double.valueOf(price));

                class_check.setImageDrawable(getDrawable(R.drawable.ic_course_checked));
                // The tag holds the tick state as "0" or "1", and the click listener tests the
                // tag, not the image.
                class_check.setTag("1");
                class_catgory.setText(cat);
                class_type.setText(type);
                class_title.setText(title);
                class_price.setText("Rp. " + price_rp);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap flips the tag, the icon and the "selected" value together, then
                        // recounts the total.
                        if (class_check.getTag().equals("0")) {
                            class_check.setTag("1");
                            class_check.setImageDrawable(getDrawable(R.drawable.ic_course_checked));

                            try {
                                oneObject.put("selected", "1");
                                // Putting at index count replaces that slot with the same object,
                                // so the array length stays equal to the number of rows.
                                checked.put(count, oneObject);
                            } catch (Exception ex) {
                                System.out.println("Error add item");
                            }
                        } else {
                            class_check.setTag("0");
                            class_check.setImageDrawable(getDrawable(R.drawable.ic_course_check));

                            try {
                                oneObject.put("selected", "0");
                                checked.put(count, oneObject);
                            } catch (Exception ex) {
                                System.out.println("Error add item");
                            }
                        }
                        count_price();
                    }
                });

                class_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeItem(itemholder,atp_id,title);
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        // Recounting after the loop shows the total of all rows, since every row starts ticked.
        count_price();
    }

    /**
     * Sums at_price over entries whose selected is "1", shows the sum in course_price and returns
     * it. For example, ticked items priced 150000 and 50000 with a third unticked give 200000. An
     * entry whose price does not parse is skipped rather than stopping the sum.
     */
    double count_price() {
        TextView course_price = findViewById(R.id.course_price);

        double total_price = 0;
        for (int i = 0; i < checked.length(); i++) {
            try {
                JSONObject js_obj = checked.getJSONObject(i);
                String price = js_obj.getString("at_price");
                String selected = js_obj.getString("selected");

                if (selected.equals("1")) {
                    total_price += Double.valueOf(price);
                }

            } catch (Exception e) {
                System.out.println("Error count price");
            }
        }

        FormatData fd = new FormatData();
        course_price.setText("Rp. " + fd.format_price(total_price));

        return total_price;
    }

    void removeItem(View itemholder, String id, String title){
        // On Yes, the row leaves the screen at once and the remove request is sent; checked and
        // the total are rebuilt only when the reply triggers refresh. No just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("Delete Item")
                .setMessage("Delete "+title+"?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            GetData gd = new GetData();
                            gd.type = "remove";
                            gd.url = API_LINK + "module/remove_mycourse?atp_id="+id;
                            gd.execute();
                            list_product.removeView(itemholder);
                        } catch (Exception ex) {

                        }
                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }}).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    private class GetData extends AsyncTask<Void, Void, String> {
        /**
         * url has no default here; each caller sets it before execute.
         */
        String url;
        String type = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : " + url);
            return sh.makeGet(getApplicationContext(), url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
            // A "main" reply is kept in json, both for parsing now and for forwarding to payment
            // later.
            if (type.equals("main")) {
                json = result;
                retriveJson();
            }else if(type.equals("remove")){
                // A reply to a removal raises the static NotifActivity.isUpdate flag and reloads
                // the cart, which rebuilds the rows and checked from the server.
                NotifActivity.isUpdate = true;
                refresh(null);
            }
        }
    }

}
