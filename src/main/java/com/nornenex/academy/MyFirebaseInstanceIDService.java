/*
 * Pushes each refreshed Firebase instance ID token to the app's server, but only while a Firebase
 * user is signed in. The base URL comes from the value SaveManager stores under "api_url.scd", and
 * the participant ID comes from CheckUser. GetData sends a GET from a background thread and just
 * prints the reply.
 */
package com.nornenex.academy;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // With nobody signed in, the token is neither sent nor kept for later.
        if(mAuth.getCurrentUser()!=null){
            SaveManager savemanager = new SaveManager();
            CheckUser cekuser = new CheckUser();
            cekuser.context = this.getBaseContext();
            String url = savemanager.loadData(this,"api_url.scd");
            GetData mydata = new GetData();
            mydata.type = "remove";
            // The path is appended straight to the stored base URL, so that base must end with a
            // slash, and the participant ID and token go as query parameters.
            mydata.url = url+"auth/update_token?qp_id="+cekuser.get_data_user("participant_id")+"&token="+token;
            mydata.execute();
        }
    }
    private class GetData extends AsyncTask<Void, Void, String> {
        View view;
        String type = "";
        String url = "";
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            System.out.println("this.url : "+this.url);
            // Runs off the main thread, and whatever makeGet returns, null included, is passed to
            // onPostExecute.
            return sh.makeGet(getApplicationContext(),this.url);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(result);
        }

    }

}
