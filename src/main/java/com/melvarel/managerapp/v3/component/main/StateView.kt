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
import f.h.m.c0
import f.h.m.p_2
import f.h.m.t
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

    private val menuBinding get() = binding.menuLayout

    init {
        select(MainState::hasUnreadNotice) { _, curr ->
            menuBinding.noticeNewBadge.isVisible = curr.hasUnreadNotice
        }

        select(MainState::weatherChargeEnabled) { _, curr ->
            menuBinding.weatherChargeSwitch.isChecked = curr.weatherChargeEnabled == true
        }

        select(MainState::drawerState) { _, curr ->
            when (curr.drawerState) {
                MainState.DrawerState.IDLE -> {
                    if (binding.drawerLayout.C(Gravity.START)) {
                        binding.drawerLayout.d(Gravity.START)
                    }
                }
                MainState.DrawerState.START -> {
                    if (!binding.drawerLayout.C(Gravity.START)) {
                        binding.drawerLayout.J(Gravity.START)
                    }
                }
                else -> {}
            }
        }
    }

    private val headerPaddingVertical by lazy {
        context.resources.getDimensionPixelSize(R.dimen.drawer_header_padding_vertical)
    }

    companion object
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        menuBinding.inquiryCallButton.setOnClickListener(DebouncedClickListener {
            dispatch(MainAction.HideActionPlaceholder)
            MainEvent.Type.PhoneInquiry.emit()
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
            dispatch(NavigationRoute.Settings2())
            true
        })
        menuBinding.weatherChargeSwitchFrame.setOnClickListener(DebouncedClickListener {
            val flag = menuBinding.weatherChargeSwitch.isChecked.not()
            dispatch(MainAction.SetLoadingFlag(flag))
            true
        })
        val showMcash = accountManager.account?.type == AccountType.PARTNER
        menuBinding.mcashTransactionButton.isVisible = showMcash
        menuBinding.mcashHistoryButton.isVisible = showMcash
        menuBinding.mcashAccountingButton.isVisible = showMcash
        menuBinding.myMcashInfoButton.isVisible = showMcash

        val typedValue = TypedValue()
        context.resources.getValue(R.dimen.scrim_amount, typedValue, true)
        val scrimAmount = (typedValue.float * 256).roundToInt()
        val scrimColor = Color.argb(scrimAmount, 0, 0, 0)
        binding.drawerLayout.setScrimColor(scrimColor)
        binding.drawerLayout.a(object : DrawerLayout.d {
            override fun a(drawerView: View) {}

            override fun b(drawerView: View) {}

            override fun c(newState: Int) {
                if (newState == 2) {
                    if (binding.drawerLayout.C(Gravity.START)) {
                        dispatch(MainAction.SetState(MainState.DrawerState.IDLE))
                    } else {
                        dispatch(MainAction.SetState(MainState.DrawerState.START))
                    }
                }
            }

            override fun d(drawerView: View, slideOffset: Float) {}
        })
        t.u0(binding.contentFrame, object : p_2 {
            override fun a(view: View, insets: c0): c0 {
                menuBinding.drawerHeaderFrame.run {
                    setPadding(paddingLeft, headerPaddingVertical + insets.g(), paddingRight, paddingBottom)
                }
                return insets
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        menuBinding.statusText.text = accountManager.account?.displayName
    }
}
