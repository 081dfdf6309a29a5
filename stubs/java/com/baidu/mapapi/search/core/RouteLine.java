// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.core;

import java.util.List;

/** A route: its start, end and steps. */
public class RouteLine<T extends RouteStep> {

    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final List<T> mSteps;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
        mStarting = starting;
        mTerminal = terminal;
        mSteps = steps;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public List<T> getAllStep() {
        return mSteps;
    }
}
