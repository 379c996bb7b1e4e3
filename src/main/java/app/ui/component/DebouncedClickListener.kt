package app.ui.component

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

/**
 * 클릭 횟수를 제한하는 클릭 리스너
 *
 * @property intervalMillis 클릭 제한 시간
 * @property action 클릭 실행 동작 원하는 딜레이를 조정하고 싶을 때에만 딜레이 안의 클릭 으로 인식되지 않는 경우 반환값을 false 로 한다.
 */
open class DebouncedClickListener private constructor(
    private val debouncer: ClickThrottle,
    private val intervalMillis: Long,
    private val action: (view: View) -> Boolean
) : View.OnClickListener {
    /**
     * The default window is 500 ms, and each listener instance has its own throttle.
     */
    constructor(action: (View) -> Boolean) : this(ClickThrottle(), 500L, action)

    override fun onClick(v: View) {
        debouncer.update { lastClickTime ->
            val current: Long = SystemClock.uptimeMillis()
            // The first click always runs. A click exactly intervalMillis after the last recorded
            // one is still ignored, because the comparison is strict.
            if (null == lastClickTime || abs(current - lastClickTime) > intervalMillis) {
                // A false return does not open a window, so the next click runs immediately.
                if (action(v)) {
                    // 동작이 실행 가능한 경우 현재 시간을 갱신한다.
                    current
                } else {
                    // 클릭이 처리되었으나 갱신하지 않는경우에는 이전 상태를 유지한다.
                    lastClickTime
                }
            } else {
                // 딜레이 안의 클릭 으로 인식된 경우
                lastClickTime
            }
        }
    }

    private class ClickThrottle(
        @Volatile
        private var lastClickTime: Long? = null
    ) {

        fun update(function: (Long?) -> Long?) {
            // Read, action and write happen under one lock, so concurrent clicks cannot both pass
            // the check.
            synchronized(this) {
                lastClickTime = function(lastClickTime)
            }
        }
    }

    companion object
}
