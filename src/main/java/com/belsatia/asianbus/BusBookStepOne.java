/*
 * Loads the bus routes from the booking service, shows each as "from - to (bus)" in a spinner, and
 * passes the chosen route's bus number and endpoints to BusBookStepTwo. The routes list holds the
 * parsed rows in the spinner's item order, so the spinner position indexes straight into it. Until
 * the GetRoutes answer arrives the list is empty and Proceed does nothing. Back opens a new
 * MainMenu and closes this screen.
 */
package com.belsatia.asianbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.belsatia.asianbus.model.DataSpin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BusBookStepOne extends AppCompatActivity {

    Spinner spinner;
    Button btnProceed;
    /**
     * Starts as an empty list, so a Proceed click before the service answers finds no route
     * instead of a null list.
     */
    List<Element> routes = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_book_step_one);
        spinner = findViewById(R.id.spinner);
        btnProceed = findViewById(R.id.btnProceed);
        new SoapTask(this, "GetRoutes") {
            @Override
            void done(String result) {
                // Replaces the list wholesale; spinner item i is built from routes.get(i) just
                // below, which the Proceed handler relies on.
                routes = rows(result, "tblRoutes");
                ArrayList<DataSpin> items = new ArrayList<>();
                for (Element e : routes) {
                    items.add(new DataSpin(value(e, "routeFrom") + " - " + value(e, "routeTo") + " (" + value(e, "busNo") + ")"));
                }
                spinner.setAdapter(new ArrayAdapter<>(BusBookStepOne.this, android.R.layout.simple_spinner_dropdown_item, items));
            }
        }.start();
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = spinner.getSelectedItemPosition();
                // The check covers both an empty spinner, where getSelectedItemPosition gives -1,
                // and a spinner with more items than loaded routes.
                if (position >= 0 && position < routes.size()) {
                    Element route = routes.get(position);
                    Intent intent = new Intent(BusBookStepOne.this, BusBookStepTwo.class);
                    intent.putExtra("busNo", SoapTask.value(route, "busNo"));
                    intent.putExtra("routeFrom", SoapTask.value(route, "routeFrom"));
                    intent.putExtra("routeTo", SoapTask.value(route, "routeTo"));
                    startActivity(intent);
                    // This screen closes as the next opens, the same way its back handler leaves.
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(BusBookStepOne.this, MainMenu.class));
        finish();
    }
}
