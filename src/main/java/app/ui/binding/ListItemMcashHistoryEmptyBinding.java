/*
 * Wraps the list_item_mcash_history_empty layout, a ConstraintLayout whose children are not
 * exposed, so the binding carries only its root. inflate creates the view unattached, adds it to
 * the parent on request, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class ListItemMcashHistoryEmptyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ListItemMcashHistoryEmptyBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemMcashHistoryEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_mcash_history_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemMcashHistoryEmptyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a ConstraintLayout throws ClassCastException at this cast.
        return new ListItemMcashHistoryEmptyBinding((ConstraintLayout) rootView);
    }
}
