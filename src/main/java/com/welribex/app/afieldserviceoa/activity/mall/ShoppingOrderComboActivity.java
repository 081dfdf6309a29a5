/*
 * Read-only screen showing the combo goods passed in under "combos". They appear in a vertical
 * RecyclerView through ShoppingOrderGoodsComboAdapter. The left header button closes the screen,
 * and the right one is hidden but keeps its space.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ShoppingOrderGoodsComboAdapter;

import java.util.ArrayList;

@ContentView(R.layout.view_shoppingordercombo)
public class ShoppingOrderComboActivity extends BaseActivity{
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.imagebutton_left)
	private ImageButton buttonLeft;
	@ViewInject(R.id.imagebutton_right)
	private ImageButton buttonRight;
	
	@ViewInject(R.id.goods_list)
	private RecyclerView recyclerView;
	private ShoppingOrderGoodsComboAdapter comboAdapter;
	
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(this);
		title.setText(R.string.shop_goods_details);
		buttonLeft.setImageResource(R.mipmap.icon_back);
		// INVISIBLE rather than GONE, so the title stays centred between the two button slots.
		buttonRight.setVisibility(View.INVISIBLE);
		
		boolean isCombo = getIntent().getBooleanExtra("isCombo", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);
        // Raw cast of the serializable extra, which goes to the adapter as is.
        ArrayList combos = (ArrayList) getIntent().getSerializableExtra("combos");
        comboAdapter = new ShoppingOrderGoodsComboAdapter(this);
        
        // The adapter is attached before the data is added, so the list shows whatever addList
        // puts into it.
        recyclerView.setAdapter(comboAdapter);
        comboAdapter.addList(combos);
        
	}
	
	@OnClick(R.id.imagebutton_left)
	public void onClickLeft(View view){
		finish();
	}
	
	

}
