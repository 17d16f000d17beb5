/*
 * Tests of the help demo opened from the menu's Help button. The demo starts from a fixed 3x3
 * board and animates it into the solved magic square. It then flips its ViewFlipper to a page that
 * gains line views, and afterwards flips back, deals the start board again and clears those views.
 * The tests move the looper clock in step with real time and poll the views. The second test shows
 * that pausing the Activity stops the demo before the board changes.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HelpActivity1Test {

    /** Runs the main looper's clock along with the real one until the condition holds. */
    private static void runUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        // Each round sleeps 100 ms of real time and advances the looper 100 ms. For example,
        // maxMillis 15_000 allows 150 rounds before the final assertion fails.
        for (long waited = 0; !condition.getAsBoolean() && waited < maxMillis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String board(HelpActivity1 help) {
        StringBuilder numbers = new StringBuilder();
        for (ViewGroup cell : AppDriver.cells(help)) {
            numbers.append(((TextView) cell.getChildAt(1)).getText()).append(' ');
        }
        return numbers.toString().trim();
    }

    @Test
    public void demoSolvesTheSquareShowsTheLinesAndStartsAgain() throws Exception {
        HelpActivity1 help = AppDriver.open(AppDriver.menu(), R.id.btnHelp, HelpActivity1.class);
        // Cells 1, 2 and 6 already hold 1, 6 and 4, as in the solved square 8 1 6 / 3 5 7 / 4 9 2,
        // and must not be clickable.
        assertEquals("2 1 6 5 3 8 4 9 7", board(help));
        List<ViewGroup> cells = AppDriver.cells(help);
        AppDriver.assertOnScreen(cells);
        for (int fixed : new int[] {1, 2, 6}) {
            assertTrue(!cells.get(fixed).getChildAt(0).isClickable());
        }

        ViewFlipper flipper = help.findViewById(R.id.viewFlipper);
        runUntil(() -> flipper.getDisplayedChild() == 1, 15_000);
        assertEquals("8 1 6 3 5 7 4 9 2", board(help));
        ViewGroup lines = help.findViewById(R.id.animationHolder);
        assertEquals(lines, flipper.getCurrentView());
        // This waits up to 12 s for the line page to hold ten child views.
        runUntil(() -> lines.getChildCount() == 10, 12_000);

        // Back on page 0, the start board must be dealt again and the line page emptied, ready for
        // another run.
        runUntil(() -> flipper.getDisplayedChild() == 0, 5_000);
        assertEquals("2 1 6 5 3 8 4 9 7", board(help));
        assertEquals(0, lines.getChildCount());
    }

    @Test
    public void leavingStopsTheDemo() throws Exception {
        // The Activity is built straight from an Intent, without going through the menu.
        ActivityController<HelpActivity1> controller = Robolectric.buildActivity(
                HelpActivity1.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity1.class)).setup();
        HelpActivity1 help = controller.get();
        View first = AppDriver.cells(help).get(0).getChildAt(1);
        // A running animation on the first cell's number means the demo has begun. Only then is
        // the Activity paused.
        runUntil(() -> first.getAnimation() != null, 3_000);
        controller.pause();
        // Three seconds of real and looper time pass. If the demo kept running after the pause,
        // the board would move away from its start arrangement.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("2 1 6 5 3 8 4 9 7", board(help));
    }
}
