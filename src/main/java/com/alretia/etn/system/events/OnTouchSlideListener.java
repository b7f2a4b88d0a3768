/*
 * Callbacks for a horizontal finger slide, one for each direction, left or right.
 */
package com.alretia.etn.system.events;

public interface OnTouchSlideListener {
		void onTouchSlideLeft();
		void onTouchSlideRight();
}
