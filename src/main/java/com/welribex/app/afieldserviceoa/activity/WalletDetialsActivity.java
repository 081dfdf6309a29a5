/*
 * Shows a paged list of balance records for the logged-in user. onCreate sets up the title bar, a
 * vertical RecyclerView with WalletDetailsAdapter and a fresh PaginationInfo, then requests the
 * first page. A scroll listener asks for the next page as the user nears the end of the list, and
 * isRefresh keeps it from starting another request until the current one finishes.
 * getSubaccountseq posts the request; its callbacks either fill or extend the adapter, or show the
 * empty view and roll the page number back through restorePaging so the same page can be asked for
 * again.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.WalletDetailsAdapter;
import com.welribex.app.afieldserviceoa.bean.WalletDetails;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帐户明细
 */
@ContentView(R.layout.view_walletdetails)
public class WalletDetialsActivity extends BaseActivity {

    @ViewInject(R.id.tvNodata)
    private TextView tvNodata;

    @ViewInject(R.id.rcleViewWallet)
    private RecyclerView rcleViewWallet;
    private WalletDetailsAdapter walletDetailsAdapter;
    /**
     * Load gate. The scroll listener clears it when it starts a next-page request, and every
     * onSuccess and onFailed path sets it again.
     */
    private boolean isRefresh = true;
    private int lastVisibleItem;
    private int firstVisibleItem;
    /**
     * Paging state shared by the scroll listener and the request callbacks; onPageInfo may replace
     * it with the object that comes with a server reply.
     */
    private PaginationInfo mPaginationInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        LayoutTop mLayoutTop = new LayoutTop(WalletDetialsActivity.this);
        mLayoutTop.setTitle("余额明细");
        mLayoutTop.setImageleftButton(R.mipmap.icon_back);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcleViewWallet.setLayoutManager(linearLayoutManager);
        rcleViewWallet.setHasFixedSize(false);
        rcleViewWallet.setItemAnimator(new DefaultItemAnimator());
        walletDetailsAdapter = new WalletDetailsAdapter(this);
        rcleViewWallet.setAdapter(walletDetailsAdapter);
        mPaginationInfo = new PaginationInfo();
        // Record type from the launching Intent; it is sent unchanged in the "para" map of every
        // request.
        final String type = getIntent().getStringExtra("type");

        rcleViewWallet.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (walletDetailsAdapter == null) {
                    return;
                }
                // The end of the list is found from item positions rather than pixels, so item
                // height does not matter.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = walletDetailsAdapter.getItemCount();
                // dy>0 表示向下滑动
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                    // No more requests once the current page number equals the total page count
                    // reported for the data.
                    return;
                }
                // Preloads when the last visible position is within four of the end while
                // scrolling down. For example, with 20 items, position 16 gives 16 >= 16, so
                // pageNo is advanced and that page is requested.
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && isRefresh) {
                    isRefresh = false;
                    mPaginationInfo.toNextPageNo();
                    getSubaccountseq(mPaginationInfo, type);
                }
            }
        });
        // The first load uses the page number a new PaginationInfo starts with; the pageNo > 1
        // test in onSuccess decides whether rows replace or extend the list.
        getSubaccountseq(mPaginationInfo, type);
    }

    /**
     * Builds the request in three parts: the operation name with a fixed "type" of "user", a
     * pagination map of page number, size and total count, and a para map with the stored user
     * name and the caller's type. It then posts this through HttpQpwa.
     */
    public void getSubaccountseq(PaginationInfo paginationInfo, String type) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getSubaccountseq");
        requestInfo.addString("type", "user");
        Map<String, String> page = new HashMap<>();
        // Captured before sending so the error paths know which page this request asked for, even
        // if onPageInfo swaps mPaginationInfo first.
        final int requestedPage = paginationInfo.pageNo;
        page.put("pageno", String.valueOf(paginationInfo.pageNo));
        page.put("pagesize", String.valueOf(paginationInfo.pageSize));
        page.put("totalcount", String.valueOf(paginationInfo.totalCount));
        requestInfo.addString("pagination", page);
        Map<String, String> para = new HashMap<>();
        para.put("username", SharedPreferencesUtil.getInstance(WalletDetialsActivity.this).getUserName());
        para.put("type", type);
        requestInfo.addString("para", para);
        HttpQpwa<String> httpQpwa = new HttpQpwa<>(WalletDetialsActivity.this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo paginationInfo) {
                // Later scroll checks and the pageNo test in onSuccess read whatever object is
                // stored here.
                mPaginationInfo = paginationInfo;
            }

            @Override
            public void onSuccess(int errorcode, String msg, String json) {
                if (errorcode == 200 && null != json) { //获取数据成功
                    List<WalletDetails> walletDetailses = JSONUtils.fromJsonArray(json, new TypeToken<List<WalletDetails>>() {
                    });
                    // A page number of 1 or less replaces the adapter contents as a fresh load;
                    // any later page is appended to the rows already shown.
                    if (mPaginationInfo.pageNo > 1) {
                        walletDetailsAdapter.addList(walletDetailses);
                    } else {
                        walletDetailsAdapter.setList(walletDetailses);
                    }
                    // The gate reopens only after the new rows are in the adapter, so the next
                    // scroll sees the larger item count.
                    isRefresh = true;
                    tvNodata.setVisibility(View.GONE);
                    rcleViewWallet.setVisibility(View.VISIBLE);
                } else if (errorcode == 4) { //该账户没有收支明细
                    restorePaging(requestedPage);
                    tvNodata.setVisibility(View.VISIBLE);
                    rcleViewWallet.setVisibility(View.GONE);
                } else {
                    restorePaging(requestedPage);
                    tvNodata.setVisibility(View.VISIBLE);
                    rcleViewWallet.setVisibility(View.GONE);
                    Toast.makeText(WalletDetialsActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // On a network or server failure the page counter is rolled back and the gate
                // reopened, but the list and its visibility are left as they were; only the T
                // message is shown.
                restorePaging(requestedPage);
                switch (errorcode) {
                    case 40004: // 网络出错
                        T.showErrorNet();
                        break;
                    default: // 服务器维护
                        T.showErrorServer();
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }
        });
    }

    /**
     * Undoes the page advance made by the scroll listener. For example, a failed request for page
     * 3 sets pageNo back to 2, so the next scroll asks for page 3 again. A failed page 1 leaves
     * pageNo as it is.
     */
    private void restorePaging(int requestedPage) {
        isRefresh = true;
        if (requestedPage > 1) {
            mPaginationInfo.pageNo = requestedPage - 1;
        }
    }

}
