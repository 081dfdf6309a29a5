/*
 * One level of a region picker. The code argument selects the level: 200 loads the first level as
 * soon as the view is first created. Other codes load when the page becomes visible and
 * ProvinceDialogActivity.ClickChange is set, passing the static AREAiD as the parent id. The
 * reply's areas array is parsed into AreaInfo items and shown in a fresh DialogAreaAdapter that is
 * also given the code. The inflated view is cached in mView and reused when the view is recreated.
 */
package com.welribex.app.afieldserviceoa.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ProvinceDialogActivity;
import com.welribex.app.afieldserviceoa.adapter.DialogAreaAdapter;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.EventProvinceBean;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceFragment extends Fragment{

    @Bind(R.id.recl_province)
    RecyclerView reclProvince;
    private DialogAreaAdapter adapter;
    View mView;
    SharedPreferencesUtil spUtil;
    /**
     * Static, so every instance reads the same value; this class only reads it, as the parent id
     * for codes other than 200.
     */
    public static int AREAiD= -1;
    /**
     * Stays 200 until onCreateView reads the arguments. A visible hint that arrives before then
     * sees 200 and skips its load.
     */
    private int code=200;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, reads the arguments and, for code 200, requests data;
        // later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.dailog_fg_province, container, false);
            ButterKnife.bind(this, mView);
            spUtil=SharedPreferencesUtil.getInstance(getActivity());
            Bundle bundle=getArguments();
            // getArguments must be non-null here. A missing key makes getInt return 0, which
            // matches none of the three oper values.
            code = bundle.getInt(EventProvinceBean.CODE_TYPE);
            if(code==200){
                findAreaIdByUserName(AREAiD);
            }
        }
        // Rebinds on every call because onDestroyView unbinds, which clears reclProvince even
        // though mView is kept.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.v("myp","1");
        // Loads only for levels after the first, and only when the page is shown after the
        // activity has set its flag. The flag is cleared before the request, so one change causes
        // one load.
        if(isVisibleToUser && code != 200 && ProvinceDialogActivity.ClickChange){
            ProvinceDialogActivity.ClickChange = false;
            findAreaIdByUserName(AREAiD);
        }
    }

    /**
     * Each call creates a new layout manager and adapter, so the list shown is replaced rather
     * than appended to.
     */
    void initRecycleView(List<AreaInfo> list) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclProvince.setLayoutManager(mLayoutManager);
        reclProvince.setHasFixedSize(true);
        adapter=new DialogAreaAdapter(getActivity(),code);
        reclProvince.setAdapter(adapter);
        adapter.addList(list);
    }
    /**
     * Builds the request: oper by level, type common, and para holding the stored user name. Codes
     * other than 200 also carry parentId. For example, code 201 with areaiD 15 sends
     * findTwoAreaIdByUserName with userName and parentId "15". For code 200, areaiD is not sent.
     */
    public  void findAreaIdByUserName(int areaiD){
        RequestInfo requestInfo=new RequestInfo();
        if(code == 200){
            requestInfo.addString("oper", "findOneAreaIdByUserName");
        } if(code== 201){
            requestInfo.addString("oper", "findTwoAreaIdByUserName");
        }
        if(code== 202){
            requestInfo.addString("oper", "findThreeAreaIdByUserName");
        }
        requestInfo.addString("type","common");
        Map<String, String> parames = new HashMap<>();
        parames.put("userName",spUtil.getUserName());
        if(code!= 200){
            parames.put("parentId",areaiD+"");
        }
        requestInfo.addString("para",parames);
        HttpQpwa<String> http = new HttpQpwa<String>(getActivity());
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // This code parameter hides the field of the same name; it is the reply's status,
                // not the level.
                if (200 == code) {
                    Log.v("myp1","area-->"+data);
                    try {
                        List<AreaInfo> areaLists = new ArrayList<>();
                        JSONObject obj = new JSONObject(data);
                        // A reply without areas leaves the current list as it was.
                        // It is also skipped once the view has been unbound.
                        if(obj.has("areas") && reclProvince != null){
                            areaLists = JSONUtils.fromJsonArray(obj.get("areas").toString(),
                                    new TypeToken<List<AreaInfo>>(){});
                            initRecycleView(areaLists);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply with a non-200 status shows its message.
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (40004 == code) { //无网络返回的值
                    T.showErrorNet();
                } else {
                    // Any failure other than 40004 is shown as a server error.
                    T.showErrorServer();
                }

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears reclProvince, which the success callback checks before it touches the list.
        ButterKnife.unbind(this);
    }
}
