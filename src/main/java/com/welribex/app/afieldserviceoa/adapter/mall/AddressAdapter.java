/*
 * Keeps its own list of AddressInfo rows and shows each one as name, phone and address. A check
 * box appears for the selected address, and a divider sits under every row except the last. The
 * add, clear and reset methods change the list and then redraw all rows. A tap on a row's edit
 * area reports that row's position to the listener set through setOnItemEditListenr, and getItem
 * returns the entry at that position.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder>{
    private ArrayList<AddressInfo> list = new ArrayList<>();

    public AddressAdapter(Context context){

    }

    /**
     * Appends to the rows already shown; call clear first to replace them.
     */
    public void addList(List<AddressInfo> datalist){
        list.addAll(datalist);
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    public void addItem(AddressInfo info){
        list.add(info);
        notifyDataSetChanged();
    }

    /**
     * A negative index is ignored, so a not-found result such as -1 can be passed straight in; any
     * other index must be below getItemCount.
     */
    public void resetItem(AddressInfo info,int index){
        if(index < 0)return;
        list.set(index,info);
        notifyDataSetChanged();
    }

    public void setOnItemEditListenr(OnItemEditListenr listenr){
        editListener = listenr;
    }

    public AddressInfo getItem(int index){
        return list.get(index);
    }

    private OnItemEditListenr editListener;

    public interface OnItemEditListenr{
        public void onImtemEdit(int position);
    }

    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_address, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AddressInfo info = list.get(position);
        holder.name.setText(info.name);
        holder.phone.setText(info.phone);
        holder.address.setText(info.address);
        // Both branches set the visibility because holders are reused: a row that showed the check
        // box must hide it again when it is bound to an unselected address.
        if(info.isSelected){
            holder.seleted.setChecked(info.isSelected);
            holder.seleted.setVisibility(View.VISIBLE);
        }else{
            holder.seleted.setVisibility(View.GONE);
        }


        // INVISIBLE hides the divider on the last row but keeps its space.
        if(position == getItemCount() - 1){
            holder.line.setVisibility(View.INVISIBLE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the adapter's own list, so edits made through it skip notifyDataSetChanged and only
     * appear at the next notify.
     */
    public ArrayList<AddressInfo> getItemList(){
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout editLayout;
        public CheckBox seleted;
        public TextView name;
        public TextView phone;
        public TextView address;
        public View line;
        public ViewHolder(View view){
            super(view);
            editLayout = (LinearLayout)view.findViewById(R.id.layout_edit);
            seleted = (CheckBox)view.findViewById(R.id.seleted);
            name = (TextView)view.findViewById(R.id.name);
            phone = (TextView)view.findViewById(R.id.phone);
            address = (TextView)view.findViewById(R.id.address);
            line = view.findViewById(R.id.line);
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(editListener != null){
                        // The position is read at click time, so it matches the holder's place in
                        // the current list.
                        editListener.onImtemEdit(getPosition());
                    }
                }
            });
        }
    }
}
