/*
 * Signals that an HTTP/2 stream was reset, carrying the reset error code in a public field and in
 * the message.
 */
package app.http2;

import java.io.IOException;

import kotlin.jvm.JvmField;
import okhttp3.internal.http2.ErrorCode;

/** Thrown when a stream was reset. */
public final class StreamResetException extends IOException {
  @JvmField public final ErrorCode cause;

  public StreamResetException(ErrorCode cause) {
    super("stream was reset: " + cause);
    this.cause = cause;
  }
}
