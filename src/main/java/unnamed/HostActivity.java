package unnamed;

import jp.co.evbelio.android.launcher.LifeCycleActivity;

/**
 * The base of the app's activities (BaseActivity, HomeSelectActivity, PacksActivity): the old
 * generation's LifeCycleActivity (old popups and adapters take one), itself an
 * AppCompatActivity. Its short member names in the decompiled callers are AppCompatActivity's
 * (d() = getSupportFragmentManager(), i() = setSupportActionBar()).
 */
public abstract class HostActivity extends LifeCycleActivity {
}
