/*
 * Runs phone-number sign-in through Firebase Auth. A click handler reads the number with the
 * picked country code, swaps the button for a spinner and starts verification, and the callbacks
 * built in setView decide what follows. When an SMS code is sent, the verification ID goes into a
 * static field and VerificationActivity opens with the full number. When verification completes on
 * its own, the credential signs in, and success restarts the app at SplashscreenActivity. setView
 * must run before openVerification, because it creates mAuth and mCallbacks, and every failure
 * path restores the button.
 */
package com.nornenex.academy;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity {

    TextView btn;
    ProgressBar loading;
    CountryCodePicker ccp;
    /**
     * Static, so it is shared by every instance of this activity and reachable from the package
     * without one.
     */
    static FirebaseAuth mAuth;
    /**
     * Written in onCodeSent; being static, it outlives this activity after it opens
     * VerificationActivity.
     */
    static String mVerificationId;
    /**
     * Null until setView runs; handed to verifyPhoneNumber as the receiver of every verification
     * outcome.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                ,1);
        // Must follow setContentView, since setView looks its views up in the inflated layout.
        setView();
    }

    void setView() {
        ccp = findViewById(R.id.ccp);
        loading = findViewById(R.id.loading);
        btn = findViewById(R.id.textView29);
        // Preselects the country by its two-letter name code, so getSelectedCountryCodeWithPlus
        // returns that dialing code unless the user picks another.
        ccp.setCountryForNameCode("ID");
        mAuth = FirebaseAuth.getInstance();
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // signInWithCredential is asynchronous, so the toast and activity start below run
                // before the sign-in outcome is known.
                signInWithPhoneAuthCredential(credential);
                Toast.makeText(getApplicationContext(),"Verification completed please wait",Toast.LENGTH_LONG).show();

                try {
                    // The class is resolved by name at runtime; if it cannot be found, the
                    // exception is only printed and this screen stays as it is.
                    Intent intent = new Intent(LoginActivity.this, Class.forName("com.nornenex.glc.HomeActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                System.out.println("Error : "+e);
                Toast.makeText(getApplicationContext(),"Error : "+e,Toast.LENGTH_LONG).show();
                // Swap the spinner back for the button so the user can retry.
                loading.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCodeSent(@NonNull String verificationId,
                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                System.out.println("Code sent!");
                Log.d("PHONE", "onCodeSent:" + verificationId);

                // Save verification ID so we can use it later
                mVerificationId = verificationId;

                // verification reads the phone field again rather than using the number sent, so
                // VerificationActivity gets the field's current contents.
                verification();
            }
        };
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is bound to this activity, so the Task API drops it if the activity stops
        // before the task finishes.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, restart the app to check the user
                            Log.d("PHONE", "signInWithCredential:success");
                            Toast.makeText(getApplicationContext(),"Sign in success, checking user please wait!",Toast.LENGTH_LONG).show();
                            restart_app();
                        } else {
                            Toast.makeText(getApplicationContext(),"Sign in failed!",Toast.LENGTH_LONG).show();
                            // Sign in failed, display a message and update the UI
                            Log.w("PHONE", "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                            loading.setVisibility(View.GONE);
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the current task and makes SplashscreenActivity
     * its new root, with an "EXIT" extra of true, and finish also ends this activity.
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

    public void verification(){
        EditText input_phone = findViewById(R.id.phone);
        // The number is dialing code plus raw field text: "+1" and "5550100" give "+15550100".
        String phone = ccp.getSelectedCountryCodeWithPlus()+input_phone.getText();
        Intent i = new Intent(this,VerificationActivity.class);
        i.putExtra("phone",phone);
        startActivity(i);
    }

    /**
     * Public and takes a View, the form layout click handlers use. Only an exactly empty field is
     * rejected, so spaces pass.
     */
    public void openVerification(View v){
        EditText input_phone = findViewById(R.id.phone);
        String phone = ccp.getSelectedCountryCodeWithPlus()+input_phone.getText();
        if(input_phone.getText().toString().equals("")){
            Toast.makeText(getBaseContext(),"Pleses input your phone number!",Toast.LENGTH_SHORT).show();
        }else{
            btn.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            do_phone_verification(phone);
        }
    }

    void do_phone_verification(String phone) {
        try {
            // Waits up to 60 seconds for automatic code retrieval, and the Activity overload ties
            // the callbacks to this activity. The catch only sees exceptions thrown at once; later
            // failures arrive in onVerificationFailed.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    phone,        // Phone number to verify
                    60,                 // Timeout duration
                    TimeUnit.SECONDS,   // Unit of timeout
                    this,               // Activity (for callback binding)
                    mCallbacks);        // OnVerificationStateChangedCallbacks
        }catch (Exception e){
            Toast.makeText(getBaseContext(),"Sign in failed!",Toast.LENGTH_SHORT).show();
            System.out.println("Error : "+e);
            loading.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
        }
    }
}
