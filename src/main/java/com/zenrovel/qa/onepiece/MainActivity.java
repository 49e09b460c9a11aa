/*
 * Runs the main menu. On creation it makes the QAOP folder on external storage and copies the
 * bundled question database there if it is absent. It plays the theme music when the stored
 * preference allows. It creates the QA database's dbv table and seeds its single row, then reads
 * the score into mysc. The level buttons read mysc to decide whether levels 2 and 3 are unlocked,
 * and onResume and the score dialog refresh it. Back deletes the copied question database before
 * leaving, so the next start copies it afresh.
 */
package com.zenrovel.qa.onepiece;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.Format;

public class MainActivity extends Activity {
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;	
	public static final String LOG_TAG = "Android Downloader by Sample Blog";
	/**
	 * Preferences that hold the "mplay" flag, which is "1" for music on and "0" for off.
	 */
	SharedPreferences dateFile;
	private String mysc;
	private File SDCardpath = Environment.getExternalStorageDirectory();
	private File SDCardApppath = new File(SDCardpath.getAbsolutePath()
			+ "/QAOP");
	private SQLiteDatabase mysysdb = null;
	private MediaPlayer mp;
	File rootDir = Environment.getExternalStorageDirectory();
	public String fileURL = "http://quiz.example/QA/QAonepiece";
	public String filevURL="http://quiz.example/QA/filev.php?f=QAonepiece"; 
	/**
	 * Here dbpath is the score database QA, not the question database that Answer opens under the
	 * same field name.
	 */
	String dbpath = SDCardApppath.getAbsolutePath() + "/" + "QA";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Keep screen ends
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);

		// 建立 /QAOP 資料夾
		checkAndCreateDirectory("/QAOP");

		// Copy DB ;
		File file = new File(SDCardpath.getAbsolutePath() + "/QAOP/" + "QAonepiece");
		// The copy runs only when the file is missing and moves the data in 8 KB chunks. Any
		// exception during the copy is swallowed.
		try {
			if (!file.exists()) {
				InputStream is = getResources().openRawResource(R.raw.qaonepiece);
				FileOutputStream fos = new FileOutputStream(SDCardpath
						.getAbsolutePath()
						+ "/QAOP/QAonepiece");
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (Exception e) {
		}

		// Music
		dateFile = getSharedPreferences("DateFile", Activity.MODE_PRIVATE);
		// The default of "1" means music plays on the first run. The music button only changes
		// this flag and its icon, so a change is applied when onCreate runs again.
		String mplay = dateFile.getString("mplay", "1");
		Button musicbutt = findViewById(R.id.ymusic);
		if (mplay.equals("1")) {
			Editor e = dateFile.edit();
			e.putString("mplay", "1");
			e.commit();
			Toast.makeText(this, "record Date is successful", Toast.LENGTH_LONG)
					.show();
			mp = MediaPlayer.create(getBaseContext(), R.raw.wego);
			mp.start();
			musicbutt.setBackgroundResource(R.drawable.y17);
		} else {
			musicbutt.setBackgroundResource(R.drawable.n17);
		}

		// check bl db version start
		mysysdb = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
		// The CREATE TABLE statement throws once the table exists, and the empty catch makes
		// repeated starts harmless. SQLite table names ignore case, so DBV and dbv are the same
		// table.
		String CREATE_TABLE = "CREATE TABLE DBV (ID INTEGER PRIMARY KEY, Version TEXT,Score TEXT)";
		try {
			mysysdb.execSQL(CREATE_TABLE);
		} catch (Exception e) {

		}
		mysysdb.close();

		if (new File(dbpath).exists()) {
			SQLiteDatabase mysysdb = SQLiteDatabase.openOrCreateDatabase(
					dbpath, null);
			Cursor cur = mysysdb.query("dbv", new String[] { "Version" }, null,
					null, null, null, null);
			// An empty table gets its single row: ID 0, Version "100" and Score "0". Answer later
			// updates this row by ID=0.
			if (cur.getCount() == 0) {
				try {
					ContentValues cont = new ContentValues();
					cont.put("ID", "0");
					cont.put("Version", "100");
					cont.put("Score", "0");
					mysysdb.insert("dbv", null, cont);
				} catch (Exception e) {
				}
			} else {
				if (cur != null) {
					cur.moveToFirst();
				}
			}
			cur.close();
			mysysdb.close();
		}
		// check score db version end

		// ani button rotate
		ImageView comp = this.findViewById(R.id.comp);
		Animation corat = AnimationUtils.loadAnimation(this,
				R.anim.continuous_rotation);
		comp.setAnimation(corat);
		corat.startNow();

		// buttom index
		Button mybl = findViewById(R.id.myblButton);
		Button aboutme = findViewById(R.id.aboutmeButton);
		Button qa1 = findViewById(R.id.indexButton1);
		Button qa2 = findViewById(R.id.indexButton2);
		Button qa3 = findViewById(R.id.indexButton3);

		mybl.setOnClickListener(MYBL);
		aboutme.setOnClickListener(AboutMe);
		qa1.setOnClickListener(BPart1);
		qa2.setOnClickListener(BPart2);
		qa3.setOnClickListener(BPart3);
		musicbutt.setOnClickListener(Mbutt);

		File sysPath1 = new File(dbpath);
		String qadbpath = SDCardApppath.getAbsolutePath() + "/" + "QA";
		SQLiteDatabase myqasysdb = SQLiteDatabase.openOrCreateDatabase(
				qadbpath, null);
		// mysc keeps the score text as last read. showblAlert and onResume refresh it, and the level
		// buttons parse it.
		if (sysPath1.exists()) {
			Cursor curSco = myqasysdb.query("dbv",
					new String[] { "Score" }, null, null, null,
					null, null);
			if (curSco.getCount() != 0) {
				if (curSco.moveToFirst()) {
					mysc = curSco.getString(0);
				}
			}
			curSco.close();
		}
		myqasysdb.close();
	}

	/**
	 * A round may have raised the score since onCreate, so it is read again on return to the menu.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SQLiteDatabase myqasysdb = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
		Cursor curSco = myqasysdb.query("dbv", new String[] { "Score" }, null, null, null, null, null);
		// moveToFirst is false on an empty table, so in that case mysc keeps its earlier value.
		if (curSco.moveToFirst()) {
			mysc = curSco.getString(0);
		}
		curSco.close();
		myqasysdb.close();
	}

	/**
	 * The theme's player is released with the menu.
	 */
	@Override
	protected void onDestroy() {
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}

	/**
	 * Opening the options menu opens the AboutMe screen instead of showing a menu. The menu key
	 * itself is handled in onKeyDown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, AboutMe.class);
		startActivity(intent);
		return true;
	}

	/**
	 * Deletes depth-first, children before their directory, and returns true whatever each delete
	 * does.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				deleteDir(f);
			}
			dir.delete();
			return true;
		} else {
			dir.delete();
			return true;
		}

	}

	public void checkAndCreateDirectory(String dirName) {
		// dirName is appended straight to the storage path, so it must begin with a separator, as
		// "/QAOP" does.
		File new_dir = new File(SDCardpath + dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Only the copied question database is removed. The QA score database stays, so the
			// score carries over to the next start.
			File vPath = new File(SDCardpath.getAbsolutePath()+ "/QAOP/"+"QAonepiece");
			try{
				if(vPath.exists()){
					MainActivity.deleteDir(vPath);
				}
			} catch (Exception e) {
			}
			finish();
			result = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_MENU:
			// Each press of the menu key opens AboutMe, as the about button does.
			findViewById(R.id.aboutmeButton).performClick();
			break;
		default:
			break;

		}
		return result;
	}

	private Button.OnClickListener MYBL = new Button.OnClickListener() {
		public void onClick(View v) {
			showblAlert();
		}
	};
	private Button.OnClickListener AboutMe = new Button.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, AboutMe.class);
			startActivity(intent);
		}
	};
	private Button.OnClickListener BPart1 = new Button.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("p", "1");
			intent.setClass(MainActivity.this, Sq.class);
			startActivity(intent);
			ShowMessage("每答對一題可得100貝里懸賞!");
		}
	};
	private Button.OnClickListener BPart2 = new Button.OnClickListener() {
		public void onClick(View v) {
			// The score is stored as text and parsed at each click. Level 2 opens at 5000 or more,
			// so for example "4800" only shows the not-enough message.
			if (Integer.parseInt(mysc) >= 5000) {
				Intent intent = new Intent(MainActivity.this, Sq.class);
				intent.putExtra("p", "2");
				startActivity(intent);
				ShowMessage("每答對一題可得200貝里懸賞!");
			} else {
				ShowMessage("你懸賞還不夠5000貝里!");
			}
		}
	};
	private Button.OnClickListener BPart3 = new Button.OnClickListener() {
		public void onClick(View v) {
			// Level 3 requires a score of 20000 or more.
			if (Integer.parseInt(mysc) >= 20000) {
				Intent intent = new Intent(MainActivity.this, Sq.class);
				intent.putExtra("p", "3");
				startActivity(intent);
				ShowMessage("每答對一題可得300貝里懸賞!");
			} else {
				ShowMessage("你懸賞還不夠20,000貝里!");
			}
		}
	};

	private Button.OnClickListener Mbutt = new Button.OnClickListener() {
		public void onClick(View v) {
			// Flips the stored flag and swaps the icon to match. It does not start or stop the
			// player.
			String mplay = dateFile.getString("mplay", "1");
			Button musicbutt = findViewById(R.id.ymusic);
			if (mplay.equals("1")) {
				musicbutt.setBackgroundResource(R.drawable.n17);
				Editor e = dateFile.edit();
				e.putString("mplay", "0");
				e.commit();
			} 
			else {
				musicbutt.setBackgroundResource(R.drawable.y17);
				Editor e = dateFile.edit();
				e.putString("mplay", "1");
				e.commit();
			}
		}
	};

	/**
	 * Shows the score in a dialog with a share button. The layout is set on the dialog's window
	 * after show(), and the views are then found through the dialog.
	 */
	private void showblAlert() {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();

		Window window = dlg.getWindow();
		window.setContentView(R.layout.bl);

		File sysPath = new File(dbpath);
		String qadbpath = SDCardApppath.getAbsolutePath() + "/" + "QA";
		SQLiteDatabase myqasysdb = SQLiteDatabase.openOrCreateDatabase(
				qadbpath, null);
		if (sysPath.exists()) {
			Cursor curSco = myqasysdb.query("dbv",
					new String[] { "Score" }, null, null, null, null, null);
			if (curSco.getCount() != 0) {
				if (curSco.moveToFirst()) {
					TextView mytext = dlg.findViewById(R.id.bl_text);
					Format fm = new DecimalFormat("###,###,###");
					// The score is shown with grouping, for example 6400 as "6,400", while mysc
					// keeps the raw text for parsing and sharing.
					mytext.setText(fm.format(
							Integer.parseInt(curSco.getString(0))));
					mysc = curSco.getString(0);
				}
			}
			curSco.close();
		}
		myqasysdb.close();
		Button ShButton = dlg.findViewById(R.id.Share);
		ShButton.setOnClickListener(Share);
	}

	private Button.OnClickListener Share = new Button.OnClickListener() {
		public void onClick(View v) {
			// Sends plain text through the system chooser. The message carries mysc as it was last
			// read.
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_SUBJECT,"海賊王 Q&A");
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,"APP [海賊王 Q&A]"+"我的懸賞值" + mysc + "貝里!");
			startActivity(Intent.createChooser(sharingIntent, "\ufffd\ufffd\ufffd\u0275\ufffd\ufffdB\ufffd\ufffd"));
		}
	};

	/**
	 * Shows a short toast, used for the level reward messages and the locked-level messages.
	 */
	public void ShowMessage(String message) {
		// 顯示訊息
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

}
