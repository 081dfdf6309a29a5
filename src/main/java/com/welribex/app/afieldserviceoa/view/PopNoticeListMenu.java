/*
 * Gives the notice screen its own type for the notice-kind list; all behaviour is inherited from
 * PopBottomMenu, and the constructor only passes the activity on.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;

/**
 * Drop-down list of notice kinds under the notice screen's title. It is the bottom menu list
 * (PopBottomMenu) shown under an anchor: same list, listener, show and dismiss calls.
 */
public class PopNoticeListMenu extends PopBottomMenu {

    public PopNoticeListMenu(Activity activity) {
        super(activity);
    }
}
