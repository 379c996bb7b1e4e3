/*
 * Sets up the layout's toolbar, if it has one, as the action bar after creation, and turns on the
 * up arrow and the title. Pressing up finishes this activity instead of navigating to a parent.
 * Messages are shown as alert dialogs through DialogHelper.
 */
package net.fenvinex.android.lastmile.common.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.binding.ViewIds;
import app.ui.DialogHelper;

public class ToolbarActivity extends LifecycleActivity implements MessageView {
    @Override
    public void showMessage(String message) {
        DialogHelper.showAlert(this, message);
    }

    protected void setupToolbar() {
        // A layout without this id leaves the theme's own action bar, if any, in place.
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home; consuming it here means the superclass never
        // handles it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the content view set there already holds the toolbar that
        // findViewById looks up.
        setupToolbar();

        // Null when there is neither a toolbar nor a theme action bar; the display flags are then
        // skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }
}
