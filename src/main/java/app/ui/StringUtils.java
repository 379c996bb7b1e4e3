/*
 * Null and zero-length strings both count as empty; whitespace-only strings do not.
 */
package app.ui;

public class StringUtils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
