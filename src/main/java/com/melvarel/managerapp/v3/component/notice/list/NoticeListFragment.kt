/*
 * Shows a paged list of announcements driven by an MvRx view model and keeps a RecyclerView, a
 * connectivity indicator, an empty view and an error view in step with its state. onCreate
 * registers for tracking, bus events and connectivity, and sets up the view model subscriptions,
 * and onDestroy unregisters from the bus. The subscriptions reach views only through getBinding,
 * which works only between onCreateView and onDestroyView. Announcement updates arrive from the
 * bus and are sent to the view model. New list data is diffed against the adapter's own mutable
 * list, and the view model handles paging and refresh.
 */
package com.melvarel.managerapp.v3.component.notice.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.ui.binding.FragmentNoticeListBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.AnnouncementEvent
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.event.NoticeMarkedAsReadEvent
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import shared.android.common.architecture.mvrx.BaseFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import io.reactivex.disposables.Disposable
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class NoticeListFragment : BaseFragment(), ConnectivityView {

  // region field
  @Inject
  lateinit var viewModelFactory: NoticeListViewModel.NoticeListViewModelFactory

  @Inject
  lateinit var connectivityService: NetworkStateMonitor

  @Inject
  lateinit var bus: Bus

  @Inject
  lateinit var managerFallbackErrorHandler: ErrorHandler

  /**
   * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views outside the
   * view's lifetime; getBinding throws ViewBindingException when this is null.
   */
  private var binding: FragmentNoticeListBinding? = null
  private val viewModel: NoticeListViewModel by fragmentViewModel()
  /**
   * Both lazy values are created once per fragment instance and reused when the view is recreated;
   * requireContext means first access must come after attach.
   */
  private val layoutManager by lazy { LinearLayoutManager(requireContext()) }
  private val adapter by lazy {
    AnnouncementAdapter(actionHandler = object : AnnouncementAdapter.ActionHandler {
      override fun onLoadMore() {
        viewModel.loadMore()
      }

      override fun onNoticeClick(notice: AnnouncementDto) {
        // Passes both the id and the full DTO to the detail screen.
        startActivity(NavigationIntents.createIntent(requireContext(),
                                                     NavigationRoute.NoticeDetail(
                                                         noticeId = notice.id,
                                                         notice = notice)))
        AnnouncementEvent.AnnouncementClick(notice.id).send()
      }
    })
  }

  private fun getBinding(): FragmentNoticeListBinding = binding ?: throw ViewBindingException()

  // endregion

  // region lifeCycle
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerEvent()
    registerBus()
    subscribeConnectivity()
    observeViewModel()
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    binding = FragmentNoticeListBinding.inflate(inflater, container, false)
    return getBinding().root
  }

  override fun onDestroy() {
    // Unregisters before super, matching the registration in onCreate, so bus events stop once the
    // fragment is destroyed.
    unregisterBus()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerView()
    setupRefresh()
  }
  // endregion

  @Subscribe
  fun onNoticeMarkedAsRead(event: NoticeMarkedAsReadEvent) {
    // Lets the view model replace the matching item, which the data subscription then diffs into
    // the list.
    viewModel.updateAnnouncement(event.announcement)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupToolbar()
  }

  /**
   * The host activity must be an AppCompatActivity, otherwise the cast throws.
   */
  private fun setupToolbar() = (activity as AppCompatActivity).run {
    setSupportActionBar(getBinding().toolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setHomeButtonEnabled(true)
      setTitle(R.string.notice_list_title)
    }
  }

  private fun setupRefresh() {
    getBinding().connectivityIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
      override fun onRefresh() {
        viewModel.refresh()
      }
    })
  }

  private fun setupRecyclerView() {
    getBinding().recyclerView.apply {
      layoutManager = this@NoticeListFragment.layoutManager
      adapter = this@NoticeListFragment.adapter
    }
  }

  private fun registerBus() {
    bus.register(this)
  }

  private fun registerEvent() {
    Destination.AnnouncementListScreen.trackFragment(this)
  }

  private fun subscribeConnectivity() {
    observeConnectivity(connectivityService, viewModel::updateConnection)
  }

  private fun observeViewModel(): Disposable {
    // Fail always shows OFFLINE, while Success and Uninitialized depend on connectivity: for
    // example, a successful refresh while disconnected still shows OFFLINE.
    viewModel.selectSubscribe(State::refreshAsync, State::connected) { async, connected ->
      getBinding().connectivityIndicator.state = when (async) {
                                                    is Loading -> ConnectivityIndicator.State.LOADING
                                                    is Success, is Uninitialized -> if (connected) ConnectivityIndicator.State.IDLE else ConnectivityIndicator.State.OFFLINE
                                                    is Fail -> ConnectivityIndicator.State.OFFLINE
                                                  }
    }

    // The full error view appears only when nothing has loaded yet and the refresh failed; any
    // other state hides it and clears the text.
    viewModel.selectSubscribe(State::data, State::refreshAsync) { data, async ->
      getBinding().errorView.visibility = if (data == null && async is Fail)
        View.VISIBLE else View.GONE

      getBinding().errorText.text = when (async) {
        is Fail -> buildString {
          append(getString(R.string.failed_to_load_data))

          val errorMessage = ErrorMessages.toUserMessage(
              requireContext(),
              async.error)
          // The user-facing detail goes on a second line only when it is non-empty.
          if (errorMessage.isNotEmpty()) {
            append("\n")
            append(errorMessage)
          }
        }
        else -> null
      }
    }

    // uniqueOnly keeps an already delivered failure from being handled again when the subscription
    // is delivered anew.
    viewModel.selectSubscribe(State::data, State::refreshAsync, uniqueOnly("refresh_error")) { data, async ->
      val errorHandler = managerFallbackErrorHandler
      if (async is Fail) {
        val error = async.error
        val userNotFound = setOf(ErrorCodeDto.USER_NOT_FOUND)
        // For ApiException the raw error body text is searched for the enum name, while
        // RemoteErrorException is matched on its parsed error code.
        val isUserNotFound = when (error) {
          is ApiException -> {
            val errorResponse = error.errorBody
            errorResponse?.content?.let { contents ->
              userNotFound.any { contents.contains(it.name) }
            } ?: false
          }
          is RemoteErrorException -> {
            error.error?.errorCode in userNotFound
          }
          else -> false
        }
        // Any one of these three conditions counts as a login-required failure.
        val forceLoginErrorCode = isUserNotFound ||
            (error is ApiException && error.isUnauthorized) ||
            error is AccountRequiredException
        val invalidAppSignatureCode = when (error) {
          is RemoteErrorException -> error.error?.errorCode == ErrorCodeDto.INVALID_APP_SIGNATURE
          else -> false
        }
        // Login and app signature errors are always handled; other errors only while data is
        // shown and the failure is neither a network error nor a timeout.
        val mustHandle = forceLoginErrorCode || invalidAppSignatureCode
        if (!mustHandle) {
          // With no data, the error view from the subscription above already reports the failure.
          if (data == null) {
            return@selectSubscribe
          }
          val isNetworkError = (error as? ApiException)?.kind == ApiException.ErrorKind.NETWORK
          if (isNetworkError || TimeoutChecker.isTimeout(error)) {
            return@selectSubscribe
          }
        }
        errorHandler.handleLoadError(async.error)
      }
    }

    // Load-more failures go to the fallback handler with no filtering.
    viewModel.asyncSubscribe(State::loadMoreAsync, uniqueOnly("load_more_error"), onFail = {
      managerFallbackErrorHandler.handleLoadError(it)
    })

    // Only this last subscription's Disposable is returned.
    return viewModel.selectSubscribe(State::data) { data ->
      getBinding().emptyView.visibility = if (data != null && data.items.isEmpty())
        View.VISIBLE else View.GONE

      if (data != null) {
        // The diff has to be calculated before clear(), because the callback's old list is the
        // same mutable list held by adapter.contents.
        val diffResult = DiffUtil.calculateDiff(AnnouncementDiffCallback(adapter.contents,
                                                                         data.items))
        adapter.contents.run {
          clear()
          addAll(data.items)
        }
        diffResult.dispatchUpdatesTo(adapter.updateCallback)
        // The loading footer stays while more pages remain, which lets the adapter request
        // onLoadMore.
        adapter.setLoading(!data.endOfList)
      } else {
        // Null data resets the adapter with a full refresh instead of a diff, and no footer is
        // shown.
        adapter.contents.clear()
        adapter.notifyDataSetChanged()
        adapter.setLoading(false)
      }
    }
  }

  private fun unregisterBus() {
    bus.unregister(this)
  }

  /**
   * Items count as the same when their ids match. Their contents count as the same only when both
   * positions hold the same object, so a new instance with an unchanged id is still redrawn.
   */
  private class AnnouncementDiffCallback(
      private val prev: List<AnnouncementDto>,
      private val curr: List<AnnouncementDto>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
      return prev.size
    }

    override fun getNewListSize(): Int {
      return curr.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return prev[oldItemPosition].id == curr[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return prev[oldItemPosition] === curr[newItemPosition]
    }
  }
}
