/*
 * An ItemRemover for items dragged out of the drawer. matches accepts an unattached
 * DrawerHeaderItem outright. Otherwise it accepts an item only when the filter is "all" and the
 * first stored Drawer lists that item. save runs the parent's save, takes the Realm Item out of
 * that drawer's list and puts it into the drag info.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;

public final class DrawerItemFilter extends ItemRemover
{

    public DrawerItemFilter(String s, GridPageView gridpageview, String s1)
    {
        // The parent gets the page view and the first string. The second string is kept as the
        // filter that matches compares with "all".
        super(gridpageview, s);
        filter = s1;
    }

    @Override
    public final void refresh(HostActivity hostactivity, PageDropTarget dragevent2)
    {
    }

    @Override
    public final void removeView(PageDropTarget dragevent2)
    {
        // removeViewInLayout removes the view without asking for a new layout. Nothing happens
        // when no ViewGroup is found or the drag carries no view.
        ViewGroup viewgroup = (ViewGroup)findView(ViewGroup.class);
        if(viewgroup != null)
        {
            View view = dragevent2.getView();
            if(view != null)
                viewgroup.removeViewInLayout(view);
        }
    }

    @Override
    public final boolean matches(Realm realm, PageDropTarget dragevent2)
    {
        if(dragevent2 instanceof DrawerHeaderItem && !((DrawerHeaderItem)dragevent2).attached)
            return true;
        // Any other filter value rejects every item that is not an unattached header.
        if(!TextUtils.equals(filter, "all"))
            return false;
        Drawer drawer = realm.where(Drawer.class).findFirst();
        if(drawer == null)
            return false;
        return ItemRemover.containsItem(realm, dragevent2, drawer.getItems());
    }

    /**
     * The dragged item leaves the drawer's list and goes on in the drag info to where it is
     * dropped, as an item dragged from a home page does (ScreenDropTarget).
     */
    @Override
    public final boolean save(Realm realm, PageDropTarget dragevent2)
    {
        if(!super.save(realm, dragevent2))
            return false;
        // The parent's save has already run here. If no Item has the drag's uuid, save still
        // returns false.
        Item item = realm.where(Item.class).equalTo("uuid", dragevent2.info.uuid).findFirst();
        if(item == null)
            return false;
        Drawer drawer = realm.where(Drawer.class).findFirst();
        // With no Drawer record, the item is still put into the drag info and save returns true.
        if(drawer != null)
            drawer.getItems().remove(item);
        dragevent2.info.put(Item.class, item);
        return true;
    }

    public final String filter;
    public static final int TYPE = 0;
}
