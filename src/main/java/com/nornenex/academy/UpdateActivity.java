package com.nornenex.academy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the user to update the app; SplashscreenActivity.to_update opens it.
 */
public class UpdateActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
	}
}
