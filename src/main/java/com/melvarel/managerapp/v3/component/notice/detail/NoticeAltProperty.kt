/*
 * Reference to State.notice, returning the receiver's AnnouncementDto; receivers that are not
 * State throw ClassCastException.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object NoticeAltProperty :
    PropertyReference1Impl(State::class.java, "notice", "getNotice()Lnet/fenvinex/android/network/lastmile/common/model/AnnouncementDto;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as State).notice
}
