/*
 * Registration form that sends the name, mobile number and city to the service's RegisterCustomer
 * operation through SoapTask. Each dtRes row of the answer is shown as a toast of its cMsg, and a
 * row whose C1 is "1" sends the user back to CheckAndRegister through onBackPressed. Any other
 * answer leaves the form open for another try.
 */
package com.belsatia.asianbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.w3c.dom.Element;

public class RegisterCust extends AppCompatActivity {

    EditText name,mobilenumber,city;
    Button btnRegister;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_cust);
        name = findViewById(R.id.name);
        mobilenumber = findViewById(R.id.mobilenumber);
        city = findViewById(R.id.city);
        btnRegister = findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parameters go as name, value pairs in the order SoapTask reads them, and the
                // fields' text is read at click time, not when the form opened.
                new SoapTask(RegisterCust.this, "RegisterCustomer", "userFullName", name.getText().toString(),
                        "mobileNo", mobilenumber.getText().toString(), "city", city.getText().toString()) {
                    @Override
                    void done(String result) {
                        for (Element e : rows(result, "dtRes")) {
                            Toast.makeText(RegisterCust.this, value(e, "cMsg"), Toast.LENGTH_LONG).show();
                            // value gives "" for a missing C1, so a row without it counts as not
                            // registered rather than throwing.
                            if (value(e, "C1").equals("1")) {
                                onBackPressed();
                            }
                        }
                    }
                }.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the back key and a successful registration end here: a new CheckAndRegister opens
        // and this form closes.
        Intent intent = new Intent(RegisterCust.this, CheckAndRegister.class);
        startActivity(intent);
        finish();
    }
}
