/*
 * Plain holder of a bitmap, label and click listener in public mutable fields.
 */
package cn.cytevex.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
