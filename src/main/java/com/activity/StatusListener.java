/*
 * Callback that receives a status change as an integer key and a boolean value.
 */
package com.activity;

public interface StatusListener {

	void onStatusChanged(int key, boolean value);
}
