package app.io;

import java.io.EOFException;

import okio.Buffer;
import kotlin.ranges.RangesKt;

public final class Utf8Detector {

  public static final boolean isProbablyUtf8(Buffer source) {
    try {
      Buffer buffer = new Buffer();
      // copyTo reads without consuming, so source keeps all its bytes. For example, a 100-byte
      // source gives 64 bytes to scan.
      source.copyTo(buffer, 0, RangesKt.coerceAtMost(source.size(), 64));
      // Reject if any of the first 16 code points is a non-whitespace control character.
      for (int raw = 0; raw < 16; raw++) {
        // An empty or short input ends the scan early and counts as probably UTF-8.
        if (buffer.exhausted()) {
          break;
        }
        int codePoint = buffer.readUtf8CodePoint();
        // Tab, newline and carriage return count as whitespace, so they pass.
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
