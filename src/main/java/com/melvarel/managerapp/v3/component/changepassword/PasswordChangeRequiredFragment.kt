/*
 * Shows the forced password-change screen. It reads PasswordChangeRequiredArgs from the navigation
 * arguments, tracks the screen by status and fills in the header and body text. The view binding
 * exists only between onCreateView and onDestroyView. The args are read lazily and are also read
 * by ChangePasswordComponent for the next route.
 */
package com.melvarel.managerapp.v3.component.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PasswordChangeBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus

class PasswordChangeRequiredFragment : ChangePasswordBaseFragment() {
  private var binding: PasswordChangeBinding? = null
  /**
   * Throws ViewBindingException when used outside the view's lifetime instead of returning null.
   */
  private val binding2
    get() =
      binding ?: throw ViewBindingException()

  val args by lazy { requireNavigationArgs(PasswordChangeRequiredArgs::class.java) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    Destination.PasswordRenewalScreen(args.status).trackFragment(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = PasswordChangeBinding.inflate(inflater, container, false)
    return binding2.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment does not keep the destroyed view hierarchy while it stays alive, for
    // example on the back stack.
    binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Runs after onCreateView, so the binding is set here. UNNECESSARY throws, while EXPIRED and
    // NEW both show the same title; the body text below follows the same rule.
    binding2.headerText.apply {
      when (args.status) {
        PasswordRenewalStatus.UNNECESSARY -> throw IllegalArgumentException("Unnecessary type not supported")
        PasswordRenewalStatus.EXPIRED, PasswordRenewalStatus.NEW -> setText(R.string.password_change_required_title)
      }
    }
    binding2.bodyText.apply {
      when (args.status) {
        PasswordRenewalStatus.UNNECESSARY -> throw IllegalArgumentException("Unnecessary type not supported")
        PasswordRenewalStatus.EXPIRED, PasswordRenewalStatus.NEW -> setText(R.string.password_change_required_desc)
      }
    }
  }
}
