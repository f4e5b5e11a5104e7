/*
 * Tells the session listener that a user switched media: a switchType of 2 reports a switch to
 * video, and any other value reports a switch to audio.
 */
package com.netease.nrtc.engine;

final class UserSwitchNotifier implements Runnable {

	UserSwitchNotifier(RtcSession session, int switchType, long userID) {
		this.session = session;
		this.switchType = switchType;
		this.userID = userID;
	}
	
	@Override
	public final void run() {
	    if (session.listener != null) {
	    	if (switchType == 2) {
	    		session.listener.onUserSwitchToVideo(userID);
	    	} else {
	    		session.listener.onUserSwitchToAudio(userID);
	    	}
	    }
    }

	private RtcSession session;
	private int switchType;
	private long userID;
}
