/*
 * Resolves the views of the weather-charge-search layout: an app bar, a toolbar and seven buttons.
 * inflate builds the layout and forwards the new root to bind. bind checks each required child by
 * id in a fixed sequence and constructs the binding only when all nine are found. The first child
 * it cannot find is reported as a NullPointerException naming its resource. The root is a
 * LinearLayout, returned from getRoot with that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;

public final class FragmentWeatherChargeSearchBinding implements ViewBinding {
  /**
   * Private root reference; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button fromButton;

  @NonNull
  public final Button monthButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Button toButton;

  @NonNull
  public final Button todayButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button weekButton;

  @NonNull
  public final Button yesterdayButton;

  /**
   * Called only from bind, after each lookup has been checked, so every field set here is
   * non-null.
   */
  private FragmentWeatherChargeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button fromButton, @NonNull Button monthButton,
      @NonNull Button searchButton, @NonNull Button toButton, @NonNull Button todayButton,
      @NonNull Toolbar toolbar, @NonNull Button weekButton, @NonNull Button yesterdayButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fromButton = fromButton;
    this.monthButton = monthButton;
    this.searchButton = searchButton;
    this.toButton = toButton;
    this.todayButton = todayButton;
    this.toolbar = toolbar;
    this.weekButton = weekButton;
    this.yesterdayButton = yesterdayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherChargeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_weather_charge_search, parent, false);
    // With attachToParent true, the parent must not be null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherChargeSearchBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Every lookup assigns id first, so a break reports exactly the view that failed. For example,
    // with weekButton missing, seven checks pass and the thrown message names R.id.weekButton
    // rather than any later id.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fromButton;
      Button fromButton = rootView.findViewById(id);
      if (fromButton == null) {
        break missingId;
      }

      id = R.id.monthButton;
      Button monthButton = rootView.findViewById(id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toButton;
      Button toButton = rootView.findViewById(id);
      if (toButton == null) {
        break missingId;
      }

      id = R.id.todayButton;
      Button todayButton = rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weekButton;
      Button weekButton = rootView.findViewById(id);
      if (weekButton == null) {
        break missingId;
      }

      id = R.id.yesterdayButton;
      Button yesterdayButton = rootView.findViewById(id);
      if (yesterdayButton == null) {
        break missingId;
      }

      // Runs only once all nine views exist; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new FragmentWeatherChargeSearchBinding((LinearLayout) rootView, appbar, fromButton,
          monthButton, searchButton, toButton, todayButton, toolbar, weekButton, yesterdayButton);
    }
    // Reached only by a break, so id always holds a real layout id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
