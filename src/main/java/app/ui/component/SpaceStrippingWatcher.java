/*
 * Removes every space character from an EditText's text each time it changes, by editing the
 * Editable in place once the change is done.
 */
package app.ui.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SpaceStrippingWatcher implements TextWatcher {
  private final EditText editText;

  public SpaceStrippingWatcher(EditText editText1) {
    editText = editText1;
  }

  @Override
  public void afterTextChanged(Editable s) {
    try {
      // Detaching first keeps the deletions below from calling afterTextChanged again while the
      // loop runs.
      editText.removeTextChangedListener(this);
      int index = 0;
      while (index < s.length()) {
        // 32 is the ASCII space code; tabs and other whitespace are left in place.
        if (s.charAt(index) == 32) {
          // index stays put after a delete because the next character has shifted into that slot,
          // so "a  b" becomes "ab".
          s.delete(index, index + 1);
        } else {
          index++;
        }
      }
      editText.addTextChangedListener(this);
    } catch (Exception t) {
      // Reattaches after a failed edit so the watcher keeps handling later changes.
      editText.addTextChangedListener(this);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
