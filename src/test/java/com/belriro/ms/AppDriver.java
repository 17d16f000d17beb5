/*
 * Test helpers that drive the app through Robolectric. menu() builds the menu Activity, and open()
 * follows the Intent that a tap starts into a fully set-up Activity. settle() alternates real
 * sleeps with main-looper idling so that background work can post and then run. Options and scores
 * are written through the app's own singletons before a screen starts, so the screen loads them.
 * The board helpers read the grid under btnHolder, where child 0 of a cell is the tappable image
 * and child 1 the number text; solve3x3 uses them to reach a solved 3x3 board by swaps.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.PlayerData;
import com.belriro.ms.model.SoundManager;
import com.belriro.ms.model.StoreOptionsData;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives the app as a user would: through the menu, its Intents and the views on screen. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Saves the options as the Options screen does, so the next start of the menu loads them. */
    static void saveOptions(String order, String difficulty, boolean sound) {
        // The order matters: load, then set, then save. A load after the setters would replace
        // them with the stored values, as OptionsActivityTest shows with Hell turning back into
        // Normal.
        StoreOptionsData.getInstance().load(RuntimeEnvironment.getApplication());
        OptionsData.getInstance().setOrder(order);
        OptionsData.getInstance().setDifficulty(difficulty);
        OptionsData.getInstance().setSoundOn(sound);
        StoreOptionsData.getInstance().save();
    }

    static MagicSquareActivity menu() {
        // Every MediaPlayer source is given a 60-second duration and no preparation delay, so the
        // theme's player can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // setup() takes the Activity through create, start, postCreate and resume and makes it
        // visible, so its views are laid out.
        return Robolectric.buildActivity(MagicSquareActivity.class).setup().get();
    }

    /** Taps the view, then opens the Activity that the tap started. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        // This pops the Intent that the tap recorded. If the tap started nothing, it is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The started Intent is handed to the new Activity, so any extras the caller set reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets threads post to the main looper, then runs what they posted and the given looper time. */
    public static void settle(long looperMillis) throws InterruptedException {
        // Each of the three rounds sleeps 60 ms of real time so that other threads can post, then
        // runs what is due without moving the looper clock. Later rounds catch work posted by
        // callbacks that ran in an earlier round.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only here does the looper clock move, which runs delayed posts. settle(0) runs posted
        // work but advances no time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(looperMillis));
    }

    /** The menu's theme, which SoundManager keeps for the whole process. */
    static MediaPlayer theme() throws Exception {
        // mp is a private static field, hence the reflection and get(null). The tests expect it to
        // be null after SoundManager.destroy() or when sound is off.
        Field mp = SoundManager.class.getDeclaredField("mp");
        mp.setAccessible(true);
        return (MediaPlayer) mp.get(null);
    }

    /** Every row of a class on the high-score server stand-in, as the app's own queries read it. */
    public static List<ParseObject> serverRows(String className) throws InterruptedException {
        List<ParseObject> rows = new ArrayList<>();
        // Parse delivers the callback on the main thread. rows therefore stays empty until settle
        // below runs the answer.
        new ParseQuery(className).findInBackground(new FindCallback() {
            @Override
            public void done(List<ParseObject> found, ParseException e) {
                rows.addAll(found);
            }
        });
        settle(0);
        return rows;
    }

    public static PlayerData player(String name, String score) {
        PlayerData player = new PlayerData();
        player.setPlayerName(name);
        player.setPlayerScore(score);
        return player;
    }

    /** The cells of a board built into btnHolder: rows of RelativeLayouts holding image and text. */
    static List<ViewGroup> cells(Activity activity) {
        // The children of btnHolder are the rows and their children are the cells, collected row
        // by row. For an n x n board, index i is row i / n and column i % n.
        ViewGroup rows = activity.findViewById(R.id.btnHolder);
        List<ViewGroup> cells = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add((ViewGroup) row.getChildAt(c));
            }
        }
        return cells;
    }

    /** Fails unless every cell is laid out with a size and shows on the screen. */
    static void assertOnScreen(List<ViewGroup> cells) {
        for (ViewGroup cell : cells) {
            assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
            // getGlobalVisibleRect returns false when no part of the cell is visible on the
            // screen.
            assertTrue(cell.getGlobalVisibleRect(new Rect()));
        }
    }

    static int number(ViewGroup cell) {
        // A text that is not a whole number, such as the hidden sum's "?", would make parseInt
        // throw; cell numbers are expected to be digits.
        return Integer.parseInt(((TextView) cell.getChildAt(1)).getText().toString());
    }

    static void tap(ViewGroup cell) throws InterruptedException {
        View image = cell.getChildAt(0);
        // Fixed cells have a non-clickable image and are not tapped. Every call still waits 700 ms
        // of looper time, so whatever a tap started on a timer finishes before the next tap.
        if (image.isClickable()) {
            image.performClick();
        }
        settle(700);
    }

    /**
     * Solves a 3x3 board by taps. Its numbers, ranked 1..9, must form one of the eight turns and
     * mirrors of 8 1 6 / 3 5 7 / 4 9 2; the one that agrees with the fixed cells is the target.
     */
    static void solve3x3(Activity activity) throws InterruptedException {
        List<ViewGroup> cells = cells(activity);
        int[] now = new int[9];
        for (int i = 0; i < 9; i++) {
            now[i] = number(cells.get(i));
        }
        // sorted[k] is the (k+1)-th smallest number, so square value v maps to sorted[v - 1]. For
        // example, numbers 2..10 put 9 where the square has 8.
        int[] sorted = now.clone();
        Arrays.sort(sorted);
        int[] target = null;
        int[][] square = {{8, 1, 6}, {3, 5, 7}, {4, 9, 2}};
        // Turns 0 to 3 rotate by that many quarter turns. Turns 4 to 7 transpose first and then
        // rotate, giving the mirrors. The loop stops at the first candidate that fits.
        for (int turn = 0; turn < 8 && target == null; turn++) {
            int[] candidate = new int[9];
            boolean fits = true;
            for (int i = 0; i < 9; i++) {
                int r = i / 3, c = i % 3;
                if (turn >= 4) {
                    int t = r; r = c; c = t;
                }
                for (int k = 0; k < turn % 4; k++) {
                    // (r, c) becomes (c, 2 - r) once per quarter turn. For example, cell 0 at
                    // (0,0) with turn 1 reads square[0][2] = 6.
                    int t = r; r = c; c = 2 - t;
                }
                candidate[i] = sorted[square[r][c] - 1];
                // A candidate fits only when every non-clickable cell already holds its candidate
                // number; free cells may differ.
                fits &= cells.get(i).getChildAt(0).isClickable() || candidate[i] == now[i];
            }
            // If no arrangement fits, target stays null and the swap loop below throws. The board
            // must therefore be one of the eight arrangements.
            if (fits) {
                target = candidate;
            }
        }
        boolean swapped = false;
        // Cells are settled left to right. A wrong cell is always free, because fixed cells
        // already match, and now is kept in step with the board after each swap.
        for (int p = 0; p < 9; p++) {
            if (now[p] == target[p]) {
                continue;
            }
            int q = p + 1;
            // Every cell before p already holds its target, so the number p needs sits in some
            // later free cell.
            while (now[q] != target[p] || !cells.get(q).getChildAt(0).isClickable()) {
                q++;
            }
            // Tapping p and then q swaps their numbers, as PlayActivityTest checks.
            tap(cells.get(p));
            tap(cells.get(q));
            now[q] = now[p];
            now[p] = target[p];
            swapped = true;
        }
        // When the board already matched, one free cell is still tapped once, and the loop stops
        // at the first one found.
        if (!swapped) {
            for (ViewGroup cell : cells) {
                if (cell.getChildAt(0).isClickable()) {
                    tap(cell);
                    break;
                }
            }
        }
    }
}
