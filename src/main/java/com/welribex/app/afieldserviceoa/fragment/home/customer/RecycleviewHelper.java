/*
 * Saves and restores the scroll position of a RecyclerView that uses a LinearLayoutManager.
 * memoryListPosition attaches a listener that records the first visible item's adapter position
 * and its top offset on each scroll state change, and scrollToPosition later scrolls back to those
 * values.
 */
package com.welribex.app.afieldserviceoa.fragment.home.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleviewHelper {

    /**
     * Pixel top of the first visible child relative to the list, usually zero or negative once it
     * is partly scrolled off.
     */
    private int lastOffset;//相对当前View顶部的偏移量
    private int lastPosition;//第一个可见位置角标

    public RecycleviewHelper() {
        this.lastOffset = 0;
        this.lastPosition = 0;
    }

    //滑动状态变化时记录位置
    public void memoryListPosition(RecyclerView lv) {
        // Each call adds a further listener; recording happens only when a layout manager is set.
        lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset(recyclerView);
                }
            }
        });
    }

    //记录第一个可见项的位置和偏移量
    private void getPositionAndOffset(RecyclerView rv) {
        //获取可视的第一个view
        LinearLayoutManager layoutManager = (LinearLayoutManager)rv.getLayoutManager();
        // Child 0 is the first attached view; if no child is attached, the previous values are
        // kept.
        View topView = layoutManager.getChildAt(0);
        if (topView!= null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //滚动回记录的位置
    public void scrollToPosition(RecyclerView rv) {
        // Before any scroll has been recorded, position and offset are both 0, so the list goes to
        // the top. The cast assumes a LinearLayoutManager; any other manager throws
        // ClassCastException.
        if (rv.getLayoutManager() != null && lastPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)rv.getLayoutManager();
            //将之前记录的上下滑的position位置拿出来滑动到这个position之后
            layoutManager.scrollToPositionWithOffset(lastPosition,lastOffset);
        }
    }
}
