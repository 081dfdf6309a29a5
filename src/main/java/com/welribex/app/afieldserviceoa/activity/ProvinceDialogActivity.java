/*
 * A region picker that walks through province, then city, then area, each level a ViewPager page
 * holding a ProvinceFragment tagged with code 200, 201 or 202. Picks arrive as EventProvinceBean
 * events on EventBus. choseProvice stores the id and name, adds the next page and jumps to it. An
 * area pick posts the assembled ProvinceResult and closes the dialog. The static
 * ProvinceFragment.AREAiD carries the parent id of the level being shown, and both the pick
 * handler and the page-change listener keep it current.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ProvincePagerAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventProvinceBean;
import com.welribex.app.afieldserviceoa.bean.ProvinceResult;
import com.welribex.app.afieldserviceoa.fragment.dialog.ProvinceFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProvinceDialogActivity extends FragmentActivity {


    @Bind(R.id.indicator)
    Indicator indicator;
    @Bind(R.id.vp_container)
    ViewPager vpContainer;
    /**
     * This list backs the pager adapter and grows from 1 to 3 entries as the user goes deeper.
     * removeAreaFg treats a size of exactly 3 as "area page present".
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int provinceId;
    /**
     * Stays -1 until a city is picked. It becomes AREAiD whenever page 2 is selected.
     */
    private int cityId=-1;
    private String proviceName="";
    private String cityName="";
    private String areaName="";
    @Bind(R.id.lin_bg)
    RelativeLayout linBg;

    @Bind(R.id.tv_cancle)
    TextView tvCancle;

    @Bind(R.id.tv_province)
    TextView tvProvince;

    @Bind(R.id.tv_city)
    TextView tvCity;

    @Bind(R.id.tv_area)
    TextView tvArea;

    @Bind(R.id.tv_all)
    TextView tvAll;


    ProvincePagerAdapter provincePagerAdapter;
    /**
     * Makes sure the city fragment is created and added only once. Later province picks reuse the
     * same page 1.
     */
    boolean isFirtIn = true;
    /**
     * Set to true on every province or city pick, and nothing in this class resets it.
     */
    public static boolean ClickChange = false;

    ProvinceFragment provinceFragment;
    ProvinceFragment cityFragment;
    ProvinceFragment areaFragment;

    /**
     * Only the presence of this extra is checked, never its value. Any value reveals the "all"
     * label.
     */
    public static final String KEY_SHOW_ALL = "key_show_all";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_province);
        ButterKnife.bind(this);
        // Registration lets choseProvice receive the picks. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initViewPager();
    }

    void initViewPager(){
        if(getIntent() !=null && getIntent().hasExtra(KEY_SHOW_ALL)){
            tvAll.setVisibility(View.VISIBLE);
        }
        provinceFragment =new ProvinceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EventProvinceBean.CODE_TYPE, 200);
        provinceFragment.setArguments(bundle);
        fragments.add(provinceFragment);

        // At this point the list holds one fragment, so the offscreen limit is 1.
        vpContainer.setOffscreenPageLimit(fragments.size());
        provincePagerAdapter = new ProvincePagerAdapter(this,getSupportFragmentManager(),fragments);
        vpContainer.setAdapter(provincePagerAdapter);
        vpContainer.setCurrentItem(0);
        vpContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }


    @Subscribe
    public void choseProvice(EventProvinceBean bean){
        if(bean!=null){
            if(bean.getCode()==200){
                ProvinceFragment.AREAiD=bean.getAreaInfo().areaId;
                provinceId = bean.getAreaInfo().areaId;
                proviceName = bean.getAreaInfo().areaName;
                ClickChange = true;
                tvProvince.setText(bean.getAreaInfo().areaName);
                tvProvince.setTextColor(getResources().getColor(R.color.chosed_color));
                tvCity.setVisibility(View.VISIBLE);
                addCityFrg();
                // Runs after addCityFrg, so an area page left over from an earlier city is removed
                // when the province changes. cityId and cityName keep their old values until a new
                // city is picked.
                removeAreaFg();
            }
            if(bean.getCode()==201){

                ProvinceFragment.AREAiD=bean.getAreaInfo().areaId;
                cityId = bean.getAreaInfo().areaId;
                cityName= bean.getAreaInfo().areaName;
                ClickChange = true;
                tvCity.setText(bean.getAreaInfo().areaName);
                tvCity.setTextColor(getResources().getColor(R.color.chosed_color));
                // Removing before adding keeps the list at 3 or fewer entries. The new area
                // fragment takes index 2 in place of the old one.
                removeAreaFg();
                addAreaFrg();
            }
            if(bean.getCode()==202){
                areaName= bean.getAreaInfo().areaName;
                // Combines the stored province and city with the id and name from this event. It
                // is posted both bare and wrapped in an EventBusBean.
                ProvinceResult result = new ProvinceResult(provinceId,cityId,bean.getAreaInfo().areaId,proviceName,cityName,areaName);
                EventBus.getDefault().post(result);
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_PROVINCE_INFO,result));
                finish();
            }
        }
    }

    void addCityFrg(){
        // The first province pick creates the city page. Later picks only reset the tab label to
        // its prompt and jump to page 1.
        if(isFirtIn){
            cityFragment =new ProvinceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EventProvinceBean.CODE_TYPE, 201);
            cityFragment.setArguments(bundle);
            fragments.add(cityFragment);
            provincePagerAdapter.notifyDataSetChanged();
            isFirtIn = false;
        }
        tvCity.setText(getResources().getText(R.string.dialog_province_chose));
        tvCity.setTextColor(getResources().getColor(R.color.chose_color));
        vpContainer.setCurrentItem(1);
    }

    void addAreaFrg(){
        tvArea.setVisibility(View.VISIBLE);
        // A fresh fragment is made on every city pick, since removeAreaFg has just dropped the
        // previous one.
        areaFragment =new ProvinceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EventProvinceBean.CODE_TYPE, 202);
        areaFragment.setArguments(bundle);
        fragments.add(areaFragment);
        provincePagerAdapter.notifyDataSetChanged();
        vpContainer.setCurrentItem(2);
    }

    void removeAreaFg(){
        try {
            // With 1 or 2 pages nothing changes. Any exception is printed and swallowed, so
            // selection handling carries on.
            if(fragments.size()==3) {
                tvArea.setVisibility(View.GONE);
                fragments.remove(areaFragment);
                provincePagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area})
    public void onClick(View view) {

        // Tab clicks only move the pager. The area tab is visible only while page 2 exists.
        switch (view.getId()) {
            case R.id.tv_province://省份
                vpContainer.setCurrentItem(0);
                break;
            case R.id.tv_city://城市
                vpContainer.setCurrentItem(1);
                break;

            case R.id.tv_area:
                vpContainer.setCurrentItem(2);
                break;
        }
    }

    @OnClick({R.id.tv_cancle, R.id.tv_all})
    public void onClick1(View view) {

        switch (view.getId()) {
            case R.id.tv_cancle://cancle
                finish();
                break;
            case R.id.tv_all://全部
                // Posts zero ids and empty names, and only as a bare ProvinceResult, not the
                // EventBusBean wrapper that an area pick also posts.
                ProvinceResult result = new ProvinceResult(0, 0, 0, "", "", "");
                EventBus.getDefault().post(result);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Forwards the position and offset to the indicator, but only for positions within the
            // fragment list.
            if (i < fragments.size()) {
                indicator.scroll(i, v);
            }
        }

        @Override
        public void onPageSelected(int i) {
            // Page 0 leaves AREAiD unchanged. Pages 1 and 2 reset it to the id picked one level
            // above, so swiping back restores the right parent.
            if (0 == i) {


            } else if (1 == i) {
                ProvinceFragment.AREAiD = provinceId;

            } else if (2 == i) {
                ProvinceFragment.AREAiD = cityId;
            }
        }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }
}
