/*
 * A crop frame drawn over the view, with everything outside it dimmed and a white handle at each
 * corner. On touch down, a hit on a corner handle starts scaling, and a hit inside the frame
 * starts moving it. Later moves either drag that corner to the finger or shift the whole frame by
 * the finger's delta, always kept within the view's measured bounds. When ratio is positive,
 * scaling keeps width/height equal to it; setRatio and a measure pass at a new size both recentre
 * the frame.
 */
package com.torsavel.lansongfun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_SCALE = 2;

    /**
     * Handle radius in pixels. It is also half the side of each handle's hit box in isScale, and
     * sets the minimum frame size: 50 in free mode and 25 with a ratio.
     */
    private int CIRCLE_RADIUS = 25;

    /**
     * Set on ACTION_DOWN and cleared on up or cancel; it decides whether ACTION_MOVE scales, moves
     * or does nothing.
     */
    private int state;
    /**
     * Previous touch point; it is updated on every move, so doTranslate receives per-event deltas.
     */
    private float lastX;
    private float lastY;
    /**
     * Last measured size, used as the clamping bounds and for the dimmed areas. Only onMeasure
     * sets it, so it is 0 before the first measure pass.
     */
    private int width;
    private int height;

    private enum ScaleType {
        NONE, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    private ScaleType scaleType;

    private Paint paint;
    private RectF mainRect;
    /**
     * Width divided by height; 0 or below means no fixed ratio.
     */
    private float ratio;

    /**
     * Every constructor allocates mainRect and paint, which onMeasure and onDraw use directly.
     */
    public CropView(Context context) {
        super(context);
        mainRect = new RectF();
        paint = new Paint();
        init();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainRect = new RectF();
        paint = new Paint();
        init();
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mainRect = new RectF();
        paint = new Paint();
        init();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mainRect = new RectF();
        paint = new Paint();
        init();
    }

    /**
     * Sizes the frame from half the shorter side, then centres it. In a 1080x1920 view the half
     * side is 540. A ratio of 1.778 gives width 540 and height (int) 303.7 = 303, with top 808.5.
     * A ratio of 0.5 gives height 540 and width 270, with left 405.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        int mainRectWidth;
        int mainRectHeight;
        int measuredWidth = Math.min(this.width, this.height);
        int mainRectSize = measuredWidth / 2;
        if (ratio <= 0) { // 不限制比例
            mainRectWidth = mainRectSize;
            mainRectHeight = mainRectWidth;
        } else if (ratio <= 1) {
            mainRectHeight = mainRectSize;
            mainRectWidth = (int) (mainRectHeight * ratio);
        } else {
            mainRectWidth = mainRectSize;
            mainRectHeight = (int) (mainRectWidth / ratio);
        }
        mainRect.left = (width - mainRectWidth) / 2f;
        mainRect.top = (height - mainRectHeight) / 2f;
        mainRect.right = mainRect.left + mainRectWidth;
        mainRect.bottom = mainRect.top + mainRectHeight;
        invalidate();
    }

    /**
     * Returns the live field rather than a copy, so later touches change what the caller holds,
     * and caller edits take effect without a redraw.
     */
    public RectF getMainRect() {
        return mainRect;
    }

    /**
     * A measure pass at a new size resets mainRect to a centred square half the shorter side,
     * replacing any ratio or drag applied before; one at the same size keeps it. In a 1080x1920
     * view that is 540 square at left 270, top 690.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (width == MeasureSpec.getSize(widthMeasureSpec) && height == MeasureSpec.getSize(heightMeasureSpec)) {
            return;
        }
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // 默认的裁剪框为居中的正方形
        int measuredWidth = Math.min(width, height);
        int mainRectWidth = measuredWidth / 2;

        mainRect.left = (width - mainRectWidth) / 2f;
        mainRect.top = (height - mainRectWidth) / 2f;
        mainRect.right = mainRect.left + mainRectWidth;
        mainRect.bottom = mainRect.top + mainRectWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four rectangles cover the bands above, below, left and right of mainRect, leaving the
        // crop area undimmed.
        paint.setColor(Color.parseColor("#b0000000"));
        canvas.drawRect(0, 0, width, mainRect.top, paint);
        canvas.drawRect(0, mainRect.bottom, width, height, paint);
        canvas.drawRect(0, mainRect.top, mainRect.left, mainRect.bottom, paint);
        canvas.drawRect(mainRect.right, mainRect.top, width, mainRect.bottom, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(mainRect.left, mainRect.top, CIRCLE_RADIUS, paint);
        canvas.drawCircle(mainRect.right, mainRect.top, CIRCLE_RADIUS, paint);
        canvas.drawCircle(mainRect.left, mainRect.bottom, CIRCLE_RADIUS, paint);
        canvas.drawCircle(mainRect.right, mainRect.bottom, CIRCLE_RADIUS, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Handles are tested before the interior, so a touch in a handle's box that is
                // also inside the frame scales rather than moves.
                scaleType = isScale(x, y);
                if (scaleType != ScaleType.NONE) {
                    state = STATE_SCALE;
                    return true;
                } else {
                    if (mainRect.contains(x, y)) {
                        state = STATE_MOVE;
                        return true;
                    }
                }

                // A touch on neither a handle nor the frame falls through to super.onTouchEvent,
                // whose return decides whether later events of the gesture arrive.
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_SCALE) {
                    doScale(x, y);
                } else if (state == STATE_MOVE) {
                    doTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state = STATE_IDLE;
                scaleType = ScaleType.NONE;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Offsets by the delta, then shifts back inside the view without changing the size; for
     * example, a left edge of -10 moves the frame 10 to the right.
     */
    private void doTranslate(float x, float y) {
        mainRect.offset(x, y);
        if (mainRect.left < 0)
            mainRect.offset(0 - mainRect.left, 0);
        if (mainRect.top < 0)
            mainRect.offset(0, 0 - mainRect.top);
        if (mainRect.right > width)
            mainRect.offset(width - mainRect.right, 0);
        if (mainRect.bottom > height)
            mainRect.offset(0, height - mainRect.bottom);
        invalidate();
    }

    /**
     * The dragged corner jumps to the finger, and backup allows the change to be undone when it
     * breaks a limit.
     */
    private void doScale(float x, float y) {
        RectF backup = new RectF(mainRect);
        switch (scaleType) {
            case LEFT_TOP:
                mainRect.left = x;
                mainRect.top = y;
                break;
            case RIGHT_TOP:
                mainRect.right = x;
                mainRect.top = y;
                break;
            case LEFT_BOTTOM:
                mainRect.left = x;
                mainRect.bottom = y;
                break;
            case RIGHT_BOTTOM:
                mainRect.right = x;
                mainRect.bottom = y;
                break;
        }

        // In free mode, an axis that falls under 2*CIRCLE_RADIUS reverts on that axis alone. Each
        // edge is then clamped to the view, which can shrink the frame instead of blocking it.
        if (ratio <= 0) {
            if (mainRect.width() < CIRCLE_RADIUS *2) {
                mainRect.left = backup.left;
                mainRect.right = backup.right;
            }
            if (mainRect.height() < CIRCLE_RADIUS * 2) {
                mainRect.top = backup.top;
                mainRect.bottom = backup.bottom;
            }

            if (mainRect.left < 0)
                mainRect.left = 0;
            if (mainRect.right > width)
                mainRect.right = width;
            if (mainRect.top < 0)
                mainRect.top = 0;
            if (mainRect.bottom > height)
                mainRect.bottom = height;

            invalidate();
        } else {
            // With a ratio, width follows the finger and the opposite horizontal edge is
            // recomputed. Top handles recompute bottom, and bottom handles recompute top. For
            // example, with ratio 1 and RIGHT_TOP dragged 300 right of left, bottom becomes top +
            // 300.
            switch (scaleType) {
                case LEFT_TOP:
                case RIGHT_TOP:
                    mainRect.bottom = mainRect.top + (mainRect.right - mainRect.left) / ratio;
                    break;
                case LEFT_BOTTOM:
                case RIGHT_BOTTOM:
                    mainRect.top = mainRect.bottom - (mainRect.right - mainRect.left) / ratio;
                    break;
            }

            // Any bound or minimum-size violation restores the whole previous frame, so the frame
            // stops rather than being clamped.
            if (mainRect.left < 0 || mainRect.right > width
                    || mainRect.top < 0 || mainRect.bottom > height
                    || mainRect.width() < CIRCLE_RADIUS
                    || mainRect.height() < CIRCLE_RADIUS) {
                mainRect.set(backup);
            }

            invalidate();
        }

    }

    /**
     * Each handle's hit box is a square of side 2*CIRCLE_RADIUS centred on its corner, checked in
     * the order left-top, right-top, left-bottom, right-bottom. Where boxes overlap on a small
     * frame, the earlier check wins.
     */
    private ScaleType isScale(float x, float y) {
        if ((mainRect.left - CIRCLE_RADIUS) <= x && x <= (mainRect.left + CIRCLE_RADIUS)
                && (mainRect.top - CIRCLE_RADIUS) <= y && y <= (mainRect.top + CIRCLE_RADIUS)) {
            return ScaleType.LEFT_TOP;
        }
        if ((mainRect.right - CIRCLE_RADIUS) <= x && x <= (mainRect.right + CIRCLE_RADIUS)
                && (mainRect.top - CIRCLE_RADIUS) <= y && y <= (mainRect.top + CIRCLE_RADIUS)) {
            return ScaleType.RIGHT_TOP;
        }
        if ((mainRect.left - CIRCLE_RADIUS) <= x && x <= (mainRect.left + CIRCLE_RADIUS)
                && (mainRect.bottom - CIRCLE_RADIUS) <= y && y <= (mainRect.bottom + CIRCLE_RADIUS)) {
            return ScaleType.LEFT_BOTTOM;
        }
        if ((mainRect.right - CIRCLE_RADIUS) <= x && x <= (mainRect.right + CIRCLE_RADIUS)
                && (mainRect.bottom - CIRCLE_RADIUS) <= y && y <= (mainRect.bottom + CIRCLE_RADIUS)) {
            return ScaleType.RIGHT_BOTTOM;
        }
        return ScaleType.NONE;
    }

    private void init() {
    }

}
