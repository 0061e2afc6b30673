/*
 * Compares the typed passcode with the one SetPassCode saved under "passcode" in the "PassCodeDet"
 * preferences. A match opens MainMenu and closes this screen; any other text shows a toast and
 * leaves the screen open for another try.
 */
package com.belsatia.asianbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PassCodeVerify extends AppCompatActivity {

    EditText passcode;
    Button btnVerify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code_verify);
        passcode = findViewById(R.id.passcode);
        btnVerify = findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read on each click rather than once in onCreate, so the latest
                // saved passcode is always the one compared.
                String pc = getSharedPreferences("PassCodeDet", Context.MODE_PRIVATE).getString("passcode", "-");
                // An exact, case-sensitive match; an empty field never matches a saved passcode,
                // because SetPassCode refuses to save an empty one.
                if (passcode.getText().toString().equals(pc)) {
                    startActivity(new Intent(PassCodeVerify.this, MainMenu.class));
                    finish();
                } else {
                    Toast.makeText(PassCodeVerify.this, "Wrong passcode.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
