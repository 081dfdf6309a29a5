/*
 * Supplies promotion rows for an AdapterView. Each row's tag and title text come from masCode:
 * WEBPROMA is a discount, WEBPROMB is a single-item gift with one sub-row per giveaway, and
 * WEBPROME is a mixed gift with a participation limit. Rows are recycled through convertView, with
 * the holder stored in the view's tag, so the giveaway container is emptied on each bind before
 * new sub-rows go in. Taps on a row or on a giveaway sub-row are passed to the
 * OnPromotionPopListener, if one is set.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class PromotionPopupWindowAdapter extends BaseAdapter{
    /**
     * Grows through addList until clear empties it.
     */
    private ArrayList<PromotionInfo> itemList=new ArrayList<>();

    public void setOnPromotionPopListener(OnPromotionPopListener l) {
        this.l = l;
    }

    private OnPromotionPopListener l;

    private LayoutInflater inflater;

    public PromotionPopupWindowAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public PromotionInfo getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    public void addList(List<PromotionInfo> infoList){
        itemList.addAll(infoList);
        notifyDataSetChanged();
    }

    public void clear(){
        itemList.clear();
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PromotionInfo info=itemList.get(position);
        ViewHoldler holdler;
        View view;

        // The first use of a view inflates it and caches the holder in its tag, and later reuse
        // reads the holder back from the tag.
        if(convertView==null){
            holdler=new ViewHoldler();
            view=inflater.inflate(R.layout.item_donation_list_one,null);
            holdler.tvTag= (TextView) view.findViewById(R.id.item_donation_typeone_tv);
            holdler.tvTitle= (TextView) view.findViewById(R.id.item_donation_nameone_tv);
            holdler.lvGiveaway= (LinearLayout) view.findViewById(R.id.lvGiveaway);
            view.setTag(holdler);
        }
        else{
            view=convertView;
            holdler= (ViewHoldler) view.getTag();
        }

        // A recycled view may still hold an earlier row's giveaways, so they are removed before
        // adding this row's.
        holdler.lvGiveaway.removeAllViews();

        // Calling equals on the constant means a null masCode matches no branch instead of
        // throwing.
        if("WEBPROMA".equals(info.masCode)){
            holdler.tvTag.setText("打折促销");
            holdler.tvTitle.setText(info.refNo+"(每人限购"+info.singleCustQty+"件)");
        }else if("WEBPROMB".equals(info.masCode)){
            holdler.tvTag.setText("单品买赠");
            holdler.tvTitle.setText(info.refNo+"(条件:购买"+info.baseQty +"件以上,每人限购"+info.singleCustQty+"件)");

            // A null freeList just leaves the container empty.
            if(info.freeList!=null)
            for(Giveaway giveaway:info.freeList)
                addGiveaway(holdler.lvGiveaway,giveaway);
        }else if("WEBPROME".equals(info.masCode)){
            holdler.tvTag.setText("混搭买赠");
            // A positive limit is shown, for example limitNum 3 gives a "3 times" title, while 0
            // or below shows the unlimited wording.
            if(info.limitNum>0)
            holdler.tvTitle.setText(info.refNo+"(条件:满"+info.wpmBaseQty+"件送赠品,每人限参与"+info.limitNum+"次)");
            else
            holdler.tvTitle.setText(info.refNo+"(条件:满"+info.wpmBaseQty+"件送赠品,不限次数)");
        }

        // The listener field is read at tap time, so it may be set after the rows are shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null) {
                    l.onPromotionClick(info);
                }
            }
        });

        return view;
    }

    /**
     * Inflates one sub-row for a giveaway, wires its tap to onGiveAwayClick and appends it to the
     * row's container.
     */
    private void addGiveaway(LinearLayout lvGiveaway, final Giveaway present){
        View view2=inflater.inflate(R.layout.item_donation_list_two,null);
        TextView name= (TextView) view2.findViewById(R.id.item_donation_nametwo_tv);
        TextView qty= (TextView) view2.findViewById(R.id.tvQTY);

        name.setText(present.stkName);

        // atpQty is text parsed as an int. For example, atpQty "5" and stkQty 2 show "x2("
        // followed by the uom and ")". Empty or null atpQty, or a value below stkQty, shows the
        // given-out label, and non-integer text throws NumberFormatException.
        if(!TextUtils.isEmpty(present.atpQty)&&(Integer.parseInt(present.atpQty)>=present.stkQty)) {
            qty.setText("x" + present.stkQty + "(" + present.uom + ")");
        }
        else{
            qty.setText("已赠完");
        }

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null) {
                    l.onGiveAwayClick(present);
                }
            }
        });

        lvGiveaway.addView(view2);
    }

    /**
     * Holds the three views looked up once per inflated row and stored in that row's tag.
     */
    private class ViewHoldler{
        TextView tvTag;
        TextView tvTitle;
        LinearLayout lvGiveaway;
    }

    /**
     * Row taps report the whole promotion, and sub-row taps report the single giveaway.
     */
    public interface OnPromotionPopListener {
        void onPromotionClick(PromotionInfo promotionInfo);

        void onGiveAwayClick(Giveaway giveaway);
    }
}
