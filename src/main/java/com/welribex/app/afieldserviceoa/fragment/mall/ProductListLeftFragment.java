/*
 * Shows a vertical list of category names and reports taps to a listener. setData fills the
 * fragment's list, initView copies that list into the inner adapter when the view is built, and
 * tapping a row hands its ProductCatesInfo to the OnCalaLogMenuSelected given through
 * setOnCalaLogMenuSelected. setData must run before onCreateView, because initView is the only
 * place where the fragment's list reaches the adapter.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductCatesInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

import java.util.ArrayList;

public class ProductListLeftFragment extends BaseFragment {
    @ViewInject(R.id.menu_list)
    private RecyclerView menuList;

    /**
     * Kept by the fragment until initView copies it. It stays null until setData runs, and the
     * menu then starts empty.
     */
    private ArrayList<ProductCatesInfo> list;
    private RecyclerViewAdapter adapter;
    /**
     * May be null, and taps are then ignored.
     */
    private OnCalaLogMenuSelected calaLogSelected;

    public interface OnCalaLogMenuSelected {
        void onSelected(ProductCatesInfo catesInfo);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_productlistleft_frgment, container,false);
        // Injection has to come before initView, which reads the menuList field that this call
        // fills.
        ViewUtils.inject(this,view);
        initView(view);
        return view;
    }
    private void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuList.setHasFixedSize(true);
        menuList.setLayoutManager(layoutManager);
        menuList.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecyclerViewAdapter(getActivity());
        menuList.setAdapter(adapter);
        // The adapter was just created, so after this it holds exactly the entries of list.
        if (list != null){
            adapter.clear();
            adapter.addList(list);
        }
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        /**
         * The adapter's own rows. addList appends to them and clear empties them, and both notify
         * the RecyclerView so that it redraws.
         */
        ArrayList<ProductCatesInfo> list = new ArrayList<>();;
        public RecyclerViewAdapter(Context context) {
        }

        public void addList(ArrayList<ProductCatesInfo> infos) {
            list.addAll(infos);
            notifyDataSetChanged();
        }
        public void clear(){
            list.clear();
            notifyDataSetChanged();
        }
        public ProductCatesInfo getItem(int position){
            return list.get(position);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int i2) {
            View view = View.inflate(viewGroup.getContext(),R.layout.item_productlistleft_fragment,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            final ProductCatesInfo catesInfo = list.get(position);
            viewHolder.title.setText(catesInfo.catName);
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(calaLogSelected != null){
                        // position is the index captured when this row was bound. It is looked up
                        // again through the fragment's adapter field.
                        calaLogSelected.onSelected(adapter.getItem(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.order_title);
            }
        }
    }

    /**
     * Replaces the list with 30 new entries whose names join index, a fixed label and the entry
     * number. For example, index 2 gives names that start with 2-- and end in 0 through 29. Only
     * the field changes, so a view that is already built keeps its old rows.
     */
    public void setData(int index) {
        list = new ArrayList<>();
        for (int i = 0; i < 30; i++){
            ProductCatesInfo catesInfo = new ProductCatesInfo();
            catesInfo.catName = index+"--侧边栏分类"+i;
            list.add(catesInfo);
        }

    }


    /**
     * Passing null stops tap reporting.
     */
    public void setOnCalaLogMenuSelected(OnCalaLogMenuSelected calaLogMenuSelected){
        this.calaLogSelected = calaLogMenuSelected;
    }

}
