/*
 * Lets the user pay by bank transfer for the items in the "checked" intent extra. It totals the
 * selected items' prices, lists transfer accounts read once from the Firebase "payment_type" node,
 * and takes a proof-of-transfer image. The btn_select label drives the flow: with no file picked
 * it opens the image chooser; after a pick it uploads the image to Firebase Storage, and PostData
 * posts the resulting download URL to the server's upload_transfer endpoint. A "save file success"
 * reply turns the label into "View Course", which back and do_upload treat as the cue to restart
 * HomeActivity.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.FileUtils;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.nornenex.glc.helper.FormatData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflinePaymentActivity extends AppCompatActivity {

    LayoutInflater layoutInflater;
    TextView t_info;
    ImageView img_transfer;
    /**
     * Local path of the chosen transfer image. Empty means nothing has been picked yet, and
     * onActivityResult and do_upload use that to choose between browsing and uploading.
     */
    String path = "";
    /**
     * Request code passed to startActivityForResult. onActivityResult does not compare it, so any
     * result delivered here is handled as the file pick.
     */
    int ACTIVITY_CHOOSE_FILE = 0;
    /**
     * Sum of at_price over the selected items, computed in onCreate and later sent by PostData as
     * product_price.
     */
    int product_price = 0;

    /**
     * Set true in onCreate; onResume finishes the activity only while this is false.
     */
    boolean isFirst = false;

    TextView total_bayar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_payment);

        path = "";
        isFirst = true;
        layoutInflater = getLayoutInflater();
        t_info = findViewById(R.id.t_info);
        total_bayar = findViewById(R.id.total_bayar);
        img_transfer = findViewById(R.id.img_transfer);

        // Starts an asynchronous Firebase read, so the info text and bank list fill in later when
        // onDataChange runs, after the price total below.
        checkPayment();


        product_price = 0;
        try {

            // The extra is a JSON array of item objects, and only those whose selected field is
            // the string "1" count. For example, items {at_price "150000", selected "1"} and
            // {at_price "50000", selected "0"} give product_price 150000. Any exception, such as a
            // missing field or a non-integer price, ends the loop and keeps the partial sum
            // reached so far.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("checked"));
            for (int i=0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // get values
                String at_price = jsonObject.getString("at_price");

                // checking selected
                String selected = jsonObject.getString("selected");

                if(selected.equals("1"))
                {
                    product_price += Integer.valueOf(at_price);
                }
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }

        // FormatData.format_price formats the integer total, and the "Rp." prefix is added here.
        String formatted = new FormatData().format_price(product_price);
        total_bayar.setText("Rp."+formatted);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!isFirst)
        {
            finish();
        }
    }

    /**
     * Reads payment_type once through addListenerForSingleValueEvent, so later database changes
     * are not pushed to this screen. The node needs an active child, because toString is called on
     * its value. An info child fills t_info, otherwise t_info is hidden. The same snapshot then
     * builds the bank list.
     */
    void checkPayment(){
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mFirebaseDatabaseReference = firebaseDatabase.getReference("payment_type");
        mFirebaseDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println(dataSnapshot);
                String active = dataSnapshot.child("active").getValue().toString();
                if(dataSnapshot.hasChild("info")){
                    t_info.setText(""+dataSnapshot.child("info").getValue().toString());
                }else{
                    t_info.setVisibility(View.GONE);
                }

                offlinePayment(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("Failed to read value." + error.toException());
            }
        });
    }


    /**
     * Rebuilds the bank rows from the snapshot's bank children. Existing rows are removed first,
     * so a repeated call does not duplicate entries. Each child needs nama, no_rek and bank
     * values; img is optional and is loaded with Glide only when present.
     */
    void offlinePayment(DataSnapshot dataSnapshot){
        LinearLayout list_bank = findViewById(R.id.list_bank);
        list_bank.removeAllViews();

        for(final DataSnapshot dataS : dataSnapshot.child("bank").getChildren()){
            // Inflated with attachToRoot false so the layout params come from list_bank, then
            // added explicitly.
            View v = layoutInflater.inflate(R.layout.item_payment, list_bank, false);
            list_bank.addView(v);

            final ImageView img_bank = v.findViewById(R.id.img_bank);
            final TextView t_bank = v.findViewById(R.id.t_bank);
            final TextView t_no_rek = v.findViewById(R.id.t_no_rek);
            final TextView t_bank_name = v.findViewById(R.id.t_bank_name);

            t_bank.setText(""+dataS.child("nama").getValue().toString());
            t_no_rek.setText(""+dataS.child("no_rek").getValue().toString());
            t_bank_name.setText(""+dataS.child("bank").getValue().toString());

            if(dataS.hasChild("img")){
                Glide.with(this)
                        .load(""+dataS.child("img").getValue().toString())
                        .into(img_bank);
            }


        }
    }

    /**
     * After the upload has been recorded (label "View Course"), back restarts HomeActivity rather
     * than only closing this screen.
     */
    public void back(View view){
        TextView btn_select = findViewById(R.id.btn_select);
        if(btn_select.getText().toString().equals("View Course")){
            restart_app();
        }else {
            finish();
        }
    }

    /**
     * Opens a system chooser limited to openable images; the pick comes back through
     * onActivityResult.
     */
    public void onBrowse() {
        Intent chooseFile;
        Intent intent;
        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("image/*");
        intent = Intent.createChooser(chooseFile, "Choose a file");
        startActivityForResult(intent, ACTIVITY_CHOOSE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            if (resultCode == RESULT_OK) {
                // FileUtils.getRealPath turns the returned content URI into a file path. If that
                // call or a null data intent throws, the catch branch hides the preview, just as a
                // cancelled pick does.
                path =  FileUtils.getRealPath(this, data.getData());
                File targetFile = new File(path);
                String selectedFile = targetFile.getName();
                img_transfer.setVisibility(View.VISIBLE);
                img_transfer.setImageURI(Uri.parse(path));
            }else{
                img_transfer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            img_transfer.setVisibility(View.GONE);
            System.out.println("f : "+e);
        }

        // The label follows path: empty makes the next tap browse, otherwise the next tap uploads,
        // matching the branch in do_upload.
        TextView btn_select = findViewById(R.id.btn_select);
        if(path.equals("")){
            btn_select.setText("Select file");
        }else{
            btn_select.setText("Upload file");
        }

    }

    /**
     * Click handler for btn_select, whose current text picks the action. "View Course" sets the
     * static HomeActivity.to_course flag before restarting; otherwise the tap browses or uploads
     * depending on path.
     */
    public void do_upload(View view){

        TextView btn_select = findViewById(R.id.btn_select);
        if(btn_select.getText().toString().equals("View Course")){
            HomeActivity.to_course = true;
            restart_app();
        }else {
            if(path.equals("")){
                onBrowse();
            }else{
                saveImage();
            }
        }

    }

    /**
     * CLEAR_TASK together with NEW_TASK starts HomeActivity in a fresh task, dropping this
     * activity and the rest of the back stack. The EXIT extra goes along with it.
     */
    void restart_app(){
        Intent mStartActivity = new Intent(this, HomeActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mStartActivity.putExtra("EXIT", true);
        startActivity(mStartActivity);
        finish();
    }

    /**
     * Names the upload after the selected items' atp_id values, each followed by an underscore.
     * For example, ids 12 and 7 selected give "12_7_", stored as transfer_docs/12_7_.png. A parse
     * exception leaves the name empty or partial.
     */
    void saveImage(){

        String filename = "";
        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("checked"));
            for (int i=0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // get values
                String atp_id = jsonObject.getString("atp_id");

                // checking selected
                String selected = jsonObject.getString("selected");

                if(selected.equals("1"))
                {
                    filename += Integer.valueOf(atp_id)+"_";
                }
            }
        } catch (Exception e) {
            System.out.println("Could not parse malformed JSON 1 : \"" + e + "\"");
        }


        // Showing the spinner and hiding the button stops a second upload from starting. The
        // failure listener restores both; on success PostData takes over the same views.
        ProgressBar loading = findViewById(R.id.loading);
        final TextView btn_select = findViewById(R.id.btn_select);
        loading.setVisibility(View.VISIBLE);
        btn_select.setVisibility(View.GONE);

        final ProgressBar finalLoading = loading;

        // The image comes from the preview's drawable, not from path, so it must be the
        // BitmapDrawable set in onActivityResult. It is re-encoded as JPEG at quality 100 before
        // upload.
        Bitmap bitmap = ((BitmapDrawable) img_transfer.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        FirebaseStorage mFirebaseStorage = FirebaseStorage.getInstance();
        final StorageReference mProfilePhotosStorageReference = mFirebaseStorage.getReference().child("transfer_docs/"+filename+".png");
        UploadTask uploadTask = mProfilePhotosStorageReference.putBytes(data);
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Handle unsuccessful uploads
                System.out.println(exception);
                finalLoading.setVisibility(View.GONE);
                btn_select.setVisibility(View.VISIBLE);
                Toast.makeText(OfflinePaymentActivity.this,
                        "Upload failed!", Toast.LENGTH_LONG).show();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The storage download URL, not the local path, is what reaches the server.
                mProfilePhotosStorageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        System.out.println("file uploaded : "+uri);

                        do_save_to_sql(uri+"");
                    }
                });

            }
        });

    }

    /**
     * Prepares PostData for a stored file URL. The server base URL is the saved api_url.scd value,
     * and username joins ui_nama, ui_nipp and ui_email with slashes, e.g. "name/nipp/email".
     */
    void do_save_to_sql(String nama_file){

        CheckUser cu = new CheckUser();
        cu.context = this;
        String API_LINK = new SaveManager().loadData(this, "api_url.scd");

        String username = cu.get_data_user("ui_nama")+"/"+
                cu.get_data_user("ui_nipp")+"/"+
                cu.get_data_user("ui_email");

        Date currentTime = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = dateFormat.format(currentTime);

        PostData task = new PostData();
        task.url = API_LINK+"module/upload_transfer";
        task.type = "report";
        task.path = nama_file;
        task.username = username;
        // doInBackground runs off the main thread, and its reply comes back to onPostExecute on
        // the main thread.
        task.execute();
    }


    /**
     * Posts the transfer record to url and reports the server's reply. Its path field shadows the
     * activity's path and holds the download URL, not a local file.
     */
    private class PostData extends AsyncTask<Void, Void, String>{

        String url = "";
        String type = "";
        String path = "";
        String username = "";
        ProgressBar loading;
        TextView btn_select;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the button and shows the spinner again, because the upload success path
            // reaches here without restoring them.
            loading = findViewById(R.id.loading);
            btn_select = findViewById(R.id.btn_select);
            loading.setVisibility(View.VISIBLE);
            btn_select.setVisibility(View.GONE);
        }

        /**
         * Returns the current year and month as six digits (yyyyMM) in the default time zone, or
         * an empty string if formatting throws.
         */
        public String payment() {
            try {
                String  pattern;
                pattern = "yyyyMM";
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                Date today = new Date();
                String sysDate = format.format(today);
                return sysDate;
            } catch ( Exception e ) {
                System.out.println(e);
                return "";
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            // The transaction id is that yyyyMM prefix followed directly by the current
            // millisecond clock value.
            String transaction_ic = payment()+System.currentTimeMillis();

            CheckUser cu = new CheckUser();
            cu.context = OfflinePaymentActivity.this;

            FormBody.Builder postData = new FormBody.Builder();
            postData.add("path",path);
            postData.add("username", username);
            // items resends the raw checked JSON and product_price the total from onCreate, so the
            // server receives the same data the screen showed.
            postData.add("items", ""+getIntent().getStringExtra("checked"));
            postData.add("product_price", ""+product_price);
            postData.add("transaction_id", ""+transaction_ic);
            postData.add("participant_id", cu.get_data_user("participant_id"));

            FormBody body = postData.build();
            HttpHandler httpHandler = new HttpHandler();
            // makePost is called synchronously here, which is allowed because this runs on the
            // AsyncTask's background thread.
            String stringResponse = httpHandler.makePost(getApplicationContext(),
                    body,
                    url);

            return stringResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
            loading.setVisibility(View.GONE);
            btn_select.setVisibility(View.VISIBLE);

            Toast.makeText(OfflinePaymentActivity.this, result,
                    Toast.LENGTH_LONG).show();

            // Only the exact reply "save file success" switches the button to "View Course". Any
            // other reply is still shown in the toast and leaves "Upload file", so the user can
            // try again.
            if(result.equals("save file success")){
                btn_select.setText("View Course");
            }

        }
    }

}
