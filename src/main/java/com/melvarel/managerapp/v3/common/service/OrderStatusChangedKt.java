/*
 * Tests whether an order status change event marks a fresh move into CANCELED or into SUBMITTED;
 * each public method delegates to a private check of the same shape.
 */
package com.melvarel.managerapp.v3.common.service;

import com.melvarel.managerapp.v3.common.model.event.OrderStatusChangedEvent;

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

public final class OrderStatusChangedKt {
    public static final boolean isCanceledTransition(OrderStatusChangedEvent $this$isCanceledTransition) {
        return OrderStatusChangedKt.isCanceledTransitionCheck($this$isCanceledTransition);
    }

    public static final boolean isSubmittedTransition(OrderStatusChangedEvent $this$isSubmittedTransition) {
        return OrderStatusChangedKt.isSubmittedTransitionCheck($this$isSubmittedTransition);
    }

    private static final boolean isCanceledTransitionCheck(OrderStatusChangedEvent $this$isCanceledTransitionCheck) {
        // True only when the order is now CANCELED and a different, non-null previous status was
        // recorded. SUBMITTED to CANCELED gives true, while CANCELED to CANCELED or a null
        // previous status gives false. getOrder() must not return null.
        return $this$isCanceledTransitionCheck.getOrder().getStatus() == OrderStatusDto.CANCELED && $this$isCanceledTransitionCheck.getPrevOrderStatus() != null && $this$isCanceledTransitionCheck.getPrevOrderStatus() != OrderStatusDto.CANCELED;
    }

    private static final boolean isSubmittedTransitionCheck(OrderStatusChangedEvent $this$isSubmittedTransitionCheck) {
        return $this$isSubmittedTransitionCheck.getOrder().getStatus() == OrderStatusDto.SUBMITTED && $this$isSubmittedTransitionCheck.getPrevOrderStatus() != null && $this$isSubmittedTransitionCheck.getPrevOrderStatus() != OrderStatusDto.SUBMITTED;
    }
}
