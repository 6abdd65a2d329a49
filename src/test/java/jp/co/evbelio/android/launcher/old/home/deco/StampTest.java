/*
 * Tests how stamps follow page changes. A stamp's x is a position across all pages laid side by
 * side, so with a page width of 1000 the setup's stamps at 500 and 1500 sit on pages 0 and 1.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StampTest {
    private Realm realm;

    @Before
    public void openRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
        // A named file keeps these tests off the app's default store, and the teardown deletes it
        // so every test starts from the same two stamps.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("stamps-test.realm").build());
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.createObject(Stamp.class).setUuid("first");
            Stamp.set(r.where(Stamp.class).equalTo("uuid", "first").findFirst(), 500, 40, 100, 1f, 0f, 0);
            r.createObject(Stamp.class).setUuid("second");
            Stamp.set(r.where(Stamp.class).equalTo("uuid", "second").findFirst(), 1500, 40, 100, 1f, 0f, 1);
        });
    }

    @After
    public void deleteRealm() {
        // Realm will not delete a file that still has an open instance, so the close comes first.
        realm.close();
        Realm.deleteRealm(Realm.getDefaultConfiguration());
    }

    private int x(String uuid) {
        return realm.where(Stamp.class).equalTo("uuid", uuid).findFirst().getX();
    }

    @Test
    public void addingAPageMovesTheStampsOfLaterPagesOnePageRight() {
        // Called with no transaction open, unlike the move and delete calls below; first, on page
        // 0, stays at 500 and second, on a later page, moves one width: 1500 + 1000 = 2500.
        Stamp.screenAdd(realm, 0, 1000);
        assertEquals(500, x("first"));
        assertEquals(2500, x("second"));
    }

    @Test
    public void movingAPageRightTakesItsStampsAlongAndShiftsThoseBetweenBack() {
        // Page 0 spans (0, 1000], page 1 (1000, 2000]; page 0 moves to where page 1 was.
        realm.beginTransaction();
        Stamp.screenMove(realm, 0, 1, 1000);
        realm.commitTransaction();
        assertEquals(1500, x("first"));
        assertEquals(500, x("second"));
    }

    @Test
    public void deletingAPageRemovesEachOfItsStamps() {
        // A second stamp on page 1 (1000, 2000], right after "second" in the stored order.
        realm.executeTransaction(r -> {
            r.createObject(Stamp.class).setUuid("third");
            Stamp.set(r.where(Stamp.class).equalTo("uuid", "third").findFirst(), 1800, 40, 100, 1f, 0f, 2);
        });
        // Page 1 at width 1000 covers (1000, 2000], holding second at 1500 and third at 1800, so
        // only first remains.
        realm.executeTransaction(r -> Stamp.screenDelete(r, 1, 1000));
        assertEquals(1, realm.where(Stamp.class).findAll().size());
        assertEquals(500, x("first"));
    }
}
