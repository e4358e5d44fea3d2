/*
 * Builds the main menu as a fixed list of four MenuItemData entries, in the order player,
 * playlist, browser, settings. Each entry has a label from string resources, an icon drawable and
 * a string tag.
 */
package eu.lorbebex.vlcaircontrol.data.menu;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.MenuItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * List of main menu items
 */
public class MenuItems {

    private List items = new ArrayList<MenuItemData>();

    /**
     * Create the list
     *
     * @param context needed to get references to resources
     */
    public MenuItems(Context context) {
        items.add(new MenuItemData(
                context.getString(R.string.menu_player),
                context.getResources().getDrawable(R.drawable.menu_play),
                "player"));
        items.add(new MenuItemData(
                context.getString(R.string.menu_playlist),
                context.getResources().getDrawable(R.drawable.menu_playlist),
                "playlist"));
        items.add(new MenuItemData(
                context.getString(R.string.menu_browser),
                context.getResources().getDrawable(R.drawable.menu_browse),
                "browser"));
        // The settings entry is the only one whose third argument is null rather than a string.
        items.add(new MenuItemData(
                context.getString(R.string.menu_settings),
                context.getResources().getDrawable(R.drawable.menu_settings),
                null));
    }

    /**
     * Get the list
     *
     * @return all menu items
     */
    public List getItems() {
        // Returns the list itself, not a copy, so changes made by a caller also change this
        // object's list.
        return items;
    }
}
