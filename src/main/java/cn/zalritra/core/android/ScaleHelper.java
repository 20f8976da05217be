/*
 * Derives a height from the screen width for a given aspect ratio. The 16:9 and 4:3 results are
 * cached in static fields after the first positive value.
 */
package cn.zalritra.core.android;

import cn.zalritra.core.BaseApplication;

/**
 *  按屏幕宽度比例获取高度
 */

public class ScaleHelper {
	/**16:9的高度**/
	private static int SCALE16T9HEIGHT = 0;
	/**4:3的高度**/
	private static int SCALE4T3HEIGHT = 0;
	/**
	 * getScale
	 * @param screenWidth 屏幕宽度
	 * @param primeNumber 比例分子，如16比9  值为16
	 * @param denominator 比例分母，如16比9  值为9
	 * @return
	 */
	public static int getScale(int screenWidth,double primeNumber,double denominator){
		double temp = denominator / primeNumber;
		// The height is width × denominator / numerator, truncated; for example, width 1080 at
		// 16:9 gives 1080 × 0.5625 = 607.5, which becomes 607.
		return (int)(screenWidth * temp);
	}
	
	
	public static int getScreen16t9(){
		// A cached value of 0 or less is recomputed. Once a positive value is cached the width is
		// not read again, so later width changes such as rotation are not reflected.
		if(SCALE16T9HEIGHT <= 0){
			SCALE16T9HEIGHT = getScale(ScreenHelper.getScreenWidth(BaseApplication.getApplication()),16,9);
		}
		return SCALE16T9HEIGHT;
	}
	
	public static int getScreen4T3(){
		if(SCALE4T3HEIGHT <= 0){
			SCALE4T3HEIGHT = getScale(ScreenHelper.getScreenWidth(BaseApplication.getApplication()),4,3);
		}
		return SCALE4T3HEIGHT;
	}
	
}
