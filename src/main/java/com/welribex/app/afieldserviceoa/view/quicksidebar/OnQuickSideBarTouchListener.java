package com.welribex.app.afieldserviceoa.view.quicksidebar;

/**
 * Touch callbacks from the quick side bar; y from onLetterChanged can feed
 * QuickSideBarTipsView.setText.
 */
public interface OnQuickSideBarTouchListener {

    /**
     * call back when sidebar's touched item changed
     *
     * @param letter current touch item
     * @param position position of touch item
     * @param y position of y, which can be passed to QuickSideBarTipsView
     */
    void onLetterChanged(String letter, int position, float y);

    /**
     * call back when sidebar is touched
     */
    void onLetterTouching(boolean touching);

}
