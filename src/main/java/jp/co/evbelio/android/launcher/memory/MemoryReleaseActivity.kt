/*
 * Hosts the memory release screen. It inflates the layout, adds MemoryReleaseFragment on first
 * creation, sets up the toolbar with the release-memory title, starts the footer ad, and enables a
 * ConfigHolder2 for this activity.
 */
package jp.co.evbelio.android.launcher.memory

import android.os.Bundle


import jp.co.evbelio.android.launcher.R

import unnamed.ConfigHolder2
import unnamed.ToolbarActivity

/**
 * メモリ解放画面のActivity
 *
 */
class MemoryReleaseActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memory_release)

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would throw away the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                // 2: 置き換え
                it.replace(
                    R.id.fragment_container,
                    MemoryReleaseFragment(),
                    MemoryReleaseFragment::class.java.simpleName
                )
            }.commit()
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(R.string.option_item_release_memory))
        initFooterAd(findViewById(R.id.ad_view_container))
        ConfigHolder2(this).setEnabled(true)
    }
}
