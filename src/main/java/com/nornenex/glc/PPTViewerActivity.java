/*
 * Downloads one document at a fixed path and displays it in the same PDF view component, showing a
 * spinner while the background download runs.
 */
package com.nornenex.glc;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PPTViewerActivity extends AppCompatActivity {

    PDFView pdfView;
    ProgressBar loading;
    String API_LINK = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pptviewer);

        // The server base comes from the academy.server system property, with a built-in fallback,
        // and a fixed relative file path is appended, so the base must end with a slash.
        String url = System.getProperty("academy.server", "http://203.0.113.10/") + "files/upload/test.ppt";

        pdfView = findViewById(R.id.idPDFView);
        loading = findViewById(R.id.loading);

        new RetrivePDFfromUrl().execute(url);
    }

    public void back(View view){
        finish();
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
                // The scheme check picks HttpsURLConnection or HttpURLConnection so the cast
                // succeeds. An IOException is printed and returns a null stream, the same as a
                // non-200 answer.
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
            // load the downloaded document into the pdf view
            loading.setVisibility(View.GONE);
            // Unlike PDFViewerActivity, nothing is reported to the server after the document
            // loads.
            pdfView.fromStream(inputStream).load();
        }
    }
}
