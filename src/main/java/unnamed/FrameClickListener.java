/*
 * Click handler that sets the video ad's volume state for one frame layout. Kind 0 passes false
 * and any other kind passes true, always with the same container.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameClickListener implements View.OnClickListener {
	public final int kind;

	public final VideoAdController owner;

	public final FrameLayout container;

	public FrameClickListener(VideoAdController owner, FrameLayout container, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.container = container;
	}

	@Override
	public final void onClick(View view) {
		int i = this.kind;
		FrameLayout frameLayout = this.container;
		VideoAdController videoAdController = this.owner;
		switch (i) {
			case 0:
				videoAdController.setVolumeState(false, frameLayout);
				break;
			default:
				videoAdController.setVolumeState(true, frameLayout);
				break;
		}
	}
}
