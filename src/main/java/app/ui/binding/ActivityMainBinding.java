/*
 * Wraps the main screen layout, whose root is a DrawerLayout, into one object with typed
 * references to its content frame and navigation view, plus a nested binding for the drawer menu.
 * Both inflate methods end in bind, which resolves each child by id once. Later code then reads
 * fields instead of searching the view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.melvarel.managerapp.R;

public final class ActivityMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FrameLayout contentFrame;

  public final DrawerLayout drawerLayout;

  public final DrawerMenuBinding menuLayout;

  public final NavigationView navView;

  private ActivityMainBinding(DrawerLayout rootView, FrameLayout contentFrame,
      DrawerLayout drawerLayout, DrawerMenuBinding menuLayout, NavigationView navView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.menuLayout = menuLayout;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the inflater returns the new root rather
   * than the parent, and the root is then added by hand. When attachToParent is true, parent must
   * be non-null.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and ends in the
    // exception below.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root itself serves as drawerLayout, so drawerLayout and getRoot() return the same
      // object. A root that is not a DrawerLayout fails here with a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menuLayout;
      View menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }
      DrawerMenuBinding binding_menuLayout = DrawerMenuBinding.bind(menuLayout);

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          binding_menuLayout, navView);
    }
    // id still holds the id whose lookup failed, so the message names that view. For example, with
    // contentFrame present but menuLayout absent, the resource name of R.id.menuLayout is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
