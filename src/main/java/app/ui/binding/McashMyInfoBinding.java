/*
 * Binds the fragment_mcash_my_info layout, a CoordinatorLayout root exposing twenty-two child
 * views, among them account, bank and virtual account texts with ImageViews beside them, deposit
 * and pending amount frames, an error view, a NestedScrollView, a toolbar and a transaction
 * button. inflate builds the tree unattached and defers to bind. bind checks each id in the order
 * of the fields and throws a NullPointerException naming the first absent one. Every public field
 * of a constructed instance therefore refers to a view found under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class McashMyInfoBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final ImageView accountHolderEditButton;

    public final TextView accountHolderText;

    public final ImageView accountNumberEditButton;

    public final TextView accountNumberText;

    public final AppBarLayout appBar;

    public final ImageView bankEditButton;

    public final TextView bankText;

    public final LoggableConnectivityIndicator connectivityIndicator;

    /**
     * This field and the other deposit, pending and divider fields share ids with
     * ListItemMcashHistoryDepositBinding, but here they are resolved within this screen's own
     * tree.
     */
    public final TextView depositMcashAmountText;

    public final LinearLayout depositMcashFrame;

    public final TextView errorText;

    public final LinearLayout errorView;

    public final GridLayout gridLayout;

    public final TextView mcashRefundText;

    public final View mcashTypeDivider;

    public final TextView pendingMcashAmountText;

    public final LinearLayout pendingMcashFrame;

    public final TextView sectionTitleText;

    public final Toolbar toolbar;

    public final Button transactionButton;

    public final NestedScrollView validContentView;

    public final TextView virtualAccountText;

    private McashMyInfoBinding(CoordinatorLayout rootView, ImageView accountHolderEditButton,
            TextView accountHolderText, ImageView accountNumberEditButton,
            TextView accountNumberText, AppBarLayout appBar, ImageView bankEditButton,
            TextView bankText, LoggableConnectivityIndicator connectivityIndicator,
            TextView depositMcashAmountText, LinearLayout depositMcashFrame, TextView errorText,
            LinearLayout errorView, GridLayout gridLayout, TextView mcashRefundText,
            View mcashTypeDivider, TextView pendingMcashAmountText, LinearLayout pendingMcashFrame,
            TextView sectionTitleText, Toolbar toolbar, Button transactionButton,
            NestedScrollView validContentView, TextView virtualAccountText) {
        this.rootView = rootView;
        this.accountHolderEditButton = accountHolderEditButton;
        this.accountHolderText = accountHolderText;
        this.accountNumberEditButton = accountNumberEditButton;
        this.accountNumberText = accountNumberText;
        this.appBar = appBar;
        this.bankEditButton = bankEditButton;
        this.bankText = bankText;
        this.connectivityIndicator = connectivityIndicator;
        this.depositMcashAmountText = depositMcashAmountText;
        this.depositMcashFrame = depositMcashFrame;
        this.errorText = errorText;
        this.errorView = errorView;
        this.gridLayout = gridLayout;
        this.mcashRefundText = mcashRefundText;
        this.mcashTypeDivider = mcashTypeDivider;
        this.pendingMcashAmountText = pendingMcashAmountText;
        this.pendingMcashFrame = pendingMcashFrame;
        this.sectionTitleText = sectionTitleText;
        this.toolbar = toolbar;
        this.transactionButton = transactionButton;
        this.validContentView = validContentView;
        this.virtualAccountText = virtualAccountText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static McashMyInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches on its own; the parent gives layout parameters and addView
        // attaches afterwards, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mcash_my_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null rootView throws NullPointerException at the first findViewById, and each generic
     * findViewById result is cast to its declared type on assignment.
     */
    public static McashMyInfoBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // For example, when errorView is missing, the eleven earlier lookups succeed, id stays at
        // R.id.errorView, and control skips the constructor call and goes to the throw; gridLayout
        // and every later view go unchecked.
        missingId: {
            // Ids ending in Btn back fields ending in Button; the same mapping holds for the
            // account number and bank lookups below.
            id = R.id.accountHolderEditBtn;
            ImageView accountHolderEditButton = rootView.findViewById(id);
            if (accountHolderEditButton == null) {
                break missingId;
            }

            id = R.id.accountHolderText;
            TextView accountHolderText = rootView.findViewById(id);
            if (accountHolderText == null) {
                break missingId;
            }

            id = R.id.accountNumberEditBtn;
            ImageView accountNumberEditButton = rootView.findViewById(id);
            if (accountNumberEditButton == null) {
                break missingId;
            }

            id = R.id.accountNumberText;
            TextView accountNumberText = rootView.findViewById(id);
            if (accountNumberText == null) {
                break missingId;
            }

            // The lower-case appbar id is the same one McashHistoryBinding uses.
            id = R.id.appbar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bankEditBtn;
            ImageView bankEditButton = rootView.findViewById(id);
            if (bankEditButton == null) {
                break missingId;
            }

            id = R.id.bankText;
            TextView bankText = rootView.findViewById(id);
            if (bankText == null) {
                break missingId;
            }

            // R.id.connIndicator here matches MapForMonitoringBinding but not McashHistoryBinding,
            // which uses R.id.connectivityIndicator.
            id = R.id.connIndicator;
            LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(id);
            if (connectivityIndicator == null) {
                break missingId;
            }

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

            id = R.id.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.errorView;
            LinearLayout errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.gridLayout;
            // The local type is android.widget.GridLayout, so the layout element must be that
            // class or a subclass; any other class fails the cast at this assignment.
            GridLayout gridLayout = rootView.findViewById(id);
            if (gridLayout == null) {
                break missingId;
            }

            id = R.id.mcashRefundText;
            TextView mcashRefundText = rootView.findViewById(id);
            if (mcashRefundText == null) {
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

            id = R.id.sectionTitleText;
            TextView sectionTitleText = rootView.findViewById(id);
            if (sectionTitleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.transactionButton;
            Button transactionButton = rootView.findViewById(id);
            if (transactionButton == null) {
                break missingId;
            }

            id = R.id.validContentView;
            NestedScrollView validContentView = rootView.findViewById(id);
            if (validContentView == null) {
                break missingId;
            }

            id = R.id.virtualAccountText;
            TextView virtualAccountText = rootView.findViewById(id);
            if (virtualAccountText == null) {
                break missingId;
            }

            // The root is cast only here, after all twenty-two children have been found.
            return new McashMyInfoBinding((CoordinatorLayout) rootView, accountHolderEditButton,
                accountHolderText, accountNumberEditButton, accountNumberText, appBar,
                bankEditButton, bankText, connectivityIndicator, depositMcashAmountText,
                depositMcashFrame, errorText, errorView, gridLayout, mcashRefundText,
                mcashTypeDivider, pendingMcashAmountText, pendingMcashFrame, sectionTitleText,
                toolbar, transactionButton, validContentView, virtualAccountText);
        }
        // Reached only through a break; the message carries the full resource name of the id that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
