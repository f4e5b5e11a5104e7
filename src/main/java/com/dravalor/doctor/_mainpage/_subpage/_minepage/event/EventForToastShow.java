/*
 * Event holding a single untyped payload set through its constructor.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.event;

public class EventForToastShow {
	public Object targetToast;
	public EventForToastShow(Object targetToast) {
		this.targetToast=targetToast;
	}
	
}
