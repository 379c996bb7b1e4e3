/*
 * Keeps the announcement list state, loading pages of 50 from ManagerService. refresh replaces the
 * list with page 0 and runs once at construction. loadMore appends the next page.
 * updateAnnouncement swaps edited items in place, and updateConnection retries a failed request
 * when connectivity returns. refresh and loadMore coordinate through the two Async fields in State
 * and the stored load-more subscription.
 */
package com.melvarel.managerapp.v3.component.notice.list

import app.lib.android.ui.base.BaseViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.service.ManagerService
import io.reactivex.disposables.Disposable
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsReq

class NoticeListViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: ManagerService
) : BaseViewModel<State>(initialState) {
  @AssistedInject.Factory
  interface NoticeListViewModelFactory {
    fun create(initialState: State): NoticeListViewModel
  }

  companion object : MvRxViewModelFactory<NoticeListViewModel, State> {
    @JvmStatic
    override fun create(viewModelContext: ViewModelContext, state: State): NoticeListViewModel {
      // Instances come from the hosting NoticeListFragment's injected factory; any other kind of
      // context fails the cast.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<NoticeListFragment>()
      return fragment.viewModelFactory.create(state)
    }
  }

  init {
    refresh()
  }

  /**
   * Holds only the load-more subscription, so refresh can cancel a page load that is in flight.
   */
  private var disposable: Disposable? = null

  fun loadMore() {
    withState { state ->
      val data = state.data
      // Skips while either request is running, before the first successful refresh, or once the
      // last page is reached.
      if (state.refreshAsync is Loading || state.loadMoreAsync is Loading || data == null || data.endOfList) {
        return@withState
      }

      // For example, after pages 0 to 2 are loaded, data.page is 2, so this requests page 3.
      val page = data.page + 1
      disposable = partnerService.findAnnouncements(
          FindAnnouncementsReq(
              page = page,
              size = 50
          )
      ).execute { async ->
        val dataResult = if (async is Success) {
          val oldItems = data.items
          val singlePageAnnouncements = async.invoke().announcements

          // Appends the new page after the existing items into a list sized for both: 100 old plus
          // 50 new gives 150. It then records the page and sets endOfList from hasNext.
          data.copy(
              items = ArrayList<AnnouncementDto>(oldItems.size + singlePageAnnouncements.size).apply {
                addAll(oldItems)
                addAll(singlePageAnnouncements)
              },
              page = page,
              endOfList = !async.invoke().hasNext
          )
        } else {
          // On Loading or Fail, the current list is kept unchanged.
          this.data
        }

        copy(
            data = dataResult,
            loadMoreAsync = async
        )
      }
    }
  }

  /**
   * Replaces every item whose id matches. Nothing changes when no data is loaded yet or no id
   * matches.
   */
  fun updateAnnouncement(announcement: AnnouncementDto) {
    setState {
      copy(
          data = data?.let { d ->
            d.copy(
                items = d.items.map { notice ->
                  if (notice.id == announcement.id) announcement else notice
                }
            )
          }
      )
    }
  }

  fun refresh() {
    withState { state ->
      if (state.refreshAsync is Loading) {
        return@withState
      }
      // Cancels a pending page load so it cannot append stale items after the list is reset.
      disposable?.dispose()

      // A cancelled load would never report a result, leaving loadMoreAsync as Loading and
      // blocking loadMore. The reset also stops updateConnection from retrying an old load-more
      // failure.
      setState {
        copy(
            loadMoreAsync = Uninitialized
        )
      }

      partnerService.findAnnouncements(
          FindAnnouncementsReq(
              page = 0,
              size = 50
          )
      ).execute { async ->
        if (async is Success) {
          // A successful refresh replaces the whole list and resets the page to 0.
          copy(
              data = Data(
                  items = async.invoke().announcements,
                  page = 0,
                  endOfList = !async.invoke().hasNext
              ),
              refreshAsync = async
          )
        } else {
          // A failed or loading refresh keeps the previously loaded list visible.
          copy(
              refreshAsync = async
          )
        }
      }
    }
  }

  fun updateConnection(isConnected: Boolean) {
    withState {
      // Acts only on a change from disconnected to connected. It retries a failed refresh first,
      // or otherwise a failed load-more.
      if (it.connected.not() && isConnected) {
        if (it.refreshAsync is Fail) {
          refresh()
        } else if (it.loadMoreAsync is Fail) {
          loadMore()
        }
      }
      // Records connectivity on every call so the next transition can be detected.
      setState {
        copy(
            connected = isConnected
        )
      }
    }
  }
}
