/*
 * Holds direct references to the views of the fragment_password_change_required layout, including
 * three ClearEditText inputs, two error texts, the rules text and two buttons. inflate builds the
 * layout and hands the root to bind, which finds thirteen children by id in a fixed order. If one
 * is absent, bind throws a NullPointerException naming the first such id; only when all are found
 * is the private constructor called. The root is a NestedScrollView, while rootLayout is a
 * separate ConstraintLayout found inside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class PasswordChangeBinding implements ViewBinding {
    /**
     * The NestedScrollView returned by getRoot; not the same view as rootLayout.
     */
    private final NestedScrollView rootView;

    public final TextView bodyText;
    /**
     * Typed as plain View, so any view class under this id satisfies bind.
     */
    public final View changePasswordDivider;
    public final ClearEditText currentPasswordInput;
    public final Button findPasswordButton;
    /**
     * The platform android.widget.GridLayout, as imported. A layout that uses a different
     * GridLayout class under this id fails the assignment in bind with ClassCastException.
     */
    public final GridLayout gridLayout;
    public final TextView headerText;
    public final TextView newPasswordConfirmErrorText;
    public final ClearEditText newPasswordConfirmInput;
    public final TextView newPasswordErrorText;
    public final ClearEditText newPasswordInput;
    public final TextView passwordSettingRules;
    /**
     * Found by id beneath the scroll view; use getRoot for the outermost view.
     */
    public final ConstraintLayout rootLayout;
    public final Button submitButton;

    /**
     * Private. Parameter order must match the call in bind, since several neighbouring parameters
     * share a type and a swap would still compile.
     */
    private PasswordChangeBinding(NestedScrollView rootView, TextView bodyText,
                                            View changePasswordDivider, ClearEditText currentPasswordInput,
                                            Button findPasswordButton, GridLayout gridLayout,
                                            TextView headerText, TextView newPasswordConfirmErrorText,
                                            ClearEditText newPasswordConfirmInput, TextView newPasswordErrorText,
                                            ClearEditText newPasswordInput, TextView passwordSettingRules,
                                            ConstraintLayout rootLayout, Button submitButton) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.changePasswordDivider = changePasswordDivider;
        this.currentPasswordInput = currentPasswordInput;
        this.findPasswordButton = findPasswordButton;
        this.gridLayout = gridLayout;
        this.headerText = headerText;
        this.newPasswordConfirmErrorText = newPasswordConfirmErrorText;
        this.newPasswordConfirmInput = newPasswordConfirmInput;
        this.newPasswordErrorText = newPasswordErrorText;
        this.newPasswordInput = newPasswordInput;
        this.passwordSettingRules = passwordSettingRules;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static PasswordChangeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // Attach is false so the parent only supplies layout params. The root is added below if
        // requested, so bind always gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_password_change_required, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on an already-inflated root and creates no views. The first absent id in lookup order
     * is the one reported.
     */
    public static PasswordChangeBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bodyText;
            TextView bodyText = rootView.findViewById(R.id.bodyText);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.changePasswordDivider;
            View changePasswordDivider = rootView.findViewById(R.id.changePasswordDivider);
            if (changePasswordDivider == null) {
                break missingId;
            }

            id = R.id.currentPasswordInput;
            // Example: a layout lacking both currentPasswordInput and submitButton reports
            // currentPasswordInput, since it is looked up third and submitButton last.
            ClearEditText currentPasswordInput = rootView.findViewById(R.id.currentPasswordInput);
            if (currentPasswordInput == null) {
                break missingId;
            }

            id = R.id.findPasswordButton;
            Button findPasswordButton = rootView.findViewById(R.id.findPasswordButton);
            if (findPasswordButton == null) {
                break missingId;
            }

            id = R.id.gridLayout;
            GridLayout gridLayout = rootView.findViewById(R.id.gridLayout);
            if (gridLayout == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView headerText = rootView.findViewById(R.id.headerText);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.newPasswordConfirmErrorText;
            TextView newPasswordConfirmErrorText = rootView.findViewById(R.id.newPasswordConfirmErrorText);
            if (newPasswordConfirmErrorText == null) {
                break missingId;
            }

            id = R.id.newPasswordConfirmInput;
            ClearEditText newPasswordConfirmInput = rootView.findViewById(R.id.newPasswordConfirmInput);
            if (newPasswordConfirmInput == null) {
                break missingId;
            }

            id = R.id.newPasswordErrorText;
            TextView newPasswordErrorText = rootView.findViewById(R.id.newPasswordErrorText);
            if (newPasswordErrorText == null) {
                break missingId;
            }

            id = R.id.newPasswordInput;
            ClearEditText newPasswordInput = rootView.findViewById(R.id.newPasswordInput);
            if (newPasswordInput == null) {
                break missingId;
            }

            id = R.id.passwordSettingRules;
            TextView passwordSettingRules = rootView.findViewById(R.id.passwordSettingRules);
            if (passwordSettingRules == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            ConstraintLayout rootLayout = rootView.findViewById(R.id.rootLayout);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.submitButton;
            Button submitButton = rootView.findViewById(R.id.submitButton);
            if (submitButton == null) {
                break missingId;
            }

            // The root must be a NestedScrollView. Even after all thirteen lookups succeed, any
            // other root type throws ClassCastException here.
            return new PasswordChangeBinding((NestedScrollView) rootView, bodyText,
                    changePasswordDivider, currentPasswordInput, findPasswordButton, gridLayout,
                    headerText, newPasswordConfirmErrorText, newPasswordConfirmInput,
                    newPasswordErrorText, newPasswordInput, passwordSettingRules, rootLayout,
                    submitButton);
        }
        // getResourceName yields the package:id/name text, so the message names the missing view
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
