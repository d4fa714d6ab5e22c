/*
 * Process-wide holder for one activity's toolbar, navigation drawer and drawer toggle. Callers
 * must call attachActivity before any other method, since each one dereferences fields it sets.
 * Other methods then change title, alpha, overlay and lock state, and route option and navigation
 * clicks. release clears the activity, drawer and toggle but keeps the toolbar reference.
 */
package xyz.elnevia.pixels.system;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.utils.ViewUtils;

public final class MainActionBarHelper implements View.OnClickListener {

    /**
     * A single instance is shared by all callers, so attaching a new activity replaces the views
     * of the previous one.
     */
    private static final MainActionBarHelper instance = new MainActionBarHelper();

    Toolbar toolbar;
    private AppCompatActivity activity;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    public static MainActionBarHelper getInstance() {
        return instance;
    }

    private MainActionBarHelper() {
    }

    private void setupToolbar() {
        toolbar = ButterKnife.findById(activity, R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setTitle(R.string.app_name);
    }

    private void setupDrawer() {
        drawerLayout = ButterKnife.findById(activity, R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.shadow_start_drawer, Gravity.START);
        // The zero string resources mean no open or close accessibility descriptions are given to
        // the toggle.
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, 0, 0);
        // When the drawer indicator is disabled, navigation clicks come to onClick, which performs
        // a back press.
        drawerToggle.setToolbarNavigationClickListener(this);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    public void setToolbarAlpha(float alpha) {
        // At alpha 0 the toolbar is made INVISIBLE rather than only transparent, so it no longer
        // responds to touches.
        if (alpha > 0.0f) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.INVISIBLE);
        }
        toolbar.setAlpha(alpha);
    }

    public void animateToolbarAlpha(float alpha, int duration) {
        // This is skipped only when the toolbar is already transparent and the target is 0.
        // Without that check, the toolbar would be made VISIBLE and then hidden again for nothing.
        if (toolbar.getAlpha() != 0 || alpha != 0) {
            toolbar.setVisibility(View.VISIBLE);
            ToolbarFadeListener listener = new ToolbarFadeListener(alpha);
            toolbar.animate().setDuration(duration).alpha(alpha).setListener(listener).start();
        }
    }

    public void setTitle(int res) {
        toolbar.setTitle(res);
    }

    public void attachActivity(AppCompatActivity activity) {
        this.activity = activity;
        // setupToolbar must run first because setupDrawer passes the toolbar to the drawer toggle.
        setupToolbar();
        setupDrawer();
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        drawerToggle.setDrawerIndicatorEnabled(enabled);
        // A disabled indicator shows a back arrow. Re-enabling calls syncState to restore the
        // drawer icon for the current state.
        if (enabled == false) {
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back_white);
        } else {
            drawerToggle.syncState();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item);
    }

    public void setToolbarBackgroundAlpha(float alpha) {
        // Scales 0..1 to 0..255. For example, 0.5 gives round(127.5) = 128, and the same alpha is
        // applied to the white title text.
        int alphaPixel = Math.round(255.0f * alpha);
        Drawable background = toolbar.getBackground();
        if (background != null) {
            background.setAlpha(alphaPixel);
        }
        ViewUtils.setBackground(toolbar, background);
        toolbar.setTitleTextColor(Color.argb(alphaPixel, 0xFF, 0xFF, 0xFF));
    }

    public void setToolbarOverlay(boolean overlay) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.findViewById(R.id.tab_content)
                .getLayoutParams();
        int verb;
        if (overlay) {
            verb = 0;
        } else {
            verb = R.id.toolbar;
        }
        // Anchor 0 removes the rule, so the tab content extends
        // under the toolbar.
        params.addRule(RelativeLayout.BELOW, verb);
        float alpha;
        if (overlay) {
            alpha = 0.0f;
        } else {
            alpha = 1.0f;
        }
        // In overlay mode the background and title become fully transparent, and otherwise they
        // are fully opaque.
        setToolbarBackgroundAlpha(alpha);
    }

    public boolean closeDrawerIfOpen() {
        boolean result;
        // The null check covers the state after release. A true result tells the caller the back
        // press was used to close the drawer.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void release() {
        activity = null;
        drawerLayout = null;
        drawerToggle = null;
    }

    public void setDrawerLocked(boolean locked) {
        if (locked) {
            // Assumes attachActivity has run and release has not, since drawerLayout is
            // dereferenced directly.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onClick(View view) {
        // After release, the activity is null and navigation clicks are ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Sets the toolbar's final visibility when a fade ends: INVISIBLE for a target of 0, otherwise
     * VISIBLE.
     */
    class ToolbarFadeListener extends AnimatorListenerAdapter {

        final float targetAlpha;

        ToolbarFadeListener(float alpha) {
            this.targetAlpha = alpha;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (this.targetAlpha == 0) {
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }
}
