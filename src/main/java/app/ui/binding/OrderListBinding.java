/*
 * Holds direct references to the views of the fragment_order_list layout. inflate builds the
 * layout and hands the root to bind, which looks up twelve child views by id. bind builds the
 * object only when all twelve are present; otherwise it throws a NullPointerException naming the
 * first absent id. Callers then reach the views through the public final fields, and the
 * CoordinatorLayout root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvarel.managerapp.R;

import net.fenvinex.android.component.widget.view.TimeDiffWarningIndicator;
import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;

public final class OrderListBinding implements ViewBinding {
    /**
     * The inflated root itself, cast to CoordinatorLayout in bind. It is reachable only through
     * getRoot, while the children are public fields.
     */
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final LinearLayout bottomLayout;
    public final TextView depositAmountText;
    public final ScalableButton mapButton;
    public final LinearLayout mcashButton;
    public final ScalableButton menuButton;
    public final Button setPickUpDelayTimeButton;
    public final TabLayout tabLayout;
    public final TimeDiffWarningIndicator timeDiffWarningIndicator;
    public final TextView unpaidAmountText;
    public final ViewPager viewPager;
    public final TextView weatherChargeIndicator;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private OrderListBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
                                        LinearLayout bottomLayout, TextView depositAmountText,
                                        ScalableButton mapButton, LinearLayout mcashButton,
                                        ScalableButton menuButton, Button setPickUpDelayTimeButton,
                                        TabLayout tabLayout, TimeDiffWarningIndicator timeDiffWarningIndicator,
                                        TextView unpaidAmountText, ViewPager viewPager,
                                        TextView weatherChargeIndicator) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomLayout = bottomLayout;
        this.depositAmountText = depositAmountText;
        this.mapButton = mapButton;
        this.mcashButton = mcashButton;
        this.menuButton = menuButton;
        this.setPickUpDelayTimeButton = setPickUpDelayTimeButton;
        this.tabLayout = tabLayout;
        this.timeDiffWarningIndicator = timeDiffWarningIndicator;
        this.unpaidAmountText = unpaidAmountText;
        this.viewPager = viewPager;
        this.weatherChargeIndicator = weatherChargeIndicator;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static OrderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates with attach set to false so the parent can supply layout params without the
        // view being added. Attaching is done separately, so bind always receives the inflated
        // root itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that has already been inflated; no view is created here.
     */
    public static OrderListBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order, so the first absent view decides the message. If both
            // mapButton and viewPager are missing, the exception names mapButton.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = rootView.findViewById(R.id.bottomLayout);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.depositAmountText;
            TextView depositAmountText = rootView.findViewById(R.id.depositAmountText);
            if (depositAmountText == null) {
                break missingId;
            }

            id = R.id.mapButton;
            // A child of the wrong class passes the null check but fails the typed assignment with
            // ClassCastException.
            ScalableButton mapButton = rootView.findViewById(R.id.mapButton);
            if (mapButton == null) {
                break missingId;
            }

            id = R.id.mcashButton;
            LinearLayout mcashButton = rootView.findViewById(R.id.mcashButton);
            if (mcashButton == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ScalableButton menuButton = rootView.findViewById(R.id.menuButton);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.setPickUpDelayTimeButton;
            Button setPickUpDelayTimeButton = rootView.findViewById(R.id.setPickUpDelayTimeButton);
            if (setPickUpDelayTimeButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.timeDiffWarningIndicator;
            TimeDiffWarningIndicator timeDiffWarningIndicator = rootView.findViewById(R.id.timeDiffWarningIndicator);
            if (timeDiffWarningIndicator == null) {
                break missingId;
            }

            id = R.id.unpaidAmountText;
            TextView unpaidAmountText = rootView.findViewById(R.id.unpaidAmountText);
            if (unpaidAmountText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.weatherChargeIndicator;
            TextView weatherChargeIndicator = rootView.findViewById(R.id.weatherChargeIndicator);
            if (weatherChargeIndicator == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout; otherwise this cast throws ClassCastException
            // even though every child was found.
            return new OrderListBinding((CoordinatorLayout) rootView, appBarLayout, bottomLayout,
                    depositAmountText, mapButton, mcashButton, menuButton, setPickUpDelayTimeButton,
                    tabLayout, timeDiffWarningIndicator, unpaidAmountText, viewPager,
                    weatherChargeIndicator);
        }
        // getResourceName gives the full package:id/name form, so the message names the exact
        // missing entry rather than its integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
