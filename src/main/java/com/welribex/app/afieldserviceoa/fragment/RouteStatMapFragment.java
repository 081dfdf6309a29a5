/*
 * Draws a recorded route on a Baidu map. The RouteStat list under "data" in the arguments becomes
 * coordinates, which are joined by a red polyline and marked with numbered pins. onCreateView
 * inflates the layout once and wires the map in initMap. It then calls loadData on every view
 * creation, so each recreation clears and redraws the overlays. Map clicks hide any info window,
 * and the pause, resume and destroy callbacks are passed on to the MapView.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.RouteStat;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RouteStatMapFragment extends BaseFragment implements BaiduMap.OnMapClickListener {
    // 地图相关
    private MapView mMapView = null; // 地图View
    private BaiduMap mBaidumap = null;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is built once and kept, so injection and map setup run only on the first
        // call; later calls reuse it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_routestatmap, container,
                    false);
            ViewUtils.inject(this, mView);

            initMap(mView);
        }

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        // Runs on every onCreateView, including for the cached view, so arguments must be set;
        // searchPlanProcess clears the map first so pins are not stacked.
        loadData(getArguments());

        return mView;
    }

    private void initMap(final View view) {
        // 获取地图控件引用
        mMapView = (MapView) view.findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
    }

    public void loadData(Bundle args) {
        // A missing or empty list under "data" ends up as an empty point list.
        List<RouteStat> routeStatList = (List<RouteStat>) args.getSerializable("data");
        List<LatLng> pointlist = new ArrayList<>();
        if (null != routeStatList && routeStatList.size() > 0) {
            for (RouteStat routeStat : routeStatList) {
                // Entries with a null or empty lat or lon are skipped. The rest go through
                // Double.parseDouble, which throws on text that is not a number; LatLng takes the
                // latitude first.
                if (routeStat.lon != null && routeStat.lat != null
                        && !TextUtils.isEmpty(routeStat.lon) && !TextUtils.isEmpty(routeStat.lat)) {
                    LatLng latLng = new LatLng(Double.parseDouble(routeStat.lat), Double.parseDouble(routeStat.lon));
                    pointlist.add(latLng);
                }
            }
        }
        searchPlanProcess(pointlist);
    }

    public void searchPlanProcess(List<LatLng> pointlist) {
        // Removes all earlier overlays. Two or more points get a line plus markers, exactly one
        // point gets only a marker, and an empty or null list leaves the map blank.
        mBaidumap.clear();
        // 设置颜色属性

        // 构建分段颜色数组
        List<Integer> indexs = new ArrayList<>();
        // The segment color list holds one entry, so the whole line is drawn red.
        indexs.add(Color.RED);
        if (pointlist != null && pointlist.size() > 1) {
            PolylineOptions ooPolyline = new PolylineOptions().width(10)
                    .colorsValues(indexs).points(pointlist);
            mBaidumap.addOverlay(ooPolyline);
            setPointImg(pointlist);
        } else if (pointlist != null && pointlist.size() == 1) {
            setPointImg(pointlist);
        }
    }

    public void setPointImg(List<LatLng> latList) {
        // Marker labels are 1-based in list order; for three points the pins read 1, 2, 3.
        int i = 1;
        for (LatLng latLng : latList) {

            TextView tv = new TextView(getActivity());
            tv.setBackgroundResource(R.drawable.icon_gcoding);
            tv.setTextSize(20);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setPadding(0, 3, 0, 0);
            tv.setTextColor(Color.WHITE);
            tv.setText(i + "");
            i++;
            // The styled TextView is rendered into a bitmap, so the marker icon shows the number
            // over the drawable.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(tv);
            MarkerOptions markers = new MarkerOptions().position(latLng)
                    .icon(bitmap).flat(true);
            mBaidumap.addOverlay(markers);

            // Runs on every pass but always targets the first point, so the camera ends centered
            // on the route's start.
            MapStatusUpdate status2 = MapStatusUpdateFactory.newLatLng(latList.get(0));
            mBaidumap.setMapStatus(status2);
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning true marks POI taps as handled.
        return true;
    }

    @Override
    public void onPause() {
        // The MapView must get the host's lifecycle calls; the null check covers a fragment whose
        // view was never created.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }

}
