/*
 * Hosts three OrderListDataFragment tabs in a ViewPager, created with positions 0, 1 and 2, which
 * select their status filters. Clicking a header label switches to that page and reloads the tab.
 * A successful result from details or payment reloads the tab named in the result, and a
 * REFRESHORDER event reloads only the page on screen. Page changes recolor the header labels and
 * move the indicator, and the view is inflated once and then reused.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderListFragmentPagerAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment{

	@ViewInject(R.id.order_doing)
	private TextView orderDoing;
	@ViewInject(R.id.order_all)
	private TextView orderAll;
	@ViewInject(R.id.order_closed)
	private TextView orderClosed;
	@ViewInject(R.id.container)
	private ViewPager mContainer;
	private View mView;
	@ViewInject(R.id.indicator)
	private Indicator mIndicator;
	/**
	 * The index order here is the page order and must match the positions passed to newInstance.
	 */
	private List<Fragment> fragments;
	private OrderListDataFragment allOrderlist;
	private OrderListDataFragment doingOrderlist;
	private OrderListDataFragment closeOrderlist;

	

	
	public static final String ORDER_LIST_KEY = "orderlist";
	public static final String ORDER_ID_KEY = "orderid";
	public static final String POSITION_KEY = "index";

	public static final int FIRST_FRAGMENT = 0;
	public static final int SECOND_FRAGMENT = 1;
	public static final int THIRD_FRAGMENT = 2;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, injection, header and pager setup, and EventBus registration run once per
		// instance; onDestroy unregisters.
		if(mView == null){
			mView = inflater.inflate(R.layout.view_order_list, container, false);
			ViewUtils.inject(this, mView);
			initTop(mView);
			initViews();
			EventBus.getDefault().register(this);
		}
		// A reused view is detached from its old parent before it is returned.
		ViewGroup mViewGroup = (ViewGroup) mView.getParent();
		if(mViewGroup != null) mViewGroup.removeView(mView);
		return mView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void initTop(View mView) {
		setTitle(true, "我的订单", false, mView);
		// The back button reports RESULT_OK to the calling activity before closing it.
		mLeft_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//退出页面前 返回结果
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		});
	}
	
	
	private void initViews(){
		fragments = new ArrayList<Fragment>();
		// Positions 0, 1 and 2 give the doing, all and closed tabs, matching FIRST_, SECOND_ and
		// THIRD_FRAGMENT and position2status.
		doingOrderlist = OrderListDataFragment.newInstance(FIRST_FRAGMENT);
		allOrderlist = OrderListDataFragment.newInstance(SECOND_FRAGMENT);
		closeOrderlist = OrderListDataFragment.newInstance(THIRD_FRAGMENT);
		fragments.add(doingOrderlist);
		fragments.add(allOrderlist);
		fragments.add(closeOrderlist);
		mIndicator.setViewNum(FIRST_FRAGMENT);
		//预加载3个fragment
		mContainer.setOffscreenPageLimit(3);
		// The child fragment manager makes this fragment the tabs' parent, so their
		// startActivityForResult results arrive here.
		mContainer.setAdapter(new OrderListFragmentPagerAdapter(getChildFragmentManager(), fragments));
		mContainer.setCurrentItem(FIRST_FRAGMENT);
		mContainer.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@OnClick({R.id.order_doing})
	public void orderDoing(View mView){
		// Null until the first onCreateView injection; this selects the page and reloads that tab
		// from page 1.
		if(mContainer != null){
			mContainer.setCurrentItem(FIRST_FRAGMENT);
			doingOrderlist.refreshPage();
		}
	}
	@OnClick({R.id.order_all})
	public void orderAll(View mView){
		if(mContainer != null){
			mContainer.setCurrentItem(SECOND_FRAGMENT);
			allOrderlist.refreshPage();
		}
	}
	@OnClick({R.id.order_closed})
	public void orderClosed(View mView){
		if(mContainer != null){
			mContainer.setCurrentItem(THIRD_FRAGMENT);
			closeOrderlist.refreshPage();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with a POSITION_KEY extra of 0–2 reloads a tab; a missing extra gives -1,
		// which reloads none.
		if(requestCode == OrderListDataFragment.ORDER_DETAIL_REQUEST_CODE && Activity.RESULT_OK == resultCode){//详情页
			int position = data.getIntExtra(OrderListFragment.POSITION_KEY,-1);
			if(position == 0){
				doingOrderlist.refreshPage();
			}else if(1 == position){
				allOrderlist.refreshPage();
			}else if(2 == position){
				closeOrderlist.refreshPage();
			}
		}
		// super is still called for every result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Subscribe
	public void onChangeFragmentEvent(EventBusInfo eventBusInfo){
		if (eventBusInfo.getType().equals(EventBusType.REFRESHORDER)) {
			if(mContainer != null && doingOrderlist != null){
				int index = mContainer.getCurrentItem();//虽然预加载了三个fragment 但是着重更新当前的
				if(index == 0){
					doingOrderlist.refreshPage();
				}else if(1 == index){
					allOrderlist.refreshPage();
				}else if(2 == index){
					closeOrderlist.refreshPage();
				}
			}
		}
	}
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Passes the page position and scroll offset to the indicator for pages 0–2; for
			// example, halfway from tab 0 to tab 1 passes (0, 0.5).
			if(position < 3){
			mIndicator.scroll(position,positionOffset);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The selected tab's label turns orange and the other two turn black.
			if(position == FIRST_FRAGMENT){
				orderDoing.setTextColor(getActivity().getResources().getColor(R.color.color_head_frame_orange));
				orderAll.setTextColor(getActivity().getResources().getColor(R.color.black));
				orderClosed.setTextColor(getActivity().getResources().getColor(R.color.black));
			}else if(SECOND_FRAGMENT == position){
				orderDoing.setTextColor(getActivity().getResources().getColor(R.color.black));
				orderAll.setTextColor(getActivity().getResources().getColor(R.color.color_head_frame_orange));
				orderClosed.setTextColor(getActivity().getResources().getColor(R.color.black));
			}else if(THIRD_FRAGMENT == position){
				orderDoing.setTextColor(getActivity().getResources().getColor(R.color.black));
				orderAll.setTextColor(getActivity().getResources().getColor(R.color.black));
				orderClosed.setTextColor(getActivity().getResources().getColor(R.color.color_head_frame_orange));
			}
		}
		
	}
}
