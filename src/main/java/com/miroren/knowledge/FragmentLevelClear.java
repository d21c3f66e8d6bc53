/*
 * Shows the cleared level's number and, on the button, opens the next screen in the container: the
 * game screen for the next level below 5, or the level picker after level 4. The level comes in
 * under the "levelNo" key. The next screen is passed under a different key, "level", because that
 * is the key the game screen is read with.
 */
package com.miroren.knowledge;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown when the answer is right. It receives the level under "levelNo" and goes on to the next
 * level, or to the level picker after the last one.
 */
public class FragmentLevelClear extends Fragment implements View.OnClickListener {
    TextView levelText;
    Button next;
    int level;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater1.inflate(R.layout.fragment_level_clear, container, false);
        // getArguments() is null when no Bundle was set, and getInt then throws, so callers must
        // always attach one. A missing "levelNo" key reads as 0.
        this.level = getArguments().getInt("levelNo");
        this.levelText = (TextView) v.findViewById(R.id.levelText_level_clear);
        this.next = (Button) v.findViewById(R.id.next_level_clear);
        this.levelText.setText("Level " + level + " Cleared!");
        this.next.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // GameLayout holds levels 1 to 4 only.
        Fragment fragment = new FragmentLevels();
        // Example: a level of 3 builds a GameLayout with level 4. A level of 4 keeps the
        // FragmentLevels built above.
        if (level < 4) {
            fragment = new GameLayout();
            Bundle bundle = new Bundle();
            bundle.putInt("level", level + 1);
            fragment.setArguments(bundle);
        }
        ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
    }
}
