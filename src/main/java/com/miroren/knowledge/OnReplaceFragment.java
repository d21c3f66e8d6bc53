/*
 * Declares the single callback a host uses to swap the visible fragment.
 */
package com.miroren.knowledge;

import android.support.v4.app.Fragment;

public interface OnReplaceFragment {
    void replaceCurrentFragment(Fragment fragment);
}
