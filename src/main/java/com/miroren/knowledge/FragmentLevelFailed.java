/*
 * Shows the failed level's number and, on retry, puts a new game screen in the container with the
 * same level. The level comes in under "levelNo" and goes back out under "level", the key the game
 * screen reads.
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
 * Shown when the answer is wrong. It receives the level under "levelNo" and plays it again.
 */
public class FragmentLevelFailed extends Fragment implements View.OnClickListener {
    TextView levelText;
    Button retry;
    int level;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater1.inflate(R.layout.fragment_level_failed, container, false);
        // The Bundle must exist, or getInt throws on null. A missing key gives level 0, and retry
        // would then pass 0 on.
        this.level = getArguments().getInt("levelNo");
        this.levelText = (TextView) v.findViewById(R.id.levelText_level_failed);
        this.retry = (Button) v.findViewById(R.id.retry_level_failed);
        this.levelText.setText("Level " + level + ": wrong answer");
        this.retry.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // A fresh GameLayout is built rather than popping back, so the level starts over from its
        // first state.
        Fragment fragment = new GameLayout();
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        fragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceCurrentFragment(fragment);
    }
}
