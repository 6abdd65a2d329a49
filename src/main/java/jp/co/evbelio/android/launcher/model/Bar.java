/*
 * Realm model for a bar: a uuid primary key, an int index and an ordered list of Items. Static
 * helpers check whether any bar in a query result holds an item with a given uuid, and copy a bar
 * into an unmanaged Bar.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Bar extends RealmObject {
  public static final String NAME = "Bar";
  public static final String TAG = Bar.class.getName();

  /**
   * Returns false for null or empty results. Otherwise it queries each bar's items by the uuid
   * column and stops at the first match.
   */
  public static boolean isExistsItemToBar(@Nullable RealmResults<Bar> bars, @NonNull String itemUuid) {
    if (bars == null) {
      return false;
    }

    for (Bar bar : bars) {
      Item item = bar.getItems().where()
              .equalTo(Cols.UUID, itemUuid)
              .findFirst();
      if (item != null) {
        return true;
      }
    }
    return false;
  }

  @Required
  @PrimaryKey
  private String uuid;

  private int index;

  @NonNull
  private RealmList<Item> items;

  @NonNull
  public String getUuid() {
    return uuid;
  }

  public void setUuid(@NonNull String uuid) {
    this.uuid = uuid;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  @NonNull
  public RealmList<Item> getItems() {
    return items;
  }

  public void setItems(@NonNull RealmList<Item> items) {
    this.items = items;
  }

  /**
   * Builds the copy with new, so it is not managed by Realm, and fills it with each Item passed
   * through Item.immutableItem in the original order.
   */
  @NonNull
  public static Bar immutableBar(@NonNull Bar bar) {
    Bar res = new Bar();
    res.setUuid(bar.getUuid());
    res.setIndex(bar.getIndex());
    RealmList<Item> items = new RealmList<>();
    for (Item item : bar.getItems()) {
      items.add(Item.immutableItem(item));
    }
    res.setItems(items);
    return res;
  }
}
