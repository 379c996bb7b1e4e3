/*
 * Judges password strength by a chain of rejections: shorter than 10, missing a digit or lowercase
 * letter, one character four times in a row, or a run of four neighbouring letters or digits.
 */
package app.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;

public final class PasswordValidator {

    public static final PasswordValidator instance = new PasswordValidator();

    private PasswordValidator() {}

    /**
     * Counts consecutive letters or digits whose codes differ by one in either direction, with 9
     * and 0 also neighbours; direction may change mid-run, so "abab" reaches 4 just like "abcd".
     */
    private final boolean hasSequentialRun(String password, int maxSequence) {
        int sequenceCounter = 1;
        // The zero char is never one away from a letter or digit, so the first character always
        // starts a fresh count.
        char lastChar = Character.MIN_VALUE;

        for (int index = 0; index < password.length(); index++) {
            char current = password.charAt(index);

            //uppercase letters, lowercase letters, numbers
            if (('0' <= current && '9' >= current) ||
                    ('A' <= current && 'Z' >= current) ||
                    ('a' <= current && 'z' >= current)) {

                if ((lastChar + 1 == current) ||
                        (lastChar - 1 == current) ||
                        (lastChar == '9' && current == '0') ||
                        (lastChar == '0' && current == '9')) {

                    sequenceCounter++;

                    if (sequenceCounter >= maxSequence) {
                        return true;
                    }

                } else {
                    sequenceCounter = 1;
                }
            } else {
                // Any other character breaks the run.
                sequenceCounter = 1;
            }

            lastChar = current;
        }

        return false;
    }

    public final boolean isStrongPassword(String password) {
        if (password.length() < 10) {
            return false;
        }
        // Regex.matches must match the whole string, so the surrounding .* let the digit or letter
        // sit anywhere; uppercase letters alone fail the letter check.
        boolean hasNumber = new Regex(".*\\d+.*").matches(password);
        boolean hasLetter = new Regex(".*[a-z].*").matches(password);
        if (!(hasNumber && hasLetter)) {
            return false;
        }


        StringBuilder pattern = new StringBuilder();
        // until(1, 4) yields 1, 2 and 3, so three backreferences build .*(.)\1\1\1.*, which
        // matches any character repeated four times in a row, such as "aaaa".
        IntProgression intProgression = RangesKt.until(1, 4);
        for (int i : intProgression) {
            pattern.append("\\1");
        }

        Pattern pattern2 = Pattern.compile(".*(.)" + pattern + ".*");
        Matcher matcher = pattern2.matcher(password);
        boolean weakDuplicates = matcher.matches();
        if (weakDuplicates) {
            return false;
        }
        boolean weakSequences = hasSequentialRun(password, 4);
        if (weakSequences) {
            return false;
        }
        return true;
    }
}
