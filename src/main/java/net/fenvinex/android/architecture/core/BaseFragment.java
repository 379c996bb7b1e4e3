/*
 * A DialogFragment whose constructor attaches an empty arguments Bundle, so getArguments starts
 * non-null.
 */
package net.fenvinex.android.architecture.core;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseFragment extends DialogFragment {

  public BaseFragment() {
    setArguments(new Bundle());
  }
}
