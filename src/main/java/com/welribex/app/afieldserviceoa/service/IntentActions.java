/*
 * Action strings that HttpIntentService compares against incoming intent actions to choose its
 * work.
 */
package com.welribex.app.afieldserviceoa.service;

public class IntentActions {
	public static String ACTION_PRELOADING = "action_preloading";
	public static String ACTION_AREA = "action_area";
	public static String ACTION_SIGN = "action_sign";
}
