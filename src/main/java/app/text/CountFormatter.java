/*
 * Shortens counts for display and parses enum names leniently, returning a default instead of
 * failing.
 */
package app.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountFormatter {

    public static final CountFormatter instance = new CountFormatter();

    private CountFormatter() {}

    @NotNull
    public final String formatCount(int number) {
        String str;
        // Below 10,000 the number is shown in full, so 9999 stays "9999" while 10000 becomes
        // "10K"; negatives also land here.
        if (number < 10_000) {
            str = String.valueOf(number);
        } else if (number < 1_000_000 /* 1M */) {
            // Integer division truncates, so 15,999 gives "15K", not "16K".
            int thousands = number / 1000;
            str = String.valueOf(thousands) + "K";
        } else {
            // 1,234,567 / 1000 / 1000 gives 1, shown as "1M".
            int millions = (number / 1000) / 1000;
            str = String.valueOf(millions) + "M";
        }
        return str;
    }

    @Nullable
    public final <T extends Enum<T>> T parseEnum(@NotNull Class<T> clazz, @Nullable String name, @Nullable T defaultValue) {
        T result = defaultValue;
        if (name != null) {
            // A name matching no constant makes valueOf throw; the trace is printed and the
            // default is kept.
            try {
                result = Enum.valueOf(clazz, name);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }
}
