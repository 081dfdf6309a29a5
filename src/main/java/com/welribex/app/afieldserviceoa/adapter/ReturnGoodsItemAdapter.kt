/*
 * Shows the goods lines of one return record in a RecyclerView. setDate swaps in a new list and
 * triggers a full rebind. onCreateViewHolder inflates a row and caches its views in
 * BindingViewHolder. onBindViewHolder then fills those views from the ReturnGoodsDetail at that
 * position, loading the thumbnail through Glide. No rows appear until setDate is given a non-empty
 * list, because the list starts empty.
 */
package com.welribex.app.afieldserviceoa.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.welribex.app.afieldserviceoa.R
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsDetail

class ReturnGoodsItemAdapter(var context: Context) : RecyclerView.Adapter<ReturnGoodsItemAdapter.BindingViewHolder>() {
    /**
     * Starts empty, so getItemCount returns zero until setDate runs. The list is replaced as a
     * whole rather than changed in place.
     */
    private var dates: List<ReturnGoodsDetail> = ArrayList<ReturnGoodsDetail>()

    // An empty list leaves the current data in place
    fun setDate(dates: List<ReturnGoodsDetail>) {
        if (!dates.isEmpty()) {
            this.dates = dates
            // A full refresh is used because the whole list is swapped and no per-item change
            // positions are known.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_return_record_goods, parent, false)
        return BindingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        val detail = dates[position]
        // The placeholder drawable shows while the image loads.
        Glide.with(context).load(detail.img).placeholder(R.drawable.ic_default_place).into(viewHolder.label)
        viewHolder.name.text = detail.name
        viewHolder.price.text = context.getString(R.string.return_money, detail.price)
        viewHolder.uom.text = detail.uom
        viewHolder.specification.text = context.getString(R.string.text_specification, detail.model)
        // Whole units in uom are followed by loose units in stdUom. For example, count 2, uom
        // "box", openCount 3 and stdUom "pc" give "2box+3pc".
        viewHolder.count.text = detail.count.toString() + detail.uom + "+" + detail.openCount + detail.stdUom
    }

    class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var label: ImageView
        var name: TextView
        var uom: TextView
        var specification: TextView
        var price: TextView
        var count: TextView

        /**
         * The six views are found once per holder, so binding does not repeat the lookups. Each
         * cast fails if a layout id points at a different view type.
         */
        init {
            label = view.findViewById<View>(R.id.img) as ImageView
            name = view.findViewById<View>(R.id.name) as TextView
            uom = view.findViewById<View>(R.id.uom) as TextView
            specification = view.findViewById<View>(R.id.specification) as TextView
            price = view.findViewById<View>(R.id.price) as TextView
            count = view.findViewById<View>(R.id.count) as TextView
        }
    }
}
