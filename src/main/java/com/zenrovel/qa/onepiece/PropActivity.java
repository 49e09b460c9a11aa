package com.zenrovel.qa.onepiece;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class PropActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.prop);
 
		Button SendButton = findViewById(R.id.propsendbutton);
		final EditText proptext = findViewById(R.id.etxtprop);
		SendButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Android bars network access on the UI thread, so the post runs in the background
				// and its result is shown back on the UI thread.
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... params) {
						String sttext = params[0];
						String htmlCode = null;
						try {
							// The text is encoded as UTF-8 so spaces, '&' and Chinese text survive in the
							// query string.
							sttext = URLEncoder.encode(sttext,"utf-8"); 
							URL uu = new URL("http://quiz.example/imag/prop.php?app=onepiece&proptext="+sttext);
							try (BufferedReader in = new BufferedReader(new InputStreamReader(uu.openStream()))) {
								String inputLine;
								while ((inputLine = in.readLine()) != null) {
									htmlCode = (htmlCode == null ? "" : htmlCode) + inputLine;
								}
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							htmlCode = null;
							e.printStackTrace();
						}
						return htmlCode;
					}

					@Override
					protected void onPostExecute(String htmlCode) {
						// The post counts as successful only if at least one line was read and the
						// concatenated text is under 31 characters. An IOException leaves htmlCode null
						// and leads to the error dialog.
						if (htmlCode != null && htmlCode.length() < 31) {
							// 建立一個對話盒(AlertDialog)的物件之Builder
							AlertDialog.Builder build = new AlertDialog.Builder(PropActivity.this);
							build.setTitle("留言");
							build.setMessage("留言成功");
							// The screen closes once the dialog has been seen and dismissed.
							build.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									finish();
								}
							});
							proptext.setText("");
						} else {
							// 建立一個對話盒(AlertDialog)的物件之Builder，並顯示出來
							AlertDialog.Builder build = new AlertDialog.Builder(PropActivity.this);
							build.setTitle("留言 Error!!");
							// The error message shows the response length when a response was read.
							build.setMessage("留言失敗"+(htmlCode != null ? String.valueOf(htmlCode.length()) : ""));
							build.show();
						}
					}
				}.execute(proptext.getText().toString());

			}

		});

	}
}
