/*
 * Binds the note section of the order detail screen under a ConstraintLayout root. Its views are
 * an empty-note text, an expand button with its own text, an icon, a label, the note text and one
 * child wrapped in a ScalableTextViewBinding. inflate builds the section and passes it to bind.
 * bind searches for each child by id in order and throws a NullPointerException naming the first
 * missing one. rootLayout is the root itself, cast rather than looked up, so it matches getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;
import net.fenvinex.android.lastmile.common.common.widget.TextSizeImageView;

public final class PartialOrderDetailNoteBinding implements ViewBinding {
  /**
   * Top of the section, exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScalableTextView emptyNoteTextView;

  @NonNull
  public final LinearLayout expandNoteButton;

  @NonNull
  public final TextView expandNoteText;

  /**
   * Same object as rootView; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextSizeImageView noteIcon;

  @NonNull
  public final ScalableTextView noteLabel;

  @NonNull
  public final ScalableTextView noteTextView;

  /**
   * Only bind calls this, once every lookup and the nested binding have succeeded.
   */
  private PartialOrderDetailNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScalableTextView emptyNoteTextView, @NonNull LinearLayout expandNoteButton,
      @NonNull TextView expandNoteText, @NonNull ConstraintLayout rootLayout,
      @NonNull TextSizeImageView noteIcon, @NonNull ScalableTextView noteLabel,
      @NonNull ScalableTextView noteTextView, @NonNull ScalableTextViewBinding noteUpdatedField) {
    this.rootView = rootView;
    this.emptyNoteTextView = emptyNoteTextView;
    this.expandNoteButton = expandNoteButton;
    this.expandNoteText = expandNoteText;
    this.rootLayout = rootLayout;
    this.noteIcon = noteIcon;
    this.noteLabel = noteLabel;
    this.noteTextView = noteTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialOrderDetailNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the layout params; the view is attached below only on request.
    View root = inflater.inflate(R.layout.partial_order_detail_note, parent, false);
    // Attaching needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialOrderDetailNoteBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // id is set before each search so that a break reports the missing view. For example, if
    // noteLabel is absent, the three earlier lookups, the root cast and noteIcon pass, and the
    // message names R.id.noteLabel.
    missingId: {
      id = R.id.emptyNoteTextView;
      ScalableTextView emptyNoteTextView = rootView.findViewById(id);
      if (emptyNoteTextView == null) {
        break missingId;
      }

      id = R.id.expandNoteButton;
      LinearLayout expandNoteButton = rootView.findViewById(id);
      if (expandNoteButton == null) {
        break missingId;
      }

      id = R.id.expandNoteText;
      TextView expandNoteText = rootView.findViewById(id);
      if (expandNoteText == null) {
        break missingId;
      }

      // id is not updated for this step, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.noteIcon;
      TextSizeImageView noteIcon = rootView.findViewById(id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      ScalableTextView noteLabel = rootView.findViewById(id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.noteTextView;
      ScalableTextView noteTextView = rootView.findViewById(id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.noteUpdatedFieldText;
      // Only its presence is checked here; its inner views are resolved by
      // ScalableTextViewBinding.bind below.
      View noteUpdatedFieldText = rootView.findViewById(id);
      if (noteUpdatedFieldText == null) {
        break missingId;
      }
      // Exceptions from this nested bind escape directly rather than through the missing-id throw.
      ScalableTextViewBinding noteUpdatedField = ScalableTextViewBinding.bind(noteUpdatedFieldText);

      return new PartialOrderDetailNoteBinding((ConstraintLayout) rootView, emptyNoteTextView,
          expandNoteButton, expandNoteText, rootLayout, noteIcon, noteLabel, noteTextView,
          noteUpdatedField);
    }
    // Executed only after a break, turning id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
