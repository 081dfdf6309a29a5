// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
        super(starting, terminal, steps);
    }

    /** A straight leg from one node to the next. */
    public static class DrivingStep extends RouteStep {

        private final RouteNode mEntrance;
        private final RouteNode mExit;
        private final String mInstructions;

        DrivingStep(RouteNode entrance, RouteNode exit, String instructions) {
            super(Arrays.asList(entrance.getLocation(), exit.getLocation()));
            mEntrance = entrance;
            mExit = exit;
            mInstructions = instructions;
        }

        public RouteNode getEntrance() {
            return mEntrance;
        }

        public RouteNode getExit() {
            return mExit;
        }

        public String getInstructions() {
            return mInstructions;
        }
    }
}
