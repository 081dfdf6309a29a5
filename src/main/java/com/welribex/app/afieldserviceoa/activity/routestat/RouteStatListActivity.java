/*
 * Shows the route-stat records passed in through the launching Intent under ROUTELISTDATA, or an
 * empty-state view when none arrive. onCreate binds the views, sets the title and reads the list,
 * then takes one of two paths. Either hideNodata and then initData, which wires a vertical
 * RecyclerView to a RouteStatListFragmentAdapter and hands it the list, or showNoData alone. The
 * title button's click closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity.routestat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.RouteStatListFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.RouteStat;

import java.util.ArrayList;
import java.util.List;

public class RouteStatListActivity extends BaseActivity {

    /**
     * The caller must put a Serializable List of RouteStat under this Intent extra key.
     */
    public static final String ROUTELISTDATA = "ROUTELISTDATA";

    @Bind(R.id.rcleViewRouteStatList)
    RecyclerView ryRoutestatelist;
    @Bind(2131755318)
    ImageButton titleLeftBt;
    @Bind(R.id.tv_headview_title)
    TextView titleTextTv;
    /**
     * Replaced in onCreate by whatever the Intent carries, which may be null.
     */
    private List<RouteStat> list = new ArrayList<>();
    private RouteStatListFragmentAdapter adapterRouteStat;
    @Bind(R.id.no_data)
    public LinearLayout noData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routestatelist);
        ButterKnife.bind(this);
        titleTextTv.setText("轨迹日志");
        // Unchecked cast of the extra; a missing extra gives null, and the check below sends both
        // null and an empty list to showNoData.
        list = (List<RouteStat>) getIntent().getSerializableExtra(ROUTELISTDATA);
        if (list != null && list.size() > 0) {
            hideNodata();
            initData();
        } else {
            showNoData();
        }

    }

    /**
     * Must run after ButterKnife.bind because it uses the bound RecyclerView; the adapter is only
     * built on the non-empty path, so adapterRouteStat stays null when there is no data.
     */
    private void initData(){
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ryRoutestatelist.setLayoutManager(llm);
        ryRoutestatelist.setHasFixedSize(false);
        ryRoutestatelist.setItemAnimator(new DefaultItemAnimator());
        adapterRouteStat = new RouteStatListFragmentAdapter(this);
        ryRoutestatelist.setAdapter(adapterRouteStat);
        adapterRouteStat.addList(list);
    }

    /**
     * showNoData and hideNodata always set the two views opposite to each other, so exactly one of
     * the empty view and the list is visible.
     */
    public void showNoData() {
        noData.setVisibility(View.VISIBLE);
        ryRoutestatelist.setVisibility(View.GONE);
    }

    public void hideNodata() {
        noData.setVisibility(View.GONE);
        ryRoutestatelist.setVisibility(View.VISIBLE);
    }

    @OnClick(2131755318)
    public void onViewClicked() {
        finish();
    }
}
