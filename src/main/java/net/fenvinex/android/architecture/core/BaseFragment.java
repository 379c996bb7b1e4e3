package net.fenvinex.android.architecture.core;

import android.os.Bundle;

public class BaseFragment extends androidx.fragment.app.c {

  public BaseFragment() {
    K1(new Bundle());
  }
}
