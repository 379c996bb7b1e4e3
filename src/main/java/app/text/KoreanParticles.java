/*
 * Appends one of two Korean particle endings to a word, chosen by the final consonant of its last
 * syllable, which is computed from the Unicode Hangul syllable layout.
 */
package app.text;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class KoreanParticles  {

    public static final KoreanParticles instance = new KoreanParticles();

    private KoreanParticles() {}

    @NotNull
    public final String chooseParticle(@NotNull String text, @NotNull String postfixWhenJongseongExists, @NotNull String postfixWhenJongseongNotExists) {
        // Empty text has no last syllable to inspect, so it is rejected.
        Character last = StringsKt.lastOrNull(text);
        if (last == null)
            throw new IllegalArgumentException("text length is 0");
        int jongseongIndex = getJongseongIndex(last);
        // Index 0 or 8 selects the second argument and any other index the third; for '가', (0xAC00
        // - 44032) % 28 = 0, so the second argument is appended.
        Set<Integer> jongseongExists = SetsKt.setOf(0, 8);//받침 없음(0) 또는 ㄹ 받침(8)
        if (!jongseongExists.contains(jongseongIndex)) {
            return text + postfixWhenJongseongNotExists;
        } else {
            return text + postfixWhenJongseongExists;
        }
    }

    public final int getJongseongIndex(char hangul) {
        String s;
        // Only precomposed syllables U+AC00 to U+D7A3 fit the arithmetic, so any other last
        // character, such as a digit or Latin letter, throws.
        if (!isHangul(hangul)) {
            StringBuilder sb = new StringBuilder();
            sb.append("character ");
            sb.append(hangul);
            sb.append(" is not korean");
            s = sb.toString();
            throw new IllegalArgumentException(s);
        }
        // '가'(0xAC00)부터의 오프셋을 종성 개수(28)로 나눈 나머지
        return ((int) hangul - 44032) % 28;
    }

    public final boolean isHangul(char c) {
        return '\uac00' <= c && '\ud7a3' >= c;
    }
}
