/*
 * Binds the views of the weather charge result screen: a header with a period text and a total
 * text, a RecyclerView list, an empty view, a connectivity indicator, and the app bar and toolbar
 * under a CoordinatorLayout. inflate creates the layout and calls bind, or callers can bind an
 * existing root. Each view is found once by ID and kept in a final field for direct use. A missing
 * view aborts with an exception that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class FragmentWeatherChargeResultBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final LoggableConnectivityIndicator connIndicator;

  public final LinearLayout emptyView;

  /**
   * Several fields here do not match their layout IDs: headerLayout comes from header, periodList
   * from list, periodText from period, and totalText from total.
   */
  public final LinearLayout headerLayout;

  public final RecyclerView periodList;

  public final TextView periodText;

  public final Toolbar toolbar;

  public final TextView totalText;

  private FragmentWeatherChargeResultBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      LoggableConnectivityIndicator connIndicator, LinearLayout emptyView,
      LinearLayout headerLayout, RecyclerView periodList, TextView periodText, Toolbar toolbar,
      TextView totalText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connIndicator = connIndicator;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.periodList = periodList;
    this.periodText = periodText;
    this.toolbar = toolbar;
    this.totalText = totalText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true.
   * That path needs a non-null parent.
   */
  public static FragmentWeatherChargeResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weather_charge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWeatherChargeResultBinding bind(View rootView) {
    int id;
    // Every lookup records its ID first, so a null result breaks out to the error path with id
    // naming the view that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(R.id.appbar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(R.id.connIndicator);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout headerLayout = rootView.findViewById(R.id.header);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView periodList = rootView.findViewById(R.id.list);
      if (periodList == null) {
        break missingId;
      }

      id = R.id.period;
      TextView periodText = rootView.findViewById(R.id.period);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalText = rootView.findViewById(R.id.total);
      if (totalText == null) {
        break missingId;
      }

      // Runs only when all eight views were found. The root must be a CoordinatorLayout for this
      // cast to succeed.
      return new FragmentWeatherChargeResultBinding((CoordinatorLayout) rootView, appBar,
          connIndicator, emptyView, headerLayout, periodList, periodText, toolbar, totalText);
    }
    // getResourceName turns the failing ID into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
