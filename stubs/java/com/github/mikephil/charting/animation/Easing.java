/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: the easing curves named for chart animations (charts draw
 * at once, without animation).
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInQuad
    }
}
