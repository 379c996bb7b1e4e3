/*
 * Lets the user write a store notice title and description, confirm, and send it through
 * StoreNoticeViewModel. Text watchers copy each input into the binding's title and description,
 * and the send dialog reads those to build a StoreNoticeReq whose first field is a prefix
 * formatted with the partner name. observeSendResult watches storeNoticeAsync: success shows a
 * dialog that finishes the activity, and failure goes to the fallback error handler. Back press
 * finishes at once when both fields are empty and asks first otherwise. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.melvarel.managerapp.v3.component.storenotice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.StoreNoticeBinding
import app.error.message.ViewBindingException
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.base.SingleFragmentReduxActivity
import com.melvarel.managerapp.v3.common.service.AccountRepository
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.manager.model.StoreNoticeReq
import shared.android.common.architecture.mvrx.BaseFragment
import ui.dateperiod.CommonAlertDialog
import app.ui.component.DebouncedClickListener

class StoreNoticeFragment : BaseFragment() {

  @Inject lateinit var commonService: ToastManager
  @Inject lateinit var dialogManager: DialogManager
  @Inject lateinit var accountManager: AccountRepository

  /**
   * The view model's companion factory reads this, so it must be injected before viewModel is
   * first accessed.
   */
  @Inject lateinit var viewModelFactory: StoreNoticeViewModel.Factory
  @Inject lateinit var managerFallbackErrorHandler: ErrorHandler

  private val viewModel: StoreNoticeViewModel by fragmentViewModel()

  /**
   * Set to null in onDestroyView so the fragment does not keep the destroyed view.
   */
  private var binding: StoreNoticeBinding? = null

  /**
   * Every view access goes through this, so reading it outside the view lifecycle, for example
   * from a late dialog or back-press callback, throws ViewBindingException.
   */
  private val bindingNonNull: StoreNoticeBinding
    get() = binding ?: throw ViewBindingException()

  // Keeps the bound title and description in sync with the inputs, empty text as ""
  private fun bindTextWatchers() {
    bindingNonNull.titleInput.addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          // A null or empty Editable becomes "", so after the first edit title is never null;
          // before any edit it keeps whatever the binding held.
          bindingNonNull.title = s.takeUnless {
            it.isNullOrEmpty()
          }?.toString() ?: ""
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      }
    )
    bindingNonNull.descriptionInput.addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          bindingNonNull.description = s.takeUnless {
            it.isNullOrEmpty()
          }?.toString() ?: ""
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      }
    )
  }

  private fun showSendConfirmDialog() {
    dialogManager.showDialog(
      CommonAlertDialog.build(requireContext()) {
        setCancelable(false)
        setMessage(R.string.store_notice_send_confirm_dialog_text)
        setNegativeButton(R.string.store_notice_cancel)
        // The sender text is the prefix formatted with the account's partnerName. If title or
        // description is still null because that field was never edited, the click returns without
        // sending, while "" left by an edit is sent as is.
        setPositiveButton(R.string.store_notice_confirm) { _, _ ->
          viewModel.sendStoreNotice(
            partnerId = accountManager.requireAccount().partnerId,
            req = StoreNoticeReq(
              getString(R.string.store_notice_send_prefix,
                accountManager.requireAccount().partnerName),
              bindingNonNull.title ?: return@setPositiveButton,
              bindingNonNull.description ?: return@setPositiveButton
            )
          )
        }
      }
    )
  }

  /**
   * uniqueOnly("StoreNotice") keeps an outcome that was already handled from firing again when the
   * subscription is made again, for example after the view is recreated.
   */
  private fun observeSendResult() = viewModel.asyncSubscribe(
    State::storeNoticeAsync,
    uniqueOnly("StoreNotice"),
    onSuccess = {
      dialogManager.showDialog(
        CommonAlertDialog.build(requireContext()) {
          // This dialog can be dismissed, which leaves the user on this screen; only its confirm
          // button finishes the activity.
          setCancelable(true)
          setMessage(R.string.store_notice_send_success)
          setPositiveButton(R.string.store_notice_confirm) { _, _ ->
            requireActivity().finish()
          }
        }
      )
    },
    onFail = {
      managerFallbackErrorHandler.handleSubmitError(it)
    }
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The binding must be set before root is read, because bindingNonNull throws while it is null.
    binding = StoreNoticeBinding.inflate(layoutInflater, container, false)
    return bindingNonNull.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * The host activity must be both a SingleFragmentReduxActivity and an AppCompatActivity, or one
   * of the casts below throws ClassCastException.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    requireActivity().let { parentListener ->
      // Leaving with entered text asks for confirmation first
      (parentListener as SingleFragmentReduxActivity).setOnBackPressedAction {
        // Null and "" both count as empty. For example, typing into both fields and then clearing
        // them leaves "" in each, so back finishes without a dialog.
        when {
          bindingNonNull.title.isNullOrEmpty() &&
            bindingNonNull.description.isNullOrEmpty() -> requireActivity().finish()
          else -> dialogManager.showDialog(
            CommonAlertDialog.build(requireContext()) {
              setCancelable(false)
              setMessage(R.string.store_notice_back_confirm_dialog_text)
              setNegativeButton(R.string.store_notice_cancel)
              setPositiveButton(R.string.store_notice_confirm) { _, _ ->
                requireActivity().finish()
              }
            }
          )
        }
      }

      (parentListener as AppCompatActivity).run {
        // The toolbar from this layout becomes the activity's action bar, with up navigation and
        // the store notice title.
        setSupportActionBar(bindingNonNull.toolbar)
        supportActionBar?.run {
          setDisplayHomeAsUpEnabled(true)
          setDisplayShowHomeEnabled(true)
          setDisplayShowTitleEnabled(true)
          setTitle(R.string.store_notice)
        }
      }
    }

    // The watchers and the result subscription are set up before the save button is wired, so a
    // send can only start after both exist.
    bindTextWatchers()
    observeSendResult()
    bindingNonNull.saveButton.setOnClickListener(
      DebouncedClickListener {
        showSendConfirmDialog()
        true
      }
    )
  }
}
