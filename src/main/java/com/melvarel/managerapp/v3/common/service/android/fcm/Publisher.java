/*
 * Defines a single operation, post, that accepts any event object.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

public interface Publisher {
  void post(Object event);
}
