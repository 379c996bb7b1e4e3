/*
 * Gives one place to get every view a map screen is built from, including its lists, text fields,
 * containers, images and indicators, so callers can work with the screen without knowing how the
 * layout supplies these views.
 */
package com.melvarel.managerapp.v3.component.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvinex.android.component.widget.view.ConnectivityIndicator;

public interface MapScreenViews {
    ViewGroup getSheetContainer();

    RecyclerView getOrderList();

    RecyclerView getAgentList();

    TextView getTitleText();

    TextView getSubtitleText();

    ViewGroup getFilterContainer();

    ViewGroup getMapContainer();

    TextView getCountText();

    View getEmptyView();

    View getProgressView();

    ImageView getIconImage();

    TextView getMessageText();

    /**
     * The bottom bar is typed as a ConnectivityIndicator, so callers get that widget's own methods
     * instead of a plain View.
     */
    ConnectivityIndicator getBottomBar();

    ImageView getLogoImage();

    CoordinatorLayout getCoordinator();

    ViewGroup getHeaderContainer();

    View getDividerView();

    TextView getTimeText();
}
