/*
 * Pins down by example which passwords PasswordValidator calls strong: a nine-character one fails,
 * letters-only and digits-only ones fail, and so do four equal or four consecutive characters in a
 * row.
 */
package app.text

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordValidatorTest {
    private fun strong(password: String) = PasswordValidator.instance.isStrongPassword(password)

    @Test
    fun acceptsTenCharactersOfLettersAndDigits() = assertTrue(strong("manager7q2x"))

    @Test
    fun refusesShortPasswords() = assertFalse(strong("manag7q2x"))

    @Test
    fun needsADigitAndALetter() {
        assertFalse(strong("managerqzxw"))
        assertFalse(strong("8391047265"))
    }

    @Test
    fun refusesACharacterFourTimesInARow() = assertFalse(strong("mana7777q2x"))

    @Test
    fun refusesFourSequentialCharacters() {
        assertFalse(strong("man1234q2x"))
        // A descending run such as dcba fails too.
        assertFalse(strong("mandcbaq2x7"))
    }
}
