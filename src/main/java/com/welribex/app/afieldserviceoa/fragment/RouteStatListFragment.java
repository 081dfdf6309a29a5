/*
 * Shows a list of RouteStat items passed in through the fragment arguments under the key "data".
 * The view is inflated, injected and set up once and then cached. loadData still runs on every
 * onCreateView, so the list is rebuilt from the current arguments each time the view is attached
 * again.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.RouteStatListFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.RouteStat;

import java.util.List;

public class RouteStatListFragment extends BaseFragment {

	private View mView;
	@ViewInject(R.id.no_data)
	public LinearLayout noData;
	@ViewInject(R.id.rcleViewRouteStatList)
	private RecyclerView rcleViewRouteStatList;
 
	private RouteStatListFragmentAdapter adapterRouteStat;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.view_routestatlist, container,
					false);
			ViewUtils.inject(this, mView);
			
			initData();
		}
		ViewGroup vg = (ViewGroup) mView.getParent();
		if (vg != null) {
			vg.removeView(mView);
		}
		// This call sits outside the caching block so each attach reloads the list. Arguments must
		// be set before the view is created, because loadData reads from them directly.
		loadData(getArguments());
		return mView;
	}


	 
	/**
	 * 初始化代码
	 */
	private void initData() {
		
		LinearLayoutManager lm = new LinearLayoutManager(getActivity());
		lm.setOrientation(LinearLayoutManager.VERTICAL);

		rcleViewRouteStatList.setLayoutManager(lm);
		// Not fixed size: the RecyclerView's own size may change with the number of items.
		rcleViewRouteStatList.setHasFixedSize(false);
		rcleViewRouteStatList.setItemAnimator(new DefaultItemAnimator());

		// 业务
		adapterRouteStat = new RouteStatListFragmentAdapter(getActivity());
		rcleViewRouteStatList.setAdapter(adapterRouteStat);

	}

	/**
	 * 没有数据的时候显示
	 */
	public void showNoData() {
		noData.setVisibility(View.VISIBLE);
		rcleViewRouteStatList.setVisibility(View.GONE);
	}
	
	public void hideNodata() {
		noData.setVisibility(View.GONE);
		rcleViewRouteStatList.setVisibility(View.VISIBLE);
	}
	
	public void loadData(Bundle args) {
 
		// The Serializable stored under "data" must be a List of RouteStat. A missing key yields
		// null, which shows the no-data panel.
		List<RouteStat> items = (List<RouteStat>) args.getSerializable("data");
		
		if(items!=null && items.size()>0){
			//有数据
			hideNodata();
		 
			// Clearing first makes a repeated load replace the adapter's items instead of
			// appending duplicates.
			adapterRouteStat.clear();
			adapterRouteStat.addList(items);
		
			
		}else{
			//无数据
			showNoData();
			
		}

	}

}
