package com.torsavel.lansongfun.util;

import android.content.Context;

public class LsSizeUtil {

	/**
	 * dp to px on the context's screen density, rounded: 20dp at density 2.0 gives 40.
	 */
	public static int dp2pxEx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
