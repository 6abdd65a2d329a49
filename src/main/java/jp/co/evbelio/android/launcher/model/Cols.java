/*
 * Column name strings shared by the Realm queries, such as the uuid, type and key lookups in the
 * model classes.
 */
package jp.co.evbelio.android.launcher.model;

public interface Cols {
  String TAG = Cols.class.getName();

  String UUID = "uuid";
  String INDEX = "index";
  String INTENT = "intent";
  String DISPLAY = "display";
  String BADGE_SIZE = "badgeSize";
  String TYPE = "type";
  String KEY = "key";
  String COL_INDEX = "colIndex";

  String STARTED_AT = "startedAt";
  String UPDATED_AT = "updatedAt";

}
