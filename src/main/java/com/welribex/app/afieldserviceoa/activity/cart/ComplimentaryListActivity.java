/*
 * Shows a read-only page of gifts grouped by vendor. onCreate inflates the layout, binds the
 * views, sets the title and reads an ArrayList of GiftVendorInfo from the intent extra "key". The
 * back button finishes the activity.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.mall.GiftVendorInfo;

import java.util.ArrayList;

public class ComplimentaryListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back) ImageButton mBack;
    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.list_goods) ExpandableListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mTitle.setText(R.string.title_complimentary_list);
        ArrayList<GiftVendorInfo> data = (ArrayList<GiftVendorInfo>) getIntent().getSerializableExtra("key");
        // A null or empty extra leaves the list with no adapter and so with no rows.
        if (data != null && !data.isEmpty()) {
            ComplimentaryListAdapter adapter = new ComplimentaryListAdapter();
            mList.setAdapter(adapter);
            adapter.setData(data);
            //设置expandableListView列表分组初始展开
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                mList.expandGroup(i);
            }
        }
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled, and other clicks fall through.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


}
