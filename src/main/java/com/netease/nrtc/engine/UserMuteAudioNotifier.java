/*
 * Forwards a user's audio mute state to the session listener, and does nothing if no listener is
 * set.
 */
package com.netease.nrtc.engine;

final class UserMuteAudioNotifier implements Runnable {

	UserMuteAudioNotifier(RtcSession session, long uid, boolean mute) {
		this.session = session;
		this.uid = uid;
		this.mute = mute;
	}
	
	@Override
	public final void run() {
		 if (session.listener != null) {
	            session.listener.onUserMuteAudio(uid, mute);
	        }
    }

	private RtcSession session;
	private long uid;
	private boolean mute;
}
