/*
 * Splash screen that clears the SelDate preferences on every launch, waits about two seconds on a
 * background thread, then opens PassCodeVerify if the PassCodeDet preferences hold a passcode and
 * CheckAndRegister if not.
 */
package com.belsatia.asianbus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
SharedPreferences sharedPreferences,datesaver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("PassCodeDet",Context.MODE_PRIVATE);
        datesaver = getSharedPreferences("SelDate",Context.MODE_PRIVATE);
        // Clearing at launch means no date chosen in an earlier session carries over.
        datesaver.edit().clear().commit();
        final String pc = sharedPreferences.getString("passcode","-");

        // Twenty sleeps of 100 ms take logoTimer from 0 to 2000 and end the loop.
        Thread timer = new Thread(){
            public void run(){
                try {
                    int logoTimer = 0;
                    while(logoTimer < 2000){
                        sleep(100);
                        logoTimer = logoTimer +100;
                    }

                } catch (Exception e) {
                    // an interrupted splash still navigates once, in the finally block
                }finally{
                    // A missing passcode reads as "-", the default given when it was loaded.
                    if(pc.equals("-")){
                        finish();
                        Intent intent =new Intent(MainActivity.this,CheckAndRegister.class);
                        startActivity(intent);
                    }else{
                        finish();
                        Intent intent =new Intent(MainActivity.this,PassCodeVerify.class);
                        startActivity(intent);
                    }
                }
            }
        };
        timer.start();
    }
}
