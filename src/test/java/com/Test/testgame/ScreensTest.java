/*
 * Checks the launcher, the ad gate's buttons and the game screen's redraw timer, each test on its
 * own Robolectric activity. assertStartedAlone and viewOf are shared with GameViewTest.
 * waitForAdLoad advances the main looper so the ad's delayed load completes, and the timer tests
 * let real time pass before running the looper's queued tasks.
 */
package com.Test.testgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs J1 to J4: the launcher, the ad gate and the game screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static void assertStartedAlone(Activity from, Class<?> expected) {
        // If nothing was started, next is null and the checks below throw.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK with CLEAR_TASK; any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    static GameView viewOf(Game game) {
        // The GameView is expected as the first child of the activity's content frame.
        return (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void waitForAdLoad() {
        // idleFor runs the tasks due within LOAD_MILLIS, including the load posted by loadAd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.LOAD_MILLIS));
    }

    @Test
    public void launcherForwardsToAdActivity() {
        assertStartedAlone(Robolectric.buildActivity(MainActivity.class).setup().get(), AdActivity.class);
    }

    @Test
    public void showButtonToastsUntilTheAdHasLoaded() {
        AdActivity gate = Robolectric.buildActivity(AdActivity.class).setup().get();
        gate.findViewById(R.id.next_level_button).performClick();
        assertEquals("Ad loading...", ShadowToast.getTextOfLatestToast());

        waitForAdLoad();
        gate.findViewById(R.id.next_level_button).performClick();
        // The count stays at 1, so a click once the ad has loaded shows no second toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void quitStartsGameOnlyAfterTheAdWasShown() {
        AdActivity gate = Robolectric.buildActivity(AdActivity.class).setup().get();
        waitForAdLoad();
        gate.findViewById(R.id.quit).performClick();
        assertEquals("Please view ad to continue", ShadowToast.getTextOfLatestToast());
        // A loaded but unshown ad is not enough: quit only toasts.
        assertNull(shadowOf(gate).getNextStartedActivity());

        // Showing the ad first lets quit start Game as a cleared new task.
        gate.findViewById(R.id.next_level_button).performClick();
        gate.findViewById(R.id.quit).performClick();
        assertStartedAlone(gate, Game.class);
    }

    @Test
    public void gameRedrawsItsViewOnATimer() throws InterruptedException {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        GameView view = viewOf(game);
        shadowOf(view).clearWasInvalidated();
        // The real sleep lets the timer fire, and idle() then runs whatever it posted to the main
        // looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void gameStopsItsTimerWhenDestroyed() throws InterruptedException {
        Game game = Robolectric.buildActivity(Game.class).setup().destroy().get();
        GameView view = viewOf(game);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Tasks queued before destroy have run by this point, so clearing here leaves only
        // invalidations from a timer still running.
        shadowOf(view).clearWasInvalidated();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(view).wasInvalidated());
    }
}
