/*
 * Base for the UI tests. Each test starts a real MainActivity under Robolectric, and helpers find
 * views, click, type words and read the current screen from the container. The saved preferences
 * persist across restart within one test, so a test can save state and start the activity again on
 * it. Clicks and key presses run the main looper afterwards, so committed transactions have taken
 * place before the asserts.
 */
package com.miroren.knowledge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import store.AppStore;

/**
 * Starts MainActivity as the launcher does and reaches the jobs through the app's own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Gives every media source an empty MediaInfo so the shadow player accepts whatever sound
        // the game loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        restart();
    }

    @After
    public void storeAnswersUnpaidAgain() {
        AppStore.setPaysForTest(false);
    }

    /** Starts a new MainActivity on what the preferences hold now. */
    void restart() {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // tests can drive pause and stop.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    SharedPrefs prefs() {
        return new SharedPrefs(activity);
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Returns to the screen before, as the menu's Close does. */
    void back() {
        // The pop runs at once, so no idle is needed after it.
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    void pressBack() {
        // Activity handles back on the up event that follows a tracked down, so both events are
        // sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps, for each letter of the word, a shown letter button that holds it. */
    void type(String word) {
        // Each letter takes the first shown button that holds it. A tapped button is hidden, so a
        // repeated letter takes the next copy. A letter with no shown button is skipped silently.
        for (char letter : word.toCharArray()) {
            for (Button button : ((GameLayout) screen()).answerBtn) {
                if (button.getVisibility() == View.VISIBLE && button.getText().charAt(0) == letter) {
                    button.performClick();
                    break;
                }
            }
        }
        idle();
    }
}
