/*
 * Adapts a map from group title to child beans into an expandable list, with group order taken
 * from the supplied title list. Group rows are styled from the isExpanded flag alone. Child rows
 * are highlighted from one remembered selection, which setSelectedItem updates and the caller
 * redraws with notifyDataSetChanged. The title list and map are stored as given, with no copy
 * made, and ids are plain positions.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.category.CategoryLeftMenuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryLeftMenuAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group titles in display order; each one must be a key of datas.
     */
    private ArrayList<String> parent;
    private Map<String, List<CategoryLeftMenuBean>> datas = new HashMap<>();
    ExpandableListView mListView;
    /**
     * selected maps child positions to a flag, old is the last child position set, and
     * parentPosition is the group it belongs to; -1 means nothing has been chosen yet.
     */
    SparseBooleanArray selected = new SparseBooleanArray();
    int old = -1;
    int parentPosition = -1;

    public CategoryLeftMenuAdapter(Context context, ArrayList<String> parent, Map<String, List<CategoryLeftMenuBean>> datas, ExpandableListView listView) {
        this.context = context;
        this.parent = parent;
        this.datas = datas;
        this.mListView = listView;
    }

    public ArrayList<String> getGroupList() {
        return parent;
    }

    public Map<String, List<CategoryLeftMenuBean>> getGroupChildHashMap() {
        return datas;
    }

    @Override
    public int getGroupCount() {
        return parent != null ? parent.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Returns 0 when there are no groups; otherwise the title at that position must have a
        // list in the map.
        if (null != datas && null != parent && parent.size() > 0) {
            String s = parent.get(groupPosition);
            count = datas.get(s).size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String s = parent.get(groupPosition);
        return datas.get(s).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * @param groupPosition 组成员在数组中的索引位置
     * @param isExpanded    是否是展开状态
     * @param convertView   存放组成员的View对象，可以为null
     * @param group         组成员所依附的ListView
     *                      <p>
     *                      返回值：展示组成员信息的View对象</>
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup group) {
        //每一项的布局
        if (convertView == null) {
            // Group rows reuse convertView without a holder and look up both views on every bind.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_categoryleftmenu_parent, null);
        }
        //对每一组的操作，
        //1. 给每一组赋值
        //convertView赋值所有控件（因为是自己的布局文件），之后就可以对这此控件赋值了；
        TextView tvTtile = (TextView) convertView.findViewById(R.id.tv_categorymenu_parent);
        ImageView ivHint = (ImageView) convertView.findViewById(R.id.tv_categorymenu_expandhint);
        //如果没展开
        if (!isExpanded) {
            tvTtile.setBackgroundColor(Color.parseColor("#EEEEEE"));
            //隐藏单选
            ivHint.setVisibility(View.GONE);
            tvTtile.setTextColor(Color.parseColor("#000000"));
        } else {
            tvTtile.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvTtile.setTextColor(Color.parseColor("#fb9806"));
            //显示单选
            ivHint.setVisibility(View.VISIBLE);
        }
        tvTtile.setText(parent.get(groupPosition));
        return convertView;
    }

    /**
     * @param groupPosition 组成员在数组中的索引位置
     * @param childPosition 子成员在数组中的索引位置
     * @param isLastChild   是否是该组的最后一个子成员
     * @param convertView   存放子成员的View对象，可以为null
     * @param group         子成员所依附的ExpandableListView
     *                      <p>
     *                      返回值：展示子成员信息的View对象
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup group) {
        //每一项的布局
        PlaceHolder holder = null;
        // The holder caches the title view so recycled child rows skip findViewById.
        if (convertView == null) {
            holder = new PlaceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_categoryleftmenu_child, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_categorymenu_item);
            convertView.setTag(holder);
        } else {
            holder = (PlaceHolder) convertView.getTag();
        }
        String s = parent.get(groupPosition);
        String data = datas.get(s).get(childPosition).name;
        holder.tv_title.setText(data);
        //设置单选
        //选中设置成黄色,默认为灰色；
        if (selected.get(childPosition) && this.parentPosition == groupPosition) {
            holder.tv_title.setBackgroundColor(context.getResources().getColor(R.color.main_yello_fb9806));
            holder.tv_title.setTextColor(Color.WHITE);//白色
        } else {
            holder.tv_title.setBackgroundColor(Color.parseColor("#aaaaaa"));
            holder.tv_title.setTextColor(Color.BLACK);//默认黑色
        }
        return convertView;
    }

    private class PlaceHolder {
        private TextView tv_title;
    }

    //设置单选
    public void setSelectedItem(int parentPosition, int childPosition) {
        // Only one child flag is true at a time because the position in old is cleared first.
        // Example: selecting (0,2) and then (1,0) leaves selected {2:false, 0:true},
        // parentPosition 1 and old 0.
        this.parentPosition = parentPosition;
        //先将选中的位置置为false;
        if (old != -1) {
            selected.put(old, false);
        }
        //新的位置置为true,即选中
        selected.put(childPosition, true);
        old = childPosition;//标记选中的位置
    }
}
