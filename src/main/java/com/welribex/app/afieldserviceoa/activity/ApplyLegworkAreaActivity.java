/*
 * Lets the user pick a region by drilling down a three-level area hierarchy passed in by the
 * caller, then returns the chosen area as the activity result under the key "area". Tapping a
 * level-1 or level-2 item filters the full list for that item's children on a worker thread and
 * records the item in province or city. The main-thread handler then shows the path in the address
 * view and refills the adapter. Tapping the address view climbs back one level, and a level-3
 * pick, or a city with no children, ends the activity.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ApplyLegworkAreaAdapter;
import com.welribex.app.afieldserviceoa.bean.VendorAreaInfo;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_area)
public class ApplyLegworkAreaActivity extends BaseActivity {
    private ApplyLegworkAreaAdapter adapter;
    @ViewInject(R.id.arealist)
    private RecyclerView areaList;
    /**
     * Full, unfiltered area list from the caller's intent; every level shown is a subset of it,
     * filtered by grade and parentId.
     */
    private List<VendorAreaInfo> areaInfos;
    public static final String AREA_LIST = "areaList";
    private String county;
    @ViewInject(R.id.address)
    private TextView address;
    private LoadingDialog ld;
    /**
     * Path chosen so far. It is written on the worker thread in getAreaList and read on the main
     * thread by the handler and the click listeners.
     */
    private VendorAreaInfo province, city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        LayoutTop topView = new LayoutTop(ApplyLegworkAreaActivity.this);
        topView.setTitle("区域选择");
        topView.setImageleftButton(R.mipmap.icon_back);
        topView.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                ApplyLegworkAreaActivity.this.finish();
            }
        });
        areaInfos = (List<VendorAreaInfo>) getIntent().getSerializableExtra(AREA_LIST);
        address.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaList.setLayoutManager(linearLayoutManager);
        areaList.setHasFixedSize(true);
        areaList.setItemAnimator(new DefaultItemAnimator());
        areaList.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                VendorAreaInfo area = adapter.getItem(position);
                if (area.grade == 3) {
                    // The full address joins the province, city and district names, which relies
                    // on province and city having been set while drilling down to a level-3 list.
                    area.address = province.areaName + city.areaName + area.areaName;
                    Intent data = new Intent();
                    data.putExtra("area", area);
                    setResult(RESULT_OK, data);
                    finish();
                } else
                    areaThread(adapter.getItem(position));
            }
        });
        adapter = new ApplyLegworkAreaAdapter(this);
        areaList.setAdapter(adapter);
        ld = new LoadingDialog(this, "");
        // A null area makes getAreaList list every grade-1 item, so the screen starts at the top
        // level.
        areaThread(null);
    }

    @OnClick(R.id.address)
    public void onClickTitle(View v) {
        // Going up from a district list: clearing city and reloading with province lists that
        // province's children again, and getAreaList reassigns province to the same item.
        if (city != null) {
            city = null;
            areaThread(province);
        } else if (province != null) {
            province = null;
            address.setVisibility(View.GONE);
            areaThread(null);
        }

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ld.dismiss();
            List<VendorAreaInfo> areas = (List<VendorAreaInfo>) msg.obj;
            if (province != null) {
                address.setVisibility(View.VISIBLE);
                address.setText(province.areaName);
            }
            if (city != null) {
                address.setVisibility(View.VISIBLE);
                address.setText(province.areaName + city.areaName);
                // A city with no level-3 children is itself the final choice, so it is returned
                // with its combined address instead of showing an empty list.
                if (areas == null || areas.size() <= 0) {
                    city.address = province.areaName + city.areaName;
                    Intent data = new Intent();
                    data.putExtra("area", city);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
            adapter.clear();
            adapter.addList(areas);
        }
    };


    private void areaThread(final VendorAreaInfo area) {
        ld.show(10000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAreaList(area);
            }
        }).start();
    }

    /**
     * For flag 1, id is ignored and every grade-1 area is returned; otherwise only areas of grade
     * flag whose parentId equals id, so flag 2 with id 5 gives the level-2 areas under area 5. A
     * null or empty source gives an empty list.
     */
    public List<VendorAreaInfo> getList(int id, int flag) {
        List<VendorAreaInfo> newList = new ArrayList<>();
        if (areaInfos != null && areaInfos.size() > 0) {
            for (VendorAreaInfo vendorAreaInfo : areaInfos) {
                if (flag == 1 && vendorAreaInfo.grade == flag) {
                    newList.add(vendorAreaInfo);
                } else if (vendorAreaInfo.grade == flag && vendorAreaInfo.parentId == id) {
                    newList.add(vendorAreaInfo);
                }
            }
        }
        return newList;
    }

    /**
     * Records the tapped area as province or city before filtering, so the handler sees the new
     * path. An area of any other grade leaves areas null.
     */
    private void getAreaList(VendorAreaInfo area) {
        List<VendorAreaInfo> areas = null;
        if (area == null) {
            areas = getList(0, 1);
        } else if (area.grade == 1) {
            province = area;
            areas = getList(area.areaId, 2);
        } else if (area.grade == 2) {
            city = area;
            areas = getList(area.areaId, 3);
        }
        Message msg = new Message();
        msg.obj = areas;
        handler.sendMessage(msg);
    }
}
