/*
 * Checks the code the user types against the OTP string that UserProfile passed in the "otp"
 * extra. A match moves on to SetPassCode. A mismatch opens a dialog that either restarts
 * registration at CheckAndRegister or lets the user try again. The back button and the system back
 * key both return to CheckAndRegister.
 */
package com.belsatia.asianbus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class VerifyOtp extends AppCompatActivity {

    Button btnBack,btnVerify;
    EditText recvotp;
    /**
     * Holds the expected code. UserProfile always supplies the extra, although it can be "" when
     * no otp was parsed.
     */
    String rvotp="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        recvotp=findViewById(R.id.recvotp);
        btnBack=findViewById(R.id.btnBack);
        btnVerify=findViewById(R.id.btnVerify);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rvotp=extras.getString("otp");
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(VerifyOtp.this,CheckAndRegister.class);
                startActivity(intent);
                // finish keeps this screen off the back stack once registration restarts.
                finish();

            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputotp=recvotp.getText().toString();
                // The comparison is exact, with no trimming or case folding. For example, "1234 "
                // does not match "1234".
                if(rvotp.equals(inputotp))
                {
                    Intent intent = new Intent(VerifyOtp.this, SetPassCode.class);
                    startActivity(intent);
                    // Finishing here means back from SetPassCode cannot return to code entry.
                    finish();
                }
                else
                {
                    AlertDialog.Builder builder=new AlertDialog.Builder(VerifyOtp.this);
                    builder.setTitle("Error");
                    String msg="Entered OTP is Invalid. You can enter the correct otp sent to your mobile again. Press OK button to register again or Press Cancel to enter OTP again.";
                    builder.setMessage(msg);

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(VerifyOtp.this, CheckAndRegister.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, so the typed text stays in the field
                            // for correction.
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // The system back key restarts registration, the same as the back button. It cannot return
        // to UserProfile, which finished itself before opening this screen.
        Intent intent = new Intent(VerifyOtp.this,CheckAndRegister.class);
        startActivity(intent);
        finish();
    }
}
