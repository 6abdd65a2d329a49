/*
 * Parses a theme-list JSON string with Gson into ThemesGson and checks that the one object under
 * the "new" key reaches the _new list with its id and name, and that newHasNext is read as true.
 */
package jp.co.evbelio.android.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

import org.junit.Test;

public class ThemesJsonTest {

    @Test
    public void themeListResponseFillsTheNewSection() {
        // "new" is a Java keyword: the model takes it through @SerializedName
        String json = "{\"new\":[{\"id\":7,\"name\":\"Sakura\",\"isFree\":true}],\"newHasNext\":true}";
        ThemesGson themes = new Gson().fromJson(json, new ThemesTypeToken());
        assertEquals(1, themes._new.size());
        assertEquals(7, themes._new.get(0).id);
        assertEquals("Sakura", themes._new.get(0).name);
        assertTrue(themes.newHasNext);
    }
}
