/*
 * Realm model for a history entry: a uuid primary key, nullable type, value and index strings, and
 * a millisecond timestamp. The static immutable method copies an entry into an object Realm does
 * not manage.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class History extends RealmObject {
  public static final String NAME = "History";
  public static final String TAG = History.class.getName();

  /**
   * One value for the type column.
   */
  public static final String TYPE_WEB = "web";

  @Required
  @PrimaryKey
  private String uuid;

  @Nullable
  private String type;

  @Nullable
  private String value;

  /**
   * Stored as a String, unlike Bar's int index.
   */
  @Nullable
  private String index;

  private long updatedAt;

  @NonNull
  public String getUuid() {
    return uuid;
  }

  public void setUuid(@NonNull String uuid) {
    this.uuid = uuid;
  }

  @Nullable
  public String getType() {
    return type;
  }

  public void setType(@Nullable String type) {
    this.type = type;
  }

  @Nullable
  public String getValue() {
    return value;
  }

  public void setValue(@Nullable String value) {
    this.value = value;
  }

  @Nullable
  public String getIndex() {
    return index;
  }

  public void setIndex(@Nullable String index) {
    this.index = index;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Copies all five fields into a new History made with new. Being unmanaged, the copy can still
   * be read after its Realm closes.
   */
  @NonNull
  public static History immutable(@NonNull History history) {
    History res = new History();
    res.setUuid(history.getUuid());
    res.setIndex(history.getIndex());
    res.setType(history.getType());
    res.setValue(history.getValue());
    res.setUpdatedAt(history.getUpdatedAt());
    return res;
  }
}
