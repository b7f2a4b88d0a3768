/*
 * Two-method callback contract: one call runs the process, the other stops it.
 */
package com.alretia.etn.activities.process;

public interface LongProcessListener {
	void doProcess();
	void stopProcess();
}
