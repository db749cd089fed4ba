/*
 * Gives a PreferenceActivity the AppCompat support action bar by forwarding content-view, menu,
 * title, configuration and lifecycle calls to one AppCompatDelegate created on first use.
 * Subclasses reach the bar through getSupportActionBar and setSupportActionBar. In onCreate the
 * delegate goes first, and in the other lifecycle hooks the framework runs first and the delegate
 * follows.
 */
package com.jalridor.apps.ddpf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("WeakerAccess")
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    /**
     * Shared by every override below; it stays null until getDelegate first runs.
     */
    private AppCompatDelegate delegate;

    /**
     * Creates the delegate at most once per activity instance, with no callback, and then reuses
     * it.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(final View view, final ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // The view factory is installed before super.onCreate so it is already in place if the
        // framework inflates views during creation.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(final CharSequence title, final int color) {
        super.onTitleChanged(title, color);
        // Passes the new title on to the delegate so the support action bar shows it too.
        getDelegate().setTitle(title);
    }

    /**
     * Layouts go through the delegate so the content is placed inside the delegate's decor, which
     * holds the action bar.
     */
    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(final View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    public void setSupportActionBar(@Nullable final Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }
}
