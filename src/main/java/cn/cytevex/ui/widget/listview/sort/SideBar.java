/*
 * Draws each string of the static letters array in an equal-height row, highlighting the row at
 * choose with a filled circle and white bold text. A touch's y is mapped to a row; on a row change
 * the letter goes to the OnTouchingLetterChangedListener, the optional preview overlay (rlDialog
 * holding mTextDialog) moves beside that row and shows it, the device vibrates briefly and the bar
 * redraws. Lifting or cancelling fades the overlay out. switchPosition moves the highlight to a
 * given letter from outside. Touches do nothing until initLetter has filled letters.
 */
package cn.cytevex.ui.widget.listview.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.util.List;

/**
 * 字母视图
 */
public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 字母列表
    public static String[] letters;
    /**
     * Index into letters of the highlighted letter.
     */
    private int choose = 0;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private RelativeLayout rlDialog;
    private ViewPropertyAnimator alphaAnimator;
    private Paint backgroundPaint = new Paint();
    private Vibrator mVibrator;


    /**
     * The overlay starts transparent. While rlDialog is set, the touch path cancels alphaAnimator,
     * which only initLetter or a finger lift creates, so attach the overlay before calling
     * initLetter.
     */
    public void setTextView(RelativeLayout rlDialog,TextView mTextDialog) {
        this.rlDialog = rlDialog;
        this.mTextDialog = mTextDialog;
        this.rlDialog.setAlpha(0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVibrator();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVibrator();
    }

    public SideBar(Context context) {
        super(context);
        initVibrator();
    }

    /**
     * All three constructors run this, which also prepares the theme-coloured paint for the
     * selected circle.
     */
    private void initVibrator(){
        mVibrator=(Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.theme));
    }

    /**
     * letters is static, so every SideBar shares the last list given. The list must not be empty when a
     * text dialog is attached, because letters[0] is read.
     */
    public void initLetter(List<String> list) {
        letters = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            letters[i] = list.get(i);
        }
        // Zero forces onDraw to measure again so row height matches the new letter count.
        height = 0;
        // Keeps choose a valid index after a shorter list arrives.
        if (choose >= letters.length) {
            choose = 0;
        }
        if (mTextDialog!=null){
            mTextDialog.setText(letters[0]);
            // The fade starts by itself on the next frame; the animator is kept so a later touch
            // can cancel it.
            alphaAnimator = rlDialog.animate().alpha(0).setDuration(600);
        }
        invalidate();
    }

    private int height;
    private int width;
    private float singleHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are measured on the first draw after each initLetter. Height 520 with 26 letters
        // gives 20px per row.
        if ((height == 0 || width == 0) && letters != null) {
            height = canvas.getHeight();// 获取对应高度
            width = canvas.getWidth(); // 获取对应宽度
            singleHeight = height / (float) letters.length;// 获取每一个字母的高度
        }
        if (letters != null) {
            for (int i = 0; i < letters.length; i++) {
                // paint.reset at the end of each row clears the selected row's white bold style,
                // so colour, antialias and size are set again for every row.
                paint.setColor(Color.parseColor("#939393"));
                paint.setAntiAlias(true);
                paint.setTextSize(getResources().getDimension(R.dimen.sliding_bar_font_size));
                // 选中的状态
                if (i == choose) {
                    // Circle centred in the selected row: row 3 with 20px rows sits at y = 70.
                    canvas.drawCircle(width / 2, singleHeight * (i + 0.5F),getResources().getDimension(R.dimen.slider_selected_bg), backgroundPaint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    paint.setFakeBoldText(true);
                }
                float xPos = width / 2 - paint.measureText(letters[i]) / 2;

                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                // Row centre minus half the glyph extent: singleHeight 20, i=0, top -12, bottom 3
                // gives (20 - 3 + 12) / 2 = 14.5.
                float yPos = (singleHeight * (i * 2 + 1) - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                canvas.drawText(letters[i], xPos, yPos, paint);
                paint.reset();// 重置画笔
            }
        }
    }

    /**
     * 切换选中的字母
     */
    public void switchPosition(String str){
        // The loop runs to the end, so with duplicate strings the last match wins; no match leaves
        // choose as it was.
        for (int i=0;i<letters.length;i++){
            if (letters[i].equals(str)){
                choose = i;
            }
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        if (letters == null) {
            // Consumes the event without acting while no letters are set.
            return true;
        }
        // Touch y as a fraction of the height, scaled to a row. y=130 on a 520px bar with 26
        // letters gives 6. y equal to getHeight() gives letters.length, which the range check below
        // rejects.
        final int touchedIndex = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                if (rlDialog!=null){
                    alphaAnimator = rlDialog.animate().alpha(0).setDuration(300);
                    alphaAnimator.start();
                }
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            default:
                // Positions above or below the bar are ignored, but the event is still consumed.
                if(y<0||y > getHeight()){
                    break;
                }
                if (rlDialog!=null){
                    // Overlay top goes 1.5 rows below the touched row's start: index 6 with 20px
                    // rows gives y = 150.
                    rlDialog.setY((touchedIndex+1.5f)*singleHeight);
                    alphaAnimator.cancel();
                    rlDialog.setAlpha(1);
                }
                if (mTextDialog!=null){
                    // Shows the current letter first; a row change below replaces it with the
                    // touched one.
                    mTextDialog.setText(letters[choose]);
                }
                // Only a change of row triggers the callback and vibration, so moving within one
                // row fires nothing more.
                if (oldChoose != touchedIndex) {
                    // Bounds check so a y exactly at the bottom edge, which maps to
                    // letters.length, is rejected.
                    if (touchedIndex >= 0 && touchedIndex < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[touchedIndex]);
                        }
                        if (rlDialog!=null&&mTextDialog!=null){
                            mTextDialog.setText(letters[touchedIndex]);
                        }
                        choose = touchedIndex;
                        // Vibrating requires the VIBRATE permission in the app manifest.
                        mVibrator.vibrate(20);
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
