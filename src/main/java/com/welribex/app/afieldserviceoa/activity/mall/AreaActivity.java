/*
 * Lets the user pick an area one level at a time, fetching each level's list from the server and
 * handing the chosen AreaInfo back to the caller as the "area" extra with RESULT_OK.
 * findAreaIdByUserName picks the request operation from the parent's grade: no parent for the
 * first level, grade 1 for the second, grade 2 for the third. On success it records the parent as
 * province or city and posts the parsed list to handler. The handler refreshes the address label
 * and the adapter, and it returns a city directly when the city has no children. The title back
 * button goes up one level by clearing city or province and reloading the parent's list.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.AreaAdapter;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区选择
 */
@ContentView(R.layout.view_area)
public class AreaActivity extends BaseActivity {

    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.arealist)
    private RecyclerView areaList;
    /**
     * Parents picked so far; both are set only after their child list has loaded, and both are
     * needed to build the full address text.
     */
    private AreaInfo province;
    private AreaInfo city;
    private String county;
    private AreaAdapter adapter;
    /**
     * Dismissed each time a list reaches handler.
     */
    private LoadingDialog ld;

    /**
     * Created while the activity is being constructed, so it is bound to the UI thread; msg.obj
     * carries the List<AreaInfo> parsed in the HTTP callback, and all view updates happen here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ld.dismiss();
            List<AreaInfo> list = (List<AreaInfo>) msg.obj;
            // The label shows the deepest known level: province alone, or province followed by
            // city.
            if (province != null) {
                address.setVisibility(View.VISIBLE);
                address.setText(province.areaName);
            }
            if (city != null) {
                address.setVisibility(View.VISIBLE);
                address.setText(province.areaName + city.areaName);
                // A city whose child list is null or empty is itself the final choice, for example
                // a city with no counties, and its address is province name plus city name.
                if (list == null || list.size() <= 0) {
                    city.address = province.areaName + city.areaName;
                    Intent intent = new Intent();
                    intent.putExtra("area", city);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            adapter.clear();
            adapter.addList(list);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        LayoutTop top = new LayoutTop(this);
        top.setTitle("区域选择");
        top.setImageleftButton(R.mipmap.icon_back);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        address.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaList.setLayoutManager(mLayoutManager);
        areaList.setHasFixedSize(true);
        areaList.setItemAnimator(new DefaultItemAnimator());
        areaList.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AreaInfo ai = adapter.getItem(position);
                // A grade-3 item is the last level, so it is returned at once with province, city
                // and its own name joined into address. Any other grade loads that item's children
                // instead.
                if (ai.grade == 3) {
                    ai.address = province.areaName+city.areaName+ai.areaName;
                    Intent intent = new Intent();
                    intent.putExtra("area", ai);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    findAreaIdByUserName(adapter.getItem(position));
                }

            }
        });
        adapter = new AreaAdapter(this);
        areaList.setAdapter(adapter);

        ld = new LoadingDialog(this, "");
        // A null parent requests the first-level list.
        findAreaIdByUserName(null);

    }

    @OnClick(R.id.title_left)
    public void onClickTitle(View v) {
        // Steps back one level. Clearing city and reloading the province's children shows the city
        // list again, and that success sets province once more. Clearing province hides the label
        // and reloads the top list.
        if (city != null) {
            city = null;
            findAreaIdByUserName(province);
        } else if (province != null) {
            province = null;
            address.setVisibility(View.GONE);
            findAreaIdByUserName(null);
        }
    }


    public void findAreaIdByUserName( final AreaInfo areaInfo) {
        RequestInfo requestInfo = new RequestInfo();
        // The grade of the parent decides which server operation runs: none, 1 or 2.
        if (areaInfo==null) {
            requestInfo.addString("oper", "findOneAreaIdByUserName");
        } else if (areaInfo.grade==1) {
            requestInfo.addString("oper", "findTwoAreaIdByUserName");
        }else if (areaInfo.grade==2) {
            requestInfo.addString("oper", "findThreeAreaIdByUserName");
        }
        requestInfo.addString("type", "common");
        Map<String, String> para = new HashMap<String, String>();
        // Each request is scoped to the logged-in user's name; parentId is added only below the
        // top level, as the parent's areaId in string form.
        para.put("userName", spUtil.getUserName());
        if (areaInfo!=null) {
            para.put("parentId", "" + areaInfo.areaId);
        }
        requestInfo.addString("para", para);
        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int code, String message, String data) {

                // Only code 200 is parsed; any other code shows the server's message and leaves
                // the screen unchanged.
                if (200 == code) {
                    Log.v("myp1","area-->"+data);
                    try {
                        List<AreaInfo> areaInfoList = new ArrayList<AreaInfo>();
                        JSONObject object = new JSONObject(data);
                        // If the response lacks "areas", no message is sent, so the list, the
                        // label and the selection stay as they were.
                        if (object.has("areas")) {
                            List<AreaInfo> list =  JSONUtils.fromJsonArray(object.get("areas").toString(),
                                    new TypeToken<List<AreaInfo>>() {}
                            );
                            // Province or city is recorded only after a successful reply, so a
                            // failed request keeps the previous level's state.
                            if (areaInfo!=null) {
                                if (areaInfo.grade==1) {
                                    province = areaInfo;
                                } else if (areaInfo.grade==2) {
                                    city = areaInfo;
                                }
                            }
                            Message msg = new Message();
                            msg.obj = list;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int errorType, String error) {
                // errorType 40004 is reported as a network error; any other as a server error.
                if (errorType == 40004) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }

            }
        });


    }

}
