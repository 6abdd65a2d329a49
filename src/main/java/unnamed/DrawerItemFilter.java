package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.model.Drawer;

public final class DrawerItemFilter extends ItemRemover
{

    public DrawerItemFilter(String s, GridPageView gridpageview, String s1)
    {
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
        ViewGroup viewgroup = (ViewGroup)findView(ViewGroup.class);
        if(viewgroup != null)
        {
            View view = dragevent2.getView();
            // removeViewInLayout removes the view without requesting a new layout.
            if(view != null)
                viewgroup.removeViewInLayout(view);
        }
    }

    /**
     * An unattached header item always matches. Otherwise only the "all" filter matches, and only
     * for items in the first Drawer row; findFirst returns null if no Drawer row exists.
     */
    @Override
    public final boolean matches(Realm realm, PageDropTarget dragevent2)
    {
        if(dragevent2 instanceof DrawerHeaderItem && !((DrawerHeaderItem)dragevent2).attached)
            return true;
        if(!TextUtils.equals(filter, "all"))
            return false;
        Drawer drawer = (Drawer)realm.where(Drawer.class).findFirst();
        return ItemRemover.containsItem(realm, dragevent2, drawer.getItems());
    }

    public final String filter;
    public static final int TYPE = 0;
}
