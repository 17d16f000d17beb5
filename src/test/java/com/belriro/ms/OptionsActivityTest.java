/*
 * Tests of the Options screen and of the dialogs it can host. Options saved before the menu starts
 * are shown upper-cased. Each value opens an AlertDialog picker checked at the current choice,
 * while the sound value toggles on every tap and starts or drops the theme. Back saves the values,
 * so a later start loads them even after the in-memory OptionsData and the theme are cleared.
 * Further tests show CustomDialog's won and lost layouts reporting through one callback,
 * ProgressDialog's message, and the defaults that a fresh OptionsData and an empty store give.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.belriro.ms.dialog.CustomDialog;
import com.belriro.ms.dialog.ProgressDialog;
import com.belriro.ms.model.ButtonClickedCallback;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.SoundManager;
import com.belriro.ms.model.StoreOptionsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    private static String text(OptionsActivity options, int id) {
        return ((TextView) options.findViewById(id)).getText().toString();
    }

    /** Opens a picker by tapping the value, checks the current choice, then picks another. */
    private static void pick(OptionsActivity options, int valueId, int checked, int choice) {
        options.findViewById(valueId).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The checked row is the one the picker opened on. For example, with 4x4 saved, the order
        // picker opens at row 1.
        assertEquals(checked, picker.getListView().getCheckedItemPosition());
        // This picks the row at position choice. For example, row 3 of the order list shows 6X6
        // below and row 2 of the difficulty list shows HELL.
        shadowOf(picker).clickOnItem(choice);
    }

    @Test
    public void changedOptionsAreSavedByBackAndUsedByTheNextStart() throws Exception {
        AppDriver.saveOptions("4x4", "Nightmare", true);
        OptionsActivity options = AppDriver.open(AppDriver.menu(), R.id.btnOptions, OptionsActivity.class);
        assertEquals("4X4", text(options, R.id.txtOrderValue));
        assertEquals("NIGHTMARE", text(options, R.id.txtDifficultyValue));
        assertEquals("YES", text(options, R.id.txtSoundValue));

        pick(options, R.id.txtOrderValue, 1, 3);
        assertEquals("6X6", text(options, R.id.txtOrderValue));
        pick(options, R.id.txtDifficultyValue, 1, 2);
        assertEquals("HELL", text(options, R.id.txtDifficultyValue));

        // Each tap flips sound. The first tap turns it off and clears the theme, the second starts
        // the theme again, and the third leaves sound off for the save.
        options.findViewById(R.id.txtSoundValue).performClick();
        assertEquals("NO", text(options, R.id.txtSoundValue));
        assertNull(AppDriver.theme());
        options.findViewById(R.id.txtSoundValue).performClick();
        assertEquals(State.STARTED, shadowOf(AppDriver.theme()).getState());
        options.findViewById(R.id.txtSoundValue).performClick();

        // Back is what saves the options, and it also finishes the screen.
        options.onBackPressed();
        assertTrue(options.isFinishing());

        // Forget them in memory: the next start has to load them.
        OptionsData.getInstance().setData(new OptionsData());
        SoundManager.destroy();
        // Starting the menu loads the saved options: sound is off, so no theme is created.
        MagicSquareActivity menu = AppDriver.menu();
        assertFalse(OptionsData.getInstance().isSoundOn());
        assertNull(AppDriver.theme());
        PlayActivity play = AppDriver.open(menu, R.id.btnNewGame, PlayActivity.class);
        // A 6x6 order gives 36 cells, and Hell shows "?" in place of the sum.
        assertEquals(36, AppDriver.cells(play).size());
        assertEquals("?", ((TextView) play.findViewById(R.id.txtSum)).getText().toString());
    }

    @Test
    public void customDialogShowsTheWonAndLostFormsAndReportsItsButton() {
        OptionsActivity options = AppDriver.open(AppDriver.menu(), R.id.btnOptions, OptionsActivity.class);
        List<Integer> clicks = new ArrayList<>();
        // Only the int overload records anything; both dialogs below report through it.
        ButtonClickedCallback callback = new ButtonClickedCallback() {
            @Override
            public void handleClick(int type) {
                clicks.add(type);
            }

            @Override
            public void handleClick(String difficulty) {
            }
        };

        // true selects the won layout, which shows its title, its label and the given score text.
        new CustomDialog().show(options, true, "1234", callback);
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals(options.getString(R.string.txtDialogWonTitle), ((TextView) won.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(options.getString(R.string.txtDialogWonLabel), ((TextView) won.findViewById(R.id.textLabel)).getText().toString());
        assertEquals("1234", ((TextView) won.findViewById(R.id.textScore)).getText().toString());
        // Tapping the dialog's button dismisses it and passes a type to handleClick(int).
        won.findViewById(R.id.imageButton).performClick();
        assertFalse(won.isShowing());

        new CustomDialog().show(options, false, "99", callback);
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals(options.getString(R.string.txtDialogLostTitle), ((TextView) lost.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Try again", ((TextView) lost.findViewById(R.id.btnText)).getText().toString());
        lost.findViewById(R.id.imageButton).performClick();
        assertFalse(lost.isShowing());
        // Both the won and the lost dialog report type 0.
        assertEquals(List.of(0, 0), clicks);
    }

    @Test
    public void progressDialogShowsAndDismissesItsMessage() {
        ProgressDialog progress = new ProgressDialog(AppDriver.menu());
        progress.showProgressDialog("Loading", false);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(shown.findViewById(android.R.id.message));
        assertEquals("Loading", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // The method names are used as they stand. Dismissing must hide the same dialog that was
        // shown.
        progress.dismisProgressDailog();
        assertFalse(shown.isShowing());
    }

    @Test
    public void optionsDefaultToNormal3x3WithSoundOnAFreshInstall() {
        // These are the values of a fresh install: no player name, Normal, 3x3 and sound on.
        OptionsData empty = new OptionsData();
        assertEquals("", empty.getPlayerName());
        assertEquals("Normal", empty.getDifficulty());
        assertEquals("3x3", empty.getOrder());
        assertTrue(empty.isSoundOn());

        OptionsData.getInstance().setOrder("7x7");
        OptionsData.getInstance().setSoundOn(false);
        // After setData with a fresh instance, the singleton reports the defaults again, and the
        // 7x7 and sound-off values set above are gone.
        OptionsData.getInstance().setData(empty);
        assertEquals("3x3", OptionsData.getInstance().getOrder());
        assertTrue(OptionsData.getInstance().isSoundOn());

        OptionsData.getInstance().setDifficulty("Hell");
        // This test's app storage has nothing saved, so load() puts the defaults back and drops
        // the Hell set just before.
        StoreOptionsData.getInstance().load(RuntimeEnvironment.getApplication());
        assertEquals("Normal", OptionsData.getInstance().getDifficulty());
        assertEquals("3x3", OptionsData.getInstance().getOrder());
        assertEquals("", OptionsData.getInstance().getPlayerName());
        assertTrue(OptionsData.getInstance().isSoundOn());
    }
}
