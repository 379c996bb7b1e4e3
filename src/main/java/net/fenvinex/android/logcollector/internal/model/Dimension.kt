/*
 * Pairs an optional string key with a required numeric metric value.
 */
package net.fenvinex.android.logcollector.internal.model

data class Dimension(val key: String?, val value: Long)
