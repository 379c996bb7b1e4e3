/*
 * Collects device and app facts: a display name built from the Build manufacturer and model, and a
 * lowercase hex SHA-1 of the first entry in the app's signature array. It also holds a helper that
 * rethrows an error on the main thread. The signature lookup picks the package-manager API by SDK
 * level and returns null when the package is not found, the array is empty, or SHA1 is
 * unavailable.
 */
package net.fenvinex.android.architecture.core

import com.google.common.io.BaseEncoding
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceInfoUtils {

    private fun signatureSha1(signature: Signature): String? {
        return try {
            val md = MessageDigest.getInstance("SHA1")
            val digest = md.digest(signature.toByteArray())
            // A 20-byte SHA-1 digest encodes to 40 lowercase hex characters.
            BaseEncoding.base16().lowerCase().encode(digest)
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    private fun String.capitalizeWords(): String {
        // Blank strings, including all-whitespace ones, come back unchanged.
        if (isBlank()) {
            return this
        }

        // The fold carries the builder and a flag that starts true. A letter seen while the flag
        // is set is uppercased and clears it, and whitespace sets it again. Other characters keep
        // it as is, so "3d model" becomes "3D Model". Letters are never lowercased.
        return toCharArray()
                .fold(StringBuilder() to true, { (stringBuilder, capitaliseNextChar), char ->
                    when {
                        capitaliseNextChar && char.isLetter() -> {
                            stringBuilder.append(char.toUpperCase())
                            stringBuilder to false
                        }
                        char.isWhitespace() -> {
                            stringBuilder.append(char)
                            stringBuilder to true
                        }
                        else -> {
                            stringBuilder.append(char)
                            stringBuilder to capitaliseNextChar
                        }
                    }
                })
                .first.toString()
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        return StringBuilder().apply {
            if (manufacturer != null && manufacturer.isNotEmpty()) {
                append(manufacturer.capitalizeWords())
            }

            if (model != null && model.isNotEmpty()) {
                // Inserts a space only if the manufacturer was appended. "google" and "Pixel 7"
                // give "Google Pixel 7", and two empty values give "".
                if (isNotEmpty()) {
                    append(" ")
                }
                append(model.capitalizeWords())
            }
        }.toString()
    }

    @SuppressLint("PackageManagerGetSignatures")
    fun getAppSignature(context: Context): String? {
        return try {
            val packageManager = context.packageManager
            // From API 28 the signing-certificate history is read; earlier versions use the older
            // signatures field. In both cases only index 0 is hashed.
            val signatures: Array<Signature>? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                packageInfo.signingInfo.signingCertificateHistory
            } else {
                packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)?.signatures
            }

            if (signatures != null && signatures.isNotEmpty() && signatures[0] != null) {
                val signature = signatures[0]
                signatureSha1(signature)
            } else {
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun rethrowOnMainThread(e: Throwable) {
        // On the main thread the error is thrown straight to the caller. Elsewhere it is posted to
        // the main looper, so the calling thread returns normally and the throw happens later
        // inside the main thread's message loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw e
        } else {
            Handler(Looper.getMainLooper()).post {
                throw e
            }
        }
    }
}
