/*
 * Binds the order-list screen's buttons and indicators to redux State and to the account and
 * remote clock. Click listeners set up on ON_CREATE dispatch navigation routes or actions and send
 * an OrderListItem. The observers registered in init restyle buttons and rewrite amounts whenever
 * their State property changes. The clock listener is added on ON_START and removed on ON_STOP, so
 * the time-difference indicator only follows the clock while the screen is started.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.OrderListItem
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.AccountType
import com.melvarel.managerapp.v3.common.model.PickUpDelayTime
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.main.MainActivity
import app.ui.binding.OrderListBinding
import app.ui.component.DebouncedClickListener
import app.network.RemoteClock
import com.squareup.otto.Bus
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

class StateView(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  progressDialogManager: ProgressDialogManager,
  bus: Bus,
  private val accountManager: AccountRepository,
  private val lastmileTimeRepository: RemoteClock,
  private val binding: OrderListBinding
) : CommonReduxStateView<State>("MainSV", contextDelegate, stringProvider, progressDialogManager) {
  /**
   * Latest mcash status seen by the observer in init, overwritten on every change.
   */
  private var mcashStatus: McashSystemLevelStatusDto? = null

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // Each debounced click dispatches its route first and then sends the matching OrderListItem.
    binding.mapButton.setOnClickListener(DebouncedClickListener {
      dispatch(NavigationRoute.MapForMonitoring())
      OrderListItem.MapControlItem.send()
      true
    })
    binding.mcashButton.setOnClickListener(DebouncedClickListener {
      dispatch(NavigationRoute.McashMyInfo())
      OrderListItem.AccountInfoItem.send()
      true
    })
    binding.menuButton.setOnClickListener(DebouncedClickListener {
      (contextDelegate.activity as? MainActivity)?.dispatchDefaultAction()
      true
    })
    // This listener is not debounced, so repeated taps dispatch the action again each time.
    binding.setPickUpDelayTimeButton.setOnClickListener {
      dispatch(OrderListAction.HidePickUpDelaySetting)
      OrderListItem.PickUpTimeSettingItem.send()
    }
    // The button shows only for PARTNER accounts, and a null account hides it.
    accountManager.getAccount().let {
      binding.mcashButton.visibility = if (it?.type == AccountType.PARTNER) VISIBLE else GONE
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    lastmileTimeRepository.addListener(binding.timeDiffWarningIndicator::updateTimeDiff)
    // Pushes the current time right away, so the indicator does not wait for the first listener
    // callback.
    binding.timeDiffWarningIndicator.updateTimeDiff(lastmileTimeRepository.getCurrentTime())
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    lastmileTimeRepository.removeListener(binding.timeDiffWarningIndicator::updateTimeDiff)
  }

  init {
    observe(State::mcashStatus) { _, curr ->
      mcashStatus = curr.mcashStatus
      // A null status gets the dark background, just like OK; any other status gets the warning
      // background.
      binding.mcashButton.setBackgroundResource(if (curr.mcashStatus != null && curr.mcashStatus != McashSystemLevelStatusDto.OK) {
        R.drawable.btn_mcash_warning
      } else {
        R.drawable.bg_btn_dark
      })
    }
    observe(State::pickUpDelayTime) { _, curr ->
      val time = curr.pickUpDelayTime ?: PickUpDelayTime.OFF
      binding.setPickUpDelayTimeButton.setBackgroundResource(if (time != PickUpDelayTime.OFF) {
        R.drawable.btn_pickup_delay_on
      } else {
        R.drawable.bg_btn_dark
      })

      val string = when (time) {
        PickUpDelayTime.OFF -> getString(R.string.main_pickup_delay_setting)
        PickUpDelayTime.NOT_AVAILABLE -> getString(R.string.main_pickup_delay_infinite)
        else -> getFormattedString(R.string.main_pickup_delay_at_least_n_min, time.value)
      }
      binding.setPickUpDelayTimeButton.text = string
    }
    observe(State::partnerInfo) { _, curr ->
      val depositAmount = curr.partnerInfo?.mcash?.depositAmount ?: 0.0
      val pendingAmount = curr.partnerInfo?.mcash?.pendingAmount ?: 0.0
      // Rounds to whole units with grouping, so 12345.6 shows as "M 12,346" under an English
      // locale. Single-line mode is on only for a positive deposit.
      binding.depositAmountText.text = String.format("M %,.0f", depositAmount)
      binding.depositAmountText.isSingleLine = depositAmount > 0

      // hasUnpaid drives three things. It sets the unpaid text, or null with the view GONE. It
      // sets that view's visibility. It picks the deposit font size, using the smaller dimension
      // when both amounts are shown.
      val hasUnpaid = pendingAmount > 0
      binding.unpaidAmountText.text = if (hasUnpaid) getFormattedString(R.string.main_unpaid_mcash_amount, pendingAmount) else null
      binding.unpaidAmountText.visibility = if (hasUnpaid) VISIBLE else GONE

      binding.depositAmountText.setTextSize(
        COMPLEX_UNIT_PX,
        requireContext().resources.getDimension(if (hasUnpaid) R.dimen.font_size_main_bottom_button_with_unpaid else R.dimen.font_size_main_bottom_button)
      )
    }
    observe(State::weatherChargeEnabled) { _, curr ->
      val enabled = curr.weatherChargeEnabled == true
      binding.weatherChargeIndicator.visibility = if (enabled) VISIBLE else GONE
    }
  }
}
