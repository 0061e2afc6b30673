/*
 * Lists the seats of one booking. The bookingId extra from the launching intent goes to
 * GetBookingDetails, each bookingDetails row becomes a HistoryDtl of seat number and rate, and
 * each list row shows "Seat" and "Price" on two lines. Back opens a new ViewHistory and closes
 * this screen.
 */
package com.belsatia.asianbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatia.asianbus.model.HistoryDtl;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class ViewHistoryDetails extends AppCompatActivity {

    ListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_details);
        listview = findViewById(R.id.listview);
        // getStringExtra gives null when the intent has no bookingId, and that null is sent as the
        // parameter's value.
        new SoapTask(this, "GetBookingDetails", "bookingId", getIntent().getStringExtra("bookingId")) {
            @Override
            void done(String result) {
                ArrayList<HistoryDtl> seats = new ArrayList<>();
                for (Element e : rows(result, "bookingDetails")) {
                    seats.add(new HistoryDtl(value(e, "seatNo"), value(e, "seatRate")));
                }
                // ArrayAdapter is given text1 as its text field, so super.getView first fills it
                // from the item's toString; the override then replaces text1 and fills text2,
                // which ArrayAdapter alone leaves blank.
                listview.setAdapter(new ArrayAdapter<HistoryDtl>(ViewHistoryDetails.this,
                        android.R.layout.simple_list_item_2, android.R.id.text1, seats) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Calling super reuses convertView when given one and otherwise inflates
                        // simple_list_item_2.
                        View row = super.getView(position, convertView, parent);
                        ((TextView) row.findViewById(android.R.id.text1)).setText("Seat " + getItem(position).getSeatno());
                        ((TextView) row.findViewById(android.R.id.text2)).setText("Price " + getItem(position).getPrice());
                        return row;
                    }
                });
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ViewHistoryDetails.this, ViewHistory.class));
        finish();
    }
}
