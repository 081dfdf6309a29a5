/*
 * Drives an expandable list of return bills. Each group is a ReturnBillListInfo showing its bill
 * number, status and a print marker, and its children are the ReturnGoodsInfo lines in that bill's
 * nested list. The list view asks getGroupCount and getChildrenCount for sizes, then getGroupView
 * and getChildView for rows; both reuse convert views through holders kept in the view tag. Group
 * rows check print state through the database handle opened in the constructor. Tapping the print
 * icon sends the bill's lines to a PrinterFactory created on first use, and tapping the status of
 * an INPROCESS bill notifies the registered Listener.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;

import java.util.ArrayList;
import java.util.List;

public class ReturnBillHistoryAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<ReturnBillListInfo> list;
    private BitmapUtils mBitmapUtils;
    /**
     * Created lazily on the first print tap, then shared by every group row.
     */
    PrinterFactory mPrinterFactory;
    private Listener mListener;
    DbUtils mDbUils;

    public ReturnBillHistoryAdapter(Context context) {
        this.context = context;
        list = new ArrayList<ReturnBillListInfo>();
        mBitmapUtils = new BitmapUtils(context);
        // Database handle that getGroupView uses to check whether a bill number has already been
        // printed.
        mDbUils = DbQpwa.instance().db(context);
    }


    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Despite the name, this replaces the backing list with the caller's list object rather than
     * appending to it; a later clear empties that same caller list.
     */
    public void addList(List<ReturnBillListInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ReturnBillListInfo> getList() {
        return list;
    }


    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its own nested list, so that list must be
        // non-null for every bill.
        return list.get(groupPosition).list.size();
    }

    @Override
    public ReturnBillListInfo getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id follows the
        // position, not the bill.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        final ReturnBillListInfo info = list.get(groupPosition);
        ViewHolderGroup holder = null;
        // A new row is inflated and its views are looked up only once; recycled rows reuse the
        // holder stored in the tag, so the code below must reset every field it touches.
        if(convertView == null) {
            holder = new ViewHolderGroup();
            convertView = View.inflate(context, R.layout.item_return_history_group, null);
            holder.tvVendorName = (TextView) convertView.findViewById(R.id.tv_vendor_name);
            holder.imgHistoryPrint = (ImageView) convertView.findViewById(R.id.iv_item_returnhistory_print);
            holder.tvHistoryStatus = (TextView) convertView.findViewById(R.id.tv_item_returnhistory_status);
            convertView.setTag(holder);
        }
        holder= (ViewHolderGroup) convertView.getTag();
        holder.tvVendorName.setText(info.maxno);
        // equals is called on statusFlag, so it must be non-null. INPROCESS gets blue text, while
        // DELIVERED, SUCCESS and CLOSE get black text with their own labels.
        if (info.statusFlag.equals("INPROCESS")) {
            holder.tvHistoryStatus.setTextColor(Color.parseColor("#007aff"));
            holder.tvHistoryStatus.setText("待处理");
        }
        else if (info.statusFlag.equals("DELIVERED")) {
            holder.tvHistoryStatus.setTextColor(Color.parseColor("#000000"));
            holder.tvHistoryStatus.setText("已收货");
        }
        else if (info.statusFlag.equals("SUCCESS")) {
            holder.tvHistoryStatus.setTextColor(Color.parseColor("#000000"));
            holder.tvHistoryStatus.setText("已完成");
        }
        else if (info.statusFlag.equals("CLOSE")) {
            holder.tvHistoryStatus.setTextColor(Color.parseColor("#000000"));
            holder.tvHistoryStatus.setText("已取消");
        }
        // Print state is read from the local database, keyed by the bill number maxno, on every
        // bind rather than being cached in the adapter.
        if (DbOrderPrintUtils.isPrintOrder(info.maxno,mDbUils)) {//已经打印过
            holder.imgHistoryPrint.setImageResource(R.mipmap.printed);
        }else {//没有打印过
            holder.imgHistoryPrint.setImageResource(R.mipmap.unprinted);
        }
        // Copied into a final local so the lambda can hand this row's print icon to the printer
        // call along with the bill's goods lines.
        final ViewHolderGroup holderGroup = holder;
        holder.imgHistoryPrint.setOnClickListener( v -> {
            if (mPrinterFactory == null) {
                // The cast requires the adapter to be built with an Activity context; any other
                // Context would throw ClassCastException at the first print tap.
                mPrinterFactory = new PrinterFactory((Activity) context);
            }
            mPrinterFactory.printerOrderReturnBill(info.list, holderGroup.imgHistoryPrint);
        });
        // Click handlers are reattached on every bind so that a recycled row acts on the bill it
        // now shows. Only INPROCESS bills reach the Listener, and nothing happens if no listener
        // is set.
        holder.tvHistoryStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.statusFlag.equals("INPROCESS")) {
                    if (mListener != null){
                        mListener.onStatusCLick(info);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild = null;
        if(convertView == null) {
            holderChild = new ViewHolderChild();
            convertView = View.inflate(context, R.layout.item_return_history_child, null);
            holderChild.imgView = (ImageView)convertView.findViewById(R.id.imgView);
            holderChild.tvGoodsName = (TextView)convertView.findViewById(R.id.tv_goods_name);
            holderChild.tvGoodsPrice = (TextView)convertView.findViewById(R.id.tv_goods_price);
            holderChild.tvReturnCause = (TextView)convertView.findViewById(R.id.tv_return_cause);
            holderChild.tvReturnModel = (TextView)convertView.findViewById(R.id.tv_return_modle);
            holderChild.tvNameExtends = (TextView) convertView.findViewById(R.id.tv_return_extendsname);
            convertView.setTag(holderChild);
        }
        holderChild = (ViewHolderChild) convertView.getTag();
        final ReturnGoodsInfo info = list.get(groupPosition).list.get(childPosition);
        // The default loading and failure images are reset before each display call, so the same
        // placeholder shows while the image loads and if it fails.
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(holderChild.imgView, info.imgUrl);
        holderChild.tvGoodsName.setText(info.name);

        // Builds the tag line from two optional parts: nameExtend in brackets, plus a
        // not-returnable tag when resalAbleFlg is N. For example, nameExtend 500g with flag N
        // gives [500g] followed by the tag, and when neither part applies the empty result hides
        // the row.
        String tvNameExtend = (TextUtils.isEmpty(info.nameExtend))?"":"["+info.nameExtend+"]";
        String isBookPriceCancel = "";
        if(!TextUtils.isEmpty(info.resalAbleFlg) && info.resalAbleFlg.equals("N")) {
            isBookPriceCancel = "[不可退货]";
        }
        //合并2个标记文字
        StringBuffer tvNameText = new StringBuffer();
        tvNameText.append(tvNameExtend);
        tvNameText.append(isBookPriceCancel);
        //设置可带备注文字的名字
        if(!TextUtils.isEmpty(tvNameText)) {
            holderChild.tvNameExtends.setVisibility(View.VISIBLE);
            holderChild.tvNameExtends.setText(tvNameText.toString());
        }else {
            holderChild.tvNameExtends.setVisibility(View.GONE);
        }
        // The price gets two decimals after the currency sign, e.g. 12.5 becomes 12.50.
        holderChild.tvGoodsPrice.setText(String.format("￥%1$.2f",info.getRealReturnPrice()));
        String cause = info.reason;
        // Reasons longer than five characters are cut to five plus an ellipsis, e.g. abcdefgh
        // shows as abcde...; shorter or empty reasons pass through unchanged.
        if(!TextUtils.isEmpty(cause) && cause.length() > 5) {
            cause = cause.substring(0,5)+"...";
        }
        holderChild.tvReturnCause.setText(cause);
        // Joins allNum and allUom, a plus sign, then num and uom; with text units, values 2, box,
        // 3, pc give 2box+3pc.
        holderChild.tvReturnModel.setText(info.allNum + info.allUom + "+" + info.num + info.uom);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Goods lines are never selectable; only group rows and their icons react to taps.
        return false;
    }

    /**
     * Only one listener is held: a later call replaces it, and passing null turns status clicks
     * off.
     */
    public void setListener(Listener listener){
        this.mListener = listener;
    }

    public interface Listener{
        void onStatusCLick(ReturnBillListInfo info);
    }

    public class ViewHolderGroup{
        TextView tvVendorName;
        ImageView imgHistoryPrint;
        TextView tvHistoryStatus;
    }

    public class ViewHolderChild{
        ImageView imgView;
        TextView tvGoodsName, tvGoodsPrice, tvReturnCause, tvReturnModel, tvNameExtends;
    }
}
