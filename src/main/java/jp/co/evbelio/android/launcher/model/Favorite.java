/*
 * Realm model for a favorite, identified in queries by a pair of type and key strings, with an
 * optional image URL and a millisecond update time. The static helpers each look up the first
 * Favorite matching the pair and test, create, delete or update it. The schema does not make the
 * pair unique, so the helpers act only on the first match. The helpers call createObject,
 * deleteFromRealm and setters on managed objects, so callers of toggle and updateImageUrlIfNeeded
 * must hold a Realm write transaction.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import unnamed.AnimUtils;

public class Favorite extends RealmObject {
  public static final String NAME = "Favorite";
  public static final String TAG = Favorite.class.getName();

  public static final String TYPE_THEME = "theme";

  public static boolean isFavorite(@NonNull Realm realm, @NonNull String type, @NonNull String key) {
    return realm.where(Favorite.class)
            .equalTo(Cols.TYPE, type)
            .equalTo(Cols.KEY, key)
            .findFirst() != null;
  }

  /**
   * Returns the new state. An existing match is deleted and false returned; otherwise a Favorite
   * with a fresh uuid and the current time is created and true returned. With duplicates, only the
   * first match is removed.
   */
  public static boolean toggle(@NonNull Realm realm, @NonNull String type, @NonNull String key, @Nullable String imageUrl) {
    Favorite favorite = realm.where(Favorite.class)
            .equalTo(Cols.TYPE, type)
            .equalTo(Cols.KEY, key)
            .findFirst();
    if (favorite != null) {
      favorite.deleteFromRealm();
      return false;
    } else {
      favorite = realm.createObject(Favorite.class, AnimUtils.newUuid());
      favorite.setType(type);
      favorite.setKey(key);
      favorite.setImageUrl(imageUrl);
      favorite.setUpdatedAt(System.currentTimeMillis());
      return true;
    }
  }

  /**
   * Changes nothing if no match exists, if imageUrl is null, or if it equals the stored URL. A
   * null argument therefore never clears the stored URL, and updatedAt moves only on a real
   * change.
   */
  public static void updateImageUrlIfNeeded(@NonNull Realm realm, @NonNull String type, @NonNull String key, @Nullable String imageUrl) {
    Favorite favorite = realm.where(Favorite.class)
            .equalTo(Cols.TYPE, type)
            .equalTo(Cols.KEY, key)
            .findFirst();
    if (favorite != null && imageUrl != null && !imageUrl.equals(favorite.getImageUrl())) {
      favorite.setImageUrl(imageUrl);
      favorite.setUpdatedAt(System.currentTimeMillis());
    }
  }

  @Required
  @PrimaryKey
  private String uuid;

  @Required
  private String type;

  @Required
  private String key;

  @Nullable
  private String imageUrl;

  /**
   * Wall-clock millis written by the static helpers on create and on URL change.
   */
  private long updatedAt;

  @NonNull
  public String getUuid() {
    return uuid;
  }

  public void setUuid(@NonNull String uuid) {
    this.uuid = uuid;
  }

  @NonNull
  public String getType() {
    return type;
  }

  public void setType(@NonNull String type) {
    this.type = type;
  }

  @NonNull
  public String getKey() {
    return key;
  }

  public void setKey(@NonNull String key) {
    this.key = key;
  }

  @Nullable
  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(@Nullable String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }
}
