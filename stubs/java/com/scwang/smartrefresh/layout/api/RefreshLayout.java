// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by any registry): a layout
// holding its content, with refresh / load-more state and listeners.
package com.scwang.smartrefresh.layout.api;

/** The layout a refresh or load-more listener is called with. */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
