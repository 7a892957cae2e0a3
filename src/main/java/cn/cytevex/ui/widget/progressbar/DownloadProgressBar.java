/*
 * Each draw paints a faint pill the width of the view, then an opaque pill in the theme colour
 * whose width is the progress share of the view, then centred text from getText. setProgress
 * clamps its value and toggle flips the paused flag; both redraw.
 */
package cn.cytevex.ui.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.cytevex.ui.R;

/**
 * Download bar: fills with the progress (0-100) and shows it as text, or the paused text after
 * toggle() until toggled again.
 */
public class DownloadProgressBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean paused;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(getResources().getColor(R.color.theme));
        textPaint.setColor(0xff333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Clamping keeps the fill inside the track: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Switches between downloading and paused. */
    public void toggle() {
        paused = !paused;
        invalidate();
    }

    String getText() {
        // The float is joined as it is, so a progress of 42 shows as "42.0%".
        return paused ? getResources().getString(R.string.download_progress_paused) : progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The track's alpha of 60 is set on the shared paint and put back to 255 before the fill
        // is drawn.
        barPaint.setAlpha(60);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        barPaint.setAlpha(255);
        // The width scales with progress: 30 on a 200px view fills 60px, while the corner radius
        // stays half the height.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Taking off half of ascent plus descent centres the glyphs vertically; ascent is
        // negative, so the baseline sits below the midpoint.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
