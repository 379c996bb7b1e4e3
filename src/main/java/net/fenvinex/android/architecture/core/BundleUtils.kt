/*
 * Compares two Bundles by content and descends into nested Bundles; Analytics uses it for Screen
 * and Event equality.
 */
package net.fenvinex.android.architecture.core

import android.os.Bundle
import java.util.HashSet

object BundleUtils {
    fun areEqual(bundle0: Bundle?, bundle1: Bundle?): Boolean {
        return bundlesEqual(bundle0, bundle1)
    }

    private fun bundlesEqual(bundle0: Bundle?, bundle1: Bundle?): Boolean {
        if (bundle0 == null) {
            return (bundle1 == null)
        }

        if (bundle1 == null) {
            return false
        }

        // Equal sizes, plus every key of the union being present in both, means the key sets match
        // exactly.
        if (bundle1.size() != bundle0.size()) {
            return false
        }

        val set = HashSet(bundle1.keySet())
        set.addAll(bundle0.keySet())

        for (key in set) {
            if (!bundle1.containsKey(key) || !bundle0.containsKey(key)) {
                return false
            }

            val value1 = bundle1.get(key)
            val value2 = bundle0.get(key)
            // Values other than Bundles use equals. Arrays therefore match only when they are the
            // same instance, and an Int 1 differs from a Long 1.
            if (value1 is Bundle && value2 is Bundle) {
                if (!bundlesEqual(value1, value2)) {
                    return false
                }
            } else if (value1 == null) {
                if (value2 != null) {
                    return false
                }
            } else if (value1 != value2) {
                return false
            }
        }

        return true
    }
}
