/*
 * Hosts a GameView and redraws it about every 30 ms. A Timer thread posts invalidate() through a
 * Handler so the redraw runs on the main thread. onDestroy cancels the timer so no further redraws
 * are queued.
 */
package com.Test.testgame;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Game extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        gameview = new GameView(this);
        setContentView(gameview);

        t = new Timer();
        t.schedule(new TimerTask()
        {
            public void run()
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        gameview.invalidate();
                    }
                });
            }
        }, 0, interval);
    }

    @Override
    protected void onDestroy()
    {
        t.cancel();
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on
     * that thread's looper.
     */
    private Handler handler = new Handler();

    private Timer t;

    private static long interval = 30;

    private GameView gameview;
}
