/*
 * Builds the View that shows an Item inside a parent ViewGroup for the given activity.
 */
package jp.co.evbelio.android.launcher.home.item;

import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.model.Item;

public interface ItemViewCreatable {

    View create(LifeCycleActivity activity, Item item, ViewGroup parent);
}
