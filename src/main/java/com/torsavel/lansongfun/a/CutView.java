package com.torsavel.lansongfun.a;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.torsavel.lansongfun.view.CropView;

/**
 * The selection over the playing video: a CropView whose rectangle is read relative to the
 * video's area, set by setMargin as the gaps between that area and this view's edges.
 */
public class CutView extends CropView {
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;

	public CutView(Context context) {
		super(context);
	}

	public CutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMargin(int left, int top, int right, int bottom) {
		marginLeft = left;
		marginTop = top;
		marginRight = right;
		marginBottom = bottom;
	}

	/**
	 * Left, top, right, bottom of the selection inside the video's area, cut to that area: a
	 * selection outside it comes out zero-sized.
	 */
	public float[] getCutArr() {
		RectF rect = getMainRect();
		return new float[]{
				clamp(rect.left - marginLeft, getRectWidth()),
				clamp(rect.top - marginTop, getRectHeight()),
				clamp(rect.right - marginLeft, getRectWidth()),
				clamp(rect.bottom - marginTop, getRectHeight())};
	}

	private static float clamp(float value, int max) {
		return Math.max(0, Math.min(value, max));
	}

	public int getRectWidth() {
		return getWidth() - marginLeft - marginRight;
	}

	public int getRectHeight() {
		return getHeight() - marginTop - marginBottom;
	}
}
