/*
 * Reformats an EditText's number with comma thousands separators after each edit. afterTextChanged
 * strips non-digits and rewrites the text through format. It detaches itself first so that its own
 * setText calls do not trigger it again.
 */
package app.ui.component

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.StringTokenizer

/**
 * 천의 단위를 구분하는 TextWatcher
 */
class ThousandsTextWatcher(private var editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        try {
            editText.removeTextChangedListener(this)

            var stringBuilder = StringBuilder()
            val value = editText.text.toString()
            if (value != "") {
                if (value.startsWith("0")) {
                    editText.setText("")
                }
                // Every non-digit is stripped, so "1,2345" becomes "12345" and is shown as
                // "12,345".
                stringBuilder.append(editText.text.toString().replace("[^0-9]".toRegex(), ""))
                if (value != "") {
                    editText.setText(format(stringBuilder.toString()))
                }
                editText.setSelection(editText.text.toString().length)
            }
            editText.addTextChangedListener(this)
        } catch (ex: Exception) {
            // On any exception the watcher is re-attached, leaving the text as it stood when the
            // exception was thrown.
            editText.addTextChangedListener(this)
        }
    }

    companion object {
        /**
         * Takes the first two dot-separated tokens as integer and fraction, then walks the integer
         * from its end, putting a comma before every fourth digit, so "1234.56" gives "1,234.56".
         * str must be non-empty because its last index is read.
         */
        fun format(str: String): String {
            var strDou = ""
            var strTemp = ""
            var strReturn = str
            val stz = StringTokenizer(strReturn, ".")
            if (stz.countTokens() > 1) {
                strReturn = stz.nextToken()
                strDou = stz.nextToken()
            }
            var n = 0
            var si = strReturn.length - 1
            // A trailing dot leaves a single token, so the dot stays in strReturn and is kept:
            // "1234." gives "1,234.".
            if (strReturn[si] == '.') {
                strTemp = "."
                si--
            }
            while (si >= 0) {
                if (n == 3) {
                    strTemp = ",$strTemp"
                    n = 0
                }
                strTemp = strReturn[si].toString() + strTemp
                n++
                --si
            }
            if (strDou != "") strTemp = "$strTemp.$strDou"
            return strTemp
        }
    }
}
