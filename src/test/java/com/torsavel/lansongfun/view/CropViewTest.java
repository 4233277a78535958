/*
 * Tests CropView's selection rect on a view laid out at a fixed size. Each test calls setRatio or
 * drags with Touch.drag, then reads getMainRect.
 */
package com.torsavel.lansongfun.view;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.view.View;

import com.torsavel.lansongfun.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropViewTest {

    private static CropView measured(int width, int height) {
        CropView view = new CropView(RuntimeEnvironment.getApplication());
        layOut(view, width, height);
        return view;
    }

    /**
     * EXACTLY specs plus a layout at (0, 0) make the view exactly width by height pixels.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }


    @Test
    public void ratiosGiveACentredRectOnHalfTheShorterSide() {
        CropView view = measured(400, 300);
        // At 400x300 the shorter side is 300 and half of it is 150, so the square sits at
        // ((400-150)/2, (300-150)/2) = (125, 75).
        assertEquals(new RectF(125, 75, 275, 225), view.getMainRect());
        view.setRatio(2f);
        // Ratio 2 keeps the width at 150 and makes the height 75, centred on y 150, so it runs
        // from 112.5 to 187.5. Ratio 0.5 instead keeps the height and makes the width 75.
        assertEquals(new RectF(125, 112.5f, 275, 187.5f), view.getMainRect());
        view.setRatio(0.5f);
        assertEquals(new RectF(162.5f, 75, 237.5f, 225), view.getMainRect());
        // a layout pass keeps the rect, unless the size changes
        view.requestLayout();
        layOut(view, 400, 300);
        assertEquals(new RectF(162.5f, 75, 237.5f, 225), view.getMainRect());
        layOut(view, 200, 300);
        // At 200x300, half the shorter side is 100. The rect comes back as a 100 px square at (50,
        // 100), not in the 0.5 ratio set before.
        assertEquals(new RectF(50, 100, 150, 200), view.getMainRect());
    }

    @Test
    public void movingKeepsTheRectWholeInsideTheView() {
        CropView view = measured(400, 300);
        Touch.drag(view, 200, 150, 900, -400);
        // The drag from the centre is (+700, -550), and the 150 px square moves only until it
        // meets the right and top edges.
        assertEquals(new RectF(250, 0, 400, 150), view.getMainRect());
    }

    @Test
    public void resizingStopsAtTheViewEdgesAndKeepsAFixedRatio() {
        CropView view = measured(400, 300);
        Touch.drag(view, 125, 75, -50, -50);
        // The top-left corner dragged to (-50, -50) stops at (0, 0), while the opposite corner
        // stays at (275, 225).
        assertEquals(new RectF(0, 0, 275, 225), view.getMainRect());

        view.setRatio(1f);
        RectF before = new RectF(view.getMainRect());
        // The expected rect is square only if left is 125, the left of the centred 150 px square.
        // Moving the bottom-right corner to (300, 300) then makes it 175 wide, so the top goes to
        // 300 - 175 = 125.
        Touch.drag(view, before.right, before.bottom, 300, 300);
        // the top follows, so the rect stays square
        assertEquals(new RectF(before.left, 125, 300, 300), view.getMainRect());
        // a corner dragged out of the view leaves the rect as it was
        Touch.drag(view, 300, 300, 500, 500);
        assertEquals(new RectF(before.left, 125, 300, 300), view.getMainRect());
    }
}
