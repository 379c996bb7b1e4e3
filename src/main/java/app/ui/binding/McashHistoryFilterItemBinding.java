/*
 * Holds typed references to the views of a filter row: texts, a filter toggle layout, a sort
 * button and a divider. It is created by inflating the row layout or by binding an existing view.
 * bind checks the six children in a fixed order and stops at the first one missing, naming it in a
 * NullPointerException, so any binding it returns has every field set. The root view is exposed
 * both as the private root and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class McashHistoryFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView monthFilterText;

  @NonNull
  public final LinearLayout showFilterButton;

  @NonNull
  public final Button sortByButton;

  @NonNull
  public final TextView statusFilterOnText;

  @NonNull
  public final TextView typeFilterOnText;

  private McashHistoryFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull TextView monthFilterText, @NonNull LinearLayout showFilterButton,
      @NonNull Button sortByButton, @NonNull TextView statusFilterOnText,
      @NonNull TextView typeFilterOnText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.monthFilterText = monthFilterText;
    this.showFilterButton = showFilterButton;
    this.sortByButton = sortByButton;
    this.statusFilterOnText = statusFilterOnText;
    this.typeFilterOnText = typeFilterOnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McashHistoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added only when asked, so bind always receives the row's own
    // root and not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_mcash_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McashHistoryFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails here first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.monthFilterText;
      TextView monthFilterText = rootView.findViewById(id);
      if (monthFilterText == null) {
        break missingId;
      }

      id = R.id.showFilterButton;
      LinearLayout showFilterButton = rootView.findViewById(id);
      if (showFilterButton == null) {
        break missingId;
      }

      id = R.id.sortByButton;
      Button sortByButton = rootView.findViewById(id);
      if (sortByButton == null) {
        break missingId;
      }

      id = R.id.statusFilterOnText;
      TextView statusFilterOnText = rootView.findViewById(id);
      if (statusFilterOnText == null) {
        break missingId;
      }

      id = R.id.typeFilterOnText;
      TextView typeFilterOnText = rootView.findViewById(id);
      if (typeFilterOnText == null) {
        break missingId;
      }

      return new McashHistoryFilterItemBinding((ConstraintLayout) rootView, contentLayout, divider,
          monthFilterText, showFilterButton, sortByButton, statusFilterOnText, typeFilterOnText);
    }
    // Reached only through a break; id then names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
