/*
 * Declares a single no-argument, void callback contract that implementing classes supply.
 */
package com.priritec.priritec.view;

public interface ServiceCallbacks {
	/**
	 * Any outcome must come through side effects, since nothing is returned.
	 */
	public void callApiForService();
}
