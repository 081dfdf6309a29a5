/*
 * Shows one tab of the shop's order list as a paged RecyclerView, filtered by an order status
 * chosen from the tab position. Pages come from the server through getOrderList, which replaces
 * the adapter's rows on page 1 and appends them on later pages. The scroll listener moves to the
 * next page, and restorePaging rolls the page back when a request fails or is skipped. Thumbnails
 * are drawn only into visible rows, after layout or when scrolling stops. Rows can open order
 * details, pay, rebuy or cancel; details and payment are started through the parent fragment, so
 * it receives the result and reloads the matching tab.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.MakeSureIsCancleOrderDialog;
import com.welribex.app.afieldserviceoa.activity.mall.OrderDetailsActivity;
import com.welribex.app.afieldserviceoa.activity.mall.PayActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderListFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.OrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo2;
import com.welribex.app.afieldserviceoa.bean.mall.OrderListInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderSuccInfo;
import com.welribex.app.afieldserviceoa.core.http.xhttp.OrderRebuyApi;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListDataFragment extends BaseFragment{
	@ViewInject(R.id.recycler_view)
	private RecyclerView mRecyclerView;
	/**
	 * Created in initRecyclerView, so it is null until the first onCreateView.
	 */
	private OrderListFragmentAdapter adapter;
	@ViewInject(R.id.order_list_null)
	private RelativeLayout OrderListNull;
	/**
	 * Set by setUserVisibleHint; while false, getOrderList sends no request and only rolls the
	 * page back.
	 */
	protected boolean isVisible;
	/** 是否可以刷新 */
	private boolean isRefresh = true;
	/**
	 * Holds only the last page received from the server; the full row list is read back through
	 * adapter.getList().
	 */
	private List<OrderInfo> list;
	//分页的内容
			private PaginationInfo mPaginationInfo;
			private LinearLayoutManager mLayoutManager;
			private int lastVisibleItem;
			private int firstVisibleItem;
			private BitmapUtils mBitmapUtils;
			/**
			 * Lets the global layout listener added on a page-1 load draw thumbnails on the first
			 * layout after that load only.
			 */
			private boolean isOnce;
	public static final String FRAGMENT_POSITION_KEY = "position";
	private int mPosition = 0;
	private View mView;//Fragment缓存
	private boolean isPrepared = true; //控件是否已经加载完毕
	/**
	 * Set in onResume, so only views created after the first resume reload in onCreateView.
	 */
	private boolean isloadData = false;
    OrderRebuyApi mRebuyApi;

	/**
	 * Stores the tab index in the arguments. onCreate reads it back into mPosition, where it
	 * selects the status filter, the adapter mode and the tab that is refreshed after details or
	 * payment return.
	 */
	public static OrderListDataFragment newInstance(int position){
		OrderListDataFragment fragment = new OrderListDataFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(FRAGMENT_POSITION_KEY, position);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			mPosition = (int) getArguments().get(FRAGMENT_POSITION_KEY);
		}
		// Must exist before refreshPage, which does nothing while it is null.
		mPaginationInfo = new PaginationInfo();
		mBitmapUtils = new BitmapUtils(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, view injection, EventBus registration and RecyclerView setup run once per
		// fragment instance; onDestroy unregisters.
		if(mView == null){
			mView = inflater.inflate(R.layout.view_order_fragment, container, false);
			ViewUtils.inject(this, mView);
			EventBus.getDefault().register(this);
			initRecyclerView();
		}
		// A cached view may still be attached to a parent from an earlier onCreateView, and
		// Android throws when a view that already has a parent is added again.
		ViewGroup mViewGroup = (ViewGroup) mView.getParent();
		if(mViewGroup != null) mViewGroup.removeView(mView);
		// The first tab loads here once and clears isPrepared. Other tabs load from
		// setUserVisibleHint, and any tab reloads here once onResume has run.
		if(isPrepared && mPosition == 0){//第一次获取数据，其他再setUserVisitHint里获取数据
			isPrepared = false;
			refreshPage();
		}else if(isloadData){	
			refreshPage();
		}

		return mView; 
	}
	
	 /**
     * 初始化recycler view
     */
    public void initRecyclerView() {
    	//实例化一个管理者
    	mLayoutManager = new LinearLayoutManager(getActivity());
        //创建并设置Adapter
    	mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new OrderListFragmentAdapter(getActivity(),mPosition);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener(){
			@Override
			public void onItemClick(View view, int position) {
				// Started from the parent fragment with ORDER_DETAIL_REQUEST_CODE, so
				// OrderListFragment.onActivityResult reads the tab index back and reloads that
				// tab.
				Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
				// The clicked row's order key goes to the details screen together with the tab
				// index.
				intent.putExtra(OrderListFragment.ORDER_ID_KEY, adapter.getList().get(position).pkNo);
				intent.putExtra(OrderListFragment.POSITION_KEY, mPosition);
				//查看订单详情时， 如果我去了，就需要有返回值
				getParentFragment().startActivityForResult(intent, ORDER_DETAIL_REQUEST_CODE);
			}
			
		});
		
		//分页
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			  @Override
				    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				            super.onScrollStateChanged(recyclerView, newState);
				            switch (newState) {
				                // Only newState 0 loads thumbnails, for every row from the first
				                // to the last visible position.
				                case 0:
				                	//当前recyclerView停住时，只执行这里
				                	
				                	// 获取第一个可见位置
				    				firstVisibleItem = mLayoutManager
				    						.findFirstVisibleItemPosition();
				    				// 获取最后一个可见位置
				    				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				    				for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
										loadImage(i);
									}
				                    break;
				            }
				        }
				        @Override
				        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				            super.onScrolled(recyclerView, dx, dy);

				            if (adapter != null) {
				            	// 获取最后一个可见位置
				                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				                // With 20 rows loaded, the next page is requested once the last
				                // visible position reaches 16 while scrolling down.
				                int totalItemCount = adapter.getItemCount();
				    			// 最后一页不加载
				                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
				    				return;
				    			}
								// dy>0 表示向下滑动
				    			if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && isRefresh) {
				    				// isRefresh stays false until the response or restorePaging
				    				// resets it, so further scroll events start no second request
				    				// in the meantime.
				    				isRefresh = false;
				    				mPaginationInfo.toNextPageNo();
				    				getOrderList(mPaginationInfo);
				    			}
				            }
				        }
			  
			});
	
		 adapter.setOnClickListener(new OrderListFragmentAdapter.OnClickListener() {
	            @Override
	            public void orderRebuy(String orderId,String storeId) {
	                //再次购买
	                rebackToShopCart(orderId, storeId);
	            }

				@Override
				public void changeOrderStatus(final String orderId, final String result) {
					// The dialog is created on first use and then reused; each call replaces its
					// listener, so it acts on the latest order id and status.
					if(mMakeSureCancleOrderDialog == null)
						mMakeSureCancleOrderDialog = new MakeSureIsCancleOrderDialog();
					mMakeSureCancleOrderDialog.setUpMessage(null, getString(R.string.closedialog), null);
					mMakeSureCancleOrderDialog.setListener(
							() -> {
								//取消订单
								setOrderStatus(orderId, result);
								mMakeSureCancleOrderDialog.dismiss();
							});
					mMakeSureCancleOrderDialog.show(getActivity().getFragmentManager(), "makesurecancleorder");
					
				}

				@Override
				public void payClickListener(OrderInfo orderInfo) {
					//跳转到用户支付页面
					Intent toPay = new Intent(getActivity(),PayActivity.class);
					// PK_NO and R_PK_NO both take the order's pkNo.
					OrderSuccInfo info  = new OrderSuccInfo();
					info.PK_NO = orderInfo.pkNo;
					info.orderno = orderInfo.masNo;
					info.payment = orderInfo.payment;
					info.R_PK_NO = orderInfo.pkNo;
					info.payAble = orderInfo.payAble;
					info.payTypeList = orderInfo.payTypeList;
					info.isOnLinePay = orderInfo.isOnLinePay;
					toPay.putExtra("info", info);
					toPay.putExtra(OrderListFragment.POSITION_KEY, mPosition);
					toPay.putExtra("payType", "在线支付");
					toPay.putExtra("remark","");
					toPay.putExtra("paysuccess","unsend");
					//订单的价格
					String payMoney = String.format("%1$.2f",Double.parseDouble((String.valueOf(orderInfo.amount))));
					// The amount is formatted with two decimals and passed as the payment total;
					// for example, 12.5 becomes "12.50".
					toPay.putExtra("paymoney",payMoney);
					// Uses the same request code as details, so the parent handles the payment
					// result in the same way as a details result.
					getParentFragment().startActivityForResult(toPay,ORDER_DETAIL_REQUEST_CODE);
				}
				
	        });	
		
	}
    /**
     * 再次购买
     * @param orderid
     */
    private void rebackToShopCart(String orderid,String storeId) {
    	// The API object is created on first use and reused. The request carries the order, store
    	// and stored user id, and no reply is handled here.
    	if(mRebuyApi == null) mRebuyApi = new OrderRebuyApi(getActivity());
    	SharedPreferencesUtil sharedPref=SharedPreferencesUtil.getInstance(getActivity());
        mRebuyApi.orderRebackToShopcart(orderid,storeId,sharedPref.getUserId());
    }
    /**
     * Shared across cancel clicks; see changeOrderStatus.
     */
    MakeSureIsCancleOrderDialog mMakeSureCancleOrderDialog;
    // 如果要先创建这个Fragment，则需要做预加载
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
            isVisible = true;
            // 第一个页面的首次数据在onCreateView里获取
            if (isPrepared && mPosition == OrderListFragment.FIRST_FRAGMENT) {
                // The first tab's first load is left to onCreateView; in every other case the tab
                // reloads from page 1 when it becomes visible.
                return;
            }
			refreshPage();
		} else {
            isVisible = false;
        }
	};
	/**
	 * Sends one page request for this tab's status, using paginationInfo's page number, size and
	 * total count, so the caller must set pageNo first.
	 */
	public void getOrderList(PaginationInfo paginationInfo) {
        // A hidden tab sends nothing; restorePaging undoes any page advance so the same page is
        // requested later.
        if (!isVisible) {
            restorePaging();
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getList");
        requestInfo.addString("type", "order");
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageno", String.valueOf(paginationInfo.pageNo));
        map.put("pagesize", String.valueOf(paginationInfo.pageSize));
        map.put("totalcount", String.valueOf(paginationInfo.totalCount));

        requestInfo.addString("pagination", map);//参数中的偏移量
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The "userid" parameter carries the stored shop id, while spUserName carries the user
        // name.
        paramsMap.put("userid", SharedPreferencesUtil.getInstance(getActivity()).getShopId());
        // Tab 1 sends an empty status and tabs outside 0–2 send null; see position2status.
        paramsMap.put("status", position2status(mPosition));
		paramsMap.put("spUserName", SharedPreferencesUtil.getInstance(getActivity()).getUserName());
        requestInfo.addString("para", paramsMap);
        new HttpQpwa<OrderListInfo>(getActivity()).sendPost(requestInfo,OrderListInfo.class,true, new OnHttpResultComplete<OrderListInfo>() {
            @Override
            public void onSuccess(int code, String msg, OrderListInfo result) {
                // Code 200 with a body shows the list, and code 4 shows the empty view. Any other
                // code rolls back paging and shows the server message.
                if (200 == code && result != null) {
                    list = result.orderList;
                    // Page 1 replaces the adapter's rows; pages 2 and later are appended.
                    if(mPaginationInfo.pageNo > 1){
                        adapter.addList(list);
                    }else{
                        adapter.resetList(list);
                        isOnce=true;
                        // Row image containers are looked up in the laid-out RecyclerView, so
                        // thumbnails for the first screen are drawn in the next global layout;
                        // isOnce limits this to one pass per page-1 load.
                        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if(isOnce) {
                                    int firstPosition=mLayoutManager.findFirstVisibleItemPosition();
                                    int lastPosition=mLayoutManager.findLastVisibleItemPosition();
                                    for(int i=firstPosition;i <= lastPosition;i++) {
                                        loadImage(i);
                                    }
                                }
                                isOnce=false;
                            }
                        });
                    }
                    // Re-enables scroll paging after a successful page.
                    isRefresh = true;
                    OrderListNull.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if(4 == code) {
                    restorePaging();
                    OrderListNull.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    restorePaging();
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo info) {

            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                restorePaging();
                // Code 40004 shows the network error and other codes show the server error; paging
                // is restored first in both cases.
                if(40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onPageInfo(PaginationInfo paginationInfo) {
                // Later pageNo and total-page checks use the server's values.
                mPaginationInfo = paginationInfo;
            }
        });

	}

    /**
     * Sends the new status for one order under the shop id. On code 200 the whole tab reloads from
     * page 1; otherwise the message is shown.
     */
    public void setOrderStatus(String orderid,String status) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "setStates");
        requestInfo.addString("type", "order");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", String.valueOf(orderid));
        paramsMap.put("status", status);
        paramsMap.put("userid", SharedPreferencesUtil.getInstance(getActivity()).getShopId());
        requestInfo.addString("para", paramsMap);//参数中orderid
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo,null,true, new OnHttpResult<String>() {


            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code) {
                    refreshPage();
                } else {
                    T.showTextToast(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                if(40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
	
	@SuppressWarnings("deprecation")
	private void loadImage(int position) {
		// Negative positions are skipped.
		if(position < 0){
			return;
		}
		// Rows with no order items are left unchanged.
		List<OrderItemInfo2> orderItemInfo = adapter.getList().get(position).orderItem;
		if (orderItemInfo != null && orderItemInfo.size()>0) {
			// Finds the row's image container by its position tag, clears it, then adds one
			// fixed-size thumbnail per item with left, top and bottom margins.
			LinearLayout view = (LinearLayout) mRecyclerView.findViewWithTag(position);
			view.removeAllViews();
			for (int i = 0; i < orderItemInfo.size(); i++) {
				ImageView itemview  = new ImageView(getActivity());
				mBitmapUtils.display(itemview, orderItemInfo.get(i).productThumbnail);

				int prod_icons_size = (int) getActivity().getResources().getDimension(R.dimen.prod_icons_size);
				int prod_icons_margin = (int) getActivity().getResources().getDimension(R.dimen.prod_icons_margin);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(prod_icons_size, prod_icons_size);
				params.setMargins(prod_icons_margin, prod_icons_margin, 0, prod_icons_margin);
				itemview.setLayoutParams(params);
				view.addView(itemview);
				// Breaks after index 2, so at most three thumbnails are shown; an order with five
				// items shows three images.
				if(i >= 2){
					break;
				}
			}
		}
	}


	
	/**
	 * Reloads from page 1; before onCreate the pagination object is null and nothing happens.
	 */
	public void refreshPage() {
		if (mPaginationInfo != null) {
			mPaginationInfo.pageNo = 1;
			getOrderList(mPaginationInfo);
		}
	}

	/**
	 * Undoes toNextPageNo after a failed or skipped request without going below page 1, and
	 * re-enables scroll paging. For example, a failure on page 3 leaves pageNo at 2, so the next
	 * scroll asks for page 3 again.
	 */
	private void restorePaging() {
		if (mPaginationInfo.pageNo > 1) {
			mPaginationInfo.pageNo--;
		}
		isRefresh = true;
	}
	/**
	 * Shared by the details and payment launches; OrderListFragment checks it in onActivityResult.
	 */
	public static final int ORDER_DETAIL_REQUEST_CODE = 0;
	@Override
	public void onResume() {
		super.onResume();
		// Paging restarts at page 1 and the list reloads. isloadData makes a later onCreateView
		// on the cached view reload.
		refreshPage();
		isloadData = true;
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call made on the first onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Receives every EventBusInfo posted, but only REFRESHORDERLIST acts.
	 */
	@Subscribe
	public void onRefreshOrderList(EventBusInfo eventBusInfo){
		// Reloads from page 1, so the response replaces the list.
		if (eventBusInfo.getType().equals(EventBusType.REFRESHORDERLIST)) {
			//刷新正在进行订单列表
			refreshPage();
		}
	}
	
	/**
	 * Maps the tab index to the status sent by getOrderList: 0 gives "DOING", 1 gives an empty
	 * string, 2 gives "SUCCESS" and any other index gives null. The indices match the tab order
	 * built in OrderListFragment.
	 */
	public String position2status(int position){
		if(position == 0){
			return "DOING";
		}else if(1 == position){
			return "";
		}else if(2 == position){
			return "SUCCESS";
		}else{
			return null;
		}
	}
	
}
