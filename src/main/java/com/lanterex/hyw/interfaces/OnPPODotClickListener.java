/*
 * Callback given four margins, left, top, right and bottom, when a click happens.
 */
package com.lanterex.hyw.interfaces;

public interface OnPPODotClickListener
{
	public void onClick(int leftMargin, int topMargin, int rightMargin, int bottomMargin);
}
