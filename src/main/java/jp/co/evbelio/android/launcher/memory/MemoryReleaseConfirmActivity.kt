/*
 * Shows the memory release confirmation layout, with the same toolbar title, footer ad and
 * ConfigHolder2 setup as MemoryReleaseActivity; it adds no fragment in code.
 */
package jp.co.evbelio.android.launcher.memory

import android.os.Bundle

import jp.co.evbelio.android.launcher.R

import unnamed.ConfigHolder2
import unnamed.ToolbarActivity

/**
 * メモリ解放確認画面のActivity
 *
 */
class MemoryReleaseConfirmActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memory_release_confirm)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(R.string.option_item_release_memory))
        initFooterAd(findViewById(R.id.ad_view_container))
        ConfigHolder2(this).setEnabled(true)
    }
}
