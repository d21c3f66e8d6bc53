/*
 * Drives the game screen through its own views: tiles, letter buttons, answer slots, hints,
 * sharing, back handling and saving the level on stop. Most tests start on level 1 with the 30
 * starting coins. Others first save a level and restart so the new game screen opens on it.
 * Screens change through fragment transactions, so every step that swaps screens goes through
 * click, type or idle to let the main looper run them.
 */
package com.miroren.knowledge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GameTest extends QuizTest {

    /**
     * Looks the tile id up by name at run time. An unknown name yields 0, so view() would return
     * null and the test would fail on it.
     */
    int tile(int number) {
        return activity.getResources().getIdentifier("view" + number, "id", activity.getPackageName());
    }

    /**
     * The activity's first GameLayout gets no level argument and plays the saved level, so the
     * level must be saved before restart.
     */
    void startAt(int level) {
        prefs().setLevel(level);
        restart();
    }

    @Test
    public void playScreenUncoversTilesAndOpensPickerMenuAndCoins() {
        // A player started again after stop() without prepare() fails, as on a device.
        shadowOf(((GameLayout) screen()).mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The second tap restarts the sound player after the first. With the EMULATE behaviour,
        // isPlaying below holds only if the game prepares the player again before each start.
        click(tile(1));
        click(tile(2));
        assertEquals(View.INVISIBLE, view(tile(1)).getVisibility());
        assertTrue(((GameLayout) screen()).mp.isPlaying());
        click(R.id.levelBtn_game_layout);
        assertTrue(screen() instanceof FragmentLevels);
        back();
        click(R.id.menuIcon_game_layout);
        assertTrue(screen() instanceof FragmentMenu);
        back();
        click(R.id.relativeLayout_coins_game_layout);
        assertTrue(screen() instanceof Fragment_GetCoins);
    }

    @Test
    public void theTwelfthTileStaysAfterElevenHaveGone() {
        // After all twelve taps, eleven tiles are hidden and the twelfth still shows.
        for (int number = 1; number <= 12; number++) {
            click(tile(number));
        }
        assertEquals(View.INVISIBLE, view(tile(11)).getVisibility());
        assertEquals(View.VISIBLE, view(tile(12)).getVisibility());
    }

    @Test
    public void lettersFillTheSlotsAndDeleteTakesTheLastBack() {
        startAt(3); // PISAGHTYIBNCWQ holds two I's
        type("II");
        assertEquals("I", text(R.id.answerText2));
        assertEquals(View.VISIBLE, view(R.id.answerText2).getVisibility());
        // Delete empties only the last filled slot and shows its letter button again.
        click(R.id.deleteAnswer);
        assertEquals(View.INVISIBLE, view(R.id.answerText2).getVisibility());
        int shownIs = 0; // the other I is still in the first slot
        for (Button button : ((GameLayout) screen()).answerBtn) {
            if (button.getText().toString().equals("I") && button.getVisibility() == View.VISIBLE) {
                shownIs++;
            }
        }
        assertEquals(1, shownIs);
        // Delete stays shown while any slot holds a letter. The second delete empties slot one and
        // hides it.
        assertEquals(View.VISIBLE, view(R.id.deleteAnswer).getVisibility());
        click(R.id.deleteAnswer);
        assertEquals(View.INVISIBLE, view(R.id.deleteAnswer).getVisibility());
    }

    @Test
    public void fullAnswerOpensClearedOrFailedWithTheLevel() {
        startAt(2);
        // ROME is level 2's answer. EMOR uses the same letters in the wrong order, so the result
        // depends on order, not on the set of letters. back() pops to a fresh game screen between
        // the two tries.
        type("ROME");
        assertEquals(2, ((FragmentLevelClear) screen()).getArguments().getInt("levelNo"));
        back();
        type("EMOR");
        assertEquals(2, ((FragmentLevelFailed) screen()).getArguments().getInt("levelNo"));
    }

    @Test
    public void clearedGoesOnToTheNextLevelAndFailedPlaysItAgain() {
        startAt(2);
        type("ROME");
        assertEquals("Level 2 Cleared!", text(R.id.levelText_level_clear));
        // Cleared at 2 leads to level 3. There, PIAS fails, and retry stays on 3.
        click(R.id.next_level_clear);
        assertEquals("Level: 3", text(R.id.levelBtn_game_layout));
        type("PIAS");
        assertEquals("Level 3: wrong answer", text(R.id.levelText_level_failed));
        click(R.id.retry_level_failed);
        assertEquals("Level: 3", text(R.id.levelBtn_game_layout));
    }

    @Test
    public void clearingTheLastLevelOpensThePicker() {
        startAt(4);
        // At level 4 the clear screen leads to the picker rather than a level 5.
        type("BLUE");
        click(R.id.next_level_clear);
        assertTrue(screen() instanceof FragmentLevels);
    }

    @Test
    public void hintClearsTheLevelForThirtyCoins() {
        click(R.id.useHint_gameLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.clearLevel).performClick();
        // The dialog's view is clicked directly, not through click(), so idle is needed to run the
        // transaction to the clear screen. The hint costs 30 coins, so 30 - 30 = 0.
        idle();
        assertEquals(0, prefs().getCoins());
        assertEquals(1, ((FragmentLevelClear) screen()).getArguments().getInt("levelNo"));
    }

    @Test
    public void hintRemovesExactlyTheLettersNotInTheAnswerForFifteenCoins() {
        click(R.id.useHint_gameLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.removeLetters).performClick();
        // Removing letters costs 15 coins, so 30 - 15 = 15, and the coin label must show the new
        // balance too.
        assertEquals(15, prefs().getCoins());
        assertEquals("15", text(R.id.coinsText_game_layout));
        for (Button button : ((GameLayout) screen()).answerBtn) {
            // The match is by letter, not by count. Level 1's letters hold two A's, and both stay
            // shown because A appears in JUMEIRAH.
            boolean inAnswer = "JUMEIRAH".contains(button.getText());
            assertEquals(inAnswer ? View.VISIBLE : View.INVISIBLE, button.getVisibility());
        }
    }

    @Test
    public void hintOptionsTheBalanceDoesNotCoverAreUnclickable() {
        // 14 is below even the 15-coin option, so both options are expected unclickable. restart
        // makes the screen read the new balance.
        prefs().setCoins(14);
        restart();
        click(R.id.useHint_gameLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.clearLevel).isClickable());
        assertFalse(dialog.findViewById(R.id.removeLetters).isClickable());
    }

    @Test
    public void askFriendAsksForStorageFirstAndSharesNothing() {
        click(R.id.askFriend_gameLayout);
        // Robolectric records the request and starts the permission activity. The assertNull shows
        // that nothing else was started, so no share went out before the grant.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void askFriendSharesACaptureOfThePictureToTheMessenger() {
        // With storage already granted, the tap goes straight to an ACTION_SEND for the package
        // the test names, carrying an image stream.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.askFriend_gameLayout);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.orca", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backInTheGameAsksThenGoesHome() {
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the game?", shadowOf(dialog).getMessage().toString());
        // The positive button starts the home screen and finishes the activity, so the game is
        // left rather than popped.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLevelIsSavedWhenTheGameScreenStops() {
        click(R.id.levelBtn_game_layout);
        click(R.id.level3);
        // The picker's level 3 only opens the game screen. The saved level changes when that
        // screen stops, which pause().stop() brings about, and the restart then reads it back.
        controller.pause().stop();
        assertEquals(3, prefs().getLevel());
        restart();
        assertEquals("Level: 3", text(R.id.levelBtn_game_layout));
    }
}
