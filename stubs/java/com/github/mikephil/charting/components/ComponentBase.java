/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: the common settings of a chart part (axis, legend),
 * accepted without effect.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setYOffset(float offset) {
    }
}
