/*
 * Runs a game in one view where the player taps falling sprites. The host's timer calls onDraw
 * each frame; onDraw scales images on its first frame, moves every active sprite down by perSpeed,
 * respawns sprites that pass the bottom and counts each as a miss, then draws. After ten misses it
 * steps through a game-over sequence. onTouchEvent works on the same position arrays: a tap inside
 * a sprite scores a point and respawns the sprite near the top, every 10 points raises the speed,
 * and every 19 points adds a sprite. Only the first enemyCount slots of the arrays are in play.
 */
package com.Test.testgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {

    /**
     * Twenty sprite slots, each decoded separately so each can be scaled on its own; enemyCount
     * marks how many are active.
     */
    private Bitmap per[] = new Bitmap[20];
    private int perX[] = new int[20];
    private int perY[] = new int[20];
    private int enemyCount = 3;
    /**
     * Pixels each active sprite falls per frame; it goes up by 2 every 10 points.
     */
    private int perSpeed = 10;

    private boolean touch;
    private boolean caught = false;

    /**
     * Sprites that reached the bottom without being tapped; more than 9 starts game over.
     */
    private int missed;
    private int canvasWidth, canvasHeight;


    private boolean first = true;
    private int gameOverStep = 0;
    private Paint textPaint = new Paint();

    private Bitmap backgroundImage;
    private int scorecount;
    private Bitmap scorePanel;



    public GameView(Context context) {
        super(context);
        for (int i = 0; i < per.length; i++) {
            per[i] = BitmapFactory.decodeResource(getResources(), R.drawable.per);
        }

        scorePanel = BitmapFactory.decodeResource(getResources(), R.drawable.score);
        backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.dollars);




        textPaint.setColor(Color.RED);
        textPaint.setTextSize(50);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);

        for (int i = 0; i < enemyCount; i++) {
            perY[i] = 0;
            // Starting x positions are 200, 300 and 400; onDraw replaces them with random ones on
            // its first frame, once the canvas width is known.
            perX[i] = (i+2)*100;

        }
        scorecount = 0;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvasHeight = canvas.getHeight();
        canvasWidth = canvas.getWidth();
        backgroundImage = scaleToFitWidth(backgroundImage, canvasWidth);
        scorePanel = scaleToFitWidth(scorePanel, canvasWidth/5);
        textPaint.setTextSize(canvasWidth/25);

        //Resize Images
        if (first == true)
        {
            for (int i = 0; i < enemyCount; i++)
            {
                per[i] = scaleToFitWidth(per[i], canvasWidth/5);
                // x is taken from [width/5, width - sprite width), which keeps the score panel's
                // fifth clear and the sprite fully on screen. Example: width 1000 and a sprite 200
                // wide give 200 + random*600, so x is 200 to 799.
                perX[i] = (int) Math.floor((canvasWidth/5) + Math.random()*(canvasWidth-canvasWidth/5-per[i].getWidth()));
            }
            first = false;
        }



        super.onDraw(canvas);
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        canvas.drawBitmap(scorePanel, 0,0,null);

        // Every active sprite is scaled from the same image to width/5, so the first sprite's
        // height stands for all of them.
        final  int bottom = canvas.getHeight() - per[0].getHeight();

        for (int e = 0; e < enemyCount; e++) {
            perY[e] += perSpeed;
        }

        for (int e = 0; e < enemyCount; e++) {
            // Example: a tapped sprite set to -10 and moved by 10 lands at 0; this clamp only
            // stops y from going negative.
            if (perY[e] < 0)
                perY[e] = 0;
            // Passing the bottom counts as a miss and sends the sprite back to the top with a new
            // random x.
            if (perY[e] > bottom)  {
                perY[e] = 0;
                perX[e] = (int) Math.floor((canvasWidth/5) + Math.random()*(canvasWidth-canvasWidth/5-per[e].getWidth()));
                missed++;
            }

        }

        // Both branches draw the sprites the same way; the flags only record whether a tap
        // happened since the last frame.
        if (touch) {
            for (int e = 0; e < enemyCount; e++) {
                canvas.drawBitmap(per[e], perX[e], perY[e], null);
            }
            touch = false;

        } else {
            for (int e = 0; e < enemyCount; e++) {
                canvas.drawBitmap(per[e], perX[e], perY[e], null);
            }
            caught = false;
        }

        // Ten misses. Game over spans three frames: draw the text, hold 2 s, then open AdActivity once.
        if (missed > 9)
        {
            if (gameOverStep == 0) {
                canvas.drawText("GAME OVER ", canvasWidth / 2, canvasHeight/2, textPaint);
                gameOverStep = 1;
            } else if(gameOverStep == 1){
                try {
                    synchronized (this) {
                        // Holds this view's monitor and returns after 2 s unless woken early; an
                        // interrupt is ignored and the sequence still moves on.
                        wait(2000);
                    }
                } catch (InterruptedException e) {
                }
                gameOverStep = 2;
            }else if(gameOverStep == 2){

                Intent intent = new Intent(getContext(), AdActivity.class);
                // Clearing the task finishes Game, whose onDestroy then cancels the redraw timer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
                // Step 3 matches no branch, so later frames do nothing more here.
                gameOverStep = 3;


            }
        }

        canvas.drawText("score: " + scorecount, 10, 80, textPaint);
        // Example: 3 misses shows "Life 7".
        canvas.drawText("Life "+ ( 10 - missed), 10, 160, textPaint);

    }

    public boolean hitBall(int x, int y) {
        for (int i=0; i<enemyCount; i++) {
            if (perX[i] < x && x < (perX[i]+ per[i].getWidth())) {
                if (perY[i] < y && y < (perY[i]+ per[i].getHeight())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only the first press counts, so moving or lifting a finger never scores; returning true
        // keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            // Every active sprite is checked, so a tap over overlapping sprites scores once for
            // each of them.
            for (int i=0; i < enemyCount; i++) {
                if (perX[i] < x && x < (perX[i] + per[i].getWidth())) {
                    if (perY[i] < y && y < (perY[i] + per[i].getHeight())) {
                        touch = true;
                        perY[i] = -10;
                        scorecount = scorecount + 1;
                        perX[i] = (int) Math.floor((canvasWidth/5) + Math.random()*(canvasWidth-canvasWidth/5-per[i].getWidth()));

                        // Example: the 10th, 20th and 30th points each add 2 to perSpeed.
                        if (scorecount%10 == 0){
                            incPerSpeed();
                        }

                        // Add another enemy, as long as there is room in the arrays
                        if (scorecount%19 == 0 && enemyCount < per.length){
                            // At 19, 38 and so on, the next unused slot is made active; it is
                            // scaled here because onDraw's first-frame scaling only covered the
                            // starting slots.
                            perY[enemyCount] = 0;
                            per[enemyCount] = scaleToFitWidth(per[enemyCount], canvasWidth/5);
                            perX[enemyCount] = (int) Math.floor((canvasWidth/5) + Math.random()*(canvasWidth-canvasWidth/5-per[i].getWidth()));


                            // Increasing the count last makes the new slot visible to this loop
                            // and to onDraw.
                            enemyCount++;
                        }

                        caught = true;
                    }
                }
            }
        }
        return true;
    }



    public void incPerSpeed () {
        perSpeed += 2 ;
    }

    /**
     * Keeps the aspect ratio. Example: a 400x300 bitmap scaled to width 200 gives a factor of 0.5
     * and a 200x150 result.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width)
    {
        float factor = width / (float) b.getWidth();
        return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
    }

    public static Bitmap scaleToFitHeight(Bitmap b, int height)
    {
        float factor = height / (float) b.getHeight();
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
    }
}
