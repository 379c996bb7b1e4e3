/*
 * Maps each record kind to the string stored in a record's type field.
 */
package net.fenvinex.android.logcollector.internal.model

enum class LogType(val type: String) {
  PAGEVIEW("pageview"),
  EVENT("event"),
  TIMING("timing"),
  SCREEN("screen"),
  EXCEPTION("exception");
}
