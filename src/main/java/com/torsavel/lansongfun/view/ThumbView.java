/*
 * Draws two draggable handles over a strip and shades the parts outside them, reporting the
 * selected span as fractions of the view width. onMeasure puts the handles at the view edges.
 * onTouchEvent picks a handle on down and moves it on each move, keeping it inside the view and
 * from crossing the other handle. onDraw paints the current rectangles. During a drag the Callback
 * gets onScroll after every move and onScrollStop once on up or cancel, both with leftRect.left
 * and rightRect.right divided by width.
 */
package com.torsavel.lansongfun.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torsavel.lansongfun.R;
import com.torsavel.lansongfun.util.LsSizeUtil;

public class ThumbView extends View {
    private RectF leftRect=new RectF();
    private RectF rightRect=new RectF();
    /**
     * Set on ACTION_DOWN when the touch lands on a handle and cleared on up or cancel; at most one
     * of the two flags is true, and it decides which rectangle moves.
     */
    private boolean isScrollLeft;
    private boolean isScrollRight;
    private int width;
    private int height;
    /**
     * Updated on every move, so each move applies only the change since the previous event.
     */
    private float lastX;
    /**
     * Handle width in pixels, fixed in init; it sizes both handle rectangles and adds half of
     * itself as extra touch margin on each side.
     */
    private float rectWidth;
    private Paint paint;
    private Bitmap bitmap;
    private Callback callback;

    public ThumbView(Context context) {
        super(context);
        init();
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    /**
     * Runs from every constructor, so paint, bitmap and rectWidth exist before the first measure
     * or draw; the paint is translucent black, used to shade the unselected parts.
     */
    private void init(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#88000000"));
        paint.setStyle(Paint.Style.FILL);
        bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.ls_jianji_thumb);
        rectWidth=LsSizeUtil.dp2pxEx(getContext(),10);
    }
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measure pass at a new size puts both handles back at the view edges; one at the same
        // size keeps them where they were dragged.
        if (width == MeasureSpec.getSize(widthMeasureSpec) && height == MeasureSpec.getSize(heightMeasureSpec)) {
            return;
        }
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        leftRect.left=0;
        leftRect.top=0;
        leftRect.right=rectWidth;
        leftRect.bottom=height;

        rightRect.left=width-rectWidth;
        rightRect.top=0;
        rightRect.right=width;
        rightRect.bottom=height;
    }
    public interface Callback{
        void onScroll(float left, float right);
        void onScrollStop(float left, float right);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX=event.getX();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX=curX;
                // The hit zone extends half a handle width past each side of a handle. The left
                // handle is tested first, so it wins when the two overlap, unless it sits at the
                // left edge, where it could not move: then the right one is taken.
                if((lastX>(leftRect.left-rectWidth/2))&&(lastX<(leftRect.right+rectWidth/2))
                        &&!(leftRect.left<=0&&lastX>(rightRect.left-rectWidth/2))){
                    isScrollLeft=true;
                }else if((lastX>(rightRect.left-rectWidth/2))&&(lastX<(rightRect.right+rectWidth/2))){
                    isScrollRight=true;
                }else{
                    return super.onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:

                // Move the handle by the delta, then clamp it. Example: leftRect.left 5 with dx
                // -20 gives -15, which is reset to 0 with right at rectWidth. The left handle may
                // slide as far as rightRect.left, so the two handles can lie on top of each other.
                float dx=curX-lastX;
                lastX=curX;
                if(isScrollLeft){
                    leftRect.offset(dx,0);
                    if(leftRect.left<0){
                        leftRect.left=0;
                        leftRect.right=rectWidth;
                    }
                    if(leftRect.left>rightRect.left){
                        leftRect.left=rightRect.left;
                        leftRect.right=leftRect.left+rectWidth;
                    }
                    doScrollCallback();
                    invalidate();
                    return true;
                }else if(isScrollRight){
                    // The right handle is clamped the other way: its right edge stops at width and
                    // its left edge never passes leftRect.left. For example, with leftRect.left
                    // 200, a right handle at left 210 dragged by dx -30 lands at left 200.
                    rightRect.offset(dx,0);
                    if(rightRect.right>width){
                        rightRect.right=width;
                        rightRect.left=rightRect.right-rectWidth;
                    }
                    if(rightRect.left<leftRect.left){
                        rightRect.left=leftRect.left;
                        rightRect.right=rightRect.left+rectWidth;
                    }
                    doScrollCallback();
                    invalidate();
                    return true;
                }
            // A move with neither handle held falls through to here; both flags are already false,
            // so it ends in the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isScrollLeft||isScrollRight) {
                    if (callback != null) {
                        // Fractions of the width: with width 1000 and the handles at left 200 and
                        // right 800, the callback gets 0.2 and 0.8.
                        float l = leftRect.left / width;
                        float r = rightRect.right / width;
                        callback.onScrollStop(l, r);
                    }
                }
                isScrollRight=false;
                isScrollLeft=false;
            default:return super.onTouchEvent(event);
        }
    }
    /**
     * Called only after a clamped move, so both reported values lie between 0 and 1.
     */
    private void doScrollCallback(){
        if(callback!=null){
            float l=leftRect.left/width;
            float r=rightRect.right/width;
            callback.onScroll(l,r);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap,null,leftRect,null);
        canvas.drawBitmap(bitmap,null,rightRect,null);
        // Shade from the view's left edge to the left handle and from the right handle to the
        // right edge; the span between the handles stays unshaded.
        canvas.drawRect(0,0,leftRect.left,height,paint);
        canvas.drawRect(rightRect.right,0,width,height,paint);
    }
}
