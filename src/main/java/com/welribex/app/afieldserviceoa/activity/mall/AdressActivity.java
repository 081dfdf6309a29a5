/*
 * Shows the user's saved addresses in a vertical list, reloads them from the server each time the
 * screen resumes, and lets the user add, edit or pick one. Tapping a row returns that AddressInfo
 * to the caller under the "address" extra and closes the screen. The right button opens
 * AddressEditActivity with request code 0 to add an address. The row edit callback opens it with
 * request code 1 and keeps the row's position in resetPosition. onActivityResult applies the
 * returned address to the adapter right away. Because onResume runs after it, the server reload
 * then replaces the list.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.AddressAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.AddressInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_address)
public class AdressActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.imagebutton_left)
    private ImageButton buttonLeft;
    @ViewInject(R.id.imagebutton_right)
    private ImageButton buttonRight;

    @ViewInject(R.id.address_list)
    private RecyclerView recyclerView;

    private AddressAdapter adapter;

    /**
     * Adapter position of the row being edited, or -1 before any edit starts. The edit callback
     * sets it before launching the editor, and onActivityResult reads it for request code 1.
     */
    private int resetPosition = -1;

    private HttpQpwa httpQpwa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field from the @ContentView layout. All field uses below depend
        // on this running first.
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa(this);
        title.setText(R.string.rec_address);
        buttonLeft.setImageResource(R.mipmap.icon_back);
        buttonRight.setImageResource(R.mipmap.icon_add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);

        adapter = new AddressAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemEditListenr(new AddressAdapter.OnItemEditListenr() {
            @Override
            public void onImtemEdit(int position) {
                // The edited address comes back later in onActivityResult, so the row position
                // must be remembered here.
                resetPosition = position;
                Intent intent = new Intent(AdressActivity.this, AddressEditActivity.class);
                intent.putExtra("address", adapter.getItem(position));
                startActivityForResult(intent, 1);
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //地址列表点击结束该activity并返回地址信息
                onRecyclerViewItemClick(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume also covers returning from the editor, so the list ends up as
        // the server holds it.
        requestAddress();
    }

    @OnClick(R.id.imagebutton_left)
    public void onClickLeft(View view) {
        finish();
    }

    @OnClick(R.id.imagebutton_right)
    public void onClickRight(View view) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the add flow started by onClickRight. Checking RESULT_OK skips cancelled
        // edits, where no address was sent back.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            AddressInfo info = (AddressInfo) data.getSerializableExtra("address");
            adapter.addItem(info);
        }
        // Code 1 is the edit flow. The address replaces the row at the position saved by the edit
        // callback.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AddressInfo info = (AddressInfo) data.getSerializableExtra("address");
            adapter.resetItem(info, resetPosition);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands the tapped address to whichever screen started this one for a result, then closes.
     */
    public void onRecyclerViewItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("address", adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Posts oper=getList and type=address, with the shop id sent as "userid" inside "para". Only
     * an HTTP 200 reply whose JSON has an "address" key changes the list. Any other reply, a JSON
     * error or onFailed leaves the current rows as they are.
     */
    private void requestAddress() {
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.addString("oper", "getList");
        reqInfo.addString("type", "address");
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", spUtil.getShopId());
        reqInfo.addString("para", map);
        httpQpwa.sendPost(reqInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (HttpURLConnection.HTTP_OK == code && null != result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("address")) {
                            // The anonymous TypeToken subclass keeps the List<AddressInfo> element
                            // type available at runtime for the JSON array helper.
                            List<AddressInfo> recodes = JSONUtils.fromJsonArray(jsonObject.getString("address"), new TypeToken<List<AddressInfo>>() {
                            });
                            // Clearing before adding stops repeated resumes from stacking
                            // duplicate rows.
                            adapter.clear();
                            adapter.addList(recodes);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

}
