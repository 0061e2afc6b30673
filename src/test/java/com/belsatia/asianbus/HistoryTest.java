package com.belsatia.asianbus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends ScreenTest {

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.jdate, R.id.route, R.id.ticket, android.R.id.text1, android.R.id.text2}) {
            TextView field = (TextView) row.findViewById(id);
            text.append(field == null ? "" : field.getText() + "|");
        }
        return text.toString();
    }

    @Test
    public void historyListsTheBookingsAndOpensTheirSeats() throws Exception {
        signIn(CUSTOMER);
        BookingTest.book(0, R.id.btnl1, R.id.btnr1);
        BookingTest.book(1, R.id.btnr2);
        click(launch(MainMenu.class), R.id.btnHistory);
        ViewHistory history = next(ViewHistory.class);
        await(() -> history.listview.getAdapter() != null);
        String today = history.getSharedPreferences("SelDate", 0).getString("ActDt", "-");
        assertEquals(2, history.listview.getCount());
        assertEquals(today + "|Pune - Mumbai|Ticket -|", row(history.listview, 0));
        assertEquals(today + "|Mumbai - Goa|Ticket -|", row(history.listview, 1));

        history.listview.performItemClick(null, 0, 0);
        ViewHistoryDetails details = next(ViewHistoryDetails.class);
        assertEquals("1001", details.getIntent().getStringExtra("bookingId"));
        await(() -> details.listview.getAdapter() != null);
        assertEquals(2, details.listview.getCount());
        assertEquals("Seat L1|Price 500|", row(details.listview, 0));
        assertEquals("Seat R1|Price 450|", row(details.listview, 1));
        details.onBackPressed();
        next(ViewHistory.class).onBackPressed();
        next(MainMenu.class);
    }
}
