/*
 * Shows a registration form, with name and email prefilled from CheckUser and the phone taken from
 * the signed-in Firebase user. register checks that each field is filled, then PostData posts
 * phone, name and email as a form to the stored base URL plus "auth/register_user". A reply
 * containing "sukses" restarts the app at SplashscreenActivity; any other reply, or null, shows an
 * error toast. While the request runs, the submit button is hidden and a spinner is shown.
 */
package com.nornenex.academy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import okhttp3.FormBody;

public class RegisterActivity extends AppCompatActivity {

    TextView btn;
    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        loading = findViewById(R.id.loading);
        btn = findViewById(R.id.textView29);
        // A TextView rather than an EditText, so the phone comes only from the Firebase user.
        TextView phone = findViewById(R.id.phone);
        EditText name = findViewById(R.id.name);
        EditText email = findViewById(R.id.email);
        CheckUser check = new CheckUser();
        check.context = this;
        name.setText(check.get_data_user("ui_nama"));
        email.setText(check.get_data_user("ui_email"));

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // With no signed-in user, the phone keeps the layout's default text, which register may
        // then reject as empty.
        if(currentUser!=null) {
            phone.setText(currentUser.getPhoneNumber());
        }
    }

    public void back(View v){
        finish();
    }

    /**
     * Fields are checked phone, name, email, and only the first empty one is reported.
     * Whitespace-only text counts as filled.
     */
    public void register(View v){
        TextView phone = findViewById(R.id.phone);
        EditText name = findViewById(R.id.name);
        EditText email = findViewById(R.id.email);
        String phoneText = phone.getText().toString();
        if(phone.getText().toString().equals("")){
            Toast.makeText(getBaseContext(),"Pleses input your phone number!",Toast.LENGTH_SHORT).show();
        }
        else if(name.getText().toString().equals("")){
            Toast.makeText(getBaseContext(),"Pleses input your name!",Toast.LENGTH_SHORT).show();
        }
        else if(email.getText().toString().equals("")){
            Toast.makeText(getBaseContext(),"Pleses input your email!",Toast.LENGTH_SHORT).show();
        }
        else{
            SaveManager savemanager = new SaveManager();
            String url = savemanager.loadData(this,"api_url.scd");
            PostData mydata = new PostData();
            mydata.phoneNumber = phoneText;
            mydata.name = name.getText().toString();
            mydata.email = email.getText().toString();
            mydata.url = url+"auth/register_user";
            mydata.execute();
        }
    }
    /**
     * Same restart as LoginActivity's: the task is cleared and SplashscreenActivity becomes the
     * new root with "EXIT" true.
     */
    void restart_app(){
        Intent mStartActivity = new Intent(this, SplashscreenActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mStartActivity.putExtra("EXIT", true);
        startActivity(mStartActivity);
        finish();
    }
    /**
     * register sets the fields before execute, and an AsyncTask instance runs only once, so each
     * submit builds a new PostData.
     */
    private class PostData extends AsyncTask<String, Void, String> {
        String url = "";
        String phoneNumber = "";
        String name = "";
        String email = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hiding the button during the request stops a second submit while one is in flight.
            btn.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // FormBody URL-encodes each name and value, so spaces or "@" in the input are sent
            // intact.
            FormBody formBody = new FormBody.Builder()
                    .add("phone", this.phoneNumber)
                    .add("name", this.name)
                    .add("email", this.email)
                    .build();

            // A null from makePost reaches onPostExecute and shows as "Something went wrong".
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            return sh.makePost(RegisterActivity.this,formBody,this.url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("Login info : " + result);
            loading.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            if(result!=null){
                // This is a plain substring test, so any reply body containing "sukses" anywhere
                // counts as success.
                if(result.contains("sukses")) {
                    Toast.makeText(getBaseContext(),"Registration success!",Toast.LENGTH_SHORT).show();
                    restart_app();
                }else{
                    Toast.makeText(getBaseContext(),"Registration failed!",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getBaseContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
