package jp.co.evbelio.android.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Application's Realm configuration (schema 4, LauncherMigrationHelper) opening a store an
 * older version left at schema 0: every migration step runs and the store's pages stay.
 */
@RunWith(RobolectricTestRunner.class)
public class OldStoreTest {

    @Test
    public void storeAtVersionZeroOpensAtFourWithItsPages() {
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        String page;
        try (Realm old = Realm.getInstance(new RealmConfiguration.Builder().build())) {
            assertEquals(0, old.getVersion());
            page = Page.add(old, 0);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(4, realm.getVersion());
            assertNotNull(realm.where(Page.class).equalTo("uuid", page).findFirst());
        }
    }
}
