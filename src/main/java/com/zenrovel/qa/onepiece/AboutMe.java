/*
 * Sets up a full-screen, portrait screen with no title bar from the aboutme layout, and makes
 * PropButton start PropActivity through an explicit intent.
 */
package com.zenrovel.qa.onepiece;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Shows a short introduction; its button opens the feedback screen.
 */
public class AboutMe extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android only accepts window feature requests before content is added, so this call has
		// to stay ahead of setContentView or it will throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.aboutme);

		Button PropButton = findViewById(R.id.PropButton);
		PropButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AboutMe.this, PropActivity.class);
				startActivity(intent);
			}
		});
	}
}
