package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggested search words, one line each, in the order given. The host clears and refills it for
 * each new reply, and item clicks index the host's own copy of the same list.
 */
public class FuzzySearchAdapter extends RecyclerView.Adapter<FuzzySearchAdapter.ViewHolder> {

    private Context mContext;
    private List<String> list = new ArrayList<>();

    public FuzzySearchAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<String> words) {
        list.addAll(words);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fuzzy_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.word.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView word;

        public ViewHolder(View v) {
            super(v);
            word = (TextView) v.findViewById(R.id.item_fuzzy_search_tv);
        }
    }
}
