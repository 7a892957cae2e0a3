/*
 * Draws a row of inputLength cells over an EditText and paints each typed character, or a dot in
 * password mode, centred in its cell. onDraw never calls super, so the EditText's own text drawing
 * is replaced. Colours, stroke, radius, cell count, text size, style and the password flag come
 * from the InputView styleable at construction. onTextChanged copies the text and its length into
 * inputText and textLength and invalidates, and onDraw reads both. DEFAULT draws one rounded
 * outline split by vertical lines, while MARGIN_BORDER draws separate rounded boxes whose colour
 * marks filled, current and empty cells.
 */
package cn.cytevex.ui.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import cn.cytevex.ui.R;
import cn.cytevex.ui.widget.utils.DensityUtil;

public class InputVerifyView extends AppCompatEditText {
    private String inputText;
    private int textLength;
    private int inputLength;
    private int textColor;
    private int borderNormalColor;
    private int borderActivteColor;
    private int borderInputColor;
    private float borderStrokeWidth;
    private float borderRadius;
    private Paint textPaint;
    private Paint borderPaint;
    private RectF mTempRect;
    private int contentMargin;
    private boolean isInputPassword;

    /**
     * These strings are matched against the InputStyle attribute in onDraw's switch; any other
     * value reaches default and draws nothing.
     */
    final public static String DEFAULT = "default";//默认输入框样式，盒子相连
    final public static String MARGIN_BORDER = "margin_border";//间隔分离
    private String Type = DEFAULT;//输入框样式，默认输入

    public InputVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every read below has a fallback, so the view works with no InputView attributes set.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
        borderNormalColor = a.getColor(R.styleable.InputView_BorderNormalColor, 0xffdcdcdc);
        borderActivteColor = a.getColor(R.styleable.InputView_BorderActiveColor, 0xffffcd40);
        borderInputColor = a.getColor(R.styleable.InputView_BorderHadInputColor, 0xff707070);
        contentMargin = a.getColor(R.styleable.InputView_ContentMargin, DensityUtil.dp2px(getContext(), 6.0f));
        borderStrokeWidth = a.getDimension(R.styleable.InputView_BorderStrokeWidth, DensityUtil.dp2px(getContext(), 0.5f));
        borderRadius = a.getDimension(R.styleable.InputView_BorderRadius, DensityUtil.dp2px(getContext(), 2.0f));
        inputLength = a.getInt(R.styleable.InputView_TextLength, 6);
        textColor = a.getColor(R.styleable.InputView_TextColor, 0xff343434);
        // Text size falls back to AppCompat's large material text dimension.
        float textSize = a.getDimension(R.styleable.InputView_TextSize, getResources().getDimension(R.dimen.abc_text_size_large_material));
        isInputPassword = a.getBoolean(R.styleable.InputView_Password, false);
        Type = a.getString(R.styleable.InputView_InputStyle);
        // A missing attribute yields null, and a switch on a null String throws, so DEFAULT is
        // substituted.
        if (Type == null) Type = DEFAULT;
        // TypedArray instances are pooled; recycle after the last read.
        a.recycle();

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // Reused by every draw so onDraw allocates no rectangles.
        mTempRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float locationX;
        int locationY;

        switch (Type) {
            case DEFAULT: {
                // Integer cell width, e.g. width 300 with 6 cells gives 50. inputLength must be
                // above zero or this divides by zero.
                int textArea = width/inputLength;
                RectF rect = mTempRect;
                rect.set(0, 0, width, height);
                borderPaint.setColor(borderNormalColor);
                canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);
                borderPaint.setColor(borderNormalColor);
                borderPaint.setStrokeWidth(borderStrokeWidth);
                // Separators at width*i/inputLength for i from 1 to inputLength-1: with 300 and 6
                // cells, x = 50, 100, 150, 200, 250.
                for (int i = 1; i < inputLength; i++) {
                    locationX = width*i/inputLength;
                    canvas.drawLine(locationX, 0, locationX, height, borderPaint);
                }

                if (!isInputPassword) {
                    for (int i = 0; i < textLength; i++) {
                        float textAreaReal = width/inputLength;
                        // Half a cell plus the cell's start: i=2 with 50px cells gives 25 + 100 =
                        // 125.
                        locationX = (int) (textAreaReal*0.5) + width*i/inputLength;
                        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
                        // Baseline that centres the glyphs vertically, since top is negative:
                        // height 100, top -30, bottom 8 gives (100 - 8 + 30) / 2 = 61.
                        locationY = (0 + ((height - 0) - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(inputText.substring(i,i+1),locationX, locationY, textPaint);
                    }
                } else {
                    for (int i = 0; i < textLength; i++) {
                        // Dot radius is a fifth of the cell, so 50px cells get 10px dots.
                        locationX = textArea*(i+0.5f);
                        locationY = height/2;
                        canvas.drawCircle(locationX, locationY, textArea*0.2f, textPaint);
                    }
                }
            }
            break;
            case MARGIN_BORDER: {
                // One margin per cell and 1px are removed before dividing: width 300, margin 12, 6
                // cells gives (300 - 72 - 1) / 6 = 37, and box i starts at i*(37 + 12).
                int textAreaReal = (width - contentMargin*inputLength - 1)/inputLength;
                for (int i = 0; i < inputLength; i++) {
                    RectF rect = mTempRect;
                    // The first box is inset horizontally by the stroke width so its left stroke
                    // stays inside the view; every box is inset top and bottom the same way.
                    if (i == 0 || i == inputLength) {
                        rect.set(textAreaReal*i + contentMargin*i + borderStrokeWidth, borderStrokeWidth, textAreaReal*(i+1) + contentMargin*i - borderStrokeWidth, height - borderStrokeWidth);
                    } else {
                        rect.set(textAreaReal*i + contentMargin*i, borderStrokeWidth, textAreaReal*(i+1) + contentMargin*i, height - borderStrokeWidth);
                    }
                    // With textLength 2, boxes 0 and 1 take the input colour, box 2 the active
                    // colour and boxes 3 to 5 the normal colour.
                    if (i < textLength) {
                        borderPaint.setColor(borderInputColor);
                    } else if (i == textLength) {
                        borderPaint.setColor(borderActivteColor);
                    } else {
                        borderPaint.setColor(borderNormalColor);
                    }
                    canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);
                }
                if (!isInputPassword) {
                    for (int i = 0; i < textLength; i++) {
                        // Centre of box i: i=1 with 37px boxes and a 12px margin gives 37*1.5 + 12
                        // = 67.5.
                        locationX = textAreaReal*(i+0.5f) + contentMargin*i;
                        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
                        locationY = (0 + ((height - 0) - fontMetricsInt.bottom - fontMetricsInt.top) / 2);

                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(inputText.substring(i,i+1),locationX, locationY, textPaint);
                    }
                } else {
                    for (int i = 0; i < textLength; i++) {
                        locationX = textAreaReal*(i+0.5f) + contentMargin*i;
                        locationY = height/2;
                        canvas.drawCircle(locationX, locationY, textAreaReal*0.2f, textPaint);
                    }
                }
            }
            break;
            default:
            break;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // onDraw takes one character from inputText for each index below textLength, so both are
        // set together here before the redraw.
        textLength = text.toString().length();
        inputText = text.toString();
        invalidate();
    }

    public int getUnCheckedBorderColor() {
        return borderNormalColor;
    }

    public void setUnCheckedBorderColor(int borderNormalColor) {
        this.borderNormalColor = borderNormalColor;
        invalidate();
    }

    public int getCheckedBorderColor() {
        return borderActivteColor;
    }

    public void setCheckedBorderColor(int borderActiveColor) {
        this.borderActivteColor = borderActiveColor;
        invalidate();
    }

    public int getInputBorderColor() {
        return borderInputColor;
    }

    public void setInputBorderColor(int borderHadInputColor) {
        this.borderInputColor = borderHadInputColor;
        invalidate();
    }

    public float getBorderStrokeWidth() {
        return borderStrokeWidth;
    }

    /**
     * Both the paint and the field change: the field also sets the MARGIN_BORDER insets at draw
     * time.
     */
    public void setBorderStrokeWidth(float borderStrokeWidth) {
        this.borderStrokeWidth = borderStrokeWidth;
        this.borderPaint.setStrokeWidth(borderStrokeWidth);
        invalidate();
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public int getTextLength() {
        return textLength;
    }

    /**
     * Only the drawn count changes; inputText stays as is and onDraw reads this many characters
     * from it.
     */
    public void setTextLength(int textLength) {
        this.textLength = textLength;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * textPaint must follow, because onDraw paints with it rather than with the EditText's own
     * text colour.
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public String getInputText() {
        return inputText;
    }
}
