/*
 * Shows toasts from a message string or a string resource id, with SHORT as the default length.
 * ToastManagerDefaults routes calls carrying a bitmask of omitted arguments to the two-argument
 * methods.
 */
package net.fenvinex.android.lastmile.common.common.service;

import android.widget.Toast;

public interface ToastManager {
  Toast toast(String message, ToastLength length);

  Toast toast(int resId, ToastLength length);

  /**
   * Both one-argument defaults forward with SHORT, so implementations only need the two-argument
   * methods.
   */
  default Toast toast(String message) {
    return toast(message, ToastLength.SHORT);
  }

  default Toast toast(int resId) {
    return toast(resId, ToastLength.SHORT);
  }

  enum ToastLength {
    SHORT,

    LONG;
  }

  /**
   * 기본 인자 처리: mask의 두 번째 비트가 켜져 있으면 length 대신 SHORT를 쓴다.
   */
  final class ToastManagerDefaults {
        /**
         * For example, mask 2 with LONG calls toast(message, SHORT), mask 0 keeps LONG, and other
         * bits are ignored. A non-null marker always throws UnsupportedOperationException.
         */
        public static Toast toast(
                final ToastManager $self,
                final String message,
                final ToastLength length,
                int mask,
                Object marker
        ) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toast");
            }
            return $self.toast(
                    message,
                    (mask & 2) != 0 ? ToastLength.SHORT : length
            );
        }

        /**
         * Same mask and marker rules as the string form, applied to a resource id.
         */
        public static Toast toast(
                final ToastManager $self,
                int resId,
                final ToastLength length,
                int mask,
                Object marker
        ) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toast");
            }
            return $self.toast(
                    resId,
                    (mask & 2) != 0 ? ToastLength.SHORT : length
            );
        }
  }
}
