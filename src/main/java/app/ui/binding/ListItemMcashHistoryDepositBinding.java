/*
 * Holds typed references to seven child views of the list_item_mcash_history_deposit row, whose
 * root is a FrameLayout. inflate builds the row without attaching it and hands it to bind. bind
 * looks up each child by id in a fixed order and constructs the binding only when every lookup
 * succeeds. A missing child stops the lookups at that point and becomes a NullPointerException
 * naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class ListItemMcashHistoryDepositBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView depositMcashAmountText;

    public final LinearLayout depositMcashFrame;

    public final Barrier mcashAmountBarrier;

    public final Button mcashTransactionButton;

    public final View mcashTypeDivider;

    public final TextView pendingMcashAmountText;

    public final LinearLayout pendingMcashFrame;

    private ListItemMcashHistoryDepositBinding(FrameLayout rootView, TextView depositMcashAmountText,
            LinearLayout depositMcashFrame, Barrier mcashAmountBarrier, Button mcashTransactionButton,
            View mcashTypeDivider, TextView pendingMcashAmountText, LinearLayout pendingMcashFrame) {
        this.rootView = rootView;
        this.depositMcashAmountText = depositMcashAmountText;
        this.depositMcashFrame = depositMcashFrame;
        this.mcashAmountBarrier = mcashAmountBarrier;
        this.mcashTransactionButton = mcashTransactionButton;
        this.mcashTypeDivider = mcashTypeDivider;
        this.pendingMcashAmountText = pendingMcashAmountText;
        this.pendingMcashFrame = pendingMcashFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemMcashHistoryDepositBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout
        // parameters; attaching happens through addView afterwards, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_mcash_history_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView is not checked for null, so a null argument fails at the first findViewById call;
     * because findViewById is generic, each assignment below casts to the declared type and a view
     * of the wrong class throws ClassCastException instead of taking the missing-id path.
     */
    public static ListItemMcashHistoryDepositBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found; for example, if mcashAmountBarrier is absent, the two earlier lookups succeed, id
        // stays at R.id.mcashAmountBarrier, and only that name reaches the message.
        missingId: {
            id = R.id.depositMcashAmountText;
            TextView depositMcashAmountText = rootView.findViewById(id);
            if (depositMcashAmountText == null) {
                break missingId;
            }

            id = R.id.depositMcashFrame;
            LinearLayout depositMcashFrame = rootView.findViewById(id);
            if (depositMcashFrame == null) {
                break missingId;
            }

            id = R.id.mcashAmountBarrier;
            Barrier mcashAmountBarrier = rootView.findViewById(id);
            if (mcashAmountBarrier == null) {
                break missingId;
            }

            id = R.id.mcashTransactionButton;
            Button mcashTransactionButton = rootView.findViewById(id);
            if (mcashTransactionButton == null) {
                break missingId;
            }

            id = R.id.mcashTypeDivider;
            View mcashTypeDivider = rootView.findViewById(id);
            if (mcashTypeDivider == null) {
                break missingId;
            }

            id = R.id.pendingMcashAmountText;
            TextView pendingMcashAmountText = rootView.findViewById(id);
            if (pendingMcashAmountText == null) {
                break missingId;
            }

            id = R.id.pendingMcashFrame;
            LinearLayout pendingMcashFrame = rootView.findViewById(id);
            if (pendingMcashFrame == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a root of the wrong type would throw ClassCastException.
            return new ListItemMcashHistoryDepositBinding((FrameLayout) rootView, depositMcashAmountText,
                depositMcashFrame, mcashAmountBarrier, mcashTransactionButton, mcashTypeDivider,
                pendingMcashAmountText, pendingMcashFrame);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
