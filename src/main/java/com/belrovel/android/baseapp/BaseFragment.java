/*
 * Drives a fragment's options menu and optional on-screen buttons from a list of MenuProvider
 * objects created once in onCreate. Each time the menu is prepared, every provider reports whether
 * it is visible and enabled; the result is applied to the menu item whose id matches the view id
 * resolved from the provider's name, and to views named "menu_button_" plus that name and
 * "menu_button_container_" plus that name. When an item is selected, the call goes to the provider
 * whose name resolves to the item's id. The host activity is cast to BaseActivity.
 */
package com.belrovel.android.baseapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MenuButtonClickListener;
import unnamed.MenuProvider;
import unnamed.ResourceHelper;

public class BaseFragment extends Fragment {

    private List<? extends MenuProvider> menuProviders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuProviders = createMenuProviders();
        // An empty list is treated like null, so the later code needs only a null check.
        if (menuProviders != null && menuProviders.isEmpty()) {
            menuProviders = null;
        }
        if (menuProviders != null) {
            // Without providers the options menu is never requested for this fragment, so
            // getMenuResId and inflateExtraMenu have no effect.
            setHasOptionsMenu(true);
        }
    }

    /**
     * Inflates the menu.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // A value of 0 skips inflation, leaving only what inflateExtraMenu adds.
        final int menuResId = getMenuResId();
        if (menuResId != 0) {
            inflater.inflate(menuResId, menu);
        }

        inflateExtraMenu(inflater, menu);
    }

    /**
     * Specifies the menu id.
     */
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Allows subclasses to add further menu items.
     */
    protected void inflateExtraMenu(MenuInflater inflater, Menu menu) {
    }

    /**
     * Updates the menu.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        final BaseActivity activity = (BaseActivity) getActivity();

        // Manage menu items.
        if (menuProviders != null) {
            // Save calculated data in `menuItems'.
            final Map<String, Boolean> menuItems = new HashMap<String, Boolean>();
            // Each name maps to null when hidden, or to its enabled state when visible. A later
            // provider with the same name overwrites an earlier one.
            for (MenuProvider provider : menuProviders) {
                if (provider.isVisible(activity, this)) {
                    // Item is visible.
                    final boolean enabled = provider.isEnabled(activity, this);
                    menuItems.put(provider.getName(), enabled);
                } else {
                    // Item is hidden.
                    menuItems.put(provider.getName(), null);
                }
            }

            // Update menu items vs `menuItems' content.
            final int itemCount = menu.size();
            // Every item, whether from getMenuResId or inflateExtraMenu, is checked against all
            // provider names; an item that matches no provider is hidden and disabled.
            for (int i = 0; i < itemCount; i++) {
                final MenuItem item = menu.getItem(i);
                final int itemId = item.getItemId();

                boolean found = false;
                for (Map.Entry<String, Boolean> entry : menuItems.entrySet()) {
                    final int viewId = ResourceHelper.getViewId(activity, entry.getKey());
                    if (itemId == viewId) {
                        final Boolean enabled = entry.getValue();
                        if (enabled != null) {
                            // Item is visible.
                            item.setVisible(true);
                            // The enabled state goes through the activity's setMenuItemEnabled
                            // rather than being set on the item directly.
                            activity.setMenuItemEnabled(item, enabled);
                            found = true;
                        } else {
                            // Item is hidden.
                            item.setVisible(false);
                            item.setEnabled(false);
                            found = true;
                        }
                        break;
                    }
                }
                if (!found) {
                    // Item is hidden.
                    item.setVisible(false);
                    item.setEnabled(false);
                }
            }

            // Update buttons vs `menuItems' content.
            for (final MenuProvider provider : menuProviders) {
                final String key = provider.getName();
                // Buttons are optional; a provider with no view named "menu_button_" plus its name
                // is skipped.
                final View button = ResourceHelper.findViewByName(activity, "menu_button_" + key);
                if (button != null) {
                    // The listener is replaced on every menu preparation.
                    button.setOnClickListener(new MenuButtonClickListener(this, provider, activity));
                    final Boolean state = menuItems.get(key);
                    final boolean enabled;
                    if (state != null) {
                        enabled = state;
                        button.setVisibility(View.VISIBLE);
                        button.setEnabled(enabled);
                        // setOnClickListener makes any view clickable, so views other than Button
                        // and ImageButton get their clickable state reset to match the enabled
                        // state.
                        if (!(button instanceof Button || button instanceof ImageButton)) {
                            button.setClickable(enabled);
                        }
                    } else {
                        button.setVisibility(View.GONE);
                        button.setEnabled(false);
                        if (!(button instanceof Button || button instanceof ImageButton)) {
                            button.setClickable(false);
                        }
                    }
                    // The container follows the same visible or gone state as its button.
                    final View container = ResourceHelper.findViewByName(activity, "menu_button_container_" + key);
                    if (container != null) {
                        if (state != null) {
                            container.setVisibility(View.VISIBLE);
                        } else {
                            container.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches menu actions.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (menuProviders != null) {
            final int itemId = item.getItemId();
            // The first provider whose name resolves to the item's id handles it and consumes the
            // event; unmatched items fall through to the superclass.
            for (MenuProvider provider : menuProviders) {
                final int viewId = ResourceHelper.getViewId(activity, provider.getName());
                if (itemId == viewId) {
                    provider.execute(activity, this);
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Defines menu item providers.
     */
    protected List<? extends MenuProvider> createMenuProviders() {
        // Default of null means no provider-driven menu and no options menu for the fragment.
        return null;
    }

}
