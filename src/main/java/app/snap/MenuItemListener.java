package app.snap;

import android.support.annotation.RestrictTo;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

import android.support.annotation.NonNull;

/**
 * Custom listener for menu events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface MenuItemListener {
    /**
     * @param menu the menu
     * @param item the item
     */
    void onPreMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item );

    /**
     * @param menu the menu
     * @param item the item
     */
    void onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item);
}
