/*
 * Holds references to two text views, an image view and a button as public fields.
 */
package com.zenrovel.qa.onepiece;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class zujian {
		    public TextView titleView ;
		    public TextView infoView ;
		    public ImageView imageView ;
		    public Button button;
}
