/*
 * Sends blocking HTTP requests with OkHttp for the app's API calls and returns the response body
 * as text. Each request gets a timestamp query parameter, an Authorization bearer header from
 * app_token.scd, and a ui_id header from the user data cached by CheckUser. Callers run it off the
 * main thread, as the GetData tasks do in doInBackground.
 */
package com.nornenex.academy.helper;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHandler {

	private static final String TAG = "Shucada";
	/**
	 * Created on the first call and reused by later calls on the same instance.
	 */
	OkHttpClient client;

	public String makeGet(Context context, String link) {
		if (client==null) {
			client = new OkHttpClient();
		}

		try {
			// Append a timestamp parameter to bypass caching
			String cache_buc = "?_="+System.currentTimeMillis();
			if (link.contains("?")) {
				cache_buc = "&_="+System.currentTimeMillis();
			}
			String url_ = link+cache_buc;

			SaveManager sm = new SaveManager();
			String token = sm.loadData(context, "app_token.scd");

			CheckUser cu = new CheckUser();
			cu.context = context;
			String ui_id = cu.get_data_user("ui_id");

			System.out.println("UI_ID "+ui_id);

			Request request = new Request.Builder()
					.url(url_)
					.addHeader("Authorization", "Bearer "+token)
					.addHeader("ui_id", ui_id)
					.build();

			Response response = client.newCall(request).execute();
			// The body is read in full before it is closed, so the returned string stays usable.
			String hasilnya = response.body().string();
			if (response != null && response.body() != null) {
				// Free allocated resources.
				response.body().close();
			}
			return hasilnya;
		} catch (Exception e) {
			e.printStackTrace();
			return "something wrong";
		}
	}

	public String makePost(Context context, RequestBody formBody, String link) {
		if (client==null) {
			client = new OkHttpClient();
		}
		// Append a timestamp parameter to bypass caching
		String cache_buc = "?_="+System.currentTimeMillis();
		if (link.contains("?")) {
			cache_buc = "&_="+System.currentTimeMillis();
		}
		String url_ = link+cache_buc;

		SaveManager sm = new SaveManager();
		String token = sm.loadData(context, "app_token.scd");

		CheckUser cu = new CheckUser();
		cu.context = context;
		String ui_id = cu.get_data_user("ui_id");

		// Unlike makeGet, the request is built outside the try and only IOException is caught, so
		// a malformed URL throws to the caller.
		Request request = new Request.Builder()
				.url(url_)
				.addHeader("Authorization", "Bearer "+token)
				.addHeader("ui_id", ui_id)
				.post(formBody)
				.build();

		try {
			Response response = client.newCall(request).execute();
			String hasilnya = response.body().string();
			if (response != null && response.body() != null) {
				// Free allocated resources.
				response.body().close();
			}

			return hasilnya;
		} catch (IOException e) {
			e.printStackTrace();
			return "something wrong";
		}
	}
}
