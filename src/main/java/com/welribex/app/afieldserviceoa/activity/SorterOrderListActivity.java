/*
 * Shows a picker's orders in four pager pages, filtered by warehouse. onCreate calls
 * getWarehouseList, which loads the picker's warehouses. pickingWhc then asks the server which
 * warehouse the picker is bound to. Depending on the reply, initViews builds the pages, or
 * WareHouseActivity is opened so the picker can choose one. onActivityResult then either builds
 * the pages or reloads the existing fragments. The shared isClick flag separates the startup flow
 * from a switch the user starts, and showFragment keeps the header text colors in step with the
 * selected page.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;
import com.welribex.app.afieldserviceoa.fragment.SorterOrderListFragment;
import com.welribex.app.afieldserviceoa.fragment.SorterSortingListFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拣货列表
 *
 */
@ContentView(R.layout.view_sorteroderlist)
public class SorterOrderListActivity extends BaseFragmentActivity {
	/**
	 * 拣货等待
	 */
	public static final int SORTER_WAIT = 0;
	/**
	 * 拣货分拣
	 */
	public static final int SORTER_SORTING = 1;
	/**
	 * 拣货投串
	 */
	public static final int SORTER_DOING = 2;
	/**
	 * 拣货完成
	 */
	public static final int SORTER_SUCCESS = 3;

	/**
	 * Extra key under which mWarehouseList is passed to WareHouseActivity.
	 */
	public static final String WAREHOUSE_KEY="warehouseList";
	/**
	 * False during the startup flow and true after the user taps the warehouse label;
	 * onActivityResult clears it after a switch. It decides whether pickingWhc builds pages or
	 * refuses the switch, and whether onActivityResult builds pages or refreshes them.
	 */
	private boolean isClick;

	/**
	 * 分拣等待列表
	 */
	public SorterOrderListFragment waitOrderList;
	/**
	 * 分拣进行列表
	 */
	public SorterSortingListFragment sortingOrderList;
	/**
	 * 分拣完成列表
	 */
	public SorterOrderListFragment successOrderList;
	/**
	 * 拣货列表
	 */
	public SorterGoodsListFragment pickGoodsList;

	/**
	 * Page order matches the status constants: index 0 wait, 1 sorting, 2 doing (pickGoodsList), 3
	 * success.
	 */
	private List<Fragment> fragments;

	@ViewInject(R.id.layout_title_top)
	private RelativeLayout vTitleTop;
	@ViewInject(R.id.sorterViewPager)
	public ViewPager vViewPager;
	@ViewInject(R.id.sorterIndicator)
	private Indicator vIndicator;
	@ViewInject(R.id.sorterWarehouseLl)
	private LinearLayout sorterWarhouseLinear;
	@ViewInject(R.id.tv_wait)
	private TextView tvWait;
	@ViewInject(R.id.tv_sorting)
	private TextView tvSorting;
	@ViewInject(R.id.tv_doing)
	private TextView tvDoing;
	@ViewInject(R.id.tv_success)
	private TextView tvSuccess;
	@ViewInject(R.id.sorterWarehouse)
	private TextView vWarehouse;



	/**
	 * Lets onActivityResult recognise the reply from WareHouseActivity.
	 */
	public static final int REQUEST_CODE = 1;

	/**
	 * Filled by getWarehouseList's reply and stays null until that reply parses.
	 */
	private List<WarehouseInfo> mWarehouseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected view is used; otherwise vIndicator below is still null.
		ViewUtils.inject(this);
		vIndicator.setViewNum(3);// indicator最大显示的view数目

		initTop();
		// Pages are not built here; vViewPager has no adapter until a server reply reaches
		// initViews.
		getData();
	}

	private void initTop() {
		LayoutTop layTop = new LayoutTop(this);
		layTop.setTitle(R.string.sorter_order);
		layTop.setImageleftButton(R.mipmap.icon_back);
		layTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				SorterOrderListActivity.this.finish();
			}
		});
	}

	public void getData() {
		getWarehouseList();
	}

	/**
	 * Each call makes a fresh set of four fragments and a new adapter for warehouseCode. position
	 * picks the opening page, for example 2 when the picker is already bound to a warehouse and 0
	 * after a manual choice.
	 */
	private void initViews(String warehouseCode,int position) {
		fragments = new ArrayList<>();
		waitOrderList = SorterOrderListFragment.newInstance(SORTER_WAIT,warehouseCode);
		sortingOrderList = SorterSortingListFragment.newInstance(SORTER_SORTING,warehouseCode);
		successOrderList = SorterOrderListFragment.newInstance(SORTER_SUCCESS,warehouseCode);
		pickGoodsList = SorterGoodsListFragment.newInstance(SORTER_DOING,warehouseCode);

		fragments.add(waitOrderList);
		fragments.add(sortingOrderList);
		fragments.add(pickGoodsList);
		fragments.add(successOrderList);

		SorterListFragmentPagerAdapter pagerAdapter = new SorterListFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		vViewPager.setAdapter(pagerAdapter);
		// The listener is attached only afterwards, so this first selection is colored by the
		// direct showFragment call below.
		vViewPager.setCurrentItem(position);
		// 预加载全部4个fragment
		vViewPager.setOffscreenPageLimit(4);
		//设置当前页面顶部文字颜色为橙色
		showFragment(position);
		vViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Serves fragments from the given list by pager index. The one-argument constructor leaves the
	 * list null, so getCount reports 0 pages.
	 */
	public class SorterListFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentsList;

		public SorterListFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public SorterListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
			super(fm);
			this.fragmentsList = fragmentsList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentsList == null ? 0 : fragmentsList.size();
		}

	}

	public void setFragmentItem(int index){
		vViewPager.setCurrentItem(index);
	}

	/**
	 * The four header taps map to pager indices 0 to 3, in the same order as the fragments list.
	 */
	@OnClick(R.id.sorterWait)
	public void sorterWait(View view) {
		if (null != vViewPager)
				vViewPager.setCurrentItem(0);
	}

	@OnClick(R.id.sorterPick)
	public void sorterPick(View view) {
		if (null != vViewPager)
				vViewPager.setCurrentItem(1);
	}

	@OnClick(R.id.sorterPicking)
	public void sorterPicking(View view) {
		if (null != vViewPager)
			vViewPager.setCurrentItem(2);
	}
	@OnClick(R.id.sorterSuccess)
	public void sorterSuccess(View view) {
		if (null != vViewPager)
			vViewPager.setCurrentItem(3);
	}

	@OnClick(R.id.sorterWarehouse)
	public void onSelectClick(View view){
		// Switching is offered only with more than one warehouse; the tap first asks the server
		// for the current binding, and the selection screen opens only if no binding comes back.
		if (null!=mWarehouseList&&mWarehouseList.size()>1){
			isClick=true;
			pickingWhc(mWarehouseList,isClick);
		}
	}

	/**
	 * ViewPager切换监听回调
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Moves the indicator along with the swipe offset for the four real pages.
			if (position < 4) {
				vIndicator.scroll(position, positionOffset);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			int m = position;
			showFragment(m);
		}
	}

	/**
	 * Colors the selected header orange and the other three black; a position outside 0 to 3
	 * leaves all colors unchanged.
	 */
	private void showFragment(int position) {

		if (position == 0) {
			tvWait.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
			tvSorting.setTextColor(getResources().getColor(R.color.black));
			tvDoing.setTextColor(getResources().getColor(R.color.black));
			tvSuccess.setTextColor(getResources().getColor(R.color.black));
		}else if (1==position){
			tvWait.setTextColor(getResources().getColor(R.color.black));
			tvSorting.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
			tvDoing.setTextColor(getResources().getColor(R.color.black));
			tvSuccess.setTextColor(getResources().getColor(R.color.black));
		}else if (2==position){
			tvWait.setTextColor(getResources().getColor(R.color.black));
			tvSorting.setTextColor(getResources().getColor(R.color.black));
			tvDoing.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
			tvSuccess.setTextColor(getResources().getColor(R.color.black));
		}else if (3==position){
			tvWait.setTextColor(getResources().getColor(R.color.black));
			tvSorting.setTextColor(getResources().getColor(R.color.black));
			tvDoing.setTextColor(getResources().getColor(R.color.black));
			tvSuccess.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
		}
	}

	/**
	 * Confirming closes the activity, so the screen cannot be used without a warehouse.
	 */
	public void setNoWhcDialog(){
		//没有仓库时提示通知仓库管理员分配仓库
		AlertDialog.Builder builder = new AlertDialog.Builder(SorterOrderListActivity.this);
		builder.setMessage("您暂时没有仓库，请通知仓库管理员给您分配仓库。");
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	/**
	 * 获取拣货员对应的仓库列表
	 */
	private void getWarehouseList() {
		RequestInfo request = new RequestInfo();
		request.addString("oper", "getwhclist");
		request.addString("type", "picking");
		HashMap<String, String> para = new HashMap<String, String>();
		// The server picks the warehouses by the logged-in user id.
		para.put("userno", spUtil.getUserId());
		request.addString("para", para);
		HttpQpwa<String> httpQpwa = new HttpQpwa<String>(this);
		httpQpwa.sendPost(request, null, true, new OnHttpResult<String>() {

			@Override
			public void onSuccess(int code, String message, String result) {
				// A non-200 code or a null result is treated as having no warehouse and closes the
				// screen through the dialog; so does a 200 reply without whclist or with an empty
				// list.
				if (code == 200 && result!=null) {
					try {
						JSONObject object = new JSONObject(result);
						if (object.has("whclist")) {
							String warehouseJson = object.getJSONArray("whclist").toString();
							// Parses the whclist array into WarehouseInfo objects; at startup
							// isClick is still false here.
							mWarehouseList = JSONUtils.fromJsonArray(warehouseJson, new TypeToken<List<WarehouseInfo>>() {
							});
							if (mWarehouseList!=null&&mWarehouseList.size()>0){
								pickingWhc(mWarehouseList,isClick);
							}else{
								setNoWhcDialog();
							}
						}else{
							setNoWhcDialog();
						}
					} catch (JSONException e) {
						// A malformed reply only logs the exception; no dialog is shown and no
						// pages are built.
						e.printStackTrace();
					}
				}else{
					setNoWhcDialog();
				}
			}

			@Override
			public void onFailed(int code, String message) {
				Log.e("errorcode=" + code + " msssage=" + message);
				// Code 40004 is reported as a network error and every other failure as a server
				// error; pickingWhc uses the same rule.
				if (40004 == code) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}

	/**
	 *	获取当前拣货员所属的拣货仓
	 * @param list 获取拣货仓列表
	 */
	private void pickingWhc(List<WarehouseInfo>list,boolean isClick){
		RequestInfo request = new RequestInfo();
		request.addString("oper", "pickingWhc");
		request.addString("type", "picking");
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("logisticCode", spUtil.getVendorUserName());
		para.put("pickUserNo", spUtil.getUserId());
		request.addString("para", para);
		HttpQpwa<String> httpQpwa = new HttpQpwa<String>(this);
		httpQpwa.sendPost(request, null, true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String message, String result) {
				if (code == 200) {
					if (result!=null) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// getString throws if WH_C is absent, and that is caught below; an
							// empty WH_C leaves the screen unchanged.
							String whC = jsonObject.getString("WH_C");
							if (!TextUtils.isEmpty(whC)){
								WarehouseInfo warehouseInfo = null;
								boolean isContinue=false;
								// The loop does not break, so if several entries share the code,
								// the last match wins.
								for (WarehouseInfo info:list)
								{
									if (info.whC.equals(whC)){
										warehouseInfo=info;
										isContinue=true;
									}
								}
								if (isContinue){
									// Startup: hide the selector row when there is one warehouse,
									// show it otherwise, then open the bound warehouse on page 2.
									if (!isClick){
										if (list != null && list.size()==1) {
											sorterWarhouseLinear.setVisibility(View.GONE);
                                        } else if (list != null && list.size() > 1) {
											sorterWarhouseLinear.setVisibility(View.VISIBLE);
                                        }
										initViews(whC,2);
										vWarehouse.setText(warehouseInfo.name);
									}else{
										// A bound warehouse blocks a user-started switch; isClick
										// stays true.
										Toast.makeText(SorterOrderListActivity.this, "当前仓库存在未拣货完成的订单", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(SorterOrderListActivity.this, "业务员分配仓库数据异常。", Toast.LENGTH_SHORT).show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					// A non-200 reply means no binding: with several warehouses the picker chooses
					// one, with exactly one its pages open at page 0, and with an empty list
					// nothing happens.
					if (list!=null&&list.size()>1){
						sorterWarhouseLinear.setVisibility(View.VISIBLE);
						startWarehouseActivity();
					}else if (list != null && list.size()==1) {
						sorterWarhouseLinear.setVisibility(View.GONE);
						initViews(list.get(0).whC,0);
						vWarehouse.setText(list.get(0).name);
					}
				}
			}
			@Override
			public void onFailed(int code, String message) {
				Log.e("errorcode=" + code + " msssage=" + message);
				if (40004 == code) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}
	public void startWarehouseActivity() {
		Intent intent = new Intent(this, WareHouseActivity.class);
		intent.putExtra(WAREHOUSE_KEY, (ArrayList<WarehouseInfo>) mWarehouseList);
		// The chosen WarehouseInfo comes back to onActivityResult under the "warehouse" extra.
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from this request is handled; a cancelled choice leaves the screen as
		// it was.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			WarehouseInfo info = (WarehouseInfo) data.getSerializableExtra("warehouse");
			vWarehouse.setText(info.name);
			// A first choice at startup builds the pages at page 0; a user-started switch reloads
			// the four fragments that already exist with the new warehouse code and resets
			// isClick.
			if(!isClick){
				initViews(info.whC,0);
			}else{
				isClick=false;
				if (waitOrderList!=null)waitOrderList.refreshData(info.whC);
				if (sortingOrderList!=null)sortingOrderList.refreshData(info.whC);
				if (successOrderList!=null)successOrderList.refreshData(info.whC);
				if (pickGoodsList!=null)pickGoodsList.refreshData(info.whC);
			}
		}
	}
}
