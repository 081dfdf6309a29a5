/*
 * Shows a paged list of mall commission goods with pull-to-refresh and load-more, and lets the
 * user change each item's cart quantity. loadData fetches page pageNo, appends it to
 * indexBeanList, caches the whole list in preferences and rebuilds the adapter through initList.
 * resetParam must run before a fresh page 1. Cart changes go through addToCart, which adjusts the
 * item's inCartNum, re-caches the list and posts EventBus events. Incoming events either reload
 * the list with a new stock filter or rewrite the cached inCartNum values.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.GetUserCartNumsBean;
import com.welribex.app.afieldserviceoa.bean.mall.MallHomeIndexBean;
import com.welribex.app.afieldserviceoa.dialog.fragment.SearchResultDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseLazyFragment;
import com.welribex.app.afieldserviceoa.utils.GoodsPurchaseQtyUtil;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallHomeCommissionFragment extends BaseLazyFragment implements
		SearchResultDialogFragment.MyDialogFragment_Listener {
	private View view;
	private MallHomeIndexAdapter indexAdapter;
	@Bind(R.id.ry_mallhome_list)
	RecyclerView ryMallhomeList;
	@Bind(R.id.mallhome_refresh)
	SmartRefreshLayout mallhomeRefresh;
	@Bind(R.id.img_mallhome_totop)
	ImageView imgMallhomeTotop;
	private String isCheckHasQtyOnly;
	/**
	 * Page index starting at 1. Load-more increments it before the request, and a failed request
	 * rolls it back so the next attempt asks for the same page again.
	 */
	private int pageNo = 1;
	/**
	 * Also drives the last-page check: if fewer than pageNo * pageSize items have accumulated,
	 * load-more is turned off.
	 */
	private static final int pageSize = 20;

	/**
	 * Holds every item loaded so far across all pages. The adapter is built on this list, and
	 * resetParam clears it in place.
	 */
	private List<MallHomeIndexBean> indexBeanList = new ArrayList<>();

	/**
	 * The top row's pixel offset and adapter position. They are captured when the scroll state
	 * changes and applied again each time initList rebuilds the list.
	 */
	private int lastOffset = 0;
	private int lastPosition = 0;

	private boolean mIsRefreshing = false;
	/**
	 * Becomes true only after the view is inflated and bound. lazyLoad returns early before then,
	 * because loading touches the bound views.
	 */
	private boolean isPrepared;
	/**
	 * Ensures lazyLoad fetches only once. Later loads come from refresh, load-more or events.
	 */
	private boolean isFirstLoad = false;

	private SharedPreferencesUtil sPUtils;

	/**
	 * The flag travels in the arguments Bundle, so it is still there when the system recreates the
	 * fragment.
	 */
	public static MallHomeCommissionFragment newInstance(String isCheckHasQtyOnly) {
		MallHomeCommissionFragment homeFragment = new MallHomeCommissionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("isCheckHasQtyOnly", isCheckHasQtyOnly);
		homeFragment.setArguments(bundle);
		return homeFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mallhome_goodslist,
				container, false);
		// Binding must happen first, because initRefreshAndLoadMoreListener dereferences
		// mallhomeRefresh.
		ButterKnife.bind(this, view);
		// EventBus throws on a second registration of the same subscriber, so registration is
		// checked first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		isCheckHasQtyOnly = getArguments().getString("isCheckHasQtyOnly");
		sPUtils = SharedPreferencesUtil.getInstance(getActivity());
		initRefreshAndLoadMoreListener();
		isPrepared = true;
		// Loads now if the fragment is already visible; otherwise lazyLoad returns at once.
		lazyLoad();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		if (!isFirstLoad) {
			isFirstLoad = true;
			resetParam();
			loadData();
		}
	}

	private void initRefreshAndLoadMoreListener() {
		mallhomeRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        //加载更多
                        pageNo++;
                        loadData();
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        //刷新
                        resetParam();
                        loadData();
                    }
                });
	}

	private void loadData() {
		mIsRefreshing = true;
		// 如果显示有库存则传值Y，否则传值N
		String stockFlg = "N";
		// Y is sent only when both the shop-level and the user-level saved flags are Y. If only
		// one is Y, N is sent.
		if (sPUtils.getMallhomeIndexStockFlg_SHOPID(sPUtils.getShopId()).equals("Y")
				&& sPUtils.getMallhomeIndexStockFlg_USERID(sPUtils.getUserId()).equals("Y")) {
			stockFlg = "Y";
		}
		RESTApiImpl.getMallHomeCommissionlist(pageNo, pageSize, sPUtils.getShopId(),
				sPUtils.getUserName(), sPUtils.getAreaId(), stockFlg,PBUtil.getPD(getActivity())).subscribe(
				response -> {
                    mIsRefreshing = false;
                    if (response.code == 200) {
                        try {
                            List<MallHomeIndexBean> beanList = JSONUtils.fromJsonArray(response.jsonArray.toString(),
                                    new TypeToken<List<MallHomeIndexBean>>() {
                                    });
                            // Appends rather than replaces, so page 2 of 20 items leaves 40
                            // entries. A refresh relies on resetParam having cleared the list
                            // first.
                            indexBeanList.addAll(beanList);
                            // Caches the full list; the EventBus handlers read it back later to
                            // update cart quantities.
                            sPUtils.saveMallhomeCommisionList(indexBeanList);
                            // Rebuilds the layout manager, adapter and listeners on every page;
                            // the saved scroll position is restored during the rebuild.
                            initList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if parsing threw, so the refresh or load-more spinner always
                        // stops.
                        finshRefreshAndLoad();
                        // For example, with pageNo 3 and 60 expected items, holding only 55 means
                        // the last page was short, so load-more is disabled. A page of exactly 20
                        // leaves load-more on.
                        if (indexBeanList.size() < pageNo * pageSize) {
                            // The response can arrive after unbind has nulled this field.
                            if (mallhomeRefresh != null) {
                                mallhomeRefresh.setEnableLoadmore(false);
                                mallhomeRefresh.finishLoadmoreWithNoMoreData();
                            }
                        }
                    } else {
                        // Rolls back the load-more increment but never goes below page 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (indexAdapter != null) {
                            indexAdapter.updateAdapterList(indexBeanList);
                        }
                        finshRefreshAndLoad();
                    }
                },
                t -> {
                    // Same rollback as above, for a request that failed with an error.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    finshRefreshAndLoad();
                });
	}

	/**
	 * One request serves either gesture, so both indicators are stopped.
	 */
	private void finshRefreshAndLoad() {
		if (mallhomeRefresh != null) {
			mallhomeRefresh.finishRefresh();
			mallhomeRefresh.finishLoadmore();
		}
	}

	private void initList() {
		ryMallhomeList.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		// scrollToPositionWithOffset keeps a pending position that is applied at the next layout,
		// so setting the adapter afterwards still lands on the saved row.
		scrollToPosition(ryMallhomeList);
		indexAdapter = new MallHomeIndexAdapter(getActivity(), indexBeanList);
		ryMallhomeList.setAdapter(indexAdapter);
		// Records the position only when the scroll state changes, not on every scrolled pixel.
		ryMallhomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (recyclerView.getLayoutManager() == null) {
					return;
				}
				getPositionAndOffset(recyclerView);
			}
		});
		indexAdapter.setOnClickAddListener(position -> {
			MallHomeIndexBean indexBean = indexAdapter.getData(position);
			int inCartNum = indexBean.inCartNum;
			// Adding is ignored once the cart already holds the available quantity atp_qty.
			if (inCartNum >= indexBean.atp_qty) {
				return;
			}
			// 增加的数量
			int purchaseQty = GoodsPurchaseQtyUtil.add(indexBean.purchaseQty, inCartNum);
			// Sends the computed step as the quantity change.
			addToCart(indexAdapter.getData(position).stk_c, String.valueOf(purchaseQty),
					position, indexBean);
		});

		indexAdapter.setOnClickDelListener(position -> {
			MallHomeIndexBean indexBean = indexAdapter.getData(position);
			int inCartNum = indexBean.inCartNum;
			// 减少的数量（负数）
			int purchaseQty = GoodsPurchaseQtyUtil.del(indexBean.purchaseQty, inCartNum);
			// Skips the request if the decrement would push the cart below zero. For example,
			// inCartNum 2 plus a step of -3 gives -1, so nothing is sent.
			if (inCartNum + purchaseQty < 0) {
				return;
			}
			addToCart(indexAdapter.getData(position).stk_c, String.valueOf(purchaseQty),
					position, indexBean);
		});

		indexAdapter.setOnClickShowDialogListener(position -> {
			// The dialog receives the available quantity, the row and the current cart count, and
			// reports its input back through getDataFrom_DialogFragment.
			SearchResultDialogFragment dialog = new SearchResultDialogFragment(
					indexAdapter.getData(position).atp_qty, position, indexAdapter
							.getData(position).inCartNum);
			dialog.setOnDialogListener(MallHomeCommissionFragment.this);
			dialog.show(getActivity().getFragmentManager(), "showinputdialog");
		});

		indexAdapter.addItemClickListener(position -> startGoodsDetail(indexAdapter.getData(position).stk_c));
	}

	private void startGoodsDetail(String stkC) {
		Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
		intent.putExtra("stkC", stkC);
		startActivity(intent);
	}

	private void resetParam() {
		pageNo = 1;
		indexBeanList.clear();
		if (mallhomeRefresh != null) {
			// Re-enables load-more, which the last-page check may have turned off.
			mallhomeRefresh.setEnableLoadmore(true);
			mallhomeRefresh.resetNoMoreData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		ButterKnife.unbind(this);
	}

	// 记录RecyclerView当前位置
	private void getPositionAndOffset(RecyclerView recyclerView) {
		// The cast holds because initList always sets a LinearLayoutManager.
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		// 获取可视的第一个view
		View topView = layoutManager.getChildAt(0);
		if (topView != null) {
			// 获取与该view的顶部的偏移量
			lastOffset = topView.getTop();
			// 得到该View的数组位置
			lastPosition = layoutManager.getPosition(topView);
		}
		// Shows the back-to-top button once the top row is past the first item. If there is no
		// child, the previous values are kept.
		if (lastPosition > 0) {
			imgMallhomeTotop.setVisibility(View.VISIBLE);
		} else {
			imgMallhomeTotop.setVisibility(View.GONE);
		}
	}

	// 让RecyclerView滚动到当前位置
	private void scrollToPosition(RecyclerView recyclerView) {
		if (recyclerView.getLayoutManager() == null) {
			return;
		}
		// The initial values 0 and 0 put the first load at the top.
		if (lastPosition >= 0) {
			((LinearLayoutManager) recyclerView.getLayoutManager())
					.scrollToPositionWithOffset(lastPosition, lastOffset);
		}
	}

	@Override
	public void getDataFrom_DialogFragment(String inputGoodsQty, int position) {
		MallHomeIndexBean indexBean = indexAdapter.getData(position);
		int inputQty = 0;
		// Empty input counts as 0, which empties the item from the cart.
		if (!TextUtils.isEmpty(inputGoodsQty)) {
			inputQty = Integer.valueOf(inputGoodsQty);
		}
		// For an item with a minimum purchaseQty above 1, a nonzero input below that minimum is
		// rejected with a toast; 0 is still accepted.
		if (indexBean.purchaseQty > 1 && inputQty < indexBean.purchaseQty && inputQty != 0) {
			T.showShort(getString(R.string.goods_must_buy_count, indexBean.purchaseQty));
			return;
		}
		// The dialog gives an absolute count, which is turned into a change. For example, cart 5
		// with input 2 sends -3; an equal count sends nothing.
		int diff = inputQty - indexAdapter.getData(position).inCartNum;
		if (diff != 0) {
			addToCart(indexAdapter.getData(position).stk_c, String.valueOf(diff),
					position, indexBean);
		}
	}

	/**
	 * qty is a signed change to the cart, not a new total.
	 */
	private void addToCart(String stkc, String qty, int position,
			MallHomeIndexBean indexBean) {
		// This local instance shadows the field, which is why the success path uses this.sPUtils.
		SharedPreferencesUtil sPUtils = SharedPreferencesUtil
				.getInstance(getActivity());
		RESTApiImpl.addCart(qty, stkc, sPUtils.getUserId(),
                sPUtils.getShopId(), "", "", "", PBUtil.getPD(getActivity())).subscribe(
                object -> {
                    // A null data payload is treated as failure before the code is checked, and
                    // its message is shown.
                    if (object.getData() == null) {
                        T.showShort(object.getMsg());
                    } else if (object.getCode() == 200) {
                        if (!TextUtils.isEmpty(qty)) {
                            // The new count is the adapter's current count plus the signed change;
                            // for example, 4 plus -2 gives 2.
                            indexBean.inCartNum = indexAdapter.getData(position).inCartNum + Integer.parseInt(qty);
                        } else {
                            indexBean.inCartNum = 0;
                        }
                        indexAdapter.updateData(position, indexBean);
                        // Re-caches the list so the EventBus handlers work from the updated
                        // counts.
                        this.sPUtils.saveMallhomeCommisionList(indexAdapter.getList());
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEGOODSLIST, ""));
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                    } else {
                        T.showShort(object.getMsg());
                    }
                },
                t -> T.showShort(R.string.error_server));
	}

	// 接收库存筛选变更及购物车商品数量的事件
	@Subscribe
	public void getHaveStockList(EventBusBean eventBusBean) {
		if (eventBusBean != null
				&& eventBusBean.getCode() == EventBusBean.EVENT_BUS_REFRESH_OFTEN_STOCK_NUMS) {
			SharedPreferencesUtil sPUtils = SharedPreferencesUtil
					.getInstance(getActivity());
			// The event's message becomes both the shop and the user stock flag. The list then
			// reloads from page 1, so loadData reads the new flags.
			sPUtils.saveMallHomeIndexStockFlg_SHOPID(sPUtils.getShopId(),
					eventBusBean.getMsg());
			sPUtils.saveMallHomeIndexStockFlg_USERID(sPUtils.getUserId(),
					eventBusBean.getMsg());
			resetParam();
			loadData();
		} else if (eventBusBean != null
				&& eventBusBean.getCode() == EventBusBean.EVENT_BUS_CATEGROYLIST) {
			// A null message is ignored. An empty message or "[]" means the cart is empty, so
			// every count is reset.
			if (eventBusBean.getMsg() == null) {
				return;
			}
			if (TextUtils.isEmpty(eventBusBean.getMsg())
					|| eventBusBean.getMsg().equals("[]")) {
				resetList();
			} else {
				getUserCartGoodsQty(eventBusBean.getMsg());
			}
		}
	}

	// 将商品的购物车数量重置为0
	private void resetList() {
		// Works on the cached copy, then pushes it to the adapter.
		List<MallHomeIndexBean> beanList = sPUtils.getMallhomeCommissionList();
		if (beanList == null) {
			return;
		}
		for (int i = 0; i < beanList.size(); i++) {
			beanList.get(i).inCartNum = 0;
		}
		sPUtils.saveMallhomeCommisionList(beanList);
		// Before the first page loads there is no adapter, so only the cache is updated.
		if (ryMallhomeList != null && indexAdapter != null) {
			indexAdapter.updateAdapter(beanList);
		}
	}

	// 把该用户在购物车中有的添加的num值取出来，显示在展示中
	private void getUserCartGoodsQty(String msg) {
		// The message is a JSON array of goodsId and qty entries.
		List<GetUserCartNumsBean> qtyBeanList = JSONUtils.fromJsonArray(msg,
				new TypeToken<List<GetUserCartNumsBean>>() {
				});
		List<MallHomeIndexBean> beanList = sPUtils.getMallhomeCommissionList();
		List<String> goodsList = new ArrayList<>();
		// For each cart entry, matching items take its qty, and items whose code is not yet among
		// the seen ids are set to 0. Items matched by an earlier entry stay untouched, so at the
		// end cart items hold their qty and all others hold 0.
		for (GetUserCartNumsBean bean : qtyBeanList) {
			String goodsId = bean.goodsId;
			goodsList.add(goodsId);
			int qty = bean.qty;
			// Without a cached list there is nothing to update, and the save below is skipped as
			// well.
			if (beanList == null){
				return;
			}
			for (int i = 0; i < beanList.size(); i++) {
				if (beanList.get(i).stk_c.equals(goodsId)) {
					beanList.get(i).inCartNum = qty;
				} else if (!goodsList.contains(beanList.get(i).stk_c)) {
					beanList.get(i).inCartNum = 0;
				}
			}
		}
		sPUtils.saveMallhomeCommisionList(beanList);
		if (ryMallhomeList != null && indexAdapter != null) {
			indexAdapter.updateAdapter(beanList);
		}
	}

	@OnClick(R.id.img_mallhome_totop)
	public void onViewClicked() {
		// Jumps to the first row without animation and hides the button straight away.
		ryMallhomeList.scrollToPosition(0);
		imgMallhomeTotop.setVisibility(View.GONE);
	}
}
