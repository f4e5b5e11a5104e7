/*
 * Forwards whether a user is being recorded to the session listener, and does nothing when the
 * session has no listener set.
 */
package com.netease.nrtc.engine;

final class UserRecordStatusNotifier implements Runnable {

	UserRecordStatusNotifier(RtcSession session, long uid, boolean recorded) {
		this.session = session;
		this.uid = uid;
		this.recorded = recorded;
	}
	
	@Override
	public final void run() {
	    if (session.listener != null) {
	    	session.listener.onUserRecordStatusChange(uid, recorded);
	    }
    }
	
	private RtcSession session;
	private long uid;
	private boolean recorded;
}
