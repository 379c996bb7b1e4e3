/*
 * Checks for signs of root access on the device and throws a checked exception if any is found.
 * enforceNotRooted runs three probes in order, known su file paths, then .ext files, then trying
 * to start su, and stops at the first hit, so the process launch is attempted only when no listed
 * file exists.
 */
package app.text;

import android.annotation.SuppressLint;

import java.io.File;

import kotlin.jvm.JvmStatic;

public final class RootDetector {
    @SuppressLint("SdCardPath")
    private static final String[] suPaths = new String[]{"/sbin/su", "/system/su", "/system/sbin/su", "/system/xbin/su", "/data/data/com.noshufou.android.su", "/system/app/Superuser.apk"};
    private static final String[] extPaths = new String[]{"/system/bin/.ext", "/system/xbin/.ext"};

    public static final RootDetector instance = new RootDetector();

    private RootDetector() {}

    private final boolean canExecuteSu() {
        try {
            // Success means only that the process could be started; any exception, such as su not
            // being found, counts as no root.
            Runtime.getRuntime().exec("su");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private final boolean hasExtBinary() {
        String[] txtPath = extPaths;
        boolean b = false;
        // Stops at the first listed path that exists.
        for (String extPath : txtPath) {
            if (new File(extPath).exists()) {
                b = true;
                break;
            }
        }
        return b;
    }

    private final boolean hasSuBinary() {
        String[] suPath = suPaths;
        boolean b = false;
        for (String extPath : suPath) {
            if (new File(extPath).exists()) {
                b = true;
                break;
            }
        }
        return b;
    }

    @JvmStatic
    public static final void enforceNotRooted() throws RooDetectedException {
        if (instance.hasSuBinary() || instance.hasExtBinary() || instance.canExecuteSu()) {
            throw new RooDetectedException();
        }

    }

    public static final class RooDetectedException extends Exception {
        public RooDetectedException() {
            super("Rooting detected.");
        }
    }
}
