/*
 * Formats a millisecond duration as zero-padded "mm:ss", dropping leftover milliseconds; for
 * example, 125000 gives "02:05". Minutes above 99 keep every digit.
 */
package com.torsavel.lansongfun.util;

public class LsMediaUtil {
	
	
	public static String getDuration(long duration){
		long totalMin = duration/1000/60;
		long totalMs = duration-(totalMin*1000*60);
		long totalSec = totalMs/1000;
		String min = totalMin+"";
		String sec = totalSec+"";
		if(min.length()==1){
			min = "0"+min;
		}
		if(sec.length() == 1){
			sec = "0"+sec;
		}
		return min+":"+sec;
	}
}
