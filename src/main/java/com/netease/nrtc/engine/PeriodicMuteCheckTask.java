/*
 * While session mute checking is enabled, this sets the media controller's mute to a random value
 * on each run.
 */
package com.netease.nrtc.engine;

import java.util.Random;

final class PeriodicMuteCheckTask implements Runnable {

	PeriodicMuteCheckTask(RtcSession session) {
		this.session = session;
	}
	
	@Override
	public final void run() {
	    if (session.muteCheckEnabled) {
	        Random rand = new Random();
	        session.mediaController.setMuted(rand.nextBoolean());
	    }

	    // The task reposts itself with a 10000 delay even while disabled, so the loop keeps
	    // running.
	    session.handler.postDelayed(this, 10000);
	}
	
	private RtcSession session;
}
