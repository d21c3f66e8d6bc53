/*
 * Checks the first screen against empty preferences: level 1, 30 coins, and exactly the 14 letters
 * JUMEIRAHLOPWQA on the letter buttons in any order.
 */
package com.miroren.knowledge;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;

import java.util.Arrays;

/**
 * README's start command: MainActivity, started as the launcher does, shows the saved level.
 */
public class StartTest extends QuizTest {

    @Test
    public void firstStartShowsTheGameScreenOfLevelOne() {
        assertEquals("Level: 1", text(R.id.levelBtn_game_layout));
        assertEquals("30", text(R.id.coinsText_game_layout));
        // More than 14 buttons would overflow this array. Sorting both sides ignores the order the
        // buttons are laid out in.
        char[] letters = new char[14];
        Button[] buttons = ((GameLayout) screen()).answerBtn;
        for (int i = 0; i < buttons.length; i++) {
            letters[i] = buttons[i].getText().charAt(0);
        }
        char[] expected = "JUMEIRAHLOPWQA".toCharArray();
        Arrays.sort(letters);
        Arrays.sort(expected);
        assertEquals(new String(expected), new String(letters));
    }
}
