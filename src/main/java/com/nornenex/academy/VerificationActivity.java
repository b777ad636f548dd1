/*
 * Completes phone sign-in with the one-time code the user types. verifyOTP pairs the code with the
 * verification id and FirebaseAuth instance held statically by LoginActivity, so verification must
 * have been started there first. After a successful sign-in, a GetData request reports the
 * messaging token to the server. When it finishes, restart_app relaunches SplashscreenActivity in
 * a fresh task so routing runs again for the signed-in user. A failed sign-in only shows a toast
 * and logs the exception.
 */
package com.nornenex.academy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;

public class VerificationActivity extends AppCompatActivity {

	SaveManager sm;
	CheckUser cu;
	String API_LINK = "";
	String refreshedToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification);

		sm = new SaveManager();
		cu = new CheckUser();
		cu.context = getBaseContext();
		// Reads the API URL that SplashscreenActivity stores at launch.
		API_LINK = sm.loadData(this, "api_url.scd");
		refreshedToken = FirebaseInstanceId.getInstance().getToken();

		TextView t_sub_cv = findViewById(R.id.t_sub_cv);
		t_sub_cv.setText("Enter OTP sent to "+getIntent().getStringExtra("phone"));
	}

	public void verifyOTP(View view) {
		EditText pin1 = findViewById(R.id.pin1);
		String code = pin1.getText().toString();
		// Codes shorter than three characters are ignored without feedback; for example, 12 does
		// nothing.
		if (code.length()<3) return;
		signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(LoginActivity.mVerificationId, code));
	}

	public void back(View view) {
		finish();
	}

	private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
		LoginActivity.mAuth.signInWithCredential(credential)
				.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(Task<AuthResult> task) {
						if (task.isSuccessful()) {
							Log.d("PHONE", "signInWithCredential:success");
							Toast.makeText(getApplicationContext(), "Sign in success, checking user please wait!", Toast.LENGTH_LONG).show();
							GetData gt = new GetData();
							gt.type = "remove";
							// participant_id is read from the cached data1.scd; when no profile is
							// stored, get_data_user yields an empty qp_id.
							gt.url = API_LINK+"auth/update_token?qp_id="+cu.get_data_user("participant_id")+"&token="+refreshedToken;
							gt.execute();
						} else {
							Toast.makeText(getApplicationContext(), "Sign in failed!", Toast.LENGTH_LONG).show();
							Log.w("PHONE", "signInWithCredential:failure", task.getException());
							if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {

							}
						}
					}
				});
	}

	void restart_app() {
		Intent mStartActivity = new Intent(this, SplashscreenActivity.class);
		// CLEAR_TASK together with NEW_TASK drops every activity of the current task, so the
		// relaunched splash screen stands alone and Back cannot return here.
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mStartActivity.putExtra("EXIT", true);
		startActivity(mStartActivity);
		finish();
	}

	private class GetData extends AsyncTask<Void, Void, String> {
		String type = "";
		String url = "";
		View view;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... arg0) {
			HttpHandler sh = new HttpHandler();
			// Making a request to url and getting response
			System.out.println("this.url : "+url);
			return sh.makeGet(getApplicationContext(), url);
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println(result);
			// Runs after the token request ends, whether it returned the server text or something
			// wrong, so sign-in leads back to the splash routing.
			restart_app();
		}
	}
}
