/*
 * Shows a work dashboard of sales totals, a rank and a grid menu, and builds its view only once,
 * reusing it on later onCreateView calls. A presenter made with preferences, an HTTP client and
 * the activity does the loading and calls back through showSaleData and ShowMenu. Menu taps come
 * back from the adapter through doMenuItemClick and go on to the presenter. Tapping the
 * achievement row opens AchievementActivity.
 */
package com.welribex.app.afieldserviceoa.fragment.workplatform;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.AchievementActivity;
import com.welribex.app.afieldserviceoa.adapter.WorkplateFormAdapter;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.bean.WorkSalePerformanceInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.List;

public class WorkPlatFormFragment extends BaseFragment implements WorkplatFormView,WorkplateFormAdapter.WorkPlateMenuItemClickListener{

    @Bind(R.id.tv_monthsale_z)  TextView tvMonthsaleZ;
    @Bind(R.id.tv_monthsale_x)  TextView tvMonthsaleX;
    @Bind(R.id.tv_rank)         TextView tvRank;
    @Bind(R.id.textView3)       TextView textView3;
    @Bind(R.id.tv_seven_sale_z) TextView tvSevenSaleZ;
    @Bind(R.id.tv_seven_sale_x) TextView tvSevenSaleX;
    @Bind(R.id.tv_tody_sale_z)  TextView tvTodySaleZ;
    @Bind(R.id.tv_tody_sale_x)  TextView tvTodySaleX;
    @Bind(R.id.rcleView_menu)   RecyclerView rcleViewMenu;
    @Bind(R.id.rl_work_achieve) LinearLayout rlWorkAchieve;


    /**
     * Created only on the first onCreateView, so later calls and menu clicks reuse the same
     * presenter.
     */
    WorkPlatFormPresent mPresenter;
    /**
     * Kept across view teardown so the same layout and its state are returned again.
     */
    View mView;

    List<MenuInfo> mMenuInfos;
    WorkplateFormAdapter workplateFormAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation inflates, binds, builds the presenter and starts it. Later calls only
        // rebind and reload the top data.
        if(mView==null){
        mView = inflater.inflate(R.layout.view_fg_workplat, container,false);
        ButterKnife.bind(this, mView);

        mPresenter = new WorkPlatFormPresent(this, SharedPreferencesUtil.getInstance(getActivity()), new HttpQpwa<>(getActivity()),getActivity());
        mPresenter.onInit();
            mPresenter.dealWithTop(rlWorkAchieve);

        }else {
            ButterKnife.bind(this, mView);
            mPresenter.initTopData();
        }
        // A View can have only one parent, and the container adds the returned view, so it is
        // first detached from any parent it kept from last time.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void showSaleData(WorkSalePerformanceInfo workSalePerformanceInfo) {
        String[] strings;

        // Each amount is shown only when non-empty and accepted by StringUtils.isPrice. Otherwise
        // that pair of views keeps its earlier text.
        if(!TextUtils.isEmpty(workSalePerformanceInfo.getW_ORDER_AMOUNT())&&StringUtils.isPrice(workSalePerformanceInfo.getW_ORDER_AMOUNT())){
            strings = getIntAndDecimal(workSalePerformanceInfo.getW_ORDER_AMOUNT());
            tvSevenSaleZ.setText(strings[0]);
            tvSevenSaleX.setText(strings[1]);

        }

        if(!TextUtils.isEmpty(workSalePerformanceInfo.getM_ORDER_AMOUNT())&&StringUtils.isPrice(workSalePerformanceInfo.getM_ORDER_AMOUNT())){
            strings = getIntAndDecimal(workSalePerformanceInfo.getM_ORDER_AMOUNT());
            tvMonthsaleZ.setText(strings[0]);
            tvMonthsaleX.setText(strings[1]);}
        if(!TextUtils.isEmpty(workSalePerformanceInfo.getD_ORDER_AMOUNT())&&StringUtils.isPrice(workSalePerformanceInfo.getD_ORDER_AMOUNT())){
            strings = getIntAndDecimal(workSalePerformanceInfo.getD_ORDER_AMOUNT());
            tvTodySaleZ.setText(strings[0]);
            tvTodySaleX.setText(strings[1]);
}
        // The rank is put between the fixed text pieces without any check.
        tvRank.setText("第"+workSalePerformanceInfo.getRK()+"名");

    }

    @Override
    public void ShowMenu(List<MenuInfo> menuInfos) {
          mMenuInfos = menuInfos;
        // Each call builds a new adapter, passing this fragment as the item click listener.
        workplateFormAdapter = new WorkplateFormAdapter(getActivity(),mMenuInfos, this);

        // Shows the menu as a grid three items wide.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rcleViewMenu.setLayoutManager(manager);

        rcleViewMenu.setAdapter(workplateFormAdapter);

    }


    // Splits an amount into its integer part and its "."-prefixed decimal part
    private String[] getIntAndDecimal(String s) {
        // Used when the input has no decimal point: integer part is the whole input and the
        // decimal part stays ".00".
        String[] strings = {"00",".00"};
        if (s.contains(".")) {
            // For example, "123.45" splits into "123" and "45", and the decimal part then becomes
            // ".45". "123" gives "123" and ".00".
            strings = s.split("[.]");
            strings[1] = "."+strings[1];
        }else{
            strings[0] = s;
        }

        return strings;
    }

    @Override
    public void doMenuItemClick(MenuInfo menuInfo) {
        // Relies on mPresenter, which is set in onCreateView before the menu can be shown.
        mPresenter.MenuItemClick(menuInfo);

    }

    @Override
    public void onDestroyView() {

        // Does not unbind, so the fields keep pointing at the cached view that onCreateView
        // returns again.
        super.onDestroyView();
    }

    @OnClick(R.id.rl_work_achieve)
    public void onClick() {
        Intent intent=new Intent(getActivity(),AchievementActivity.class);
        startActivity(intent);
    }
}
