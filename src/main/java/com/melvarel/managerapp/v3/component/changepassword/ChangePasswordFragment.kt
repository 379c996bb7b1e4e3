/*
 * Inflates the change-password layout and makes its toolbar the activity's action bar, with an up
 * arrow and a title. Only after that does it let the base class wire the form's store. The binding
 * exists only between onCreateView and onDestroyView. Outside that span, requireBinding throws
 * ViewBindingException.
 */
package com.melvarel.managerapp.v3.component.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.FragmentChangePasswordBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination

/** Changes the password when the user chooses to (from My info). */
class ChangePasswordFragment : ChangePasswordBaseFragment() {
  private var binding: FragmentChangePasswordBinding? = null

  private fun requireBinding() = binding ?: throw ViewBindingException()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Tracking is registered once for each fragment instance, in onCreate, not each time a view is
    // created.
    Destination.PasswordChangeScreen.trackFragment(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * The host activity is cast to AppCompatActivity, so hosting this fragment in any other activity
   * throws ClassCastException.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    (activity as AppCompatActivity).run {
      // requireBinding works here because onActivityCreated runs after onCreateView has set the
      // binding.
      setSupportActionBar(requireBinding().toolbar)
      supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowTitleEnabled(true)
        setTitle(R.string.change_password_title)
      }
    }
    super.onActivityCreated(savedInstanceState)
  }
}
