/*
 * Shows a character string split into fixed-size groups separated by spaces, with each separator's
 * width scaled and the text painted with a top-to-bottom two-color gradient. Each setText call
 * stores the raw text in originalText, then applySpacing builds the grouped, spanned copy and
 * hands it straight to the superclass. getText returns the raw text, not the one on screen. Style
 * attributes are read once in the constructor; the gradient shader is built in onSizeChanged
 * because it spans the view's height.
 */
package cn.cytevex.ui.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cytevex.ui.R;
import cn.cytevex.ui.widget.utils.LogHelper;

public class CardNumberView extends AppCompatTextView {

    private static String TAG = "CardNumberView";

    private Paint mPaint;
    private int height;
    private LinearGradient linearGradient;

    /**
     * Unspaced text from the last setText; getText returns this, so callers never see the inserted
     * spaces.
     */
    CharSequence originalText = "";

    int startColor;
    int endColor;
    String mFontPath;

    /**
     * Characters per group, default 4; 0 turns grouping off through the early return in
     * applySpacing.
     */
    int groupSize;
    /**
     * Horizontal scale for each separator space: 1.0 keeps a normal space, 2.0 makes it twice as
     * wide.
     */
    float groupSpacing;

    public CardNumberView(Context context) {
        this(context, null);
    }

    public CardNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CardNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after the superclass constructor, so originalText has just been
        // reset to "" and must be read back from the superclass.
        originalText = super.getText();
        LogHelper.i(TAG, "Constructor text: " + originalText);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardNumberView, defStyleAttr, 0);
        // Both colors default to 0, which is fully transparent, so the text is invisible unless
        // these attributes are given.
        startColor = a.getColor(R.styleable.CardNumberView_gradientStartColor, 0);
        endColor = a.getColor(R.styleable.CardNumberView_gradientEndColor, 0);
        mFontPath = a.getString(R.styleable.CardNumberView_textTypeface);
        groupSize = a.getInt(R.styleable.CardNumberView_groupSize, 4);
        groupSpacing = a.getFloat(R.styleable.CardNumberView_groupSpacing, 1.0f);
        a.recycle();
        setTypefaceName(mFontPath);
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        originalText = text;
        LogHelper.i(TAG, "setText  text: " + originalText);
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    public void setTypefaceName(String fontPath) {
        if (fontPath == null) return;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        this.setTypeface(typeface);
        System.gc();
    }

    private void applySpacing() {
        LogHelper.i(TAG, "applySpacing  text: " + originalText);
        // Text no longer than one group is left as the superclass already shows it; the groupSize
        // check also keeps the loop below from dividing by zero.
        if (TextUtils.isEmpty(originalText) || originalText.length() < groupSize + 1 || groupSize == 0) return;
        StringBuilder sb = new StringBuilder(originalText);
        // Inserts from the last boundary backwards so earlier indices stay valid: "1234567890"
        // with group 4 starts at (9/4)*4 = 8, then 4, giving "1234 5678 90"; an exact multiple
        // like 8 characters starts at 4, so no trailing space.
        for (int i = ((originalText.length() - 1) / groupSize) * groupSize; i >= groupSize ; i -= groupSize) {
            sb.insert(i, " ");
        }
        SpannableString finalText = new SpannableString(sb.toString());
        if(sb.toString().length() > groupSize) {
            // Separators sit at groupSize, then every groupSize + 1 chars: in "1234 5678 90" that
            // is index 4, then 9.
            for (int i = groupSize; i < sb.toString().length(); i += groupSize + 1) {
                finalText.setSpan(new ScaleXSpan(groupSpacing), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass directly so this class's setText is not re-entered and originalText
        // keeps the unspaced text.
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w != 0) {
            this.height = h;
        }else {
            this.height = getMeasuredHeight();
        }

        // The shader goes on the view's own paint, so all text drawn with it uses the gradient; it
        // is rebuilt on each size change because its end point is the current height.
        mPaint = this.getPaint();
        //设置渐变色
        //参数一为渐变起始点X坐标
        //参数二为渐变起始点Y坐标
        //参数三为渐变结束点X坐标
        //参数四为渐变结束点Y坐标
        //参数五、参数六为渐变起始、结束颜色
        //参数七为TileMode，TileMode.CLAMP 重复最后一个颜色至最后
        // 由上到下渐变，所以参数四，即Y轴为控件高度。
        linearGradient = new LinearGradient(0, 0, 0, height,startColor,endColor,Shader.TileMode.CLAMP);
        //应用渐变效果
        mPaint.setShader(linearGradient);
    }
}
