/*
 * Gson target for a shortcut list response: result holds one entry per shortcut, with link and
 * image strings, a name, screen, row and column numbers, a protocol string and an update_at long.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * ショートカット一覧のレスポンスを Gson をコンバートするためのクラス
 */

public class AddShortcutsGson {
    public static final String TAG = AddShortcutsGson.class.getName();

    public List<Result> result;
    public static class Result{
        /**
         * package is a Java keyword, so the JSON key package is mapped onto the field _package.
         */
        @SerializedName("package")
        public String _package;

        public String url;
        public String image_url;
        public String name;
        public int screen_no;
        public int row_index;
        public int col_index;
        public String protocol;
        public long update_at;

    }

}
