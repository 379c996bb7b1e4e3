/*
 * Defines the failures the assign flow can raise. Each one resolves its localized text through
 * StringProvider when it is constructed and keeps the ValidateAssign request that led to it. Agent
 * errors format the agent's contact name into the text, partner errors take the partner name as a
 * separate argument, and order status errors use fixed text. Because the request is kept, a caller
 * can rebuild it, for example with copy and one ignore flag set.
 */
package com.melvarel.managerapp.v3.component.assign.module

import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.assign.module.AssignAction.ValidateAssign
import net.fenvinex.android.lastmile.common.common.service.StringProvider

// The text is kept in its own property; the Exception itself carries no message.
sealed class AssignException(val errorMessage: String, val request: ValidateAssign) :
  Exception() {

  /**
   * The same-agent case uses an error string, while the reassign variant below uses a confirm
   * string with the same name argument.
   */
  class AlreadyAssignedSameAgentError(
    stringProvider: StringProvider,
    request: ValidateAssign
  ) :
    AssignException(
      stringProvider.getFormattedString(
        R.string.assign_agent_error_already_assigned_same_agent,
        request.agent.contact.name
      ),
      request
    )

  class AlreadyAssignedReassignError(
    stringProvider: StringProvider,
    request: ValidateAssign
  ) :
    AssignException(
      stringProvider.getFormattedString(
        R.string.assign_agent_confirm_already_assigned_agent_do_reassign,
        request.agent.contact.name
      ),
      request
    )


  /**
   * Order status errors take no format argument, so their text is the same whatever the request
   * holds.
   */
  class OrderCanceledError(stringProvider: StringProvider, request: ValidateAssign) :
    AssignException(stringProvider.getString(R.string.assign_agent_error_order_status_canceled), request)

  class OrderDeliveredError(stringProvider: StringProvider, request: ValidateAssign) :
    AssignException(stringProvider.getString(R.string.assign_agent_error_order_status_delivered), request)

  /**
   * Formatted with request.agent.contact.name, so the request's agent must carry a contact when
   * this is built.
   */
  class PendingTransferError(stringProvider: StringProvider, request: ValidateAssign) :
    AssignException(
      stringProvider.getFormattedString(
        R.string.assign_agent_confirm_agent_has_pending_transfer,
        request.agent.contact.name
      ),
      request
    )

  class NotEnoughCashError(stringProvider: StringProvider, request: ValidateAssign) :
    AssignException(
      stringProvider.getFormattedString(
        R.string.assign_agent_confirm_agent_hasnt_enough_cash,
        request.agent.contact.name
      ),
      request
    )

  /**
   * The partner name is passed in rather than read from the request, since ValidateAssign holds
   * only the agent.
   */
  class PartnerPendingTransferError(
    stringProvider: StringProvider,
    partnerName: String,
    request: ValidateAssign
  ) :
    AssignException(
      stringProvider.getFormattedString(
        R.string.assign_agent_error_partner_has_pending_transfer,
        partnerName
      ),
      request
    )

  class PartnerNotEnoughCashError(
    stringProvider: StringProvider,
    partnerName: String,
    request: ValidateAssign
  ) :
    AssignException(
      stringProvider.getFormattedString(
        R.string.assign_agent_error_partner_hasnt_enough_cash,
        partnerName
      ),
      request
    )
}
