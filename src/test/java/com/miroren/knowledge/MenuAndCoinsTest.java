/*
 * Covers the picker, the menu, the sound setting and the coin screens. Coins come from sharing or
 * from store purchases. Sharing adds 15 coins and then disables that button. Purchases go through
 * the store class, which answers unpaid unless a test sets it to pay. QuizTest's @After resets it
 * so that one paying test cannot leak into the next. Balances start at 30.
 */
package com.miroren.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.AppStore;

public class MenuAndCoinsTest extends QuizTest {

    @Test
    public void pickerOpensTheChosenLevelAndTheMenu() {
        click(R.id.levelBtn_game_layout);
        // Choosing level 4 replaces the picker with a game screen on that level. back() pops to
        // the picker again, where the menu icon works too.
        click(R.id.level4);
        assertEquals("Level: 4", text(R.id.levelBtn_game_layout));
        back();
        click(R.id.menuIcon_levels);
        assertTrue(screen() instanceof FragmentMenu);
    }

    @Test
    public void backInThePickerAsksBeforeItExits() {
        click(R.id.levelBtn_game_layout);
        // The picker, like the game screen, shows the exit dialog on back and stays put until the
        // dialog is answered.
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the game?", shadowOf(dialog).getMessage().toString());
        assertTrue(screen() instanceof FragmentLevels);
    }

    @Test
    public void menuMailsSharesAndOpensGetCoinsAndBackAndCloseReturn() {
        click(R.id.menuIcon_game_layout);
        click(R.id.contactUs_menu);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact opens a chooser that wraps a mail intent of type message/rfc822.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        click(R.id.share_menu);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.miroren.knowledge"));
        click(R.id.getCoins_menu);
        // The coins screen's back returns to the menu, and Close goes on to the game screen.
        click(R.id.back_get_coins);
        assertTrue(screen() instanceof FragmentMenu);
        click(R.id.closeMenu_menu);
        assertTrue(screen() instanceof GameLayout);
    }

    @Test
    public void soundLabelAndSettingFlipTogetherAndSilenceTaps() {
        click(R.id.menuIcon_game_layout);
        // The label names the action, not the state, so "Turn Off" shows while sound is on.
        assertEquals("Sound: Turn Off", text(R.id.sounds_menu));
        click(R.id.sounds_menu);
        assertEquals("Sound: Turn On", text(R.id.sounds_menu));
        assertFalse(prefs().getSound());
        click(R.id.closeMenu_menu);
        // With sound off, a letter tap must not start the player.
        click(R.id.answerBtn1);
        assertFalse(((GameLayout) screen()).mp.isPlaying());
        click(R.id.menuIcon_game_layout);
        click(R.id.sounds_menu);
        assertEquals("Sound: Turn Off", text(R.id.sounds_menu));
        assertTrue(prefs().getSound());
    }

    @Test
    public void sharesAddFifteenCoinsOncePerView() {
        click(R.id.relativeLayout_coins_game_layout);
        click(R.id.tweet);
        // The tweet adds 15, so 30 becomes 45. The tweet intent is drained next, so the following
        // getNextStartedActivity returns the share_fb intent, which brings the total to 60.
        assertEquals(45, prefs().getCoins());
        assertFalse(view(R.id.tweet).isClickable());
        shadowOf(activity).getNextStartedActivity();
        click(R.id.share_fb);
        assertEquals("Share url", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(60, prefs().getCoins());
        assertFalse(view(R.id.share_fb).isClickable());
    }

    @Test
    public void tweetWithoutTwitterSaysClientNotFoundAndAddsNothing() {
        // checkActivities(true) makes startActivity fail when nothing handles the intent. The
        // toast then shows and the balance stays at 30.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.relativeLayout_coins_game_layout);
        click(R.id.tweet);
        assertEquals("Client Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(30, prefs().getCoins());
    }

    @Test
    public void unpaidPurchaseAddsNoCoins() {
        click(R.id.relativeLayout_coins_game_layout);
        click(R.id.buyCoins_getCoins);
        assertTrue(screen() instanceof FragmentBuyCoins);
        // The store answers unpaid by default, so buy750 leaves 30.
        click(R.id.buy750);
        assertEquals(30, prefs().getCoins());
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchasesAddTheirCoinsFromTheShopAndTheDialog() {
        AppStore.setPaysForTest(true);
        click(R.id.relativeLayout_coins_game_layout);
        click(R.id.buyCoins_getCoins);
        click(R.id.buy100);
        // buy100 adds 2000, giving 2030. The 50000 dialog pack then gives 52030, and the toast
        // shows that total.
        assertEquals(2030, prefs().getCoins());
        back();
        click(R.id.buy_coins);
        ShadowDialog.getLatestDialog().findViewById(R.id.buy50000).performClick();
        assertEquals(52030, prefs().getCoins());
        assertEquals("Coins: 52030", ShadowToast.getTextOfLatestToast());
    }
}
