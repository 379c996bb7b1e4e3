/*
 * Abstract fragment-bound ViewHost whose constructor only forwards the fragment and dialog manager
 * to ViewHost.FragmentViewHost.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.fragment.app.Fragment;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public abstract class FragmentDialogController extends ViewHost.FragmentViewHost implements
    ViewHost {
  public FragmentDialogController(Fragment fragment,
      DialogManager dialogManager) {
    super(fragment, dialogManager);
  }
}
