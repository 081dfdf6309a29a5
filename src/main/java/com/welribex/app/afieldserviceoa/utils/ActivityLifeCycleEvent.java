/*
 * Lifecycle stages from CREATE to DESTROY, in the order an Android activity passes through them.
 */
package com.welribex.app.afieldserviceoa.utils;

/**
 * 用来判断当前activity所处的生命周期
 */

public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
