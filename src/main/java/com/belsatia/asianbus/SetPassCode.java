/*
 * Lets the user choose a passcode. An empty field is refused with a toast; any other text is saved
 * under "passcode" in the "PassCodeDet" preferences, which PassCodeVerify compares against, and
 * then MainMenu opens and this screen closes.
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

public class SetPassCode extends AppCompatActivity {

    EditText passcode;
    Button btnSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_code);
        passcode = findViewById(R.id.passcode);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pc = passcode.getText().toString();
                // Only the exact empty string is refused; text of spaces alone is saved as it
                // stands.
                if (pc.equals("")) {
                    Toast.makeText(SetPassCode.this, "Enter a passcode.", Toast.LENGTH_LONG).show();
                } else {
                    // MainActivity reads it back from here to choose PassCodeVerify.
                    getSharedPreferences("PassCodeDet", Context.MODE_PRIVATE).edit().putString("passcode", pc).commit();
                    // commit() writes synchronously, so the passcode is stored before the menu
                    // opens.
                    startActivity(new Intent(SetPassCode.this, MainMenu.class));
                    finish();
                }
            }
        });
    }
}
