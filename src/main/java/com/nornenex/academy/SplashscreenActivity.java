/*
 * Decides where the app goes at launch. onCreate first stores the API base URLs, registers a local
 * receiver and shows the app version, then loads the stored API URL and the Firebase messaging
 * token. onStart sends a signed-out user to the login flow. For a signed-in user it asks CheckUser
 * for the profile, and the broadcast that comes back triggers navigation plus a background request
 * that reports this device's token to the server. The receiver is registered in onCreate, which
 * runs before onStart starts the profile request.
 */
package com.nornenex.academy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nornenex.academy.helper.CheckUser;
import com.nornenex.academy.helper.HttpHandler;
import com.nornenex.academy.helper.SaveManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

public class SplashscreenActivity extends AppCompatActivity {

	SaveManager sm;
	TextView app_version;
	String version = "";
	/**
	 * Replaced by the installed versionCode in main_data; stays 1 only when the package lookup
	 * fails.
	 */
	int version_code1 = 1;
	CheckUser cu;
	String API_LINK = "";
	String refreshedToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		app_version = findViewById(R.id.app_version);
		// Must run before the loadData call below: main_data writes api_url.scd, which API_LINK
		// then reads back.
		downloadDynamicModule();
		sm =  new SaveManager();
		cu = new CheckUser();
		cu.context = getBaseContext();
		API_LINK = sm.loadData(this, "api_url.scd");
		refreshedToken = FirebaseInstanceId.getInstance().getToken();
	}

	void main_data() {
		SaveManager sm = new SaveManager();
		// The setting academy.server points the app at another API host, e.g. the stand-in on this machine.
		String server = System.getProperty("academy.server", "https://lms.example/");
		sm.saveData(SplashscreenActivity.this, "api_url.scd", server + "apimobile/v2/");
		sm.saveData(SplashscreenActivity.this, "api_base_url.scd", server);
		// Listens for the action CheckUser broadcasts when its i_sender is
		// check_user-splashscreen; onDestroy removes it.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("check_user-splashscreen"));
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			version_code1 = pInfo.versionCode;
			app_version.setText("App Version "+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Signed-out users skip the profile request and reach LoginActivity through check_version
		// and to_home.
		if (FirebaseAuth.getInstance().getCurrentUser()==null) {
			check_version();
		} else {
			check_user_profile();
		}
	}

	public void check_version() {
		to_home();
	}

	void to_update() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashscreenActivity.this, UpdateActivity.class));
				finish();
			}
		}, 1000);
	}

	void to_home() {
		CheckUser cu = new CheckUser();
		cu.context = SplashscreenActivity.this;

		// Routes three ways: with no Firebase user to LoginActivity, with no cached participant_id
		// to RegisterActivity, and otherwise to the home or notification screen after a 1000 ms
		// delay.
		if (FirebaseAuth.getInstance().getCurrentUser()==null) {
			startActivity(new Intent(SplashscreenActivity.this, LoginActivity.class));
			finish();
		} else {
			String participant_id = cu.get_data_user("participant_id");
			// get_data_user returns an empty string when data1.scd is missing or cannot be parsed,
			// so such users are also sent to registration.
			if (participant_id.equals("")) {
				startActivity(new Intent(SplashscreenActivity.this, RegisterActivity.class));
				finish();
			} else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Sign-in is checked again because the state can change during the delay.
						if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
							// A notif extra in the launching intent chooses NotifActivity over
							// HomeActivity.
							if (getIntent().getStringExtra("notif")!=null) {
								try {
									// The screens are loaded by class name; if the class is absent
									// the exception is printed and finish still runs.
									Class<?> cls = Class.forName("com.nornenex.glc.NotifActivity");
									Intent act = new Intent(SplashscreenActivity.this, cls);
									startActivity(act);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							} else {
								try {
									Class<?> cls = Class.forName("com.nornenex.glc.HomeActivity");
									Intent act = new Intent(SplashscreenActivity.this, cls);
									startActivity(act);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						} else {
							startActivity(new Intent(SplashscreenActivity.this, LoginActivity.class));
						}
						finish();
					}
				}, 1000);
			}
		}
	}

	void check_user_profile() {
		CheckUser cu = new CheckUser();
		// Must match the filter registered in main_data, or mMessageReceiver never hears the
		// result.
		cu.i_sender = "check_user-splashscreen";
		cu.context = this;
		cu.get_user_v1();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions from unregistering are printed so onDestroy still completes.
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {
			System.out.println("error ; "+e);
		}
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Navigation happens whether status is success or error.
			String status = intent.getStringExtra("status");

			System.out.println("Check --- ");
			check_version();

			GetData gt = new GetData();
			gt.type = "remove";
			// participant_id comes from data1.scd, which CheckUser.data_user saves just before it
			// broadcasts.
			gt.url = API_LINK+"auth/update_token?qp_id="+cu.get_data_user("participant_id")+"&token="+refreshedToken;
			gt.execute();
		}
	};

	private void downloadDynamicModule() {
		main_data();
	}

	/**
	 * Runs one GET through HttpHandler off the main thread and prints the response text.
	 */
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
		}
	}
}
