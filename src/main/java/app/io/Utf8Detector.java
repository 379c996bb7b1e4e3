package app.io;

import java.io.EOFException;

import bytes.DataBuffer;
import kotlin.ranges.RangesKt;

public final class Utf8Detector {

  public static final boolean isProbablyUtf8(DataBuffer source) {
    try {
      DataBuffer buffer = new DataBuffer();
      source.copyTo(buffer, 0, RangesKt.coerceAtMost(source.size(), 64));
      // Reject if any of the first 16 code points is a non-whitespace control character.
      for (int raw = 0; raw < 16; raw++) {
        if (buffer.isExhausted()) {
          break;
        }
        int codePoint = buffer.readCodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }

      return true;
    } catch (EOFException e) {
      return false; // Truncated UTF-8 sequence.
    }
  }
}
