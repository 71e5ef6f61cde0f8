package com.jalmevel;

/**
 * Stand-in for the ad service's points callback, which can't be had here: AppConnect.getPoints
 * answers through it.
 */
public interface UpdatePointsNotifier {
	
	void getUpdatePoints(String currencyName, int points);
	
	void getUpdatePointsFailed(String error);
}
