/*
 * Lets the user drag out a rectangle, drawn as a red 3dp stroke, with touch points clamped to the
 * view's bounds. A down event starts a new rectangle and moves update the far corner. On up, the
 * rectangle counts as submitted only if both sides are at least one pixel. The getters then give
 * its top-left corner and size in whole view pixels, whatever direction the drag went. clearRect
 * resets everything and redraws.
 */
package com.prilania.ai.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RectangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX, startY, endX, endY;
    private boolean drawing;
    private boolean submit;

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping keeps the rectangle inside the view even when the finger leaves it.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = endX = x;
                startY = endY = y;
                drawing = true;
                submit = false;
                break;
            case MotionEvent.ACTION_MOVE:
                endX = x;
                endY = y;
                break;
            case MotionEvent.ACTION_UP:
                endX = x;
                endY = y;
                drawing = false;
                // A tap or a straight line has zero width or height, so it is not submitted and
                // stops being drawn.
                submit = getW() > 0 && getH() > 0;
                break;
            default:
                // Other actions return without redrawing or changing state.
                return true;
        }
        invalidate();
        // Returning true claims the gesture, so the later move and up events arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing || submit) {
            canvas.drawRect(getIndexX(), getIndexY(), getIndexX() + getW(), getIndexY() + getH(), paint);
        }
    }

    public boolean isSubmit() {
        return submit;
    }

    /**
     * Values truncate to int. A drag from (50.7, 80) to (20.2, 10) gives x 20, y 10, width 30 and
     * height 70.
     */
    public int getIndexX() {
        return (int) Math.min(startX, endX);
    }

    public int getIndexY() {
        return (int) Math.min(startY, endY);
    }

    public int getW() {
        return (int) Math.abs(endX - startX);
    }

    public int getH() {
        return (int) Math.abs(endY - startY);
    }

    public void clearRect() {
        drawing = false;
        submit = false;
        startX = startY = endX = endY = 0;
        invalidate();
    }
}
