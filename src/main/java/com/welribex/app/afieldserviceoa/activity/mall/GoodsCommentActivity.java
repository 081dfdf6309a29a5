/*
 * Shows a product's reviews in four swipeable pages, each an OrderCommentFragment built with an
 * index from 0 to 3 and the "stkC" intent extra. Both tab taps and swipes lead to swichItem, which
 * moves the pager and colours the active tab orange and the others grey. While the user swipes,
 * the page listener passes the scroll position and offset to the Indicator view.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderCommentPagerAdapter;
import com.welribex.app.afieldserviceoa.fragment.mall.OrderCommentFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */
@ContentView(R.layout.activity_order_comment)
public class GoodsCommentActivity extends BaseFragmentActivity{
	@ViewInject(R.id.indicator)
	Indicator mIndicator;
	@ViewInject(R.id.comment_all)
	TextView commentAll;
	@ViewInject(R.id.comment_goods)
	TextView commentGoods;
	@ViewInject(R.id.comment_medium)
	TextView commentMedium;
	@ViewInject(R.id.comment_bad)
	TextView commentBad;
	@ViewInject(R.id.container)
	ViewPager mViewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		mIndicator.setViewNum(0);
		
		LayoutTop layTop = new LayoutTop(this);
		layTop.setTitle("商品评价");// 题头
		layTop.setImageleftButton(R.mipmap.icon_back);// 左侧按钮
		// The left button of the top bar simply closes the screen.
		layTop.setOnLeftListener(() -> finish());// 左侧按钮监听

		// The same "stkC" value goes to all four fragments; only the index differs between them.
		String stkC=getIntent().getStringExtra("stkC");
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Fragment order must match the tab indices used by the click handlers: 0 all, 1 good, 2
		// medium, 3 bad.
		fragments.add(OrderCommentFragment.getInstance(0,stkC));
		fragments.add(OrderCommentFragment.getInstance(1,stkC));
		fragments.add(OrderCommentFragment.getInstance(2,stkC));
		fragments.add(OrderCommentFragment.getInstance(3,stkC));
		// With four pages the limit is 3, so every fragment stays alive and keeps its state while
		// the user switches tabs.
		mViewPager.setOffscreenPageLimit(fragments.size() - 1);
		mViewPager.setAdapter(new OrderCommentPagerAdapter(getSupportFragmentManager(),fragments));
		mViewPager.addOnPageChangeListener(pageChangeListener);
		mViewPager.setCurrentItem(0);
	}
	
	@OnClick(R.id.comment_all)
    public void onClickAll(View v) {
		// Each tab's click handler passes that tab's fixed index to swichItem.
		swichItem(0);
    }

	@OnClick(R.id.comment_goods)
    public void onClickGoods(View v) {
		swichItem(1);
    }

	@OnClick(R.id.comment_medium)
    public void onClickMedium(View v) {
		swichItem(2);
    }

	@OnClick(R.id.comment_bad)
    public void onClickBad(View v) {
		swichItem(3);
    }

	/**
	 * setCurrentItem fires onPageSelected when the page actually changes, which calls back into
	 * this method, so recolouring runs for both taps and swipes.
	 */
	private void swichItem(int num){
		mViewPager.setCurrentItem(num);
		switch(num){
			case 0://全部评论
				commentAll.setTextColor(getResources().getColor(R.color.color_normal_orange));
				commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
			break;
			case 1://好评
				commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentGoods.setTextColor(getResources().getColor(R.color.color_normal_orange));
				commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
			break;
			case 2://中评
				commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentMedium.setTextColor(getResources().getColor(R.color.color_normal_orange));
				commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
			break;
			case 3://差评
				commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
				commentBad.setTextColor(getResources().getColor(R.color.color_normal_orange));
			break;
		}
	}
	
	/**
	 * Keeps tab colours and the indicator in step with swipes.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			swichItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Passes the page index and the fraction scrolled towards the next page; e.g. position
			// 1 with offset 0.5 means halfway between the second and third tabs.
			if (position < 4) {
				mIndicator.scroll(position, positionOffset);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
}
