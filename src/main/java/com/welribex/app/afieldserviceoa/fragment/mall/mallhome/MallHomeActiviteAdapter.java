/*
 * Renders rows of hot activities, each with a banner image whose height is 0.47 of the given
 * width, a name, a company and a date range. onBind reads from its own list field, which the
 * constructor sets to the list the caller passed. Dates that match yyyy-MM-dd HH:mm:ss are cut
 * down to their date part. Row taps are passed on to the listener registered through
 * setmOnItemClickListener.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.ActiveListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MallHomeActiviteAdapter extends BaseRVAdapter<ActiveListBean> {
    /**
     * The constructor replaces this starting empty list with the caller's list.
     */
    private List<ActiveListBean> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private int mImgWith;

    public MallHomeActiviteAdapter(Context context, @NonNull List<ActiveListBean> datas, int mImgWith) {
        super(context, datas);
        this.mImgWith = mImgWith;
        // This is the same list reference the caller passed, so later changes the caller makes to
        // it show up here.
        list = datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_hotactive;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        //图片高度为宽度的0.47倍
        ImageView iv = holder.getImageView(R.id.img_active_pic);
        // The cast requires the image's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // With a width of 1080, 1080 × 0.47 is 507.6, and the cast to int truncates it to 507
        // pixels.
        layoutParams.height = (int) (mImgWith * 0.47);
        iv.setLayoutParams(layoutParams);

        Glide.with(mContext).load(list.get(position).THUMBNAIL).into(iv);
        holder.setTextView(R.id.tv_active_name,list.get(position).REF_NO);
        holder.setTextView(R.id.tv_active_company,list.get(position).USER_NAME);
        String starttime=list.get(position).BEGIN_DATE;
        if (isValidDate(list.get(position).BEGIN_DATE)){
            // A valid value is split at its first space and the date part is kept; any other
            // format is shown as it stands.
            starttime=list.get(position).BEGIN_DATE.split(" ")[0];
        }
        String endtime=list.get(position).END_TIME;
        if (isValidDate(list.get(position).END_TIME)){
            endtime=list.get(position).END_TIME.split(" ")[0];
        }
        // The start and end dates are joined with a hyphen.
        holder.setTextView(R.id.tv_active_time,starttime+"-"+endtime);
        holder.itemView.setOnClickListener((view) -> {

            if (mOnItemClickListener != null) {
                // The position is the one captured when this row was bound, and nothing is called
                // when no listener is set.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }




    /**
     * 是否符合时间格式yyyy-MM-dd HH:mm:ss
     * @param date 待校验的时间字符串
     * @return 是否符合
     */
    private static boolean isValidDate(String date) {
        boolean convertSuccess=true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Strict parsing rejects out-of-range fields such as a 13th month instead of rolling
            // them into the next year.
            format.setLenient(false);
            // parse(String) only needs the start of the text to match, so extra text after the
            // time still counts as valid.
            format.parse(date);
        } catch (ParseException e) {
            convertSuccess=false;
        }
        return convertSuccess;
    }
}
