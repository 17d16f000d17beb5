/*
 * Shows the splash layout for about 2000 ms, then closes itself and opens MagicSquareActivity. A
 * background thread sleeps in 100 ms steps, counting waited time only while _active is true, and
 * stops when _active turns false or the count reaches _splashTime. The Timer task only cancels its
 * own timer.
 */
package com.belriro.ms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {

    protected boolean _active = true;
    protected int _splashTime = 2000;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                timer.cancel();
            }
        }, _splashTime);
        
        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // With 2000 ms and 100 ms steps the loop ends after 20 sleeps.
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                } finally {
                    // Runs from finally, so the activity closes and the next one starts even when
                    // the sleep is interrupted and the catch returns.
                    finish();
                    Intent myIntent = new Intent(getApplicationContext(), MagicSquareActivity.class);
                    startActivityForResult(myIntent, 0);
                }
            }
        };
        splashTread.start();

    }
}
