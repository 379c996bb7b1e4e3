/*
 * Builds User-Agent text and converts locales to BCP 47 tags. getUserAgent picks its source by API
 * level. getAppInfo appends the device name, package name, version name and version code to that
 * text. toBcp47Tag uses Locale.toLanguageTag where available and otherwise assembles the tag by
 * hand.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.Locale
import net.fenvinex.android.architecture.core.DeviceInfoUtils

object UserAgentProvider {
    @SuppressLint("PrivateApi")
    private fun getUserAgentFromClassic(context: Context): String {
        return try {
            @Suppress("UNCHECKED_CAST")
            val clz = Class.forName("android.webkit.WebSettingsClassic") as Class<out WebSettings>
            val webViewClassicClz = Class.forName("android.webkit.WebViewClassic")
            val contructor = clz.getDeclaredConstructor(
                Context::class.java, webViewClassicClz
            )
            contructor.setAccessible(true)
            try {
                val settings = contructor.newInstance(context, null)
                settings.getUserAgentString()
            } finally {
                contructor.setAccessible(false)
            }
        } catch (e: Exception) {
            val settings = WebView(context).getSettings()
            settings.getUserAgentString()
        }
    }

    /**
     * Same approach for APIs below 16, using WebSettings' own (Context, WebView) constructor.
     */
    private fun getUserAgentFromSettingsCtor(context: Context): String {
        return try {
            val contructor = WebSettings::class.java.getDeclaredConstructor(
                Context::class.java, WebView::class.java
            )
            contructor.setAccessible(true)
            try {
                val settings = contructor.newInstance(context, null)
                settings.getUserAgentString()
            } finally {
                contructor.setAccessible(false)
            }
        } catch (e: Exception) {
            val settings = WebView(context).getSettings()
            settings.getUserAgentString()
        }
    }

    private fun getDefaultUserAgent(context: Context): String {
        return try {
            // If the platform call throws, the JVM http.agent property is used instead.
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent")
        }
    }

    @SuppressLint("NewApi")
    fun getUserAgent(context: Context): String {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> UserAgentProvider.getDefaultUserAgent(context)

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN -> UserAgentProvider.getUserAgentFromClassic(context)

            else -> UserAgentProvider.getUserAgentFromSettingsCtor(context)
        }
    }

    fun getAppInfo(context: Context): String {
        var versionCode = -1
        var packageName: String
        var versionName: String
        // If the package lookup fails, the suffix reads unknown/0.0.0(-1). Example: package pkg at
        // version 1.2 with code 7 yields "<user agent> <device name> pkg/1.2(7)".
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
            packageName = packageInfo.packageName
            versionName = packageInfo.versionName
            // On API 28 and later, longVersionCode is cut to Int, keeping only its low 32 bits.
            versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            packageName = "unknown"
            versionName = "0.0.0"
        }

        return "${getUserAgent(context)} ${DeviceInfoUtils.getDeviceName()} ${packageName}/${versionName}(${versionCode})"
    }

    /**
     * Returns an IETF BCP 47 language tag for the locale.
     */
    @SuppressLint("NewApi")
    fun toBcp47Tag(locale: Locale): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.toLanguageTag()
        } else {
            // Below API 21, parts that fail the checks below become und for the language or are
            // dropped for the region and variant.
            var language: String = locale.getLanguage()
            var region: String = locale.getCountry()
            var variant: String = locale.getVariant()
            // The legacy Norwegian Nynorsk locale no_NO_NY becomes nn-NO.
            if ("no" == language && "NO" == region && "NY" == variant) {
                language = "nn"
                region = "NO"
                variant = ""
            }
            // The language must be 2 to 8 letters or it becomes und, and the old codes iw, in and
            // ji map to he, id and yi. For example, Locale("iw", "IL") gives he-IL and Locale("",
            // "US") gives und-US.
            language = if (!language.isEmpty() && "\\p{Alpha}{2,8}".toRegex().matches(language)) {
                when (language) {
                    // Legacy language codes
                    "iw" -> "he"
                    "in" -> "id"
                    "ji" -> "yi"
                    else -> language
                }
            } else {
                "und"
            }
            // The region must be two letters or three digits, so Locale("en", "USA") gives just
            // en.
            val regionPart = if ("\\p{Alpha}{2}|\\p{Digit}{3}".toRegex().matches(region)) {
                region
            } else {
                ""
            }
            // The variant must be 5 to 8 alphanumerics, or a digit followed by 3 alphanumerics;
            // anything else is left out.
            val variantPart = if ("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}".toRegex().matches(variant)) {
                variant
            } else {
                ""
            }
            val languageTag = StringBuilder(language)
            if (regionPart.isNotEmpty()) {
                languageTag.append('-').append(regionPart)
            }
            if (variantPart.isNotEmpty()) {
                languageTag.append('-').append(variantPart)
            }
            return languageTag.toString()
        }
    }
}
