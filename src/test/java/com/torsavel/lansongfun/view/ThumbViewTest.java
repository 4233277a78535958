/*
 * Tests ThumbView's two handles on a 300x50 view. Each Touch.drag moves one handle, and the values
 * checked are those the callback's onScrollStop last received, as fractions of the width. The
 * asserts treat a handle as 10 px wide, so the touches land 5 px inside one.
 */
package com.torsavel.lansongfun.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torsavel.lansongfun.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbViewTest {
    /**
     * Filled by onScrollStop in measured's callback, left value first and right second. JUnit
     * makes a new instance for each test, so each test starts at zeros.
     */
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


    @Test
    public void handlesReportTheirPlaceAsPartsOfTheWidth() {
        ThumbView view = measured();
        Touch.drag(view, 5, 25, 65, 25);
        // Grabbed at x 5, the left handle moves 60 px, giving 60 / 300 = 0.2; the right handle
        // stays at the full width, 1.
        assertEquals(0.2f, stopped[0], 0.001f);
        assertEquals(1f, stopped[1], 0.001f);
        Touch.drag(view, 295, 25, 205, 25);
        assertEquals(0.2f, stopped[0], 0.001f);
        // The right handle, grabbed at 295, moves 90 px left to 210, giving 210 / 300 = 0.7.
        assertEquals(0.7f, stopped[1], 0.001f);

        // a layout pass at the same size keeps the handles where they were dragged
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        Touch.drag(view, 65, 25, 95, 25);
        // After the new measure, a touch at 65, inside the left handle now at 60, moves it 30 px
        // to 90, giving 0.3.
        assertEquals(0.3f, stopped[0], 0.001f);
        assertEquals(0.7f, stopped[1], 0.001f);
    }

    @Test
    public void handlesNeverCrossOrLeaveTheView() {
        ThumbView view = measured();
        // The right handle moves 195 px left to 105 (0.35); the left one is then dragged far past
        // it and is held at 95.
        Touch.drag(view, 295, 25, 100, 25);
        Touch.drag(view, 5, 25, 290, 25);
        // the left handle stops where the right one starts
        assertEquals(stopped[1] - 10 / 300f, stopped[0], 0.001f);
        // Grabbed 5 px into its new place, the left handle is dragged to -100 and stops at 0.
        Touch.drag(view, stopped[0] * 300 + 5, 25, -100, 25);
        assertEquals(0f, stopped[0], 0.001f);

        // both handles at the left edge: the right one is taken, so the range widens again
        Touch.drag(view, stopped[1] * 300 - 5, 25, -100, 25);
        // The right handle, dragged to -100, stops at 10 px, one handle width, so it never reaches
        // 0.
        assertEquals(10 / 300f, stopped[1], 0.001f);
        Touch.drag(view, 5, 25, 150, 25);
        assertEquals(0f, stopped[0], 0.001f);
        // A touch at 5 now moves the right handle by 145, from 10 to 155, while the left handle
        // stays at 0.
        assertEquals(155 / 300f, stopped[1], 0.001f);
    }
}
