package com.sytera.agr;

/**
 * Platform services of this game beyond AndroidActivityBase.
 */
public interface BikeInterface {
	void setUpNotification();

	void cancelNotifiactions();

	Controller getMogaController();
}
