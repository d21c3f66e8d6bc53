/*
 * Runs one level of a picture-and-letters word game inside a fragment: an image, a question, 25
 * views that hide when tapped, 14 shuffled letter buttons and up to 8 answer slots. onCreateView
 * reads the level from the fragment arguments, falling back to SharedPrefs, then binds the views.
 * It calls initLevel to choose the image, letters and answer before initButtons labels the buttons
 * from the shuffled letters. Every click goes through onClick, which plays a sound, hides a tapped
 * view and then passes the same view to answerBtnListener and backspaceImage; these two keep
 * answerTyping, answerTextCounter and the visible slots in step. Once as many letters as the
 * answer has are placed, the typed word is compared with the answer and MainActivity is asked to
 * show FragmentLevelClear or FragmentLevelFailed. Coins kept in SharedPrefs pay for hints in a
 * dialog, and a share action sends a snapshot of the frame view to another app.
 */
package com.miroren.knowledge;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A single instance is the click listener for every clickable view here, so onClick tells them
 * apart only by view id.
 */
public class GameLayout extends Fragment implements View.OnClickListener {
    Button levelSelector, askFriend, useHint;
    TextView coinsNumber;
    RelativeLayout relativeLayout;
    /**
     * Fourteen letter buttons, filled from shuffledLetters by index; each level string has exactly
     * 14 characters to match.
     */
    Button[] answerBtn = new Button[14];
    /**
     * Answer slots filled left to right; eight slots is enough for the longest answer, the
     * 8-letter one in level 1.
     */
    TextView[] answerText = new TextView[8];
    TextView question;
    SharedPrefs sharedPrefs;
    ImageView imageAnswer, menuIcon, backAnswer;

    /**
     * The 25 numbered views hide one at a time when tapped, and frame is the view captured as a
     * bitmap for sharing.
     */
    View view1, view2, view3, view4, view5, view6, view7, view8, view9,
            view10, view11, view12, view13, view14, view15,
            view16, view17, view18, view19, view20, view21,
            view22, view23, view24, view25, frame;

    /**
     * Level number from 1 to 4 that drives initLevel; it is written back to SharedPrefs in onStop.
     */
    int level = 0;
    int coins = 0;
    /**
     * boxRevealCounter counts hidden numbered views, maxCounter is the answer length, and
     * answerTextCounter is how many slots are filled, which is also the index of the next free
     * slot.
     */
    int boxRevealCounter, maxCounter, answerLength, answerTextCounter;

    /**
     * answerTyping holds the letters placed so far in slot order, so its length always matches
     * answerTextCounter.
     */
    String actualAnswer, answerTyping, levelLetters;
    /**
     * Letters of levelLetters in random order; a new order is drawn each time initLevel runs, so
     * the button layout changes whenever the view is recreated.
     */
    ArrayList<Character> shuffledLetters;


    Dialog dialog;

    /**
     * Click sound player, created per view in onCreateView and released in onDestroyView.
     */
    MediaPlayer mp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the activity's inflater service rather than the inflater passed in; the
        // view is not attached to the container, because the fragment manager attaches it.
        View v = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_layout, container, false);

        sharedPrefs = new SharedPrefs(getActivity());
        coins = sharedPrefs.getCoins();
        // With no arguments getArguments returns null and the call throws, so the catch falls back
        // to the level saved in SharedPrefs; a bundle without the key gives 0.
        try {
            level = getArguments().getInt("level");
        } catch (Exception e) {
            e.printStackTrace();
            level = sharedPrefs.getLevel();
        }

        boxRevealCounter = 0;
        answerTextCounter = 0;
        answerLength = 0;
        actualAnswer = "";
        answerTyping = "";
        // Per-level typing state is reset here so a recreated view starts with empty slots and no
        // hidden views.
        mp = MediaPlayer.create(getActivity(), R.raw.sound);

        menuIcon = (ImageView) v.findViewById(R.id.menuIcon_game_layout);
        backAnswer = (ImageView) v.findViewById(R.id.deleteAnswer);
        imageAnswer = (ImageView) v.findViewById(R.id.answerImage);
        levelSelector = (Button) v.findViewById(R.id.levelBtn_game_layout);
        askFriend = (Button) v.findViewById(R.id.askFriend_gameLayout);
        coinsNumber = (TextView) v.findViewById(R.id.coinsText_game_layout);
        useHint = (Button) v.findViewById(R.id.useHint_gameLayout);


        frame = v.findViewById(R.id.frame);

        relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout_coins_game_layout);

        coinsNumber.setText("" + coins);

        // The order matters: initView and initTextView must bind question, and the views above
        // bind imageAnswer and levelSelector, before initLevel writes to them, and initButtons
        // reads the shuffledLetters that initLevel builds.
        initView(v);
        initTextView(v);
        initLevel();

        initButtons(v);

        menuIcon.setOnClickListener(this);
        backAnswer.setOnClickListener(this);
        levelSelector.setOnClickListener(this);
        askFriend.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        useHint.setOnClickListener(this);


        return v;

    }

    @Override
    public void onClick(View v) {
        // If the sound is already playing it is rewound to the start, so rapid taps restart it
        // instead of being ignored.
        if (sharedPrefs.getSound()) {
            if (mp.isPlaying()) {
                mp.seekTo(0);
            }
            mp.start();
        }
        int id = v.getId();
        // The id checks below are not exclusive; every branch is tested in turn, so one click can
        // reach the box handling, answerBtnListener and backspaceImage, and each acts only on its
        // own ids.
        if (id == R.id.menuIcon_game_layout) {
            ((MainActivity) getActivity()).replaceCurrentFragment(new FragmentMenu());

        }

        // At most 11 of the 25 numbered views can be hidden per level; once boxRevealCounter
        // reaches 11, taps on the remaining views change nothing.
        if (boxRevealCounter < 11) {
            if (id == R.id.view1) {
                view1.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view2) {
                view2.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view3) {
                view3.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view4) {
                view4.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view5) {
                view5.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view6) {
                view6.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view7) {
                view7.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view8) {
                view8.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view9) {
                view9.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view10) {
                view10.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view11) {
                view11.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view12) {
                view12.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view13) {
                view13.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view14) {
                view14.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view15) {
                view15.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view16) {
                view16.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view17) {
                view17.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view18) {
                view18.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view19) {
                view19.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view20) {
                view20.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view21) {
                view21.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view22) {
                view22.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view23) {
                view23.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view24) {
                view24.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            } else if (id == R.id.view25) {
                view25.setVisibility(View.INVISIBLE);
                boxRevealCounter++;
            }
        }


        // Tapping the coin counter area opens the screen for getting more coins.
        if (id == R.id.relativeLayout_coins_game_layout) {
            ((MainActivity) getActivity()).replaceCurrentFragment(new Fragment_GetCoins());
        }


        // Both handlers receive every click, not only letter or delete taps, so the
        // answer-complete check in answerBtnListener also runs on every click.
        answerBtnListener(v);
        backspaceImage(v);


    }

    /**
     * Precondition: initLevel has already filled shuffledLetters with at least 14 letters. It does
     * so only for levels 1 to 4.
     */
    public void initButtons(View view) {
        answerBtn[0] = (Button) view.findViewById(R.id.answerBtn1);
        answerBtn[1] = (Button) view.findViewById(R.id.answerBtn2);
        answerBtn[2] = (Button) view.findViewById(R.id.answerBtn3);
        answerBtn[3] = (Button) view.findViewById(R.id.answerBtn4);
        answerBtn[4] = (Button) view.findViewById(R.id.answerBtn5);
        answerBtn[5] = (Button) view.findViewById(R.id.answerBtn6);
        answerBtn[6] = (Button) view.findViewById(R.id.answerBtn7);
        answerBtn[7] = (Button) view.findViewById(R.id.answerBtn8);
        answerBtn[8] = (Button) view.findViewById(R.id.answerBtn9);
        answerBtn[9] = (Button) view.findViewById(R.id.answerBtn10);
        answerBtn[10] = (Button) view.findViewById(R.id.answerBtn11);
        answerBtn[11] = (Button) view.findViewById(R.id.answerBtn12);
        answerBtn[12] = (Button) view.findViewById(R.id.answerBtn13);
        answerBtn[13] = (Button) view.findViewById(R.id.answerBtn14);

        // Index i of shuffledLetters becomes button i's label, so a level string shorter than 14
        // would fail here with an index error.
        for (int i = 0; i < answerBtn.length; i++) {
            answerBtn[i].setText(String.valueOf(shuffledLetters.get(i)));
            answerBtn[i].setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_UP shows one dialog per press instead of one for the
                // down event and one for the up event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Are you sure you want to exit the game?")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming sends the user to the home screen and finishes
                                    // the hosting activity, rather than stepping back through
                                    // fragments.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    // Returning true consumes the back key so the activity's default back handling
                    // does not run as well.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Binds the eight answer slots in order, so answerText[n] is slot n+1 in the layout, along
     * with the question text.
     */
    public void initTextView(View view) {
        answerText[0] = (TextView) view.findViewById(R.id.answerText1);
        answerText[1] = (TextView) view.findViewById(R.id.answerText2);
        answerText[2] = (TextView) view.findViewById(R.id.answerText3);
        answerText[3] = (TextView) view.findViewById(R.id.answerText4);
        answerText[4] = (TextView) view.findViewById(R.id.answerText5);
        answerText[5] = (TextView) view.findViewById(R.id.answerText6);
        answerText[6] = (TextView) view.findViewById(R.id.answerText7);
        answerText[7] = (TextView) view.findViewById(R.id.answerText8);

        question = (TextView) view.findViewById(R.id.questionText_game_layout);
    }

    /**
     * Binds the 25 numbered views to fields; their ids are compared one by one in onClick.
     */
    public void initView(View v) {
        view1 = v.findViewById(R.id.view1);
        view2 = v.findViewById(R.id.view2);
        view3 = v.findViewById(R.id.view3);
        view4 = v.findViewById(R.id.view4);
        view5 = v.findViewById(R.id.view5);
        view6 = v.findViewById(R.id.view6);
        view7 = v.findViewById(R.id.view7);
        view8 = v.findViewById(R.id.view8);
        view9 = v.findViewById(R.id.view9);
        view10 = v.findViewById(R.id.view10);
        view11 = v.findViewById(R.id.view11);
        view12 = v.findViewById(R.id.view12);
        view13 = v.findViewById(R.id.view13);
        view14 = v.findViewById(R.id.view14);
        view15 = v.findViewById(R.id.view15);
        view16 = v.findViewById(R.id.view16);
        view17 = v.findViewById(R.id.view17);
        view18 = v.findViewById(R.id.view18);
        view19 = v.findViewById(R.id.view19);
        view20 = v.findViewById(R.id.view20);
        view21 = v.findViewById(R.id.view21);
        view22 = v.findViewById(R.id.view22);
        view23 = v.findViewById(R.id.view23);
        view24 = v.findViewById(R.id.view24);
        view25 = v.findViewById(R.id.view25);


        // Every numbered view reports to this fragment's onClick, which hides the view and counts
        // it.
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);
        view8.setOnClickListener(this);
        view9.setOnClickListener(this);
        view10.setOnClickListener(this);
        view11.setOnClickListener(this);
        view12.setOnClickListener(this);
        view13.setOnClickListener(this);
        view14.setOnClickListener(this);
        view15.setOnClickListener(this);
        view16.setOnClickListener(this);
        view17.setOnClickListener(this);
        view18.setOnClickListener(this);
        view19.setOnClickListener(this);
        view20.setOnClickListener(this);
        view21.setOnClickListener(this);
        view22.setOnClickListener(this);
        view23.setOnClickListener(this);
        view24.setOnClickListener(this);
        view25.setOnClickListener(this);
    }

    public void answerBtnListener(View view) {
        int id = view.getId();
        // The guard stops letters from being placed once all maxCounter slots are filled; for
        // level 2 that means at most 4 letters.
        if (answerTextCounter < maxCounter) {
            if (id == R.id.answerBtn1) {
                // Each branch copies the tapped button's letter into the next free slot, hides
                // that button so it cannot be used twice, appends the letter to answerTyping,
                // shows the delete icon, and only then advances the counter.
                answerText[answerTextCounter].setText(answerBtn[0].getText());
                answerBtn[0].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[0].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn2) {
                answerText[answerTextCounter].setText(answerBtn[1].getText());
                answerBtn[1].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[1].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn3) {
                answerText[answerTextCounter].setText(answerBtn[2].getText());
                answerBtn[2].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[2].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn4) {
                answerText[answerTextCounter].setText(answerBtn[3].getText());
                answerBtn[3].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[3].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn5) {
                answerText[answerTextCounter].setText(answerBtn[4].getText());
                answerBtn[4].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[4].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn6) {
                answerText[answerTextCounter].setText(answerBtn[5].getText());
                answerBtn[5].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[5].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn7) {
                answerText[answerTextCounter].setText(answerBtn[6].getText());
                answerBtn[6].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[6].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn8) {
                answerText[answerTextCounter].setText(answerBtn[7].getText());
                answerBtn[7].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[7].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn9) {
                answerText[answerTextCounter].setText(answerBtn[8].getText());
                answerBtn[8].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[8].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn10) {
                answerText[answerTextCounter].setText(answerBtn[9].getText());
                answerBtn[9].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[9].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn11) {
                answerText[answerTextCounter].setText(answerBtn[10].getText());
                answerBtn[10].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[10].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn12) {
                answerText[answerTextCounter].setText(answerBtn[11].getText());
                answerBtn[11].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[11].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn13) {
                answerText[answerTextCounter].setText(answerBtn[12].getText());
                answerBtn[12].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[12].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            } else if (id == R.id.answerBtn14) {
                answerText[answerTextCounter].setText(answerBtn[13].getText());
                answerBtn[13].setVisibility(View.INVISIBLE);
                answerText[answerTextCounter].setVisibility(View.VISIBLE);
                answerTyping = answerTyping + answerBtn[13].getText().toString();
                backAnswer.setVisibility(View.VISIBLE);
                answerTextCounter++;
            }
        }

        // Runs on every click: once the typed length reaches the answer length the level ends. For
        // example, in level 2 tapping R, O, M, E gives "ROME", which equals actualAnswer and opens
        // FragmentLevelClear; tapping R, O, E, M opens FragmentLevelFailed.
        if (maxCounter == answerTyping.length()) {
            // The comparison is exact and case-sensitive; all button letters and answers are upper
            // case.
            if (answerTyping.equals(actualAnswer)) {
                FragmentLevelClear frag = new FragmentLevelClear();
                Bundle args = new Bundle();
                // Both result screens get the current level number under the key "levelNo".
                args.putInt("levelNo", level);
                frag.setArguments(args);
                ((MainActivity) getActivity()).replaceCurrentFragment(frag);
            } else {
                FragmentLevelFailed frag = new FragmentLevelFailed();
                Bundle args = new Bundle();
                args.putInt("levelNo", level);
                frag.setArguments(args);
                ((MainActivity) getActivity()).replaceCurrentFragment(frag);
            }
        }

        // The level, ask-friend and hint buttons are handled here too, because onClick forwards
        // every click to this method.
        if (id == R.id.levelBtn_game_layout) {
            ((MainActivity) getActivity()).replaceCurrentFragment(new FragmentLevels());
        }
        if (id == R.id.askFriend_gameLayout) {
            // Saving the snapshot to the media store needs the external storage write permission;
            // without it the permission is requested and nothing is shared on this tap.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions();
            } else {
                // function to ask the new friend
                share_bitMap_to_Apps();
            }
        }
        // Opens the coin-paid hint dialog; the coin checks happen inside customDialog.
        if (id == R.id.useHint_gameLayout) {
            customDialog();
        }

    }

    /**
     * Each of the four levels sets 14 letters, the image, the question, the level label and the
     * answer. For any other level value, shuffledLetters and actualAnswer are left as they were.
     */
    public void initLevel() {
        if (level == 1) {
            // The 14 letters contain every letter of the answer at least once, so the answer can
            // always be spelled from the buttons.
            levelLetters = "JUMEIRAHLOPWQA";
            shuffledLetters = new ArrayList<Character>(levelLetters.length());

            for (int i = 0; i < levelLetters.length(); i++) {
                shuffledLetters.add(levelLetters.charAt(i));
            }
            // The shuffle is random on each call, so the button positions differ between visits to
            // the same level.
            Collections.shuffle(shuffledLetters);

            imageAnswer.setImageResource(R.drawable.jumeirah);
            question.setText("Name of Beach?");
            levelSelector.setText("Level: 1");
            // maxCounter equals the answer length, here 8, which is also the number of answer
            // slots.
            maxCounter = 8;
            actualAnswer = "JUMEIRAH";
            answerLength = actualAnswer.length();


        } else if (level == 2) {

            // E and B each appear twice in this letter set, so two buttons carry each of those
            // letters.
            levelLetters = "ROMEHJNBTUVBDE";
            shuffledLetters = new ArrayList<Character>(levelLetters.length());

            for (int i = 0; i < levelLetters.length(); i++) {
                shuffledLetters.add(levelLetters.charAt(i));
            }
            Collections.shuffle(shuffledLetters);


            imageAnswer.setImageResource(R.drawable.rome);
            question.setText("Name of City?");
            levelSelector.setText("Level: 2");
            // Four slots are used; the rest of the eight stay hidden.
            maxCounter = 4;
            actualAnswer = "ROME";
            answerLength = actualAnswer.length();

        } else if (level == 3) {
            levelLetters = "PISAGHTYIBNCWQ";
            shuffledLetters = new ArrayList<Character>(levelLetters.length());

            for (int i = 0; i < levelLetters.length(); i++) {
                shuffledLetters.add(levelLetters.charAt(i));
            }
            Collections.shuffle(shuffledLetters);

            imageAnswer.setImageResource(R.drawable.pisa);
            question.setText("Name of Tower?");
            levelSelector.setText("Level: 3");
            maxCounter = 4;
            actualAnswer = "PISA";
            answerLength = actualAnswer.length();
        } else if (level == 4) {

            // B appears twice in this letter set.
            levelLetters = "BLUETGBNYQAXOP";
            shuffledLetters = new ArrayList<Character>(levelLetters.length());

            for (int i = 0; i < levelLetters.length(); i++) {
                shuffledLetters.add(levelLetters.charAt(i));
            }
            Collections.shuffle(shuffledLetters);

            imageAnswer.setImageResource(R.drawable.blue);
            question.setText("Name of Mountains?");
            levelSelector.setText("Level: 4");
            maxCounter = 4;
            actualAnswer = "BLUE";
            answerLength = actualAnswer.length();
        }
    }


    /**
     * Undoes the last placed letter: hides the last filled slot, shows again one hidden button
     * with the same letter, trims answerTyping and moves the counter back.
     */
    public void backspaceImage(View view) {
        if (view.getId() == R.id.deleteAnswer) {
            // answerTextCounter - 1 is the last filled slot, so this needs at least one placed
            // letter.
            answerText[answerTextCounter - 1].setVisibility(View.INVISIBLE);
            // Buttons are matched by their text, so if the level holds the removed letter twice,
            // only the first hidden button showing it becomes visible. Level 4, for example, has
            // two B's and level 3 has two I's.
            for (int k = 0; k < answerBtn.length; k++) {
                if (answerBtn[k].getVisibility() != View.VISIBLE && answerText[answerTextCounter - 1].getText().toString().equals(answerBtn[k].getText().toString())) {
                    answerBtn[k].setVisibility(View.VISIBLE);
                    break;
                }
            }
            // Trims answerTyping to the new count: with 3 letters placed, "ROM" becomes "RO" and
            // the counter drops from 3 to 2.
            answerTyping = answerTyping.substring(0, answerTextCounter - 1);
            answerTextCounter--;

            // With no letters left the delete icon is hidden again, so it only shows while there
            // is something to remove.
            if (answerTextCounter == 0) {
                backAnswer.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void share_bitMap_to_Apps() {

        // Builds a send intent carrying an image and a help message.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");

        // Setting a package sends the intent only to that one app; if it is not installed,
        // startActivity throws ActivityNotFoundException.
        i.setPackage("com.facebook.orca");
        i.putExtra(Intent.EXTRA_TEXT, "Please help me to figure out this level");
        // The frame view is drawn to a bitmap, saved to the media store, and its content URI is
        // attached as the shared stream.
        i.putExtra(Intent.EXTRA_STREAM, getImageUri(getActivity(), getBitmapFromView(frame)));


        // A missing target app is caught and logged, so the tap then has no visible effect.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current size; the view must already
     * be laid out, because createBitmap rejects a width or height of zero.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Saves the bitmap as a new gallery image titled "Title" with no description, so every share
     * call adds another image to the device's media store.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving the level whenever the fragment stops lets a later launch without arguments
        // resume at this level.
        sharedPrefs.setLevel(level);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player's native resources; the player is recreated in the next
        // onCreateView.
        mp.release();
    }


    public void customDialog() {
        // Builds a new dialog on each call, and the field keeps it so the button listeners can
        // dismiss it.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        dialog.setTitle("Choose an Option:");
        Button levelClear = (Button) dialog.findViewById(R.id.clearLevel);
        Button removeLetters = (Button) dialog.findViewById(R.id.removeLetters);

        // Both options start unclickable and are enabled only when the saved coin count covers
        // their price.
        levelClear.setClickable(false);
        removeLetters.setClickable(false);


        // Clearing the level costs 30 coins and the check reads the stored count: with 20 coins
        // only the remove-letters option works, and with 30 or more both do.
        if (sharedPrefs.getCoins() >= 30) {
            levelClear.setClickable(true);
            levelClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deducts from the in-memory count, stores it, then redisplays the stored
                    // value; afterwards the level is reported cleared just as if it had been
                    // answered correctly.
                    coins -= 30;
                    sharedPrefs.setCoins(coins);
                    coinsNumber.setText("" + sharedPrefs.getCoins());
                    dialog.dismiss();
                    FragmentLevelClear frag = new FragmentLevelClear();
                    Bundle args = new Bundle();
                    args.putInt("levelNo", level);
                    frag.setArguments(args);
                    ((MainActivity) getActivity()).replaceCurrentFragment(frag);
                }
            });
        }


        // Removing letters costs 15 coins.
        if (sharedPrefs.getCoins() >= 15) {
            removeLetters.setClickable(true);
            removeLetters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides every button whose letter does not occur anywhere in the answer. In
                    // level 2, "ROMEHJNBTUVBDE" against "ROME" leaves the R, O, M and both E
                    // buttons, so five remain.
                    for (int k = 0; k < answerBtn.length; k++) {
                        String temp = answerBtn[k].getText().toString();
                        // A button whose letter is in the answer stays as it is, so a button
                        // already used in a slot stays hidden rather than coming back.
                        if (!actualAnswer.contains(temp)) {
                            answerBtn[k].setVisibility(View.INVISIBLE);
                        }
                    }
                    // The coins are deducted after the buttons are hidden, and the label is then
                    // updated from the stored value.
                    coins = coins - 15;
                    sharedPrefs.setCoins(coins);
                    coinsNumber.setText("" + sharedPrefs.getCoins());


                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public void requestPermissions() {
        // Runtime permission requests exist only from API 23 on; on older versions the permission
        // is granted at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
        }
    }

}
