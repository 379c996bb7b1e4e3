/*
 * Shows one announcement from a list, chosen by an index kept in the fragment arguments. "Next"
 * shows a new dialog instance at index + 1, and the last announcement offers close instead.
 * setCurrentIndex is the entry point. It copies the list into an ArrayList so the list can be
 * stored in the bundle as a Serializable.
 */
package com.melvarel.managerapp.v3.component.main

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import ui.dateperiod.CommonAlertDialog

/**
 * Shows the unread announcements one after another: "next" goes to the following one, "detail" opens it.
 */
class UnreadNoticeDialog : AppCompatDialogFragment() {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val announcements = requireArguments().getSerializable(KEY_ANNOUNCEMENTS) as ArrayList<AnnouncementDto>
        val index = requireArguments().getInt(KEY_INDEX)
        // An index outside the list throws IndexOutOfBoundsException. Callers must pass a value
        // from 0 to size - 1, so an empty list fails even at the default 0.
        val notice = announcements[index]
        return CommonAlertDialog.build(requireContext()) {
            setTitle(notice.title)
            setMessage(notice.message)
            setNeutralButton(R.string.main_unread_notice_detail) { _, _ ->
                startActivity(NavigationIntents.createIntent(requireContext(), NavigationRoute.NoticeDetail(notice.id, notice)))
            }
            // For example, with 3 notices, indices 0 and 1 show "next" and index 2 shows close.
            if (index + 1 < announcements.size) {
                setPositiveButton(R.string.main_unread_notice_next) { _, _ ->
                    setCurrentIndex(parentFragmentManager, announcements, index + 1)
                }
            } else {
                setPositiveButton(R.string.close)
            }
        }
    }

    companion object {
        private const val TAG = "unread_notice"
        private const val KEY_ANNOUNCEMENTS = "announcements"
        private const val KEY_INDEX = "index"

        fun setCurrentIndex(fragmentManager: FragmentManager, announcements: List<AnnouncementDto>, index: Int = 0) {
            // Once the manager's state is saved, show would throw IllegalStateException. The
            // dialog is therefore skipped, and the remaining notices are not shown.
            if (fragmentManager.isStateSaved) return
            UnreadNoticeDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_ANNOUNCEMENTS, ArrayList(announcements))
                    putInt(KEY_INDEX, index)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
