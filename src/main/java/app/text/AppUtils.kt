/*
 * Stateless helpers for Android UI code: device capability and permission checks, resource URIs, a
 * custom toast placed near the bottom of the screen, clipboard copy and opening the dialer.
 * callPhone ties several of these together. It validates the number and checks isPhoneCapable
 * first, and it shows an error toast through showToastText whenever the dialer is not opened.
 */
package app.text

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.melvarel.managerapp.R
import kotlin.math.roundToInt

object AppUtils {

    fun hasTelephonyFeature(context: Context): Boolean {
        val ph: PackageManager = context.packageManager
        return ph.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    /**
     * True only when the device reports the telephony feature and the TelephonyManager phone type
     * is not PHONE_TYPE_NONE. The service is queried only after the feature check passes.
     */
    fun isPhoneCapable(context: Context): Boolean = hasTelephonyFeature(context).let { hasFeature ->
        if (hasFeature) {
            val phoneType = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType
            phoneType != TelephonyManager.PHONE_TYPE_NONE
        } else {
            false
        }
    }

    /**
     * Any exception from the permission check is printed and reported as not granted.
     */
    fun hasReadStoragePermission(context: Context) = try {
        context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    } catch (ex: Exception) {
        ex.printStackTrace()
        false
    }

    fun hasWriteStoragePermission(context: Context) = try {
        context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    } catch (ex: Exception) {
        ex.printStackTrace()
        false
    }

    /**
     * Any interruption filter other than UNKNOWN and ALL, such as PRIORITY, ALARMS or NONE, counts
     * as Do Not Disturb. Below API 23 the answer is always false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun isDoNotDisturbEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val interruptMode = notificationManager.currentInterruptionFilter
            interruptMode != NotificationManager.INTERRUPTION_FILTER_UNKNOWN && interruptMode != NotificationManager.INTERRUPTION_FILTER_ALL
        } else {
            false
        }
    }

    fun getResourceUri(context: Context, resId: Int): Uri {
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.resources.getResourcePackageName(resId)}/${context.resources.getResourceTypeName(resId)}/${context.resources.getResourceEntryName(resId)}")
    }

    /**
     * 주어진 화면에 위치하고 주어진 텍스트를 가지는 토스트를 생성한다.
     *
     * @param context   콘택스트 object
     * @param inflater  inflater object
     * @param text      토스트 텍스트
     * @param duration  토스트 노출 시간
     * @return 생성된 토스트 (Toast)
     */
    @SuppressLint("InflateParams")
    fun createToast(context: Context, inflater: LayoutInflater, text: String, duration: Int): Toast {
        val toast = Toast(context)
        // No parent is passed, which is why the InflateParams lint warning is suppressed, so the
        // layout root's own layout params are not applied.
        val layout = inflater.inflate(R.layout.lastmile_common_toast, null, false)
        val textView = layout.findViewById<TextView>(R.id.text)
        textView.text = text
        // set toast height
        val bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82f, context.resources.displayMetrics)
        toast.setGravity(Gravity.BOTTOM, 0, bottomOffset.roundToInt())
        toast.view = layout
        toast.duration = duration
        return toast
    }

    /**
     * apply returns the toast after showing it, so callers keep a reference, for example to cancel
     * it.
     */
    fun showToastText(context: Context, inflater: LayoutInflater, text: String, duration: Int = Toast.LENGTH_SHORT) = createToast(context, inflater, text, duration).apply { show() }

    fun showToastRes(context: Context, inflater: LayoutInflater, textRes: Int, duration: Int = Toast.LENGTH_SHORT) = showToastText(context, inflater, context.getString(textRes), duration)

    /**
     * 클립보드에 복사한다.
     *
     * @param context       콘텍스트
     * @param description   설명
     * @param copyText      복사하고자 하는 텍스트
     */
    fun copyToClipboard(context: Context, description: String, copyText: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(description, copyText)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * 전화를 건다.
     *
     * @param context   콘텍스트
     * @param phone     전화번호
     */
    fun callPhone(context: Context, inflater: LayoutInflater, phone: String?) {
        // An empty or blank number takes priority over missing phone capability. The dialer starts
        // only when both checks pass, and a successful start returns before any toast.
        val errorToastRes: String = if (phone.isNullOrEmpty() || phone.isBlank()) {
            context.getString(R.string.lastmile_common_phone_call_invalid_number)
        } else if (!isPhoneCapable(context)) {
            context.getString(R.string.lastmile_common_phone_call_is_not_phone)
        } else {
            try {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                val telephoneCall = Intent(Intent.ACTION_DIAL)
                telephoneCall.data = Uri.parse("tel:$phone")
                context.startActivity(telephoneCall)
                return
            } catch (ee: ActivityNotFoundException) {
                context.getString(R.string.lastmile_common_phone_call_cannot_launch_phone_app)
            }
        }
        AppUtils.showToastText(context, inflater, errorToastRes)
    }
}
