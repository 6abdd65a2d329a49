/*
 * Combines a Realm schema migration, an Rx completion observer and an item factory in one class,
 * with the mode integer choosing the branch taken in create and toString. migrate upgrades the
 * schema step by step from oldVersion, and each step raises a local counter so that later steps
 * run in order within the same call. Both observer callbacks make the same DiyActivity calls, so
 * the follow-up work runs whether the upstream completable succeeded or failed. getSignatures
 * reads a package's signing signatures through PackageManager.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.DynamicRealm
import io.realm.FieldAttribute.PRIMARY_KEY
import io.realm.FieldAttribute.REQUIRED
import io.realm.Realm
import io.realm.RealmMigration
import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.home.diy.DiyActivity
import jp.co.evbelio.android.launcher.model.Item
import org.json.JSONObject

/**
 * mode is read only by create and toString, and any value they do not list falls to their default
 * branches.
 */
class LauncherMigrationHelper(@JvmField val mode: Int) : ItemFactory, RealmMigration, CompletableObserver {

    /**
     * The activity argument is not stored; this builds a helper with mode 26, which create handles
     * in its else branch and toString in its default branch.
     */
    constructor(activity: DiyActivity) : this(26)

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        // A running counter lets one call chain several upgrades; for example, oldVersion 1 skips
        // the badgeSize step and then runs the uuid, PlusIcon and Favorite steps in turn.
        var version = oldVersion
        if (version == 0L) {
            // The !! throws NullPointerException if the schema has no Item class, and REQUIRED
            // makes badgeSize non-nullable.
            schema["Item"]!!.addField("badgeSize", Int::class.java, REQUIRED)
            version += 1L
        }
        if (version == 1L) {
            // Marks uuid non-nullable on each listed class; any missing class makes its !! lookup
            // throw before version is raised.
            schema["Bar"]!!.setRequired("uuid", true)
            schema["Drawer"]!!.setRequired("uuid", true)
            schema["History"]!!.setRequired("uuid", true)
            schema["Icon"]!!.setRequired("uuid", true)
            schema["Item"]!!.setRequired("uuid", true)
            schema["Memo"]!!.setRequired("uuid", true)
            schema["Menu"]!!.setRequired("uuid", true)
            schema["Page"]!!.setRequired("uuid", true)
            schema["Profile"]!!.setRequired("uuid", true)
            version += 1L
        }
        if (version == 2L) {
            schema.create("PlusIconSet").apply {
                addField("uuid", String::class.java, PRIMARY_KEY, REQUIRED) // primary key
                addField("key", String::class.java, REQUIRED)
                addField("themeId", String::class.java, REQUIRED)
                addField("setIconImage", String::class.java, REQUIRED)
                addField("updatedAt", Long::class.java, REQUIRED)
            }

            schema.create("PlusIconUnlockHistory").apply {
                addField("uuid", String::class.java, PRIMARY_KEY, REQUIRED) // primary key
                addField("key", String::class.java, REQUIRED)
                addField("iconSetId", String::class.java, REQUIRED)
                addField("iconFileName", String::class.java, REQUIRED)
                addField("unlockedAt", Long::class.java, REQUIRED)
            }
            version += 1L
        }
        // This is the final step, so version is not raised afterwards because no later block reads
        // it.
        if (version == 3L) {
            schema.create("Favorite").apply {
                addField("uuid", String::class.java, PRIMARY_KEY, REQUIRED)
                addField("type", String::class.java, REQUIRED)
                addField("key", String::class.java, REQUIRED)
                // imageUrl is the only Favorite field without REQUIRED, so it may hold null.
                addField("imageUrl", String::class.java)
                addField("updatedAt", Long::class.java, REQUIRED)
            }
        }
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        DiyActivity.partIdResources
        DiyActivity.postInitialEvents()
    }

    /**
     * Runs the same two calls as onComplete, so the activity's initial events are posted even when
     * the upstream work fails.
     */
    override fun onError(error: Throwable) {
        DiyActivity.partIdResources
        DiyActivity.postInitialEvents()
    }

    override fun create(context: Context, realm: Realm, cell: IntArray): Item {
        // Mode 16 builds a memo shortcut labelled with the current theme label, and every other
        // mode builds the migration shortcut whose icon file name comes from a string resource;
        // both read cell[0] and cell[1], so cell needs at least two entries.
        return when (mode) {
            16 -> {
                val themeId = IconResolver.getThemeLabel(context)
                Item.createShortcut(context, realm, R.string.action_memo, cell[0], cell[1], R.string.memo, themeId)
            }
            else -> {
                Item.createShortcut(
                    context,
                    realm,
                    R.string.action_shuffle_ad,
                    cell[0],
                    cell[1],
                    R.string.migration_shortcut_title,
                    context.getString(R.string.migration_shortcut_icon_file)
                )
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // 64 is PackageManager.GET_SIGNATURES; an unknown packageName throws NameNotFoundException
        // to the caller, and the returned array may be null.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    override fun toString(): String {
        // Only modes 4, 5 and 13 get fixed labels, and every other mode uses Object's default
        // string.
        return when (mode) {
            4 -> "Arrangement#Center"
            5 -> "Arrangement#Start"
            13 -> "Empty"
            else -> super.toString()
        }
    }

}
