/*
 * Backs the booking history list with the caller's HistoryBk list, kept by reference without
 * copying. Row ids are the positions themselves, and getBookingId lets a click handler turn a
 * clicked position back into the booking's service id.
 */
package com.belsatia.asianbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatia.asianbus.R;
import com.belsatia.asianbus.model.HistoryBk;

import java.util.ArrayList;

/**
 * Shows one booking a row: its journey date, route and ticket number.
 */
public class HistoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<HistoryBk> historyBks;

    public HistoryAdapter(Context context_, ArrayList<HistoryBk> historyBks_){
        context = context_;
        historyBks = historyBks_;
    }

    @Override
    public int getCount() {
        return historyBks.size();
    }

    @Override
    public Object getItem(int position) {
        return historyBks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list's order changes.
        return position;
    }

    public String getBookingId(int position){
        return historyBks.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; attachToRoot false lets the ListView add the row
        // itself while the parent's layout params still apply.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.history_row, parent, false);
        HistoryBk historyBk = historyBks.get(position);
        ((TextView) row.findViewById(R.id.jdate)).setText(historyBk.getjDate());
        ((TextView) row.findViewById(R.id.route)).setText(historyBk.getRouteFrom() + " - " + historyBk.getRouteTo());
        ((TextView) row.findViewById(R.id.ticket)).setText("Ticket " + historyBk.getTicketNo());
        return row;
    }
}
