package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.view.View;
import android.widget.RadioButton;

import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;

/**
 * The library types R8 merged into unnamed.ClickHandler2.onClick (moved out verbatim): Mintegral's
 * feedback radio buttons (4), InMobi's image click (default) and an unidentified popup's item click
 * (6). No app file constructs them. Not in the build (README, "Not in the build").
 */
final class ClickHandler2Libraries {
    public int type;
    public Object target;
    public Object extra;

    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 4:
                FeedBackLinerLayout.b((FeedBackLinerLayout) obj2, (RadioButton) obj, view);
                return;
            case 6:
                PopupController popupController = (PopupController) obj2;
                ((View.OnClickListener) obj).onClick(view);
                popupController.dismiss(1);
                return;
            default:
                com.inmobi.media.hl.a((com.inmobi.media.hl) obj2, (Image) obj, view);
                return;
        }
    }
}
