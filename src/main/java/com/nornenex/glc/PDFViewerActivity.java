/*
 * Shows a course document from the link extra in a PDF view and then marks that module complete on
 * the server. onCreate reads the saved server base URL and the atm_id and atp_id extras, then
 * RetrivePDFfromUrl downloads the stream off the main thread. When a stream arrives, SaveProgress
 * sends a GET to save_progress with progress 100 for those ids, and its reply is only printed.
 */
package com.nornenex.glc;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PDFViewerActivity extends AppCompatActivity {

    PDFView pdfView;
    ProgressBar loading;
    String API_LINK = "";
    String atppr_atm_id = "";
    String atppr_atp_id = "";
    CheckUser cu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdfviewer);
        API_LINK = new SaveManager().loadData(this, "api_url.scd");

        String url = getIntent().getStringExtra("link");
        atppr_atm_id = getIntent().getStringExtra("atm_id");
        atppr_atp_id = getIntent().getStringExtra("atp_id");

        pdfView = findViewById(R.id.idPDFView);
        loading = findViewById(R.id.loading);

        cu = new CheckUser();
        cu.context = this;

        new RetrivePDFfromUrl().execute(url);
    }

    /**
     * Sets the static MyCourseActivity.is_update flag as the screen closes.
     */
    public void back(View view){
        finish();
        MyCourseActivity.is_update = true;
    }

    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected InputStream doInBackground(String... strings) {

            // open the document stream; stays null unless the server answers 200
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                if(strings[0].contains("https://")){
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                }else{
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // load the downloaded pdf into the pdf view
            loading.setVisibility(View.GONE);
            pdfView.fromStream(inputStream).load();
            // Progress is saved only when the document was downloaded.
            if (inputStream == null) return;

            SaveProgress save = new SaveProgress();
            save.type = "main";
            // With atp_id 5 and atm_id 9 this appends
            // module/save_progress?atppr_atp_id=5&atppr_atm_id=9&atppr_progress=100 to API_LINK.
            // The ids are concatenated without URL encoding.
            save.url = API_LINK+"module/save_progress?atppr_atp_id="+atppr_atp_id+
                    "&atppr_atm_id="+atppr_atm_id+"&atppr_progress=100";
            save.execute();
        }
    }

    /**
     * Sends url with HttpHandler.makeGet on a background thread and prints the reply. No UI
     * changes and no retry follow.
     */
    private class SaveProgress extends AsyncTask<Void, Void, String> {
        String url = "";
        String type = "";
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {

            HttpHandler h = new HttpHandler();
            System.out.println("this.url : "+this.url);

            return h.makeGet(getApplicationContext(), this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
        }

    }
}
