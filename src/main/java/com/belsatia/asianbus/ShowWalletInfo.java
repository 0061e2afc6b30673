/*
 * Shows the signed-in user's wallet balance. The id kept under "id" in the "UserDetails"
 * preferences goes to GetWalletBalance, and each wb row of the answer sets the balance view to
 * "Wallet balance: " plus its wBalance, so with several rows the last one stays. Back opens a new
 * MainMenu.
 */
package com.belsatia.asianbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.w3c.dom.Element;

public class ShowWalletInfo extends AppCompatActivity {

    TextView balance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wallet_info);
        balance = findViewById(R.id.balance);
        String id = getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString("id", "-");
        new SoapTask(this, "GetWalletBalance", "userId", id) {
            @Override
            void done(String result) {
                for (Element e : rows(result, "wb")) {
                    balance.setText("Wallet balance: " + value(e, "wBalance"));
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ShowWalletInfo.this, MainMenu.class));
        finish();
    }
}
