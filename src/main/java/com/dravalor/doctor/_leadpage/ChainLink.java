/*
 * Declares a single no-argument callback, onExcute, for implementers to run.
 */
package com.dravalor.doctor._leadpage;

public interface ChainLink {
	public void onExcute();
}
