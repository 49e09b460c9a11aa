/*
 * Shows the results of a finished round. It takes question ids and the player's answers from the
 * launching intent and looks each question up in the question database on external storage. It
 * then lists every question with a right or wrong mark. The number of right answers, times the
 * first Diff value, times 100, is added to the score stored in the QA database. A countdown timer
 * animates the shown total from the old score to the new one. The retest button starts Sq again
 * with the question class from the last row read.
 */
package com.zenrovel.qa.onepiece;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;

public class Answer extends Activity {

	public int o = 0;
	public String[] Sele = { " ", "A", "B", "C", "D" };
	/**
	 * QsQtv, QID, QIDA and YQIDA are parallel arrays indexed by question position 0 to 9. They
	 * hold the topic text, the id, the correct answer and the player's answer, and every loop
	 * below walks all ten slots.
	 */
	public String[] QsQtv = new String[10];
	public String[] QID = new String[10];
	public String[] QIDA = new String[10];
	public String[] YQIDA = new String[10];
	/**
	 * Holds the QA_Class of the last question read, which the retest button passes on as the "p"
	 * extra.
	 */
	public String classs;
	private File SDCardpath = Environment.getExternalStorageDirectory();
	private File SDCardApppath = new File(SDCardpath.getAbsolutePath()
			+ "/QAOP");
	ArrayList<HashMap<String, Object>> mylist = null;
	private LayoutInflater layoutInflater;
	private SQLiteDatabase mydb = null;
	private AdView adView;
	private TextView tvbl;
	/**
	 * startitol is the score before this round and titol the score after it. MyCount copies both
	 * when it is constructed, so they must be set before the timer is created.
	 */
	private int startitol, titol;
	private int conVtext= 0;
	String dbpath = SDCardApppath.getAbsolutePath() + "/" + "QAonepiece";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.answer);
		Intent intent = getIntent();
		String QA = intent.getStringExtra("qa");
		String Diff = intent.getStringExtra("Diff");
		String qa[] = QA.split(",");
		String diff[] = Diff.split(",");
		// "qa" alternates question id and the player's answer
		for (int i = 0; i <= qa.length - 1; i++) {
			// For example, "12,A,40,C" fills QID[0]=12, YQIDA[0]=A, QID[1]=40 and YQIDA[1]=C.
			if ((i % 2) == 0) {
				QID[i / 2] = qa[i];
			} else {
				YQIDA[(i - 1) / 2] = qa[i];
			}
		}

		AdView ad = findViewById(R.id.all);
		ad.loadAd(new AdRequest());

		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.loadAd(new AdRequest());

		File sysPath1 = new File(dbpath);
		if (sysPath1.exists()) {
			mydb = SQLiteDatabase.openDatabase(dbpath, null,
					SQLiteDatabase.OPEN_READWRITE);
			// Each id is looked up by QA_ID, and the moveToFirst result is not checked, so every
			// id passed in must match a row.
			for (int i = 0; i < QID.length; i++) {
				String selection = "QA_ID" + "=?";
				Cursor cur = mydb
						.query("qa_onepiece", new String[] { "QA_Class",
								"QA_Topic", "QA_ID", "QA_Answer" }, selection,
								new String[] { QID[i] }, null, null, null);
				cur.moveToFirst();
				classs = cur.getString(0);
				QsQtv[i] = cur.getString(1);
				QID[i] = cur.getString(2);
				QIDA[i] = cur.getString(3);
				cur.close();
			}
			mydb.close();
		}

		mylist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < QID.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// A slot counts as right only when the stored answer text equals the player's exactly.
			// conVtext counts these matches for the score below.
			if (QIDA[i].equals(YQIDA[i].toString())) {
				map.put("ItemImV", R.drawable.accept);
				conVtext++;
			} else {
				map.put("ItemImV", R.drawable.delete);
			}
			// "sharebutton" is not in the adapter's key list, so no view is bound to it.
			map.put("sharebutton", QID[i]);
			map.put("ItemQ", String.valueOf(i + 1) + "." + QsQtv[i]);
			map.put("ItemText", "題號：" + QID[i] + " 你的答案：" + YQIDA[i]);
			map.put("Itemview", "答案:" + QIDA[i]);
			mylist.add(map);
		}

		ListView list = findViewById(R.id.MainLView);

		SimpleAdapter mSchedule = new SimpleAdapter(this,
				mylist,// 數據來源
				R.layout.answer_listview,// ListItem的XML實現
				new String[] { "ItemQ", "ItemText", "Itemview", "ItemImV" },
				new int[] { R.id.ItemQ, R.id.ItemText, R.id.Itemview,
						R.id.ItemImV });
		list.setAdapter(mSchedule);

		String qadbpath = SDCardApppath.getAbsolutePath() + "/QA";
		SQLiteDatabase myqasysdb = SQLiteDatabase.openOrCreateDatabase(
				qadbpath, null);
		// The score lives in the dbv table of the separate QA database. It is read and updated
		// only when the question database file exists.
		if (new File(dbpath).exists()) {
			Cursor curSco = myqasysdb.query("dbv",
					new String[] { "Score" }, null, null, null,
					null, null);
			if (curSco.getCount() != 0) {
				if (curSco.moveToFirst()) {
					String Sco = curSco.getString(0);
					startitol = Integer.valueOf(Sco);
					
					tvbl = this.findViewById(R.id.bl_text2);
					// For example, a stored score of "5000", diff[0] of "2" and 7 right answers
					// give 5000 + 2*100*7 = 6400.
					titol = Integer.valueOf(Sco) + (Integer.valueOf(diff[0]) * 100 * conVtext);
					Format fm = new DecimalFormat("###,###,###");
					tvbl.setText(fm.format(titol));
					// A five-second countdown that ticks every 100 ms, so onTick runs about fifty
					// times.
					new MyCount(5000, 100).start();
					ContentValues cont = new ContentValues();
					cont.put("Score", String.valueOf(titol));
					// ID 0 is the single row that MainActivity seeds, and writing it here makes
					// the new total persist.
					myqasysdb.update("dbv", cont, "ID=0", null);
				}
			}
			curSco.close();
		}
		myqasysdb.close();
		Button qa1 = findViewById(R.id.retest);
		qa1.setOnClickListener(ReTest);
	}

	/**
	 * Builds the same adapter as onCreate does, from the current contents of mylist.
	 */
	public SimpleAdapter initAdapter() {
		SimpleAdapter mSchedule = new SimpleAdapter(this,
				mylist,// 數據來源
				R.layout.answer_listview,// ListItem的XML實現
				new String[] { "ItemQ", "ItemText", "Itemview", "ItemImV" },
				new int[] { R.id.ItemQ, R.id.ItemText, R.id.Itemview,
						R.id.ItemImV });
		return mSchedule;
	}

	private OnClickListener ReTest = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("p", classs);
			intent.setClass(Answer.this, Sq.class);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Counts the shown score from startitol toward titol, adding a tenth of the gain on each tick
	 * until it reaches titol. onFinish then shows the final total without grouping.
	 */
	class MyCount extends CountDownTimer {
		int star = startitol;
		int endn = titol;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvbl.setText(String.valueOf(titol));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Format fm = new DecimalFormat("###,###,###");
			if (star != endn) {
				// For example, going from 5000 to 6400 gives a step of 140, so ten ticks reach
				// 6400 and later ticks change nothing.
				star += (titol - startitol) / 10;
				tvbl.setText("=" + fm.format(star)
						+ "=");
			}
			Toast.makeText(Answer.this,
					String.valueOf(millisUntilFinished / 1000), Toast.LENGTH_LONG);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			result = super.onKeyDown(keyCode, event);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Row views follow the holder pattern: a newly inflated row keeps its zujian in the tag, and a
	 * recycled row reuses it instead of looking up the share button again.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		zujian zuJian;
		if (convertView == null) {
			zuJian = new zujian();
			convertView = layoutInflater.inflate(R.layout.answer_listview, null);
			zuJian.button = convertView.findViewById(R.id.ItemShareButt);
			convertView.setTag(zuJian);
		} else {
			zuJian = (zujian) convertView.getTag();
		}
		// 分享按鈕目前沒有動作
		zuJian.button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		return convertView;
	}
}
