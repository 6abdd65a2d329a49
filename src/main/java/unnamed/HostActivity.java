package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's activities (BaseActivity, HomeSelectActivity, PacksActivity): an
 * AppCompatActivity. Its short member names in the decompiled callers are AppCompatActivity's
 * (d() = getSupportFragmentManager(), i() = setSupportActionBar()).
 */
public abstract class HostActivity extends AppCompatActivity {
}
