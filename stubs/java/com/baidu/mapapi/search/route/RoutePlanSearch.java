// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plans a driving route as straight legs through from, the pass-by nodes and to, in that order; the
 * answer reaches the listener on the main thread.
 */
public class RoutePlanSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;
    private boolean mDestroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the Baidu SDK, which follows roads, each step joins consecutive nodes, so from, two
     * pass-by nodes and to give three steps; any null node gives RESULT_NOT_FOUND with no route
     * line.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.mFrom);
        nodes.addAll(option.mPassBy);
        nodes.add(option.mTo);
        boolean complete = true;
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null) {
                complete = false;
            }
        }
        if (complete) {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            for (int i = 0; i + 1 < nodes.size(); i++) {
                RouteNode entrance = new RouteNode(nodes.get(i).getLocation());
                RouteNode exit = new RouteNode(nodes.get(i + 1).getLocation());
                steps.add(new DrivingRouteLine.DrivingStep(entrance, exit,
                        "从" + describe(entrance.getLocation()) + "行驶到" + describe(exit.getLocation())));
            }
            result.getRouteLines().add(new DrivingRouteLine(new RouteNode(option.mFrom.getLocation()),
                    new RouteNode(option.mTo.getLocation()), steps));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    private static String describe(LatLng point) {
        return String.format(Locale.US, "(%.6f, %.6f)", point.latitude, point.longitude);
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
