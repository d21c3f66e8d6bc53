/*
 * Runs the main menu, dispatching taps by view id to an email chooser, a plain-text share, the
 * coin screen via the host's replaceCurrentFragment, a back-stack pop, or a sound toggle. The
 * sound setting lives in SharedPrefs. It is read in onCreateView to label the button and read
 * again on each toggle, so the label describes the action the next tap will take.
 */
package com.miroren.knowledge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

/**
 * Main menu: contact, share, coins, sound toggle and close. The About button is given no listener.
 */
public class FragmentMenu extends Fragment implements View.OnClickListener {
    Button contactUs, getCoins, sounds, share, about, closeMenu;
    SharedPrefs sharedPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater1.inflate(R.layout.fragment_menu, container, false);
        this.sharedPrefs = new SharedPrefs(getActivity());
        this.closeMenu = (Button) v.findViewById(R.id.closeMenu_menu);
        this.getCoins = (Button) v.findViewById(R.id.getCoins_menu);
        this.sounds = (Button) v.findViewById(R.id.sounds_menu);
        this.share = (Button) v.findViewById(R.id.share_menu);
        this.about = (Button) v.findViewById(R.id.about_menu);
        this.contactUs = (Button) v.findViewById(R.id.contactUs_menu);

        // getSound defaults to true, so on a fresh install the label reads "Sound: Turn Off".
        if(sharedPrefs.getSound()){
            this.sounds.setText("Sound: Turn Off");
        }
        else{
            this.sounds.setText("Sound: Turn On");
        }
        this.contactUs.setOnClickListener(this);
        this.share.setOnClickListener(this);
        this.getCoins.setOnClickListener(this);
        this.closeMenu.setOnClickListener(this);
        this.sounds.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contactUs_menu) {
            // ACTION_SEND with type message/rfc822 narrows the chooser to apps that declare email
            // handling; the subject and body start empty.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");
            email.setType("message/rfc822");
            try {
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "No email clients installed on device!", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.share_menu) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.miroren.knowledge");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.getCoins_menu) {
            ((MainActivity) getActivity()).replaceCurrentFragment(new Fragment_GetCoins());
        } else if (id == R.id.closeMenu_menu) {
            // Closing pops the top entry off the fragment manager's back stack rather than opening
            // another fragment.
            getFragmentManager().popBackStack();
        } else if (id == R.id.sounds_menu) {
            // The stored value, not the button text, decides the new state, and writing the
            // opposite while relabeling keeps the two in step. For example, a stored true becomes
            // false with the label "Sound: Turn On".
            boolean sound = sharedPrefs.getSound();
            if (sound) {
                sharedPrefs.setSound(false);
                sounds.setText("Sound: Turn On");
            } else {
                sharedPrefs.setSound(true);
                sounds.setText("Sound: Turn Off");
            }
        }
    }


}
