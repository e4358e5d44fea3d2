/*
 * Immutable holder for one menu row: the title and icon the row shows, and the action string
 * passed on when the row is chosen. All three are fixed at construction and there are no setters.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.graphics.drawable.Drawable;

/**
 * One entry of the main menu: its title, icon and the action handed to MainActivity.onMessage.
 */
public class MenuItemData
{
    private final String title;
    private final Drawable icon;
    private final String action;

    public MenuItemData(String title, Drawable icon, String action)
    {
        this.title = title;
        this.icon = icon;
        this.action = action;
    }

    public String getTitle()
    {
        return title;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public String getAction()
    {
        return action;
    }
}
