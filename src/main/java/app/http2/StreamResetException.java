package app.http2;

import java.io.IOException;

import kotlin.jvm.JvmField;

/** Thrown when a stream was reset. */
public final class StreamResetException extends IOException {
  @JvmField public final Action cause;

  public StreamResetException(Action cause) {
    super("stream was reset: " + cause);
    this.cause = cause;
  }
}
