/*
 * Fetches the signed-in Firebase user's profile from the API, caches the JSON reply in data1.scd
 * and reads fields back from that cache. get_user_v1 starts CheckUserProfile, whose result goes to
 * data_user, which saves the reply and any token or expiry, then broadcasts a status. Results go
 * out as local broadcasts to the action in i_sender, and context must be set before any method
 * that reads storage or broadcasts. check_face reports through the same action whether a face
 * image exists in Firebase Storage.
 */
package com.nornenex.academy.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CheckUser {

	/**
	 * Created on the first get_user_v1 call and then used by CheckUserProfile, which only runs
	 * after that.
	 */
	OkHttpClient client;
	public Context context;
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
	private static String uniqueID = null;
	/**
	 * Cached on first lookup; later calls keep this value even if the sign-in state changes.
	 */
	FirebaseUser user;
	/**
	 * Action name for every local broadcast this class sends; callers set it before asking for a
	 * result.
	 */
	public String i_sender = "";

	public void get_user_v1() {
		if (client==null) {
			client = new OkHttpClient();
		}

		if (user==null) {
			user = FirebaseAuth.getInstance().getCurrentUser();
		}

		// Without a signed-in user, nothing is requested and no broadcast is sent.
		if (user==null) return;

		String[] params = {};

		String apiLink = new SaveManager().loadData(context, "api_url.scd");
		String exp = new SaveManager().loadData(context, "app_token_exp.scd");

		CheckUserProfile cup = new CheckUserProfile();
		// The phone is sent both in the query and as a form field; exp is the expiry saved by an
		// earlier data_user.
		cup.url = apiLink+"auth/check_user?phone="+user.getPhoneNumber()+
				"&exp="+exp;
		cup.phoneNumber = user.getPhoneNumber();
		cup.execute(params);
	}

	public void data_user(String response) {

		String status = "";
		System.out.println("data user : "+response);

		SaveManager sm = new SaveManager();

		// The raw reply is cached before parsing, so even a non-JSON reply replaces data1.scd, and
		// later get_data_user calls on it return empty strings.
		sm.saveData(context, "data1.scd", response);

		try {
			JSONObject oneObject = new JSONObject(response);

			// token and exp are each saved only when present: a reply with just a token updates
			// app_token.scd and leaves the stored exp unchanged.
			if (oneObject.has("token")) {
				sm.saveData(context, "app_token.scd", oneObject.getString("token"));
			}

			if (oneObject.has("exp")) {
				System.out.println("oneObject.getString(\"exp\") : "+oneObject.getString("exp"));
				sm.saveData(context, "app_token_exp.scd", oneObject.getString("exp"));
			}

			status = "success";
		} catch (Exception e) {
			System.out.println("Error load data user : \""+e+"\"");
			status = "error";
		}

		// Broadcasts success or error; error covers any reply that is not a JSON object.
		Intent intent = new Intent(i_sender);
		intent.putExtra("status", status);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
	}

	public String get_data_pegawai(String data_name) {
		String result = "";

		try {
			SaveManager sm = new SaveManager();
			String data_text = sm.loadData(context, "data1.scd");

			JSONObject oneObject = new JSONObject(data_text);
			// getString followed by reparsing accepts the nested value whether it is stored as an
			// object or as a JSON string; a missing file, key or parse failure yields an empty
			// string.
			JSONObject data_pegawai = new JSONObject(oneObject.getString("data_pegawai"));

			result = data_pegawai.getString(data_name);
		} catch (Exception e) {
			System.out.println("Error data pegawai : \""+e+"\"");
		}

		return result;
	}

	public String get_data_user(String data_name) {
		String result = "";

		try {
			SaveManager sm = new SaveManager();
			String data_text = sm.loadData(context, "data1.scd");

			JSONObject oneObject = new JSONObject(data_text);
			JSONObject data_pegawai = new JSONObject(oneObject.getString("data_user"));

			// With data1.scd holding data_user {participant_id: 42},
			// get_data_user("participant_id") returns 42.
			result = data_pegawai.getString(data_name);
		} catch (Exception e) {
			System.out.println("Error data user : \""+e+"\"");
		}

		return result;
	}

	public void check_face(String phoneNumber) {
		// Create a storage reference from our app
		StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
		try {
			// Looks for face_0.png under the phone number's folder in Firebase Storage.
			StorageReference mFaceRef = mStorageRef.child("face_setting/"+phoneNumber+"/face_0.png");
			System.out.println("mStorageRef : face_setting/"+phoneNumber+"/face_0.png");
			mFaceRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
				@Override
				public void onSuccess(Uri uri) {
					Intent intent = new Intent(i_sender);
					// Found and not found both report complete; listeners tell them apart by
					// whether a uri extra is present.
					intent.putExtra("status", "complete");
					intent.putExtra("uri", ""+uri);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					Intent intent = new Intent(i_sender);
					intent.putExtra("status", "complete");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			});
		} catch (Exception e) {
			// Only exceptions thrown while setting up the lookup report error.
			Intent intent = new Intent(i_sender);
			intent.putExtra("status", "error");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	/**
	 * True when a Firebase user is signed in; the user is cached for later calls.
	 */
	public boolean check_login() {
		if (user==null) {
			user = FirebaseAuth.getInstance().getCurrentUser();
		}

		return user!=null;
	}

	private class CheckUserProfile extends AsyncTask<String, Void, String> {
		String url = "";
		String phoneNumber = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			System.out.println("url : "+url);
			RequestBody formBody = new FormBody.Builder()
					.add("phone", phoneNumber)
					.build();

			// A timestamp parameter avoids cached replies; the URL from get_user_v1 already has a
			// query, so &_= plus the current milliseconds is appended.
			String cache_buc = "?_="+System.currentTimeMillis();
			if (url.contains("?")) {
				cache_buc = "&_="+System.currentTimeMillis();
			}
			url += cache_buc;

			String app_token = new SaveManager().loadData(context, "app_token.scd");
			String ui_id = get_data_user("ui_id");

			// Null values become empty strings because OkHttp rejects null header values.
			if (app_token==null) {
				app_token = "";
			}

			if (ui_id==null) {
				ui_id = "";
			}

			Request request = new Request.Builder()
					.url(url)
					.addHeader("token", app_token)
					.addHeader("ui_id", ui_id)
					.post(formBody)
					.build();

			try {
				Response response = client.newCall(request).execute();
				// An I/O failure returns something wrong, which data_user cannot parse, so
				// listeners receive status error.
				return response.body().string();
			} catch (IOException e) {
				e.printStackTrace();
				return "something wrong";
			}
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (s != null) {
				// A user-not-found reply shows a toast and sends no broadcast, so the listening
				// screen receives no status.
				if (s.contains("error, user not found!")) {
					System.out.println("error user not found");
					Toast.makeText(context, "User profile not found, please complete your personal data", Toast.LENGTH_SHORT).show();
				} else {
					data_user(s);
				}
			} else {
				System.out.println("error request");
				Toast.makeText(context, "error request", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
