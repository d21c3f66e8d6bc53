package com.miroren.knowledge;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGameScreenOfLevelOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Level: 1", ((Button) activity.findViewById(R.id.levelBtn_game_layout)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.coinsText_game_layout)).getText().toString());
        GameLayout game = (GameLayout) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        char[] letters = new char[14];
        for (int i = 0; i < 14; i++) {
            letters[i] = game.answerBtn[i].getText().charAt(0);
        }
        char[] expected = "JUMEIRAHLOPWQA".toCharArray();
        Arrays.sort(letters);
        Arrays.sort(expected);
        assertEquals(new String(expected), new String(letters));
    }
}
