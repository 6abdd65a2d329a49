package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.co.evbelio.android.launcher.R

/**
 * A theme detail's icon banner (DetailFragment, through IconBannerContent): the theme's icon set by
 * its id, the theme id and the title; a tap runs onClick (the icon set's screen). onShown runs once
 * the banner is composed.
 */
@Composable
fun IconBanner(iconId: String, themeIdText: String, title: String, onShown: () -> Unit, onClick: () -> Unit) {
    SideEffect { onShown() }
    Column(Modifier.fillMaxWidth().background(Color(0xFFEEF3F8)).clickable(onClick = onClick).padding(12.dp)) {
        BasicText(stringResource(R.string.icon_banner_icon_set, iconId))
        BasicText(title)
        BasicText(stringResource(R.string.icon_banner_theme_id, themeIdText))
    }
}
