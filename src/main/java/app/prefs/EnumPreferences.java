/*
 * Reads an enum preference saved as its constant name, falling back to a default for a missing key
 * or an unknown name.
 */
package app.prefs;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import app.text.CountFormatter;

public final class EnumPreferences {
    public static final <T extends Enum<T>> T getEnum(@NotNull SharedPreferences receiver, @NotNull Class<T> enumClass, @NotNull String key, @NotNull T defValue) {
        String it = receiver.getString(key, defValue.name());
        T enumValue = CountFormatter.instance.parseEnum(enumClass, it, defValue);
        // parseEnum gives null only when defValue was null and the stored name did not parse.
        if (enumValue == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        return enumValue;
    }
}
