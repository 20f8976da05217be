/*
 * Callback with one method that receives a state string.
 */
package com.lanterex.hyw.activity.aqgl.interfaces;

public interface OnStateGeted {
    public void onState(String state);
}
