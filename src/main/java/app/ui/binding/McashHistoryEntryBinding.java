/*
 * Holds a typed reference to each view in the list_item_mcash_history_entry layout, so a caller
 * can fill one history row without repeated lookups. inflate builds the layout from XML and passes
 * its root to bind. bind finds each child by resource ID and hands all of them to the private
 * constructor in one call. The fields are final and set once, so a binding stays tied to the view
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class McashHistoryEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView correspondingNameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView mainCategoryText;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final View referenceTextDivider;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Barrier topFrameBarrier;

  @NonNull
  public final TextView withholdingTaxText;

  @NonNull
  public final TextView wonText;

  /**
   * The constructor is private, so a binding comes only from inflate or bind, which reach this
   * call only after every lookup returned a view.
   */
  private McashHistoryEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull TextView correspondingNameText, @NonNull TextView descriptionText,
      @NonNull View divider, @NonNull TextView mainCategoryText, @NonNull TextView referenceText,
      @NonNull View referenceTextDivider, @NonNull View statusDivider,
      @NonNull TextView statusText, @NonNull TextView timeText, @NonNull Barrier topFrameBarrier,
      @NonNull TextView withholdingTaxText, @NonNull TextView wonText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.correspondingNameText = correspondingNameText;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.mainCategoryText = mainCategoryText;
    this.referenceText = referenceText;
    this.referenceTextDivider = referenceTextDivider;
    this.statusDivider = statusDivider;
    this.statusText = statusText;
    this.timeText = timeText;
    this.topFrameBarrier = topFrameBarrier;
    this.withholdingTaxText = withholdingTaxText;
    this.wonText = wonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McashHistoryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit the
    // parent's type without adding the view yet; the optional attachment happens next.
    View root = inflater.inflate(R.layout.list_item_mcash_history_entry, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so a layout that lacks any expected ID throws from here.
    return bind(root);
  }

  /**
   * findViewById checks the root itself as well as its descendants. The root must be a
   * LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static McashHistoryEntryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that was not found.
      // The lookup order decides which view is reported when several are missing.
      id = R.id.amountText;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.correspondingNameText;
      TextView correspondingNameText = rootView.findViewById(id);
      if (correspondingNameText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mainCategoryText;
      TextView mainCategoryText = rootView.findViewById(id);
      if (mainCategoryText == null) {
        break missingId;
      }

      id = R.id.referenceText;
      TextView referenceText = rootView.findViewById(id);
      if (referenceText == null) {
        break missingId;
      }

      id = R.id.referenceTextDivider;
      View referenceTextDivider = rootView.findViewById(id);
      if (referenceTextDivider == null) {
        break missingId;
      }

      id = R.id.statusDivider;
      View statusDivider = rootView.findViewById(id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.topFrameBarrier;
      // The assignment casts to Barrier, so a view with this ID but another type throws
      // ClassCastException instead of reaching the missing-view path.
      Barrier topFrameBarrier = rootView.findViewById(id);
      if (topFrameBarrier == null) {
        break missingId;
      }

      id = R.id.withholdingTaxText;
      TextView withholdingTaxText = rootView.findViewById(id);
      if (withholdingTaxText == null) {
        break missingId;
      }

      id = R.id.wonText;
      TextView wonText = rootView.findViewById(id);
      if (wonText == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeed; code after the block runs only
      // after a break.
      return new McashHistoryEntryBinding((LinearLayout) rootView, amountText,
          correspondingNameText, descriptionText, divider, mainCategoryText, referenceText,
          referenceTextDivider, statusDivider, statusText, timeText, topFrameBarrier,
          withholdingTaxText, wonText);
    }
    // For example, if descriptionText is absent, id still equals R.id.descriptionText, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
