/*
 * Shows an existing transfer-proof image, lets the user pick a replacement from the device,
 * uploads it to Firebase Storage and reports its download URL to the backend. A tap goes to
 * do_upload, which opens the picker through onBrowse until onActivityResult has set path. Once
 * path is set, the next tap runs saveImage, which uploads the bytes, fetches the download URL and
 * hands it to do_save_to_sql. do_save_to_sql then starts PostData to post it. The shared field
 * path and the button's label text act as state between these steps. The "transaction_id" intent
 * extra is used both to name the stored object and in the form post.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.FileUtils;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;


public class PaymentDetailActivity extends AppCompatActivity {
    /**
     * Holds the displayed image, and saveImage uploads exactly what this view currently draws.
     */
    ImageView img_transfer;
    /**
     * Resolved file path of the picked image; it stays empty until onActivityResult succeeds, and
     * do_upload uses that emptiness to choose between browsing and uploading.
     */
    String path = "";
    /**
     * Request code for the picker; onActivityResult does not compare requestCode, so any returned
     * result is handled as a file pick.
     */
    int ACTIVITY_CHOOSE_FILE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);

        img_transfer = findViewById(R.id.img_transfer);

        // Loads the current proof from the "path" extra, which can be any string Glide can fetch.
        Glide.with(this).load(getIntent().getStringExtra("path")).into(img_transfer);
    }

    public void viewImage(View view) {
        if(img_transfer == null) {
            return;
        }

        // The drawable reaches ImageViewer through a static field rather than the intent, so it
        // must be assigned before the activity starts.
        ImageViewer.news_image = img_transfer.getDrawable();

        Intent i = new Intent(this,ImageViewer.class);
        startActivity(i);
    }
    public void back(View view) {
        finish();
    }
    public void onBrowse() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        // The chooser lets the user pick which app supplies the image; its result arrives in
        // onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), ACTIVITY_CHOOSE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // On cancel the preview is hidden but path keeps any earlier value, so an older pick
            // still drives do_upload.
            if(resultCode != RESULT_OK) {
                img_transfer.setVisibility(View.GONE);
                return;
            }

            // Converts the returned content URI to a filesystem path; if data is null or the
            // conversion throws, the catch logs it and path keeps its previous value.
            path = FileUtils.getRealPath(this,data.getData());
            String fileName = new File(path).getName();

            img_transfer.setVisibility(View.VISIBLE);
            img_transfer.setImageURI(Uri.parse(path));
        }catch (Exception e) {
            System.out.println("f : "+e);
        }

        // Runs after the try even when it failed, so the label reflects whatever path now holds:
        // empty gives "Re-upload file", a resolved path gives "Upload file".
        TextView btn_select = findViewById(R.id.btn_select);
        if(path.equals("")) {
            btn_select.setText("Re-upload file");
        }else{
            btn_select.setText("Upload file");
        }
    }

    public void do_upload(View view) {
        TextView btn_select = findViewById(R.id.btn_select);

        // The label text doubles as state: when it reads "View Course", the tap sets
        // HomeActivity.to_course and restarts at home instead of uploading.
        if(btn_select.getText().toString().equals("View Course")) {
            HomeActivity.to_course = true;
            restart_app();
            return;
        }

        // With no picked file the first tap opens the picker, and a later tap after a successful
        // pick uploads.
        if(path.equals("")) {
            onBrowse();
            return;
        }

        saveImage();
    }
    void restart_app() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Together these flags discard the existing back stack and start HomeActivity as the root
        // of a fresh task; finish then closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();
    }

    void saveImage() {
        // Each transaction's re-upload has its own object, "transfer_docs/<transaction id>.png".
        String file_order_id = getIntent().getStringExtra("transaction_id");

        final ProgressBar loading = findViewById(R.id.loading);
        final TextView btn_select = findViewById(R.id.btn_select);

        // The spinner replaces the button for the whole upload; the failure listener restores
        // them, and on success PostData.onPostExecute does.
        loading.setVisibility(View.VISIBLE);
        btn_select.setVisibility(View.GONE);


        // The cast expects the ImageView to hold a BitmapDrawable; quality 100 is the highest
        // compress accepts.
        Bitmap bitmap = ((BitmapDrawable) img_transfer.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        final StorageReference ref = FirebaseStorage.getInstance()
                .getReference()
                .child("transfer_docs/"+file_order_id+".png");

        ref.putBytes(byteArray)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println(e);

                        loading.setVisibility(View.GONE);
                        btn_select.setVisibility(View.VISIBLE);
                        Toast.makeText(PaymentDetailActivity.this,"Upload failed!",Toast.LENGTH_LONG).show();
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The download URL can only be requested after the upload completes, and
                        // that remote URL, not the local path, is what gets sent to the backend.
                        ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                System.out.println("file uploaded : "+uri);
                                do_save_to_sql(""+uri);
                            }
                        });
                    }
                });
    }

    void do_save_to_sql(String download_url) {
        CheckUser user = new CheckUser();
        // CheckUser needs its context set before get_data_user reads stored user fields.
        user.context = this;

        SaveManager sm = new SaveManager();
        String api_url = sm.loadData(this,"api_url.scd");
        String user_i = user.get_data_user("ui_nama")+"/"+user.get_data_user("ui_nipp")+"/"+user.get_data_user("ui_email");

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(now);

        PostData gd = new PostData();

        // The endpoint name is appended directly to the saved base address, so the stored value is
        // expected to end with a separator.
        gd.url = api_url+"module/update_transfer_file";
        gd.type = "report";
        gd.path = download_url;
        gd.username = user_i;
        gd.execute();
    }

    /**
     * Posts the download URL and transaction id; the network call runs in doInBackground off the
     * UI thread, while views are touched only in onPreExecute and onPostExecute.
     */
    private class PostData extends AsyncTask<Void, Void, String> {
        ProgressBar loading;
        TextView btn_select;

        String url;
        String type;
        String username;
        String path;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loading = findViewById(R.id.loading);
            btn_select = findViewById(R.id.btn_select);

            loading.setVisibility(View.VISIBLE);
            btn_select.setVisibility(View.GONE);
        }

        public String payment() {
            try {
                Date now = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

                return sdf.format(now);
            } catch (Exception e) {
                System.out.println(e);
            }

            return "";
        }

        @Override
        protected String doInBackground(Void... arg0) {
            FormBody.Builder builder = new FormBody.Builder();

            builder.add("path",path);
            builder.add("transaction_id",getIntent().getStringExtra("transaction_id"));

            FormBody postData = builder.build();

            // The raw response text returned here becomes onPostExecute's argument and is shown to
            // the user as is.
            String response = new HttpHandler().makePost(getApplicationContext(),postData,url);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            System.out.println(response);

            loading.setVisibility(View.GONE);
            btn_select.setVisibility(View.VISIBLE);

            Toast.makeText(PaymentDetailActivity.this,response,Toast.LENGTH_LONG).show();
            // Only the exact text "save file success" changes the label; any other response is
            // just toasted and the label stays as it was.
            if(response.equals("save file success")) {
                btn_select.setText("Re-upload file");
            }
        }
    }
}
