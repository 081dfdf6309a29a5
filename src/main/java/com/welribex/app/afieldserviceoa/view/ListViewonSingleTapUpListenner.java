/*
 * Declares one no-argument callback, onSingleTapUp, for implementers to receive.
 */
package com.welribex.app.afieldserviceoa.view;

public interface ListViewonSingleTapUpListenner{
    void onSingleTapUp();
}
