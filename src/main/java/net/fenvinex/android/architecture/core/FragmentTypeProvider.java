/*
 * Supplies a Fragment class object; implementers return the type, not an instance.
 */
package net.fenvinex.android.architecture.core;

import androidx.fragment.app.Fragment;

public interface FragmentTypeProvider {

  Class<Fragment> getFragmentClass();
}
