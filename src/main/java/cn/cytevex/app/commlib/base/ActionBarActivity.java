/*
 * Base activity that places every subclass layout under a shared action bar and forwards title and
 * left or right button setters to that bar. setContentView loads activity_actionbar, finds the
 * ActionBar and appends the subclass layout after it, so each bar method needs setContentView to
 * have run first or mActionBar is still null. mContext is set in onCreate and used by
 * setContentView to inflate, so super.onCreate must come first. setDefaultBar and
 * setLeftLayout/setRightLayout pick which bar parts to fill using empty text and -1 image ids.
 */
package cn.cytevex.app.commlib.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.ui.widget.actionbar.ActionBar;
import cn.cytevex.ui.widget.textview.OneWordTextView;

public abstract class ActionBarActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate; the inflater in setContentView reads it.
     */
    public Context mContext;
    /**
     * Null until setContentView runs; every bar delegate below dereferences it.
     */
    public ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The subclass's layout id never becomes the window content directly; the shared frame
        // does, and the requested layout is inserted into it.
        super.setContentView(R.layout.activity_actionbar);
        LinearLayout mLayoutLL = (LinearLayout) findViewById(R.id.main_layout_ll);
        mActionBar = (ActionBar) findViewById(R.id.actionbar);
        // Inflated with no parent, so the root's own layout params from XML are dropped and
        // replaced on the next line.
        View view = LayoutInflater.from(mContext).inflate(layoutResID, null);
        // Full width and wrap height with weight 1, so the content takes the space the
        // LinearLayout leaves after the bar along its orientation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        view.setLayoutParams(params);
        mLayoutLL.addView(view);
    }

    public TextView getRightText() {
        return mActionBar.getRightText();
    }

    @Override
    public void setTitle(CharSequence title) {
        mActionBar.setTitle(title);
    }

    public CharSequence getTitleText() {
        return mActionBar.getTitleText();
    }

    @Override
    public void setTitle(int resId) {
        mActionBar.setTitle(resId);
    }

    public OneWordTextView getTitleView() {
        return mActionBar.getTitleView();
    }

    public void setLeftCircular(int imgId) {
        mActionBar.setLeftCircular(imgId);
    }

    public void setLeftCircularClickListener(View.OnClickListener leftCircularOnClickListener) {
        mActionBar.setLeftCircularClickListener(leftCircularOnClickListener);
    }

    public void setLeftText(CharSequence title) {
        mActionBar.setLeftText(title);
    }

    public void setLeftText(int resId) {
        mActionBar.setLeftText(resId);
    }

    public void setRightCircular(int imgId) {
        mActionBar.setRightCircular(imgId);
    }

    public void setRightCircularClickListener(View.OnClickListener rightCircularOnClickListener) {
        mActionBar.setRightCircularClickListener(rightCircularOnClickListener);
    }

    public void setRightText(CharSequence title) {
        mActionBar.setRightText(title);
    }

    public void setRightText(int resId) {
        mActionBar.setRightText(resId);
    }

    public void setRightTextColor(int color) {
        mActionBar.setRightTextColor(color);
    }

    public void setLeftImg(int imgId) {
        mActionBar.setLeftImg(imgId);
    }

    public void setLeftImgVisibility(int visibility) {
        mActionBar.setLeftImgVisibility(visibility);
    }

    public void setLeftClickListener(View.OnClickListener leftOnClickListener) {
        mActionBar.setLeftClickListener(leftOnClickListener);
    }

    public void setLeftTextClickListener(View.OnClickListener leftTextOnClickListener) {
        mActionBar.setLeftTextClickListener(leftTextOnClickListener);
    }

    public void setRightImg(int imgId) {
        mActionBar.setRightImg(imgId);
    }

    public ImageButton getRightView() {
        return mActionBar.getRightImageButton();
    }

    public void setRightClickListener(View.OnClickListener rightOnClickListener) {
        mActionBar.setRightClickListener(rightOnClickListener);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        mActionBar.setRightTextClickListener(listener);
    }

    public void setRightItemImg(int imgId) {
        mActionBar.setRightItemImg(imgId);
    }

    public void setLeftItemImg(int imgId) {
        mActionBar.setLeftItemImg(imgId);
    }

    public void setRightItemClickListener(View.OnClickListener listener) {
        mActionBar.setRightItemClickListener(listener);
    }

    public void setLeftItemClickListener(View.OnClickListener listener) {
        mActionBar.setLeftItemClickListener(listener);
    }

    public void setLogoImg(int imgId) {
        mActionBar.setLogoImg(imgId);
    }

    public void hideActionBar() {
        mActionBar.setVisibility(View.GONE);
    }

    public void showActionBar() {
        mActionBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title and a back image wired to the caller's listener. The text and circular parts
     * get "" and -1, so setLeftLayout skips them, and the finish-animation flag is left unchanged.
     */
    public void setDefaultBar(String titleStr, View.OnClickListener l) {
        setTitle(titleStr);
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, l);
    }

    public void setDefaultBar(int titleId, View.OnClickListener l) {
        setTitle(titleId);
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, l);
    }

    /**
     * Without a listener, the back image finishes with the slide_up_in/slide_down_out transition.
     * setFinishAnim(true) makes the back key in onBackPressed play the same transition.
     */
    public void setDefaultBar(String titleStr) {
        setTitle(titleStr);
        setFinishAnim(true);
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            }
        });
    }

    public void setDefaultBar(int titleId) {
        setTitle(titleId);
        setFinishAnim(true);
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            }
        });
    }

    /**
     * Fills only the parts that are given: empty or null text skips the text, and -1 skips an
     * image. Example: ("", ic_toolbar_back_black, -1, l) sets just the back image and attaches l
     * to it. The same listener goes on each part that is set, and parts not set keep what they had
     * before.
     */
    public void setLeftLayout(String layoutLeft, int btnImg, int layoutLeftImg, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(layoutLeft)) {
            setLeftText(layoutLeft);
            setLeftTextClickListener(listener);
        }
        if (btnImg != -1) {
            setLeftImg(btnImg);
            setLeftClickListener(listener);
        }
        if (layoutLeftImg != -1) {
            setLeftCircular(layoutLeftImg);
            setLeftCircularClickListener(listener);
        }
    }

    /**
     * Mirror of setLeftLayout for the right side, with the same empty-text and -1 rules.
     */
    public void setRightLayout(String layoutRight, int btnImg, int layoutRightImg, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(layoutRight)) {
            setRightText(layoutRight);
            setRightTextClickListener(listener);
        }
        if (btnImg != -1) {
            setRightImg(btnImg);
            setRightClickListener(listener);
        }
        if (layoutRightImg != -1) {
            setRightCircular(layoutRightImg);
            setRightCircularClickListener(listener);
        }
    }

    public void setRightItemLayout(int btnImg, View.OnClickListener listener) {
        setRightItemImg(btnImg);
        setRightItemClickListener(listener);
    }

    /**
     * 清空title bar
     */
    public void clearAll() {
        // Resets the bar with empty strings for text, -1 for images and null for listeners; what
        // -1 displays is decided by ActionBar. The logo and the left item are left as they are.
        setTitle("");
        setLeftImg(-1);
        setLeftCircular(-1);
        setLeftCircularClickListener(null);
        setLeftClickListener(null);
        setLeftText("");
        setLeftTextClickListener(null);

        setRightText("");
        setRightTextClickListener(null);
        setRightCircular(-1);
        setRightCircularClickListener(null);

        setRightImg(-1);
        setRightClickListener(null);

        setRightItemImg(-1);
        setRightItemClickListener(null);
    }


    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super. The slide transition plays only when the
        // finish-animation flag is set, as the listener-less setDefaultBar overloads do.
        finish();
        if (isFinishAnim()) {
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
    }
}
