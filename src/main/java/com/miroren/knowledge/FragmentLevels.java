/*
 * Shows the level picker and routes taps to new screens through the host's replaceCurrentFragment.
 * The menu icon opens a FragmentMenu, and each of the four level tiles opens a new GameLayout
 * whose arguments carry the chosen level number. onResume then installs a key listener on the root
 * view that turns a Back press into an exit confirmation, so that listener exists only once the
 * view is created and resumed.
 */
package com.miroren.knowledge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FragmentLevels extends Fragment implements View.OnClickListener {
    /**
     * Four tappable level tiles; the fragment is the one click listener for them and for the menu
     * icon.
     */
    FrameLayout level1, level2, level3, level4;
    ImageView menu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater1.inflate(R.layout.levels, container, false);
        this.level1 = (FrameLayout) v.findViewById(R.id.level1);
        this.level2 = (FrameLayout) v.findViewById(R.id.level2);
        this.level3 = (FrameLayout) v.findViewById(R.id.level3);
        this.level4 = (FrameLayout) v.findViewById(R.id.level4);
        this.menu = (ImageView) v.findViewById(R.id.menuIcon_levels);
        this.level1.setOnClickListener(this);
        this.level2.setOnClickListener(this);
        this.level3.setOnClickListener(this);
        this.level4.setOnClickListener(this);
        this.menu.setOnClickListener(this);


        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch builds a fresh fragment per tap, and the cast to MainActivity throws
        // ClassCastException under any other host.
        if (id == R.id.menuIcon_levels) {
            Fragment fragment = new FragmentMenu();

            ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
        } else if (id == R.id.level1) {
            Fragment fragment = new GameLayout();
            Bundle bundle = new Bundle();
            // The level travels as an int under the key "level" in the arguments Bundle, which is
            // kept across fragment recreation; tiles 2 to 4 differ only in this value.
            bundle.putInt("level", 1);
            fragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
        } else if (id == R.id.level2) {
            Fragment fragment = new GameLayout();
            Bundle bundle = new Bundle();
            bundle.putInt("level", 2);
            fragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
        } else if (id == R.id.level3) {
            Fragment fragment = new GameLayout();
            Bundle bundle = new Bundle();
            bundle.putInt("level", 3);
            fragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
        } else if (id == R.id.level4) {
            Fragment fragment = new GameLayout();
            Bundle bundle = new Bundle();
            bundle.putInt("level", 4);
            fragment.setArguments(bundle);
            ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, otherwise key events such
        // as Back never reach its OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP half of a Back press is handled, so one press shows one
                // dialog rather than reacting to both the down and up events.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    new AlertDialog.Builder(getActivity()).setMessage("Are you sure you want to exit the game?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK ends the whole process with System.exit(0) instead of finishing
                            // the activity.
                            System.exit(0);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    // Returning true consumes Back so default handling does not also run; any
                    // other key returns false and is passed on.
                    return true;
                } else {
                    return false;
                }

            }
        });
    }
}
