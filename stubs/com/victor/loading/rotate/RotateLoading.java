// Stand-in for com.victor:loading's RotateLoading: two arcs turning around the centre while started.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float width;
    private boolean started;
    private float angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is fixed at 6 dp, and attrs only reach View, so any XML attributes for
        // width or colour have no effect here, unlike the library's RotateLoading, which reads
        // them.
        width = 6 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float shadow = width / 3;
        oval.set(width, width, getWidth() - width, getHeight() - width);
        for (int i = 0; i < 2; i++) {
            // a dark shadow arc slightly offset, then the white arc: visible on light and dark backgrounds
            paint.setColor(i == 0 ? 0x40000000 : Color.WHITE);
            oval.offset(i == 0 ? shadow : -shadow, i == 0 ? shadow : -shadow);
            canvas.drawArc(oval, angle, 100, false, paint);
            canvas.drawArc(oval, angle + 180, 100, false, paint);
        }
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
