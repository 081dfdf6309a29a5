/*
 * Lists either point transactions or balance transactions, chosen by the type string "point" or
 * "balance". setType must be called before rows are created, because onCreateViewHolder and
 * onBindViewHolder both branch on it. The raw list must hold the bean class that matches type. The
 * adapter is itself the click listener for every row, and it passes the bean stored in the tapped
 * row's tag to itemClickListener.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.b2bclient.network.model.BalanceListInfo;

import java.util.ArrayList;
import java.util.List;

public class PointBalanceListAdapter extends RecyclerView.Adapter<PointBalanceListAdapter.ViewHolder> implements View.OnClickListener {
  private String type;
  /**
   * Raw list whose element class depends on type: PointBean for "point" and BalanceBean for
   * "balance". The cast in onBindViewHolder fails on any mismatch.
   */
  private List list = new ArrayList();
  private PointBalanceListAdapter.OnRecyclerViewItemClickListener itemClickListener;
  public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, T t);
  }

  public void setItemClickListener(PointBalanceListAdapter.OnRecyclerViewItemClickListener listener) {
    itemClickListener = listener;
  }

  public PointBalanceListAdapter() {
    notifyDataSetChanged();
  }

  @Override
  public PointBalanceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int split) {
    View view = parent;
    if ("point".equals(type)) {
       view = View.inflate(parent.getContext(), R.layout.item_point_balance, null);
    } else if ("balance".equals(type)) {
       view = View.inflate(parent.getContext(), R.layout.item_balance, null);
    }
    PointBalanceListAdapter.ViewHolder holder = new PointBalanceListAdapter.ViewHolder(view);
    // One shared listener, this adapter, serves every row; the bean to report is carried in the
    // row's tag.
    holder.itemView.setOnClickListener(this);
    return holder;
  }

  public void setList(List list) {
    // Keeps the caller's list instance, so clear and addList later modify that same list. Passing
    // null makes getItemCount throw.
    this.list = list;
    notifyDataSetChanged();
  }

  public void clear() {
    list.clear();
    notifyDataSetChanged();
  }

  public void addList(List list) {
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Unlike setList, this ignores null and copies the contents into the current list.
   */
  public void resetList(List list) {
    if (list == null)
      return;
    this.list.clear();
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public void onBindViewHolder(PointBalanceListAdapter.ViewHolder holder, int position) {
    if ("point".equals(type)) {
      AmountPointInfo.DataBean.PointBean PointBean = (AmountPointInfo.DataBean.PointBean) list.get(position);
      setPointView(holder, PointBean);
      // The tag is what onClick later passes to the listener.
      holder.itemView.setTag(PointBean);
    } else if ("balance".equals(type)) {
      BalanceListInfo.DataBean.BalanceBean BalanceBean = (BalanceListInfo.DataBean.BalanceBean) list.get(position);
      setBalanceView(holder, BalanceBean);
      holder.itemView.setTag(BalanceBean);
    }
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void onClick(View view) {
    if (null != itemClickListener) {
      // The tag is whatever bean the row was last bound with.
      itemClickListener.onItemClick(view, view.getTag());
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.item_point_name)
    public TextView vName;

    @Bind(R.id.item_point_time)
    public TextView vTime;

    @Bind(R.id.item_point_num)
    public TextView vNum;

    @Bind(R.id.tvLeftMoney)
    public TextView tvLeftMoney;

    @Bind(R.id.tvStatus)
    public TextView tvStatus;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  /**
   * Expects ptsAmount to be an integer string; parseInt throws on anything else. vNum is selected
   * for credits shown with "+" and unselected for "-".
   */
  public void setPointView(PointBalanceListAdapter.ViewHolder holder, AmountPointInfo.DataBean.PointBean PointBean) {
    holder.vName.setText(PointBean.note);
    holder.vTime.setText(PointBean.transDate);
    // For type A the sign is inverted: "-30" shows as "+ " followed by 30 formatted, and "30"
    // shows as "- " followed by 30 formatted.
    if ("A".equals(PointBean.ptsTransType)) {
      if (Integer.parseInt(PointBean.ptsAmount) < 0) {
        holder.vNum.setText("+ " + StringUtils.getMondeyDouble((0-Integer.parseInt(PointBean.ptsAmount)) + ""));
        holder.vNum.setSelected(true);
      } else {
        holder.vNum.setText("- " + StringUtils.getMondeyDouble(PointBean.ptsAmount + ""));
        holder.vNum.setSelected(false);
      }
    } else {
        // Every other transaction type shows "+" with the absolute value, so "-30" and "30" both
        // display as plus 30.
        holder.vNum.setText("+ " + StringUtils.getMondeyDouble(Math.abs(Integer.parseInt(PointBean.ptsAmount))+ ""));
        holder.vNum.setSelected(true);
    }
  }

  public void setBalanceView(PointBalanceListAdapter.ViewHolder holder, BalanceListInfo.DataBean.BalanceBean balanceBean) {
    holder.vName.setText(balanceBean.note);
    holder.tvLeftMoney.setText("剩余金额:￥" + StringUtils.getMondeyDouble(balanceBean.amount));
    // payState "1" shows 处理中 and "2" shows 成功; any other value, including null, shows 失败.
    String result="失败";
    if ("1".equals(balanceBean.payState)) {
      result = "处理中";
    } else if("2".equals(balanceBean.payState)){
      result = "成功";
    }
    holder.tvStatus.setText(result);
    // seqflag "0" shows the sale amount with "+" and "1" with "-". Any other value leaves vNum as
    // it was from the holder's earlier binding.
    if("0".equals(balanceBean.seqflag)){
      holder.vNum.setText("+" + " "+StringUtils.getMondeyDouble(balanceBean.saleAmount));
      holder.vNum.setSelected(true);
    }else if("1".equals(balanceBean.seqflag)) {
      holder.vNum.setText("-" + " " + StringUtils.getMondeyDouble(balanceBean.saleAmount));
      holder.vNum.setSelected(false);
    }
    holder.vTime.setText(balanceBean.createTime);
  }
}
