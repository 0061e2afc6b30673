/*
 * Main menu whose three buttons, wired through open(), start the booking, history or wallet
 * screen. Each click also finishes the menu, so the menu is not kept underneath the screen it
 * opened.
 */
package com.belsatia.asianbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        open(R.id.btnBook, BusBookStepOne.class);
        open(R.id.btnHistory, ViewHistory.class);
        open(R.id.btnWallet, ShowWalletInfo.class);
    }

    // The screens come back here by starting a new MainMenu, so this one closes as it leaves.
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainMenu.this, screen));
                finish();
            }
        });
    }
}
