/*
 * Binds a charge result list item: a LinearLayout root with start and end time frames, start and
 * end times and user names, plus amount and interval texts. Callers get a fully resolved binding
 * from inflate or bind, or an exception naming the first absent child. A list adapter can then
 * fill an item directly through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class WeatherChargeResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView amount;

  public final TextView endTime;

  public final LinearLayout endTimeFrame;

  public final TextView endUserName;

  public final TextView interval;

  public final TextView startTime;

  public final LinearLayout startTimeFrame;

  public final TextView startUserName;

  private WeatherChargeResultBinding(LinearLayout rootView, TextView amount, TextView endTime,
      LinearLayout endTimeFrame, TextView endUserName, TextView interval, TextView startTime,
      LinearLayout startTimeFrame, TextView startUserName) {
    this.rootView = rootView;
    this.amount = amount;
    this.endTime = endTime;
    this.endTimeFrame = endTimeFrame;
    this.endUserName = endUserName;
    this.interval = interval;
    this.startTime = startTime;
    this.startTimeFrame = startTimeFrame;
    this.startUserName = startUserName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WeatherChargeResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the new root is returned. It joins parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_weather_charge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WeatherChargeResultBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and ends in the
    // exception below.
    int id;
    missingId: {
      // Lookups run in this order, amount through startUserName, and that order decides which id
      // is reported when more than one child is missing.
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.endTimeFrame;
      LinearLayout endTimeFrame = rootView.findViewById(id);
      if (endTimeFrame == null) {
        break missingId;
      }

      id = R.id.endUserName;
      TextView endUserName = rootView.findViewById(id);
      if (endUserName == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = rootView.findViewById(id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeFrame;
      LinearLayout startTimeFrame = rootView.findViewById(id);
      if (startTimeFrame == null) {
        break missingId;
      }

      id = R.id.startUserName;
      TextView startUserName = rootView.findViewById(id);
      if (startUserName == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout raises a
      // ClassCastException only after every child lookup has passed.
      return new WeatherChargeResultBinding((LinearLayout) rootView, amount, endTime, endTimeFrame,
          endUserName, interval, startTime, startTimeFrame, startUserName);
    }
    // getResourceName converts the failed integer id into its package, type and entry name, so the
    // message shows a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
