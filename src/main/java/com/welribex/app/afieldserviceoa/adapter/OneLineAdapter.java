/*
 * Base for RecyclerView lists whose rows show one text. A subclass passes the row layout and the
 * text view id to the constructor and supplies text for an item. setList replaces the whole
 * contents and refreshes the view, and getItem lets a click handler map a position back to its
 * item.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick dialogs' lists of one text line a row: the row layout, its text view and the text of
 * an item come from the subclass.
 */
public abstract class OneLineAdapter<T> extends RecyclerView.Adapter<OneLineAdapter.ViewHolder> {

    /**
     * Holds its own copy, because setList copies the items; later changes to the caller's list do
     * not show.
     */
    private final List<T> list = new ArrayList<>();
    private final int layout;
    private final int textId;

    /**
     * layout is inflated for each row, and textId must name a TextView inside that layout.
     */
    protected OneLineAdapter(int layout, int textId) {
        this.layout = layout;
        this.textId = textId;
    }

    /** The row's text. */
    protected abstract String text(T item);

    public void setList(List<T> items) {
        list.clear();
        // Clearing before adding means an empty list empties the view; a null list throws at
        // addAll.
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and getItemCount() - 1.
     */
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view, textId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(text(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View v, int textId) {
            super(v);
            // Found once per holder and reused on every bind.
            name = (TextView) v.findViewById(textId);
        }
    }
}
