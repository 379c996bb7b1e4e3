/*
 * Extends logcat logging so every message also lands in the Crashlytics log buffer and thrown
 * exceptions are recorded as non-fatal reports. The Crashlytics user id and two custom keys follow
 * login state: construction sets an anonymous id built from the device id, logEvent switches to an
 * id combining user and device, and flush returns to the anonymous id and blanks the keys.
 */
package com.melvarel.managerapp.v3.base

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.fenvinex.android.architecture.core.LogcatLogger

class CrashlyticsLogTree(private val deviceId: String, includeIdentifier: Boolean) : LogcatLogger(includeIdentifier) {

    /**
     * Runs at construction, so collection is on and the anonymous id is set before any log call;
     * with deviceId "abc" the id becomes "anonymous_deviceId:abc".
     */
    init {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setUserId(DEVICE_USER_ID_FORMAT.format(deviceId))
    }

    companion object {
        const val CRASHLYTICS_USER_NAME_KEY = "userName"
        const val CRASHLYTICS_USER_DISPLAY_NAME_KEY = "userDisplayName"

        const val DEVICE_USER_ID_FORMAT = "anonymous_deviceId:%s"
        const val USER_ID_AND_DEVICE_ID_FORMAT = "userId:%s_deviceId:%s"

        const val DEFAULT_USER_NAME = ""
        const val DEFAULT_USER_DISPLAY_NAME = ""
    }

    /**
     * Puts the tag in brackets and appends the message and the throwable's stack trace, so each
     * log level writes the same shape into Crashlytics.
     */
    private fun buildLogMessage(tag: String, message: String?, throwable: Throwable?): String {
        return "[$tag] msg = $message, throwable = ${Log.getStackTraceString(throwable)}"
    }

    override fun info(tag: String, message: String?, throwable: Throwable?) {
        super.info(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(buildLogMessage(tag, message, throwable))
    }

    override fun debug(tag: String, message: String?, throwable: Throwable?) {
        super.debug(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(buildLogMessage(tag, message, throwable))
    }

    override fun warn(tag: String, message: String?, throwable: Throwable?) {
        super.warn(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(buildLogMessage(tag, message, throwable))
    }

    override fun error(tag: String, message: String?, throwable: Throwable?) {
        super.error(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(buildLogMessage(tag, message, throwable))
    }

    override fun printStack(throwable: Throwable) {
        super.printStack(throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    /**
     * With userId 42 and deviceId "abc" the id becomes "userId:42_deviceId:abc". The phone number
     * is stored under the userName key and the nickname under userDisplayName, with each null
     * replaced by its default constant.
     */
    override fun logEvent(userId: Long, phoneNumber: String?, nickname: String?) {
        super.logEvent(userId, phoneNumber, nickname)
        FirebaseCrashlytics.getInstance().setUserId(String.format(USER_ID_AND_DEVICE_ID_FORMAT, userId, deviceId))
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_USER_NAME_KEY, phoneNumber ?: DEFAULT_USER_NAME)
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_USER_DISPLAY_NAME_KEY, nickname ?: DEFAULT_USER_DISPLAY_NAME)
    }

    override fun flush() {
        super.flush()
        FirebaseCrashlytics.getInstance().setUserId(String.format(DEVICE_USER_ID_FORMAT, deviceId))
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_USER_NAME_KEY, DEFAULT_USER_NAME)
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_USER_DISPLAY_NAME_KEY, DEFAULT_USER_DISPLAY_NAME)
    }
}
