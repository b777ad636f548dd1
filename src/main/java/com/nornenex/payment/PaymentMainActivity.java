/*
 * Runs a checkout for the products passed in the "checked" intent extra, using the Midtrans
 * payment SDK. onCreate sets up the SDK through initPayment, which then calls startTransaction.
 * startTransaction totals the selected items, builds the order id, opens the payment UI and posts
 * the order to the server's save_payment endpoint. When the SDK reports back, transactionFinish
 * shows the outcome and, for failed, canceled, invalid or other unsuccessful results, posts the
 * same order to remove_payment. Each post runs on a SaveData task that closes the activity once
 * the server answers.
 */
package com.nornenex.payment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.TransactionRequest;
import com.midtrans.sdk.corekit.core.themes.CustomColorTheme;
import com.midtrans.sdk.corekit.models.BillingAddress;
import com.midtrans.sdk.corekit.models.CustomerDetails;
import com.midtrans.sdk.corekit.models.ItemDetails;
import com.midtrans.sdk.corekit.models.ShippingAddress;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;
import com.midtrans.sdk.uikit.SdkUIFlowBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentMainActivity extends AppCompatActivity {
    /**
     * JSON array text read from the "checked" extra. Each element needs "at_price", "at_subject",
     * "at_id" and "selected". startTransaction, SavePaymentData and RemovePaymentData each parse
     * it again.
     */
    String product_json="";
    /**
     * Order id set by startTransaction and sent by RemovePaymentData. It stays empty until
     * startTransaction has run.
     */
    String atpc_transaction_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_main);
        product_json=getIntent().getStringExtra("checked");

        // The permission request does not block, so initPayment runs straight away without waiting
        // for the user's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
        }
        initPayment();

    }
    /**
     * The SDK must be built before startTransaction runs, because startTransaction works on the
     * MidtransSDK.getInstance() singleton.
     */
    void initPayment(){
        SdkUIFlowBuilder.init()
                .setClientKey(SdkConfig.MERCHANT_CLIENT_KEY)
                .setContext(this)
                .setTransactionFinishedCallback(this::transactionFinish) // set transaction finish callback (sdk callback)
                .setMerchantBaseUrl(SdkConfig.MERCHANT_BASE_CHECKOUT_URL)
                .enableLog(true) // enable sdk log
                .setColorTheme(new CustomColorTheme("#1FB584", "#157A59", "#0F5A42")) // set theme
                .buildSDK();
        startTransaction();
    }
    
    
    /**
     * Called by the SDK when the payment UI closes. A result with a response is handled by its
     * status. Only "failed" removes the stored order. "success" and "pending" keep it, and any
     * other status string matches no case and leaves the activity open.
     */
    void transactionFinish(TransactionResult result) {
        if (result.getResponse() != null) {
            switch (result.getStatus()) {
                case "success":
                    Toast.makeText(this, "Transaction Finished. ID: " + result.getResponse().getTransactionId(), Toast.LENGTH_LONG).show();
                    System.out.println("Transaction Finished. ID: " + result.getResponse().getTransactionId());
                    finish();
                    break;
                case "pending":
                    Toast.makeText(this, "Transaction Pending. ID: " + result.getResponse().getTransactionId(), Toast.LENGTH_LONG).show();
                    System.out.println("Transaction Pending. ID: " + result.getResponse().getTransactionId());
                    finish();
                    break;
                case "failed":
                    Toast.makeText(this, "Transaction Failed. ID: " + result.getResponse().getTransactionId() + ". Message: " + result.getResponse().getStatusMessage(), Toast.LENGTH_LONG).show();
                    System.out.println("Transaction Failed. ID: " + result.getResponse().getTransactionId() + ". Message: " + result.getResponse().getStatusMessage());
                    RemovePaymentData();
                    finish();
                    break;
            }
            result.getResponse().getValidationMessages();
        } else if (result.isTransactionCanceled()) {
            Toast.makeText(this, "Transaction Canceled", Toast.LENGTH_LONG).show();
            System.out.println("Transaction Canceled");
            RemovePaymentData();
            finish();
        } else {
            // Neither a response nor a cancel. Both branches remove the stored order, and they
            // differ only in the message shown.
            if (result.getStatus().equalsIgnoreCase("invalid")) {
                Toast.makeText(this, "Transaction Invalid", Toast.LENGTH_LONG).show();
                RemovePaymentData();
                System.out.println("Transaction Invalid");
            } else {
                Toast.makeText(this, "Transaction Finished with failure.", Toast.LENGTH_LONG).show();
                System.out.println("Transaction Finished with failure.");
                RemovePaymentData();
            }
            finish();
        }
    }
    
    /**
     * Posts the order to "module/save_payment". The parameter has the same name as the field, so
     * the form sends the value passed in, which startTransaction takes from the field.
     */
    void SavePaymentData(String atpc_transaction_id){
        CheckUser user=new CheckUser();
        user.context=this;
        // Sums "at_price" over the elements whose "selected" is "1". For example, prices "15000"
        // (selected) and "20000" (not selected) give 15000. A parse error stops the loop but keeps
        // the sum reached so far, and empty or invalid JSON leaves 0.
        int price_this=0;
        try {
            JSONArray jsonarr_1 = new JSONArray(product_json);
            for (int i = 0; i < jsonarr_1.length(); i++) {
                JSONObject jsonobj_1 = jsonarr_1.getJSONObject(i);
                String atp_price = jsonobj_1.getString("at_price");
                String selected_this = jsonobj_1.getString("selected");
                if(selected_this.equals("1")){
                    price_this+=Integer.valueOf(atp_price);
                }
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        
        // The server gets the raw product JSON, the computed total, the order id and the
        // participant id read through CheckUser.
        RequestBody formBody = new FormBody.Builder()
                .add("product_json", product_json)
                .add("product_price", ""+price_this)
                .add("transaction_id", ""+atpc_transaction_id)
                .add("participant_id", user.get_data_user("participant_id"))
                .build();
        SaveManager saveManager=new SaveManager();
        // The API base URL is loaded from the saved "api_url.scd" entry and the endpoint path is
        // appended to it.
        String api_url_this=saveManager.loadData(this,"api_url.scd");
        SaveData atpc = new SaveData();
        atpc.type="main";
        atpc.formBody=formBody;
        atpc.url=api_url_this+"module/save_payment";
        // Runs asynchronously. The activity closes in SaveData.onPostExecute once the server
        // replies.
        atpc.execute();
    }

    /**
     * Mirrors SavePaymentData but posts to "module/remove_payment" and reads the order id from the
     * field. It only carries the right id after startTransaction has set it.
     */
    void RemovePaymentData(){
        CheckUser user=new CheckUser();
        user.context=this;
        int price_this=0;
        try {
            JSONArray jsonarr_1 = new JSONArray(product_json);
            for (int i = 0; i < jsonarr_1.length(); i++) {
                JSONObject jsonobj_1 = jsonarr_1.getJSONObject(i);
                String atp_price = jsonobj_1.getString("at_price");
                String selected_this = jsonobj_1.getString("selected");
                if(selected_this.equals("1")){
                    price_this+=Integer.valueOf(atp_price);
                }
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        RequestBody formBody = new FormBody.Builder()
                .add("product_json", product_json)
                .add("product_price", ""+price_this)
                .add("transaction_id", ""+atpc_transaction_id)
                .add("participant_id", user.get_data_user("participant_id"))
                .build();
        SaveManager saveManager=new SaveManager();
        String api_url_this=saveManager.loadData(this,"api_url.scd");
        SaveData atpc = new SaveData();
        atpc.type="main";
        atpc.formBody=formBody;
        atpc.url=api_url_this+"module/remove_payment";
        atpc.execute();
    }
    
    /**
     * Builds the SDK transaction from the selected products and the stored user data. It then
     * opens the payment UI and records the order on the server.
     */
    void startTransaction() {
        ArrayList<ItemDetails> itemDetailAled = new ArrayList<>();
        String atp_id_this="";
        int price_this=0;
        try {
            JSONArray jsonarr_1 = new JSONArray(product_json);
            for (int i = 0; i < jsonarr_1.length(); i++) {
                JSONObject jsonobj_1 = jsonarr_1.getJSONObject(i);
                String atp_price = jsonobj_1.getString("at_price");
                String atp_name = jsonobj_1.getString("at_subject");
                String atp_id = jsonobj_1.getString("at_id");
                String selected_this = jsonobj_1.getString("selected");
                atp_id_this+=""+atp_id;
                if(selected_this.equals("1")){
                    price_this+=Integer.valueOf(atp_price);
                    // Only selected items become line items, each with the id "GLC" plus its at_id
                    // and a quantity of 1. This keeps their prices consistent with the gross
                    // total.
                    itemDetailAled.add(new ItemDetails("GLC"+atp_id, Integer.valueOf(atp_price), 1, atp_name));
                }
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }
        

        // The six-digit year-and-month string from payment() is followed by the epoch
        // milliseconds. The id therefore changes on every call.
        atpc_transaction_id=payment()+System.currentTimeMillis();

        // The gross amount is the total of the selected prices, which matches the item details
        // built above.
        TransactionRequest transactionRequest = new TransactionRequest(atpc_transaction_id+"",price_this);

        CheckUser user=new CheckUser();
        user.context=this;
        CustomerDetails customerDetails = new CustomerDetails();
        // The customer identifier joins the stored name and id with a hyphen.
        customerDetails.setCustomerIdentifier(user.get_data_user("ui_nama")+"-"+user.get_data_user("ui_id"));
        customerDetails.setPhone(user.get_data_user("ui_hp"));
        customerDetails.setFirstName(user.get_data_user("ui_nama"));
        customerDetails.setLastName("");
        customerDetails.setEmail(user.get_data_user("ui_email"));

        ShippingAddress shippingAddress = new ShippingAddress();
        shippingAddress.setAddress("Jalan Contoh No. 1");
        shippingAddress.setCity("Kota Contoh");
        shippingAddress.setPostalCode("00000");
        customerDetails.setShippingAddress(shippingAddress);

        BillingAddress billingAddress = new BillingAddress();
        billingAddress.setAddress("Jalan Contoh No. 1");
        billingAddress.setCity("Kota Contoh");
        billingAddress.setPostalCode("00000");
        customerDetails.setBillingAddress(billingAddress);

        transactionRequest.setCustomerDetails(customerDetails);
        // set item details
        transactionRequest.setItemDetails(itemDetailAled);

        // set the transaction request data
        MidtransSDK.getInstance().setTransactionRequest(transactionRequest);
        // The payment UI starts first, and the save request is sent without waiting for the
        // payment result.
        MidtransSDK.getInstance().startPaymentUiFlow(this);
        SavePaymentData(atpc_transaction_id);

    }


    /**
     * Returns the current year and month as "yyyyMM". It returns an empty string if formatting
     * throws, which leaves the order id as the milliseconds alone.
     */
    public String payment(){
        try {
            // Creating date format
            Date date = new Date();
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");

            // Using DateFormat format method we can create a string
            // representation of a date with the defined format.
            String time = simpleDateFormat.format(date);
            return time;
        }catch (Exception e){
            System.out.println(e);
            return "";
        }
    }
    /**
     * One-shot POST task. Callers set formBody, url and type before execute(), and type is never
     * read here.
     */
    private class SaveData extends AsyncTask<Void, Void, String> {
        RequestBody formBody;
        String url;
        String type = "";
        
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        public String doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();
            
            // Making a request to url and getting response
            System.out.println("this.url : " + this.url);
            // The HTTP call runs off the UI thread. Its response string is passed to
            // onPostExecute.
            return sh.makePost(getApplicationContext(), formBody, this.url);
            
        }
        
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            
            System.out.println("result : " + result);
            // Each completed save or remove request closes the activity, whatever the result.
            finish();
            
        }
        
    }
}
