package com.torsavel.lansongfun.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbViewTest {
    private final float[] stopped = new float[2];

    private ThumbView measured() {
        ThumbView view = new ThumbView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 50);
        view.setCallback(new ThumbView.Callback() {
            @Override
            public void onScroll(float left, float right) {
            }

            @Override
            public void onScrollStop(float left, float right) {
                stopped[0] = left;
                stopped[1] = right;
            }
        });
        return view;
    }

    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 25, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 25, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 25, 0));
    }

    @Test
    public void handlesReportTheirPlaceAsPartsOfTheWidth() {
        ThumbView view = measured();
        drag(view, 5, 65);
        assertEquals(0.2f, stopped[0], 0.001f);
        assertEquals(1f, stopped[1], 0.001f);
        drag(view, 295, 205);
        assertEquals(0.2f, stopped[0], 0.001f);
        assertEquals(0.7f, stopped[1], 0.001f);
    }

    @Test
    public void handlesNeverCrossOrLeaveTheView() {
        ThumbView view = measured();
        drag(view, 295, 100);
        drag(view, 5, 290);
        // the left handle stops where the right one starts
        assertEquals(stopped[1] - 10 / 300f, stopped[0], 0.001f);
        drag(view, stopped[0] * 300 + 5, -100);
        assertEquals(0f, stopped[0], 0.001f);
    }
}
