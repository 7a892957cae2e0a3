/*
 * Custom title bar view. The constructor inflates a fixed layout into the bar, looks up the title,
 * text, image-button, circular-image and logo children once, and can take a title from the XML
 * attribute ActionBar_title. Setters then change each child's content, visibility and click
 * listener. The image setters share one rule: a resource id of -1 hides the child with GONE, and
 * any other id sets the image and shows it. The text setters always make their view visible and
 * never hide it.
 */
package cn.cytevex.ui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;
import cn.cytevex.ui.widget.imageview.CircularImageView;
import cn.cytevex.ui.widget.textview.OneWordTextView;

public class ActionBar extends RelativeLayout {
	private  CircularImageView ivCircularLeft,ivCircularRight;
	private  ImageButton ibLeft,ibRight,ibRightItem,ibLeftItem;
	private  TextView tvLeft,tvRight;
	private  OneWordTextView tvTitle;
	private ImageView ivLogo;
	public ActionBar(Context context,AttributeSet set) {
		super(context,set);
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with attachToRoot false and then added explicitly. That way
		// inflate returns the layout's own LinearLayout root, which the cast and the findViewById
		// calls below depend on.
		LinearLayout mBarView = (LinearLayout) mInflater.inflate(R.layout.layout_actionbar, this, false);
		addView(mBarView);
		ivCircularLeft= (CircularImageView) mBarView.findViewById(R.id.iv_circular_left);
		ivCircularRight= (CircularImageView) mBarView.findViewById(R.id.iv_circular_right);
		ibLeft = (ImageButton) mBarView.findViewById(R.id.ib_left);
		ibRight = (ImageButton) mBarView.findViewById(R.id.ib_right);
		ibRightItem = (ImageButton) mBarView.findViewById(R.id.ib_right_item);
		this.ibLeftItem =  (ImageButton) mBarView.findViewById(R.id.ib_left_item);
		tvLeft = (TextView) mBarView.findViewById(R.id.tv_left);
		tvRight = (TextView) mBarView.findViewById(R.id.tv_right);
		tvTitle = (OneWordTextView) mBarView.findViewById(R.id.tv_title);
		ivLogo=(ImageView) mBarView.findViewById(R.id.iv_logo);
		// The optional title is read from the XML attributes. If the attribute is absent,
		// getString returns null and the layout's default text stays. The TypedArray is recycled
		// once it has been read.
		TypedArray a = context.obtainStyledAttributes(set,R.styleable.ActionBar);
        final CharSequence title = a.getString(R.styleable.ActionBar_title);
        if (title != null) {
            setTitle(title);
        }
        a.recycle();
	}
	
	public void setTitle(CharSequence title){
		tvTitle.setText(title);
	}
	
	public CharSequence getTitleText(){
		return tvTitle.getText();
	}
	public void setTitle(int titleId){
		tvTitle.setText(titleId);
	}
	
	public boolean isTitleAnim(){
		return tvTitle.isRunning();
		
	}
	
	public OneWordTextView getTitleView(){
		return tvTitle;
		
	}
	
	/**
	 * Only -1 hides the view. Any other value, including 0, goes to setImageResource, so an id of
	 * 0 shows the view with no valid image instead of hiding it.
	 */
	public void setLeftCircular(int resId){
		if(resId!=-1){
			ivCircularLeft.setImageResource(resId);
			ivCircularLeft.setVisibility(View.VISIBLE);
		}else{
			ivCircularLeft.setVisibility(View.GONE);
		}
	}
	
	public void setLeftCircularClickListener(View.OnClickListener listener){
		ivCircularLeft.setOnClickListener(listener);
	}
	
	/**
	 * The view is made visible on every call, even for empty text, so setting "" still leaves the
	 * left text area shown.
	 */
	public void setLeftText(CharSequence title){
		tvLeft.setText(title);
		tvLeft.setVisibility(View.VISIBLE);
	}
	
	public void setLeftText(int titleId){
		tvLeft.setText(titleId);
		tvLeft.setVisibility(View.VISIBLE);
	}
	
	public void setRightText(CharSequence title){
		tvRight.setText(title);
		tvRight.setVisibility(View.VISIBLE);
	}
	public void setRightText(int titleId){
		tvRight.setText(titleId);
		tvRight.setVisibility(View.VISIBLE);
	}
	public void setLeftImg(int resId){
		if(resId!=-1){
			ibLeft.setImageResource(resId);
			ibLeft.setVisibility(View.VISIBLE);
		}else{
			ibLeft.setVisibility(View.GONE);
		}
	}
	/**
	 * Takes a View visibility constant directly. For example, View.INVISIBLE keeps the button's
	 * layout space, unlike setLeftImg(-1), which uses GONE.
	 */
	public void setLeftImgVisibility(int visibility){
		ibLeft.setVisibility(visibility);
	}
	public void setRightCircular(int resId){
		if(resId!=-1){
			ivCircularRight.setImageResource(resId);
			ivCircularRight.setVisibility(View.VISIBLE);
		}else{
			ivCircularRight.setVisibility(View.GONE);
		}
	}
	public void setRightCircularClickListener(View.OnClickListener listener){    
		ivCircularRight.setOnClickListener(listener);
	}
	
	/**
	 * colorId must be a color resource id, not an ARGB value. It is resolved through
	 * getResources().getColor, so a raw color such as 0xFFFF0000 fails the resource lookup.
	 */
	public void setRightTextColor(int colorId){
		tvRight.setTextColor(getResources().getColor(colorId));
	}
	
	/**
	 * Attaches to the left image button only. The left text, circular image and left item each
	 * have their own listener setter.
	 */
	public void setLeftClickListener(View.OnClickListener listener){
		ibLeft.setOnClickListener(listener);
	}
	public void setLeftTextClickListener(View.OnClickListener listener){
		tvLeft.setOnClickListener(listener);
	}
	public void setRightImg(int resId){
		if(resId!=-1){
			ibRight.setImageResource(resId);
			ibRight.setVisibility(View.VISIBLE);
		}else{
			ibRight.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns the live child, so callers can change it directly beyond what the setters here
	 * offer.
	 */
	public ImageButton getRightImageButton(){
		return this.ibRight;
	}
	public void setRightClickListener(View.OnClickListener listener){
		ibRight.setOnClickListener(listener);
	}
	public void setRightTextClickListener(View.OnClickListener listener){
		tvRight.setOnClickListener(listener);
	}
	public void setRightItemImg(int resId){
		if(resId!=-1){
			ibRightItem.setImageResource(resId);
			ibRightItem.setVisibility(View.VISIBLE);
		}else{
			ibRightItem.setVisibility(View.GONE);
		}
		
	}
	public void setLeftItemImg(int resId){
		if(resId!=-1){
			ibLeftItem.setImageResource(resId);
			ibLeftItem.setVisibility(View.VISIBLE);
		}else{
			ibLeftItem.setVisibility(View.GONE);
		}
		
	}
	public void setRightItemClickListener(View.OnClickListener listener){
		ibRightItem.setOnClickListener(listener);
		
	}
	public void setLeftItemClickListener(View.OnClickListener listener){
		ibLeftItem.setOnClickListener(listener);
		
	}
	public void setLogoImg(int resId){
		if(resId!=-1){
			ivLogo.setImageResource(resId);
			ivLogo.setVisibility(View.VISIBLE);
		}else{
			ivLogo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Exposes the right text view itself, for changes such as enabling or styling that have no
	 * setter here.
	 */
	public TextView getRightText(){
		return tvRight;
		
	}
}
