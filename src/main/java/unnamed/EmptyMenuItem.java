/*
 * MenuItem that ignores every write and reports a blank state: ids, order and shortcut characters
 * read as 0, every boolean query returns false, and every object getter returns null. Each setter
 * discards its argument and returns null rather than this item, so a chained call such as
 * setTitle(...).setIcon(...) throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class EmptyMenuItem implements MenuItem {
    /**
     * Id, group and order are all 0, so these values cannot tell two instances apart.
     */
    @Override
    public final int getItemId() {
        return 0;
    }

    @Override
    public final int getGroupId() {
        return 0;
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final MenuItem setTitle(CharSequence title) {
        return null;
    }

    @Override
    public final MenuItem setTitle(int title) {
        return null;
    }

    /**
     * No title is stored, so getTitle returns null even after setTitle.
     */
    @Override
    public final CharSequence getTitle() {
        return null;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence title) {
        return null;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        return null;
    }

    @Override
    public final MenuItem setIcon(Drawable icon) {
        return null;
    }

    @Override
    public final MenuItem setIcon(int iconRes) {
        return null;
    }

    @Override
    public final Drawable getIcon() {
        return null;
    }

    @Override
    public final MenuItem setIntent(Intent intent) {
        return null;
    }

    @Override
    public final Intent getIntent() {
        return null;
    }

    @Override
    public final MenuItem setShortcut(char numericChar, char alphaChar) {
        return null;
    }

    @Override
    public final MenuItem setNumericShortcut(char c) {
        return null;
    }

    /**
     * The shortcut getters return the char 0 whatever setShortcut or the single-key setters
     * received.
     */
    @Override
    public final char getNumericShortcut() {
        return 0;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char c) {
        return null;
    }

    @Override
    public final char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public final MenuItem setCheckable(boolean b) {
        return null;
    }

    @Override
    public final boolean isCheckable() {
        return false;
    }

    @Override
    public final MenuItem setChecked(boolean b) {
        return null;
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final MenuItem setVisible(boolean b) {
        return null;
    }

    /**
     * Reports itself hidden and, below, disabled, so callers that filter on isVisible or isEnabled
     * skip it.
     */
    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final MenuItem setEnabled(boolean b) {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * hasSubMenu is false and getSubMenu returns null, so the two agree.
     */
    @Override
    public final boolean hasSubMenu() {
        return false;
    }

    @Override
    public final SubMenu getSubMenu() {
        return null;
    }

    /**
     * The listener is dropped, so clicks never reach it through this item.
     */
    @Override
    public final MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        return null;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    /**
     * Does nothing; unlike the other setters it returns void.
     */
    @Override
    public final void setShowAsAction(int actionEnum) {
    }

    @Override
    public final MenuItem setShowAsActionFlags(int actionEnum) {
        return null;
    }

    @Override
    public final MenuItem setActionView(View view) {
        return null;
    }

    @Override
    public final MenuItem setActionView(int resId) {
        return null;
    }

    @Override
    public final View getActionView() {
        return null;
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        return null;
    }

    @Override
    public final ActionProvider getActionProvider() {
        return null;
    }

    /**
     * Expanding and collapsing both report false and no action view is ever held, so
     * isActionViewExpanded stays false.
     */
    @Override
    public final boolean expandActionView() {
        return false;
    }

    @Override
    public final boolean collapseActionView() {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public final MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return null;
    }
}
