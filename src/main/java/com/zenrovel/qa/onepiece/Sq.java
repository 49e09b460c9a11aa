/*
 * Runs one quiz round of up to ten questions drawn at random from an SQLite file on external
 * storage, filtered by the first comma-separated item of the launching intent's "p" extra.
 * onCreate copies the rows into parallel arrays indexed by question number and shows question 0.
 * The shared click listener records each pick, plays a right or wrong sound if sound is on, toasts
 * the correct answer and advances the shared counter o. After the tenth pick it hands the question
 * IDs and chosen letters to Answer and finishes.
 */
package com.zenrovel.qa.onepiece;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.io.File;

public class Sq extends Activity {
	/**
	 * Index of the question on screen; the listener advances it after recording a pick, and
	 * reaching 10 ends the round.
	 */
	public int o=0;	
	/**
	 * Maps a button tag to its letter: tag 1 gives "A" and tag 4 gives "D". The four buttons are
	 * tagged 1 to 4, so index 0, the blank, is not reached by them.
	 */
	public String[] Sele={" ","A","B","C","D"};
	/**
	 * Parallel arrays in which slot m holds one field of the m-th row read in onCreate. QsAswSting
	 * keeps the correct letter with its option text for the toast, and QIDA keeps the letter the
	 * user picked.
	 */
	public String[] QsAswSting=	new String[10];
	public String[] QsQtv=		new String[10];
	public String[] QsA=		new String[10];
	public String[] QsB=		new String[10];
	public String[] QsC=		new String[10];
	public String[] QsD=		new String[10];
	public String[] QsImg=		new String[10];
	public String[] QID=		new String[10];
	public String[] QANS=		new String[10];
	public String[] QIDA=		new String[10];
	/**
	 * Items of the "p" extra; only item 0, the class filter, is used, and it is passed on to
	 * Answer as "Diff".
	 */
	private String[] Difficult;
	
	private File SDCardpath = Environment.getExternalStorageDirectory();
	/**
	 * The database file is expected at <external storage>/QAOP/QAonepiece, and onCreate skips the
	 * query when that file is absent.
	 */
	private File SDCardApppath=new File(SDCardpath.getAbsolutePath()+"/QAOP");
	private SQLiteDatabase mydb=null;
	String dbpath=SDCardApppath.getAbsolutePath()+"/QAonepiece";
	
	/**
	 * Sound flag read from preferences; only the value "1" turns on the answer sounds, and it
	 * defaults to "1" when unset.
	 */
	private String mplay;
	SharedPreferences dateFile ;
	
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title feature is requested before setContentView, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//強制垂直
		setContentView(R.layout.sq);
				
		//先設圖 
		ImageView comp=findViewById(R.id.sqTopImage);		
		Animation corat = AnimationUtils.loadAnimation(this, R.anim.continuous_rotation);
		comp.setAnimation(corat);
		corat.startNow();			
			
		dateFile =getSharedPreferences("DateFile", Activity.MODE_PRIVATE);
		mplay=(dateFile.getString("mplay","1"));
		
		Intent intent=getIntent();
		// For example, an extra of "2,x" gives Difficult[0] = "2", the value matched against
		// QA_Class.
		Difficult=intent.getStringExtra("p").split(",");		

		if(new File(SDCardApppath.getAbsolutePath()+"/QAonepiece").exists()){
			mydb = SQLiteDatabase.openDatabase(dbpath, null, SQLiteDatabase.OPEN_READWRITE);
			 
			String selection = "QA_Class" + "=?";
	         
	        Cursor cur = mydb.query("qa_onepiece",
	                new String[] {"QA_Topic","QA_OptionA","QA_OptionB","QA_OptionC","QA_OptionD","QA_Base64Image","QA_ID","QA_Answer"},
	                selection, new String[] {Difficult[0]}, null, null, "RANDOM() limit 10");
	        int m=0;
	        if (cur != null) {
	             while (cur.moveToNext()) {	            	 
	            	 QsQtv[m]=cur.getString(0);
	            	 QsA[m]=cur.getString(1);QsB[m]=cur.getString(2);QsC[m]=cur.getString(3);QsD[m]=cur.getString(4);
	            	 QsImg[m]=cur.getString(5);
	            	 QID[m]=cur.getString(6);
	            	 QANS[m]=cur.getString(7);
	            	 // Builds the toast text from the answer letter: answer "C" with option C text
	            	 // "x" gives "C. x". A letter outside A to D leaves the slot null.
	            	 if(cur.getString(7).equals(Sele[1])){QsAswSting[m]="A. "+cur.getString(1);          	 
	            	 }    else if(cur.getString(7).equals(Sele[2])){QsAswSting[m]="B. "+cur.getString(2); 
	            	 }else if(cur.getString(7).equals(Sele[3])){QsAswSting[m]="C. "+cur.getString(3);	            	 
	            	 }else if(cur.getString(7).equals(Sele[4])){QsAswSting[m]="D. "+cur.getString(4);
	            	 }         	  
	            	 // m counts the rows read and stays at most 10 because of the limit.
	            	 m++;
	            }
	            cur.close();
	        }
	        // All data is already copied into the arrays, so the database is closed before any
	        // view is filled.
	        mydb.close();
		}	
		// Without questions (no database file, or no rows for the class) there is no round to show.
		if(QsImg[0]==null){
			finish();
			return;
		}
		//第一題設定 	        
    	ImageView IM1=findViewById(R.id.imageView1);
    	
        // Images are stored as Base64 text and decoded into a bitmap here.
        byte[] decodedString = Base64.decode(QsImg[0], Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        IM1.setImageBitmap(decodedByte);		                            
        
        TextView Qtv1=findViewById(R.id.Anstv1);
        Qtv1.setText("1. "+QsQtv[0]);
        
        Button an21 =findViewById(R.id.AnsBu1_1);
        // The tag is the Sele index that the listener turns into the chosen letter.
        an21.setTag(1);  
        an21.setText("A. "+QsA[0]);
        an21.setOnClickListener(ann);
        Button an22 =findViewById(R.id.AnsBu1_2);
        an22.setTag(2);  
        an22.setText("B. "+QsB[0]);
        an22.setOnClickListener(ann);
        Button an23 =findViewById(R.id.AnsBu1_3);
        an23.setTag(3);  
        an23.setText("C. "+QsC[0]);
        an23.setOnClickListener(ann);
        Button an24 =findViewById(R.id.AnsBu1_4);
        an24.setTag(4);  
        an24.setText("D. "+QsD[0]);
        an24.setOnClickListener(ann);   
        
        Handler handler=new Handler();  
        // Enables the four answer buttons 3 seconds after setup.
        handler.postDelayed(new Runnable(){                   
            public void run(){
            	Button an21 =findViewById(R.id.AnsBu1_1);
            	Button an22 =findViewById(R.id.AnsBu1_2);
            	Button an23 =findViewById(R.id.AnsBu1_3);
            	Button an24 =findViewById(R.id.AnsBu1_4);
            	an21.setEnabled(true);
            	an22.setEnabled(true);
            	an23.setEnabled(true);
            	an24.setEnabled(true);
            }       
        }, 3000);
		
	}	
	public View.OnClickListener ann=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			TableLayout tblo1=findViewById(R.id.QAnsTable1);
			Animation operatingAnimL = AnimationUtils.loadAnimation(Sq.this, R.anim.k2);
			LinearInterpolator linL = new LinearInterpolator();
			operatingAnimL.setInterpolator(linL);
			
			int tag = (Integer)v.getTag();			
			
			// Records the letter for the current question before o moves on. For example, tag 2 at
			// o=0 sets QIDA[0] to "B".
			QIDA[o]=Sele[tag];			
			if(mplay.equals("1")){
				MediaPlayer mp;
				// Right or wrong is decided by a string match of the picked letter against the
				// stored answer letter.
				if(QIDA[o].equals(QANS[o])){
					mp=MediaPlayer.create(getBaseContext(),R.raw.yes );          
				}
				else{
					mp=MediaPlayer.create(getBaseContext(),R.raw.no );
				}
				// Each sound's player is released once it has played.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					public void onCompletion(MediaPlayer player){
						player.release();
					}
				});
	            mp.start();
			}		
			
			// The toast is shown before o is incremented, so it gives the answer to the question
			// just answered.
			ShowMessage(QsAswSting[o]);

			o++;
			if(o<10){		
				// fillAfter keeps the table in the animation's end state.
				operatingAnimL.setFillAfter(true);
				tblo1.startAnimation(operatingAnimL);
				operatingAnimL.startNow();
				tblo1.bringChildToFront(v);								
				
				String nowno=String.valueOf(o+1);	
				
				TextView tv1=findViewById(R.id.Anstv1);
		        // o+1 is the displayed question number: after the first pick o=1, so the text
		        // reads "2. ".
		        tv1.setText("  "+nowno+". "+QsQtv[o]);
		        
		        ImageView IM1=findViewById(R.id.imageView1);
		        byte[] decodedString = Base64.decode(QsImg[o], Base64.DEFAULT);
		        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		        IM1.setImageBitmap(decodedByte);		                            
		        
		        Button an21 =findViewById(R.id.AnsBu1_1);		                
		        an21.setText("A. "+QsA[o]);		                  
		        Button an22 =findViewById(R.id.AnsBu1_2);		                
		        an22.setText("B. "+QsB[o]);		                
		        Button an23 =findViewById(R.id.AnsBu1_3);        
		        an23.setText("C. "+QsC[o]);        
		        Button an24 =findViewById(R.id.AnsBu1_4); 		                
		        an24.setText("D. "+QsD[o]);	
		        
		        // The buttons are locked once the question changes and unlocked 2 seconds later by
		        // the posted Runnable, so no tap reaches the new question during that time.
		        an21.setEnabled(false);
		        an22.setEnabled(false);
		        an23.setEnabled(false);
		        an24.setEnabled(false);
		        
		        Handler handler=new Handler();  
		        handler.postDelayed(new Runnable(){                   
		            public void run(){
		            	Button an21 =findViewById(R.id.AnsBu1_1);
		            	Button an22 =findViewById(R.id.AnsBu1_2);
		            	Button an23 =findViewById(R.id.AnsBu1_3);
		            	Button an24 =findViewById(R.id.AnsBu1_4);
		            	an21.setEnabled(true);
		            	an22.setEnabled(true);
		            	an23.setEnabled(true);
		            	an24.setEnabled(true);
		            }       
		        }, 2000);
			}
			else{
				Intent intentA=new Intent();
				// The result string alternates ID and picked letter,
				// "id0,letter0,...,id9,letter9", giving twenty comma-separated items for Answer.
				String SA = QID[0]+","+QIDA[0]+","+QID[1]+","+QIDA[1]+","+QID[2]+","+QIDA[2]+","+QID[3]+","+QIDA[3]+","+QID[4]+","+QIDA[4]+","+QID[5]+","+QIDA[5]+","+QID[6]+","+QIDA[6]+","+QID[7]+","+QIDA[7]+","+QID[8]+","+QIDA[8]+","+QID[9]+","+QIDA[9];
				intentA.setClass(getApplicationContext(), Answer.class);	
				intentA.putExtra("qa",SA );
				intentA.putExtra("Diff",Difficult[0] ); //帶難度給下個頁面
				startActivity(intentA);
				// Finishing drops this round from the back stack, so pressing Back does not return
				// to a completed quiz.
				Sq.this.finish();
			}
	
		}
		
	};
	public void ShowMessage(String message){
		LayoutInflater inflater = getLayoutInflater();
		// Inflates the custom toast view with toast_layout_root as its parent.
		View layout = inflater.inflate(R.layout.toast_layout,findViewById(R.id.toast_layout_root));
		
		TextView text = layout.findViewById(R.id.Toasttext);
		text.setText("正確答案:"+ "\n" + message);							
		
		// A Toast given a view with setView shows the inflated layout instead of the default text;
		// here it is shown for the long duration and centred vertically.
		Toast toast = new Toast(getApplicationContext());		
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);//(int gravity, int xOffset, int yOffset)		
		toast.setDuration(Toast.LENGTH_LONG);		
		toast.setView(layout);
		toast.show();		
	}
}
