/*
 * Binds the main screen's navigation drawer menu to MainState and turns its clicks into dispatched
 * actions or navigation routes. The init block registers observers that copy the unread-notice
 * badge, the weather charge switch and the drawer position from the state onto views. onCreate
 * wires the click listeners, hides partner-only buttons, sets the scrim and feeds the drawer's
 * settled position back into the state, so drawer state flows both ways. onStart fills in the
 * account display name each time the screen starts.
 */
package com.melvarel.managerapp.v3.component.main

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.ActivityMainBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.MainEvent
import com.melvarel.managerapp.v3.common.model.AccountType
import com.melvarel.managerapp.v3.common.service.AccountRepository
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import kotlin.math.roundToInt

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val accountManager: AccountRepository,
    private val binding: ActivityMainBinding
) : CommonReduxStateView<MainState>("MainSV", contextDelegate, stringProvider, progressDialogManager) {

    /**
     * A getter rather than a stored value, so binding.menuLayout is read again on every access.
     */
    private val menuBinding get() = binding.menuLayout

    init {
        observe(MainState::hasUnreadNotice) { _, curr ->
            menuBinding.noticeNewBadge.isVisible = curr.hasUnreadNotice
        }

        // Only a value of exactly true checks the switch; any other value, including null, leaves
        // it unchecked.
        observe(MainState::weatherChargeEnabled) { _, curr ->
            menuBinding.weatherChargeSwitch.isChecked = curr.weatherChargeEnabled == true
        }

        observe(MainState::drawerState) { _, curr ->
            when (curr.drawerState) {
                MainState.DrawerState.IDLE -> {
                    // The isDrawerOpen checks skip open or close calls when the drawer already
                    // matches the state, which matters because the drawer listener below
                    // dispatches these same states back.
                    if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        binding.drawerLayout.closeDrawer(Gravity.START)
                    }
                }
                MainState.DrawerState.START -> {
                    if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        binding.drawerLayout.openDrawer(Gravity.START)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Resolved on first read, inside the insets listener, and reused for every later insets pass.
     */
    private val headerPaddingVertical by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.drawer_header_padding_vertical)
    }

    companion object
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        menuBinding.inquiryCallButton.setOnClickListener(DebouncedClickListener {
            dispatch(MainAction.HideActionPlaceholder)
            MainEvent.PhoneInquiry.send()
            true
        })
        menuBinding.noticeButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.NoticeList())
            true
        })
        menuBinding.agentListButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.AgentStats())
            true
        })
        menuBinding.mcashTransactionButton.setOnClickListener(DebouncedClickListener {
            dispatch(MainAction.PauseAction)
            true
        })
        menuBinding.mcashHistoryButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.McashHistory())
            true
        })
        menuBinding.mcashAccountingButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.McashAccounting())
            true
        })
        menuBinding.myMcashInfoButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.McashMyInfo())
            true
        })
        menuBinding.weatherChargeHistoryButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.WeatherChargeHistory())
            true
        })
        menuBinding.storeNoticeButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.StoreNotice())
            true
        })
        menuBinding.myInfoButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.MyInfo())
            true
        })
        menuBinding.settingsButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.Settings())
            true
        })
        // The switch is not toggled here; the opposite of its current value is dispatched, and the
        // switch only changes when the weatherChargeEnabled observer runs.
        menuBinding.weatherChargeSwitchFrame.setOnClickListener(DebouncedClickListener {
            val flag = menuBinding.weatherChargeSwitch.isChecked.not()
            dispatch(MainAction.SetLoadingFlag(flag))
            true
        })
        // A null account or any type other than PARTNER hides all four mcash buttons; this runs
        // once in onCreate, so later account changes do not update it.
        val showMcash = accountManager.getAccount()?.type == AccountType.PARTNER
        menuBinding.mcashTransactionButton.isVisible = showMcash
        menuBinding.mcashHistoryButton.isVisible = showMcash
        menuBinding.mcashAccountingButton.isVisible = showMcash
        menuBinding.myMcashInfoButton.isVisible = showMcash

        val typedValue = TypedValue()
        requireContext().resources.getValue(R.dimen.scrim_amount, typedValue, true)
        // The dimension is read as a fraction and scaled to an alpha value, e.g. 0.6 gives 153.6,
        // rounded to 154, producing a black scrim at that alpha.
        val scrimAmount = (typedValue.float * 256).roundToInt()
        val scrimColor = Color.argb(scrimAmount, 0, 0, 0)
        binding.drawerLayout.setScrimColor(scrimColor)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerClosed(drawerView: View) {}

            // State is dispatched only once the drawer settles at STATE_IDLE, so drags and
            // animations send nothing; a swipe that leaves it open dispatches START, which the
            // drawerState observer then finds already open.
            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_IDLE) {
                    if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                        dispatch(MainAction.SetState(MainState.DrawerState.START))
                    } else {
                        dispatch(MainAction.SetState(MainState.DrawerState.IDLE))
                    }
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        })
        // Insets are observed on the content frame, but the padding is applied to the drawer
        // header so its content clears the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentFrame, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                menuBinding.drawerHeaderFrame.run {
                    // The top system inset is added to the fixed vertical padding, e.g. 16px plus
                    // a 24px inset gives 40px; left, right and bottom padding are kept.
                    setPadding(paddingLeft, headerPaddingVertical + insets.systemWindowInsetTop, paddingRight, paddingBottom)
                }
                // The insets are returned unchanged rather than consumed.
                return insets
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Set on every start, so a changed display name shows after returning to the screen; with
        // no account the text is set to null.
        menuBinding.statusText.text = accountManager.getAccount()?.displayName
    }
}
