/*
 * Wraps the list_item_map_indoor_floor layout, whose root is itself a TextView, so the single view
 * is held twice: as the root returned by getRoot and as the public text field. inflate builds a
 * row and passes it to bind, which ends in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class ListItemMapIndoorFloorBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text;

    private ListItemMapIndoorFloorBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ListItemMapIndoorFloorBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_map_indoor_floor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemMapIndoorFloorBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens here; text is the root cast to TextView, so a non-null root of
        // any other class throws ClassCastException.
        TextView text = (TextView) rootView;

        return new ListItemMapIndoorFloorBinding((TextView) rootView, text);
    }
}
