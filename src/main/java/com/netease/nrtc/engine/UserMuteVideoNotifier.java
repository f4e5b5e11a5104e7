/*
 * Reports a user's video state to the session listener only when the config's rtc_type is 2,
 * passing the inverse of mute.
 */
package com.netease.nrtc.engine;

final class UserMuteVideoNotifier implements Runnable {

	UserMuteVideoNotifier(RtcSession session, long uid, boolean mute) {
		this.session = session;
		this.uid = uid;
		this.mute = mute;
	}
	
	@Override
	public final void run() {
	    if (session.listener != null && session.config.rtc_type == 2) {
	    	session.listener.onUserMuteVideo(uid, !mute);
	    }
    }
	
	private RtcSession session;
	private long uid;
	private boolean mute;
}
