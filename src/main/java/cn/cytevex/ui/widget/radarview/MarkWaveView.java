/*
 * Paints one soft disc whose radial gradient runs from a denser translucent white at the center to
 * a fainter one at the rim.
 */
package cn.cytevex.ui.widget.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MarkWaveView extends View {

    private int mSize;

    public MarkWaveView(Context context) {
        super(context);
    }

    public MarkWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height sets both center and radius, so the disc fits the height from the top-left, e.g.
        // height 100 gives center (50, 50) and radius 50; paint and shader are rebuilt on every
        // draw.
        mSize = canvas.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader shader = new RadialGradient(mSize / 2, mSize / 2, mSize / 2,
                Color.parseColor("#66ffffff"), Color.parseColor("#10ffffff"), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(mSize / 2, mSize / 2, mSize / 2, paint);
    }

}
