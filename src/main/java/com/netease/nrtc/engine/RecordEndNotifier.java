/*
 * Passes the recording result, the file names and an error code, to the session listener, and does
 * nothing if no listener is set.
 */
package com.netease.nrtc.engine;

final class RecordEndNotifier implements Runnable {

	RecordEndNotifier(RtcSession session, String[] files, int errorCode) {
		this.session = session;
		this.files = files;
		this.errorCode = errorCode;
	}
	
	@Override
	public final void run() {
	    if (session.listener != null) {
	    	session.listener.onRecordEnd(files, errorCode);
	    }
    }

	private RtcSession session;
	private String[] files;
	private int errorCode;
}
