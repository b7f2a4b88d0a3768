/*
 * Callback contract for reacting to a back press.
 */
package com.alretia.etn.activities.events;

public interface OnPressBackListener {
    public void onPressBack();
}
