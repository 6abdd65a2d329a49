/*
 * Shows an icon set's preview in a bottom sheet dialog, with close, install and apply buttons and
 * an optional native ad. onCreate copies the fragment arguments into fields, and onViewCreated
 * uses them. It sets the title, loads the icon file through Picasso and wires the three buttons to
 * IconDetailSheetClickListener with codes 0, 1 and 2. When ads are available it also sets up an
 * AdPresenter, reusing cachedSheet when possible. onDestroyView releases that presenter, and
 * onCreateDialog attaches a show listener to the dialog.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import jp.co.evbelio.android.launcher.R;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

import jp.co.evbelio.android.launcher.picasso.RoundedCornersTransformation;

public class IconDetailBottomSheet extends BaseDialogFragment {
    /**
     * Code passed to the click listener of the close button.
     */
    public static final int DLG_STATE_DLDLABEL = 0;

    /**
     * When true the title switches to the apply text and the download-state label is hidden.
     */
    public boolean alreadyDownloaded;
    public File iconFile;
    public String iconUrl;
    public String uniqueKey;
    /**
     * The presenter bound to the current view; it is destroyed and cleared in onDestroyView.
     */
    public AdPresenter sheet;
    /**
     * When non-null and an activity is available, it is reused as sheet instead of creating a new
     * presenter.
     */
    public AdPresenter cachedSheet;

    public IconDetailBottomSheet(){
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
        Bundle args = getArguments();
        if (args != null) {
            args.getString("iconId");
            this.iconUrl = args.getString("iconUrl");
            // Without a file path iconFile stays null and no image is loaded.
            String iconFilePath = args.getString("iconFilePath");
            if (iconFilePath != null) {
                this.iconFile = new File(iconFilePath);
            }
            // Bundle.getBoolean returns false when the key is absent, so the sheet then shows the
            // default title.
            this.alreadyDownloaded = args.getBoolean("isAlreadyDownloaded");
            args.getString("themeId");
            this.uniqueKey = args.getString("uniqueKey");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the dialog attaches it itself.
        return inflater.inflate(R.layout.view_icon_detail_bottos_sheet, container, false);
    }

    @Override
    public final void onDestroyView() {
        if (this.sheet != null) {
            this.sheet.destroyAll();
            this.sheet = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        TextView titleTextView = view.findViewById(R.id.view_dialog_title);
        // The default title embeds the app name; an already downloaded set replaces it below.
        titleTextView.setText(context.getString(R.string.view_attention_dialog_title, new Object[]{context.getString(R.string.const_app_name)}));
        if (this.alreadyDownloaded) {
            TextView titleTextView_dls = view.findViewById(R.id.dl_state);
            titleTextView.setText(R.string.view_apply_dialog_title);
            if (titleTextView_dls != null) {
                titleTextView_dls.setVisibility(View.GONE);
            }
        }
        ImageView imageView = view.findViewById(R.id.iamge_view);
        // The image is loaded only when both the view and the file exist.
        if (!(imageView == null || this.iconFile == null)) {
            Resources resources = context.getResources();
            int iconSize = resources.getDimensionPixelSize(R.dimen.itemlist_loc_iconsize);
            int cornerRadius = resources.getDimensionPixelSize(R.dimen.roundRectLargeCornerRadius);
            // Loads the file into a square of iconSize, keeping the aspect ratio with centerInside
            // and rounding the corners; the placeholder shows until the image is ready.
            Picasso.get().load(this.iconFile).placeholder(R.drawable.ic_theme_no_image).resize(iconSize, iconSize).centerInside().transform(new RoundedCornersTransformation(cornerRadius)).into(imageView);
        }
        ((ImageView) view.findViewById(R.id.dialog_close)).setOnClickListener(new IconDetailSheetClickListener(this,IconDetailBottomSheet.DLG_STATE_DLDLABEL));
        ((Button) view.findViewById(R.id.view_do_install)).setOnClickListener(new IconDetailSheetClickListener(this,1));
        ((Button) view.findViewById(R.id.view_apply_exec)).setOnClickListener(new IconDetailSheetClickListener(this,2));
        FrameLayout bannerAdLayout = view.findViewById(R.id.banner_ad_view_container);
        // Ads are set up only when the container exists and DeviceUtils reports them available.
        if (bannerAdLayout != null && DeviceUtils.isAdAvailable(context, null)) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null || this.cachedSheet == null) {
                // The new presenter's key includes uniqueKey; without an activity it is created
                // but loads nothing, and the container's visibility is left as it is.
                this.sheet = new AdPresenter(context, "e42_bottom_sheet_" + this.uniqueKey);
                if (activity != null) {
                    this.sheet.loadNativeAd(activity, R.string.ad_unit_id_icon_set, bannerAdLayout, AdCallbacks.DEFAULT, new ComponentHolder(bannerAdLayout, 26));
                    bannerAdLayout.setVisibility(View.VISIBLE);
                }
            } else {
                this.sheet = this.cachedSheet;
                // A reused presenter goes through loadAd with a ComponentAdapter, while a new one
                // uses loadNativeAd with a ComponentHolder.
                this.sheet.loadAd(activity, R.string.ad_unit_id_icon_set, bannerAdLayout, AdCallbacks.DEFAULT, new ComponentAdapter(bannerAdLayout, 28));
                bannerAdLayout.setVisibility(View.VISIBLE);
            }
        }
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            // Makes the dialog window background transparent, so only the layout is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the base class creates a BottomSheetDialog; any other dialog type would fail at
        // this cast.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(2));
        return dialog;
    }
}
