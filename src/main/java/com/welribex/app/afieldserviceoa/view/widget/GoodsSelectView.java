/*
 * Shows a filter bar of three tappable areas (brand, category and stock), inflated from its own
 * layout, each of which toggles a selected look and reports the new state through
 * OnGoodsSelectViewClickListener. Brand and category work as a pair: picking one clears the other.
 * Stock toggles on its own and reports only while setStockVisibile(true) is in force. Label text
 * can come from XML attributes, which the constructor reads and onFinishInflate applies once it
 * has looked up the child views. The public setters use those looked-up views, so they work only
 * after onFinishInflate has run.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

public class GoodsSelectView extends LinearLayout {

    private LinearLayout ll_layout_selectgoods_brand;

    private LinearLayout ll_layout_selectgoods_categroy;

    private LinearLayout ll_layout_selectgoods_stock;

    private TextView tv_layout_selectgoods_brand;

    private TextView tv_layout_selectgoods_categroy;

    private ImageView img_layout_selectgoods_stock;

    private View view_mid_line;

    /**
     * These flags mirror the selected state of the brand text, the category text and the stock
     * image. Clicks flip them, and the setters write the flag and the view state together, so the
     * two stay in step.
     */
    private boolean isBrandSelect;

    private boolean isCateGroySelect;

    private boolean isStockSelect;

    /**
     * Starts false, so stock clicks report nothing until setStockVisibile(true) is called, even
     * though the stock toggle itself still flips.
     */
    private boolean isStockVisibile;

    /**
     * These hold the XML attribute values from the constructor until onFinishInflate, because the
     * TextViews are not looked up before then.
     */
    private String brandText;

    private String categroyText;

    public GoodsSelectView(Context context) {
        this(context, null);
    }

    public GoodsSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSelectView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this with attachToRoot true makes the layout's views children of this
        // LinearLayout, which is what lets onFinishInflate find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_selectgoods, this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomSelectGoodsView);
        if (array != null) {
            // 0: 品牌文本, 1: 品类文本
            brandText = array.getString(0);
            categroyText = array.getString(1);
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ll_layout_selectgoods_brand = (LinearLayout) findViewById(R.id.ll_layout_selectgoods_brand);
        ll_layout_selectgoods_categroy = (LinearLayout) findViewById(R.id.ll_layout_selectgoods_categroy);
        ll_layout_selectgoods_stock = (LinearLayout) findViewById(R.id.ll_layout_selectgoods_stock);
        tv_layout_selectgoods_brand = (TextView) findViewById(R.id.tv_layout_selectgoods_brand);
        tv_layout_selectgoods_categroy = (TextView) findViewById(R.id.tv_layout_selectgoods_categroy);
        img_layout_selectgoods_stock = (ImageView) findViewById(R.id.img_layout_selectgoods_stock);
        view_mid_line = findViewById(R.id.view_mid_line);
        // An empty or missing attribute leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(brandText)) {
            setBrandText(brandText);
        }
        if (!TextUtils.isEmpty(categroyText)) {
            setCategroyText(categroyText);
        }

        /*============================= 设置点击监听 ==========================================*/

        ll_layout_selectgoods_brand.setOnClickListener(v -> {
            // The category text's selected state and isCateGroySelect are both cleared.
            tv_layout_selectgoods_categroy.setSelected(false);
            isCateGroySelect = false;
            // Each tap flips the state: the first tap goes from false to true and sends
            // onBrandClick(true), and a second tap goes back to false and sends
            // onBrandClick(false).
            if (isBrandSelect) {
                tv_layout_selectgoods_brand.setSelected(false);
                isBrandSelect = !isBrandSelect;
            } else {
                tv_layout_selectgoods_brand.setSelected(true);
                isBrandSelect = !isBrandSelect;
            }
            if (onGoodsSelectViewClickListener != null) {
                onGoodsSelectViewClickListener.onBrandClick(isBrandSelect);
            }
        });

        // Mirrors the brand handler. With brand selected, a category tap clears brand, sets
        // category to true and calls only onCateGroyClick(true); no onBrandClick is sent for the
        // cleared brand.
        ll_layout_selectgoods_categroy.setOnClickListener(v -> {
            // The brand text's selected state and isBrandSelect are both cleared.
            tv_layout_selectgoods_brand.setSelected(false);
            isBrandSelect = false;
            if (isCateGroySelect) {
                tv_layout_selectgoods_categroy.setSelected(false);
                isCateGroySelect = !isCateGroySelect;
            } else {
                tv_layout_selectgoods_categroy.setSelected(true);
                isCateGroySelect = !isCateGroySelect;
            }
            if (onGoodsSelectViewClickListener != null) {
                onGoodsSelectViewClickListener.onCateGroyClick(isCateGroySelect);
            }
        });

        // Stock toggles independently of brand and category and never clears them.
        ll_layout_selectgoods_stock.setOnClickListener(v -> {
            if (isStockSelect) {
                img_layout_selectgoods_stock.setSelected(false);
                isStockSelect = !isStockSelect;
            } else {
                img_layout_selectgoods_stock.setSelected(true);
                isStockSelect = !isStockSelect;
            }
            // The toggle above still happens while stock is not visible; only the callback is
            // withheld.
            if (isStockVisibile && onGoodsSelectViewClickListener != null) {
                onGoodsSelectViewClickListener.onStockClick(isStockSelect);
            }
        });
    }

    /**
     * 设置品类 文本
     */
    public void setCategroyText(String text) {
        tv_layout_selectgoods_categroy.setText(text);
    }

    /**
     * 设置品牌 文本
     */
    public void setBrandText(String text) {
        tv_layout_selectgoods_brand.setText(text);
    }

    /**
     * 品牌是否选中
     */
    public void setBrandSelect(boolean brandSelect) {
        // Sets the flag without calling the listener, so a caller can restore state without
        // triggering callbacks; unlike a click, it does not clear category.
        tv_layout_selectgoods_brand.setSelected(brandSelect);
        isBrandSelect = brandSelect;
    }

    /**
     * 品类是否 选中
     */
    public void setCateGroySelect(boolean cateGroySelect) {
        // Same as setBrandSelect: no callback is sent and brand is left untouched.
        tv_layout_selectgoods_categroy.setSelected(cateGroySelect);
        isCateGroySelect = cateGroySelect;
    }

    /**
     * 库存是否选中
     */
    public void setStockSelect(boolean stockSelect) {
        img_layout_selectgoods_stock.setSelected(stockSelect);
        isStockSelect = stockSelect;
    }

    /**
     * 设置 库存 可见性
     */
    public void setStockVisibile(boolean visibile) {
        // The divider next to the stock area is shown and hidden along with it.
        isStockVisibile = visibile;
        if (isStockVisibile) {
            ll_layout_selectgoods_stock.setVisibility(VISIBLE);
            view_mid_line.setVisibility(VISIBLE);
        } else {
            ll_layout_selectgoods_stock.setVisibility(GONE);
            view_mid_line.setVisibility(GONE);
        }
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnGoodsSelectViewClickListener onGoodsSelectViewClickListener;

    public void setOnGoodsSelectViewClickListener(OnGoodsSelectViewClickListener onGoodsSelectViewClickListener) {
        this.onGoodsSelectViewClickListener = onGoodsSelectViewClickListener;
    }

    public interface OnGoodsSelectViewClickListener {

        void onBrandClick(boolean isSelect);

        void onCateGroyClick(boolean isSelect);

        void onStockClick(boolean isSelect);
    }
}
