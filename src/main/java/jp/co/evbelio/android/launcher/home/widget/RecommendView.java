/*
 * Shows a paged widget of recommended apps on the home screen, with optional icon ads in the last
 * cells of each page. loadRecommendations either reuses the JSON stored under
 * pref_recommend_no_data or sends a network request. applyRecommendations then splits the results
 * into pages of four, persists them and calls buildViews, which inflates one page view per group.
 * A Timer started on attach runs RefreshTask repeatedly, and switchPage moves currentPage
 * cyclically, plays theme enter and exit animations and rebinds the ad on the new page.
 * itemGroups, pageViews, adSlots, nativeAd and adLoader are shared by these steps, and buildViews
 * discards and recreates the view and ad parts each time, so hasData and itemGroups must be set
 * before it runs.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.util.Log;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.google.gson.reflect.TypeToken;
import unnamed.ColorHolder;
import unnamed.ActivityUtils;
import unnamed.PreferenceHelper;
import unnamed.ErrorReporter;
import io.reactivex.rxjava3.core.Single;
import unnamed.AppHelper2;
import unnamed.AdConsentManager;
import unnamed.ConsentCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PrefUtils;
import unnamed.MultiTypeHolder;
import unnamed.NetworkUtils;
import unnamed.DeviceUtils;
import unnamed.OutlineShapeProvider;
import unnamed.RunnableTask2;
import unnamed.ContextUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.ClickDispatcher2;
import unnamed.BaseActivity;
import unnamed.AdItemTag;
import jp.co.evbelio.android.launcher.Clearable;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.AdPresenter;
import io.reactivex.rxjava3.core.SingleObserver;
import unnamed.GuideConfig;
import unnamed.NetworkClient;
import unnamed.RecommendCallback;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.SwitchListener;
import unnamed.NativeAdLoader;
import unnamed.ThumbnailTask;
import unnamed.RefreshTask;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActivityViewUtils;
import unnamed.PageExitAnimationListener;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import unnamed.PackageClickListener;
import unnamed.GestureListener;

/**
 * ホーム画面おすすめウィジェットView クラス。
 */
public class RecommendView extends PlusWidgetView implements Clearable {
    /** The key the plus widget host (MainActivity) keeps this view under. */
    public static final String TAG = RecommendView.class.getName();


    /**
     * Page shown first; buildViews resets currentPage to it on every rebuild.
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * Dismissed by clear() only when it is currently showing.
     */
    public AlertDialog dialog;
    /**
     * Pages of results, one list per page; after applyRecommendations pads them, every list holds
     * exactly four entries, one per cell.
     */
    public final ArrayList<List<RecommendGson.Result>> itemGroups;
    /**
     * Non-null while the refresh schedule runs: onAttach creates it only when null, and onDetach
     * cancels it and sets it back to null.
     */
    public Timer timer;
    public final Handler mainHandler;
    /**
     * Index into both pageViews and the children of recommend_items_root; bindCurrentAd
     * range-checks it before use.
     */
    public int currentPage;
    /**
     * Created lazily by buildViews for the first ad cell; destroyAll is called and the field is
     * nulled at the start of every rebuild and on window detach.
     */
    public AdPresenter adLoader;
    /**
     * Loaded ad bound to every ad slot; destroyed and nulled in buildViews, in
     * applyRecommendations and when the view leaves the window.
     */
    public NativeAdLoader nativeAd;
    /**
     * Position of the last ACTION_DOWN seen in onInterceptTouchEvent, compared with the position
     * at release to detect a drag.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Fed from both onInterceptTouchEvent and onTouchEvent; long press is turned off in the
     * constructor.
     */
    public final GestureDetector gestureDetector;
    /**
     * Reset to 0 whenever onAttach starts a new timer.
     */
    public long timerStopTimeStamp;
    /**
     * Number of ad cells at the end of each page, kept between 0 and 2 by applyRecommendations.
     */
    public int iconDisplayCount = 0;
    /**
     * Ad container frames that currently hold an ad view, in build order; bindAdContents walks all
     * of them.
     */
    public final ArrayList<FrameLayout> adSlots = new ArrayList<>();
    /**
     * One inflated page per itemGroups entry, in the same order; recreated only when buildViews
     * runs with hasData set.
     */
    public ArrayList<View> pageViews;
    /**
     * Set once applyRecommendations receives a non-null result list; buildViews creates pages only
     * when this is true.
     */
    public boolean hasData;
    /**
     * True while a network request started by loadRecommendations is pending; buildViews sets it
     * back to false.
     */
    public boolean isLoading;
    public int pageIndex;
    /**
     * Animation for the page coming in; cancelAnimations cancels it and clears the field before
     * each switch.
     */
    public Animation enterAnimation;
    public Animation exitAnimation;
    /**
     * Last applied response serialized back to JSON; the same text is written to
     * pref_recommend_no_data so later loads can skip the network.
     */
    public String recommendJson;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public RecommendView(Context context) {
        // The gesture listener and detector are built with the application context. Long press is
        // disabled so the detector never reports onLongPress.
        super(context);
        Context appContext = context.getApplicationContext();
        dialog = null;
        itemGroups = new ArrayList<>();
        timer = null;
        mainHandler = new Handler(Looper.getMainLooper());
        currentPage = DEFAULT_PAGE;
        GestureListener gestureListener = new GestureListener(this, appContext);
        gestureDetector = new GestureDetector(appContext, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        timerStopTimeStamp = 0;
        hasData = false;
        isLoading = false;
        pageIndex = 0;
        enterAnimation = null;
        exitAnimation = null;
        recommendJson = null;
        // Scale defaults to 1.0, which buildViews treats as "no resizing"; the other constructors
        // override it.
        setScale(1.0f);
    }

    /**
     * コンストラクタ（スケール指定あり）。
     *
     * @param context コンテキスト
     * @param scale   スケール
     */
    public RecommendView(Context context, float scale) {
        // Same as the base constructor, then applies the given scale factor.
        this(context);
        setScale(scale);
    }

    /**
     * ウィジェット選択用コンストラクタ。
     *
     * @param context     コンテキスト
     * @param packageName パッケージ名
     * @param scale       スケール
     */
    public RecommendView(BaseActivity context, String packageName, float scale) {
        // Constructor for the widget picker: preview mode drops click listeners, makes
        // onTouchEvent return false and makes applyRecommendations stop the timer.
        this(context, scale);
        setPackageName(packageName);
        setPreview(true);
        setScale(scale);
    }

    /**
     * XML からアニメーションを生成する。
     */
    public static Animation inflateAnimation(Context context,
                                             XmlResourceParser parser,
                                             AnimationSet parent,
                                             AttributeSet attrs)
            throws IOException, XmlPullParserException {
        // Recursive reader of an animation XML subtree. The depth at entry marks where it stops:
        // at an END_TAG at or above that depth, or at the end of the document. For each start tag
        // it builds an Animation from attrs, which reflects the parser's current tag. With a
        // parent set, each new animation is added to it and the local result is cleared. With
        // parent null, the last top-level animation is returned. For example,
        // <set><alpha/><translate/></set> returns one AnimationSet holding both children. An
        // unknown tag is reported and makes the call return null.
        int depth = parser.getDepth();
        Animation animation = null;
        while (true) {
            int type = parser.next();
            if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth)
                    || type == XmlPullParser.END_DOCUMENT) {
                return animation;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "rotate":
                    animation = new RotateAnimation(context, attrs);
                    break;
                case "set": {
                    AnimationSet childSet = new AnimationSet(context, attrs);
                    animation = childSet;
                    // Recurses with the new set as parent, so children up to the set's END_TAG are
                    // added to it and the loop resumes after that tag.
                    inflateAnimation(context, parser, childSet, attrs);
                    break;
                }
                case "alpha":
                    animation = new AlphaAnimation(context, attrs);
                    break;
                case "scale":
                    animation = new ScaleAnimation(context, attrs);
                    break;
                case "translate":
                    animation = new TranslateAnimation(context, attrs);
                    break;
                default:
                    ErrorReporter.report(parser.getName(), "Unknown animation name: ");
                    return null;
            }
            // Nested calls keep nothing locally, so a nested call always returns null and the
            // caller keeps its own reference to the set.
            if (parent != null) {
                parent.addAnimation(animation);
                animation = null;
            }
        }
    }

    /**
     * Starts the refresh schedule when no timer exists. RefreshTask runs on the Timer's background
     * thread, first after 1000 ms and then every 3000 ms.
     */
    @Override
    public final void onAttach() {
        if (timer == null) {
            timerStopTimeStamp = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new RefreshTask(this), 1000, 3000);
        }
    }

    /**
     * Copies the dialog reference before checking it, and dismisses it only when it is showing.
     */
    @Override
    public final void clear() {
        Dialog currentDialog = dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stops everything onAttach started, in this order: pending page animations, then the timer,
     * then any open dialog.
     */
    @Override
    public final void onDetach() {
        cancelAnimations();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        clear();
    }

    /**
     * Registers nativeAd with the icon ad view on the visible page. It looks at the page's fourth
     * child, index 3, which is the last cell. Ad cells are taken from the end of the page, so
     * whenever iconDisplayCount is above zero this cell is the one that gets an ad slot. It
     * returns quietly if any piece is missing, the slot is hidden or the ad view has no tag.
     */
    public final void bindCurrentAd() {
        if (nativeAd == null || pageViews.isEmpty() || adLoader == null) {
            return;
        }
        if (currentPage < 0 || currentPage >= pageViews.size()) {
            return;
        }
        ViewGroup page = (ViewGroup) pageViews.get(currentPage);
        View cell = page.getChildAt(3);
        if (cell == null) {
            return;
        }
        FrameLayout adSlot = cell.findViewById(R.id.recommend_ad_container);
        if (adSlot == null || adSlot.getChildCount() <= 0) {
            return;
        }
        if (adSlot.getVisibility() != View.VISIBLE) {
            return;
        }
        View adView = adSlot.getChildAt(0);
        AdItemTag tag = (AdItemTag) adView.getTag();
        if (tag == null) {
            return;
        }
        BaseAdAssetViewContainer container = tag.adContainer;
        container.setIconView(tag.iconView);
        TextView headlineView = tag.headlineView;
        // The headline view is attached only when both the tagged view and the ad's headline
        // exist.
        if (headlineView != null && nativeAd.getHeadline() != null) {
            container.setHeadlineView(headlineView);
        }
        // Only an IconAdView container can register the icon ad; any other container type is
        // logged and left unbound.
        if (!(container instanceof IconAdView)) {
            Log.e("RecommendView", "Internal Error: Cannot display Icon Ad", null);
            return;
        }
        ((IconAdView) container).registerIconAd(nativeAd);
    }

    /**
     * Cancels and forgets both page animations, so a new switch never overlaps a running one.
     */
    public final void cancelAnimations() {
        if (exitAnimation != null) {
            exitAnimation.cancel();
            exitAnimation = null;
        }
        if (enterAnimation != null) {
            enterAnimation.cancel();
            enterAnimation = null;
        }
    }

    /**
     * Copies the ad's icon and headline into every slot in adSlots. Each slot gets its own
     * Drawable from the constant state, because a single Drawable instance shares bounds and
     * callback across views. Without a constant state, the same instance is used in all slots.
     */
    public final void bindAdContents() {
        if (nativeAd == null || adLoader == null) {
            return;
        }
        for (FrameLayout adSlot : adSlots) {
            if (adSlot.getChildCount() <= 0) {
                continue;
            }
            View adView = adSlot.getChildAt(0);
            AdItemTag tag = (AdItemTag) adView.getTag();
            if (tag == null) {
                continue;
            }
            ImageView iconView = tag.iconView;
            Drawable icon = nativeAd.getIcon().getDrawable();
            if (icon != null && icon.getConstantState() != null) {
                iconView.setImageDrawable(icon.getConstantState().newDrawable());
            } else {
                iconView.setImageDrawable(icon);
            }
            TextView headlineView = tag.headlineView;
            if (headlineView != null) {
                String headline = nativeAd.getHeadline();
                if (headline != null) {
                    headlineView.setText(headline);
                }
            }
        }
    }

    /**
     * Rebuilds the widget from scratch. It first discards the ad objects and old views, then
     * inflates the root layout, theme backgrounds and the photo. When hasData is set, it also
     * inflates one page per itemGroups entry and places ads in the last iconDisplayCount cells of
     * each page. It stops at once when no context can be found from this view.
     */
    public final void buildViews() {
        int viewCount = getChildCount();
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        // The old ad and ad loader are released before their views are removed; both are recreated
        // later only if the new pages contain ad cells.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adSlots.clear();
        if (adLoader != null) {
            adLoader.destroyAll();
            adLoader = null;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Inflated without attaching so that scale and margin changes are made before addView.
        View root = LayoutInflater.from(context).inflate(
                R.layout.view_widget_recommend, this, false);
        // For a scale other than 1.0, the root is drawn scaled through scaleX and scaleY, which
        // leaves layout size unchanged. The content gets a right margin from
        // widget_layout_margins.
        if (getScale() != 1.0f) {
            root.setScaleX(getScale());
            root.setScaleY(getScale());
            ViewGroup.LayoutParams lp =
                    root.findViewById(R.id.recommend_content).getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp)
                        .rightMargin =
                        context.getResources()
                                .getDimensionPixelOffset(R.dimen.widget_layout_margins);
            }
        }
        isLoading = false;
        addView(root);
        setBackgroundFromAsset(R.string.theme_res_recommend_background, root.findViewById(R.id.recommend_content));
        View innerCircle = root.findViewById(R.id.inner_circle);
        Context viewContext = ContextUtils.findContext(this);
        if (viewContext != null) {
            setBackgroundFromAsset(R.string.theme_res_recommend_inner_circle, innerCircle);
            // In preview at full scale, the inner circle's vertical offset is reset to 0. Outside
            // preview, it gets a SwitchListener with argument 0.
            if (preview) {
                if (getScale() == 1.0f) {
                    innerCircle.setTranslationY(0);
                }
            } else {
                innerCircle.setOnClickListener(new SwitchListener(viewContext, 0));
            }
        }
        final View photoContainer = root.findViewById(R.id.photo_container);
        Context photoContext = ContextUtils.findContext(this);
        if (photoContext != null) {
            AppHelper2 helper = AppHelper2.getInstance(photoContext);
            ImageView photoImage = photoContainer.findViewById(R.id.photo);
            android.widget.FrameLayout.LayoutParams lp =
                    (android.widget.FrameLayout.LayoutParams) photoImage.getLayoutParams();
            // Top margins of the photo and the default photo come from dimensions named by
            // theme_res_0461 and theme_res_0462 in the recommendation theme.
            int topMargin =
                    helper.getDimensionPixelSize2(
                            R.string.theme_res_0461,
                            resolveString(photoContext, R.string.recommendation));
            lp.topMargin = topMargin;
            setBackgroundFromAsset(R.string.theme_res_recommend_photo, photoImage);
            if (getScale() != 1.0f) {
                photoImage.setScaleX(getScale());
                photoImage.setScaleY(getScale());
            }
            if (!preview) {
                photoImage.setOnClickListener(new ClickDispatcher2(this, 11));
            }
            ImageView photoDefault = findViewById(R.id.photo_default);
            android.widget.FrameLayout.LayoutParams defaultLp =
                    (android.widget.FrameLayout.LayoutParams)
                            photoDefault.getLayoutParams();
            int defaultTopMargin =
                    helper.getDimensionPixelSize2(
                            R.string.theme_res_0462,
                            resolveString(photoContext, R.string.recommendation));
            defaultLp.topMargin = defaultTopMargin;
            // A photo stored under recommendWidget/photo is shown through applyPhoto, which works
            // in the background. Without one, showDefaultPhoto shows the theme default and deletes
            // any stored copy.
            Bitmap cachedPhoto = ActivityUtils.loadBitmap(photoContext, "recommendWidget", "photo");
            if (cachedPhoto == null) {
                showDefaultPhoto();
            } else {
                applyPhoto(cachedPhoto);
            }
        }
        // The page section runs only after applyRecommendations has supplied data; before that,
        // only the frame and photo are shown.
        if (hasData) {
            pageViews = new ArrayList<>();
            currentPage = DEFAULT_PAGE;
            // Theme icon lists; every index into them below is checked against the list's size, so
            // short or empty lists simply leave drawables unset.
            ArrayList iconDrawables = loadDrawables(R.string.ic_recommendation_icon);
            ArrayList defaultIcons =
                    loadDrawables(R.string.ic_drawable_default_recommendation_icon);
            Context ctx = ContextUtils.findContext(this);
            if (ctx != null && !itemGroups.isEmpty()) {
                adSlots.clear();
                ViewGroup itemsRoot =
                        root.findViewById(R.id.recommend_items_root);
                int pageCount = itemGroups.size();
                for (int i = 0; i < pageCount; i++) {
                    List pageItems = (List) itemGroups.get(i);
                    // Indices 0 to 3 are shuffled per page, so the four theme icons are given to
                    // the four cells in a random order on every page.
                    ArrayList iconIndices = new ArrayList(4);
                    for (int j = 0; j < 4; j++) {
                        iconIndices.add(Integer.valueOf(j));
                    }
                    Collections.shuffle(iconIndices, new Random(System.currentTimeMillis()));
                    ViewGroup pageView =
                            (ViewGroup) LayoutInflater.from(ctx)
                                    .inflate(R.layout.view_widget_recommend_item, null);
                    if (pageView == null) {
                        continue;
                    }
                    // Resizes fixed-size ImageViews inside each row by the scale, for example a
                    // width of 48 px at scale 0.75 becomes 36 px.
                    if (getScale() != 1.0f) {
                        for (int k = 0; k < pageView.getChildCount(); k++) {
                            View row = pageView.getChildAt(k);
                            if (row instanceof ViewGroup) {
                                ViewGroup rowGroup = (ViewGroup) row;
                                for (int l = 0; l < rowGroup.getChildCount(); l++) {
                                    View cellView = rowGroup.getChildAt(l);
                                    if (cellView instanceof ImageView) {
                                        android.view.ViewGroup.LayoutParams cellLp =
                                                cellView.getLayoutParams();
                                        cellLp.width = (int) (cellLp.width * getScale());
                                        cellLp.height = (int) (cellLp.height * getScale());
                                    }
                                }
                            }
                        }
                    }
                    pageView.setLayoutParams(
                            new android.widget.LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                    Context applicationContext = getContext().getApplicationContext();
                    // After padding, pageItems holds four entries, so m runs from 0 to 3, takes
                    // the m-th cell and idx equals m.
                    for (int m = 0; m < pageItems.size(); m++) {
                        RecommendGson.Result item = (RecommendGson.Result) pageItems.get(m);
                        RelativeLayout cellLayout = (RelativeLayout) pageView.getChildAt(m);
                        int idx = m % 4;
                        FrameLayout adContainerSlot =
                                cellLayout.findViewById(R.id.recommend_ad_container);
                        // Any earlier ad view is cleared, and the slot stays hidden unless an ad
                        // is placed in it below.
                        if (adContainerSlot != null) {
                            adContainerSlot.removeAllViews();
                            adContainerSlot.setVisibility(View.GONE);
                        }
                        ImageView itemImage = cellLayout.findViewById(R.id.item_photo);
                        // A non-empty image URL is loaded with Picasso, using the cell's default
                        // icon as placeholder. Padding entries have an empty image and show only
                        // the default icon.
                        if (!TextUtils.isEmpty(item.image)) {
                            RequestCreator req =
                                    PicassoManager.getInstance()
                                            .loadWeb(
                                                    applicationContext,
                                                    item.image,
                                                    "jp.co.evbelio.android.launcher.home.HomeFragment");
                            if (idx < defaultIcons.size() && defaultIcons.get(idx) != null) {
                                req.placeholder(
                                        (android.graphics.drawable.Drawable) defaultIcons.get(idx));
                            }
                            req.into(itemImage);
                        } else if (idx < defaultIcons.size() && defaultIcons.get(idx) != null) {
                            itemImage.setImageDrawable(
                                    (android.graphics.drawable.Drawable) defaultIcons.get(idx));
                        } else {
                            itemImage.setImageDrawable(null);
                        }
                        ImageView itemIcon = cellLayout.findViewById(R.id.item_icon);
                        if (((Integer) iconIndices.get(idx)).intValue() < iconDrawables.size()) {
                            itemIcon.setImageDrawable(
                                    (android.graphics.drawable.Drawable)
                                            iconDrawables.get(
                                                    ((Integer) iconIndices.get(idx))
                                                            .intValue()));
                        }
                        // Only real entries outside preview get a click listener; padding entries
                        // and all preview cells have their listener removed.
                        if (!preview && !TextUtils.isEmpty(item.packageName)) {
                            itemIcon.setOnClickListener(
                                    new PackageClickListener(item, applicationContext));
                        } else {
                            itemIcon.setOnClickListener(null);
                        }
                        // ページ末尾の iconDisplayCount 個のセルに広告枠を置く
                        if (iconDisplayCount > 0 && idx >= 4 - iconDisplayCount) {
                            // Ad cells are those with idx >= 4 - iconDisplayCount: a count of 2
                            // gives cells 2 and 3, and a count of 1 gives only cell 3. The loader
                            // and its style are created once, for the first ad cell of the
                            // rebuild.
                            if (adLoader == null) {
                                GuideConfig guideConfig =
                                        new GuideConfig(
                                                applicationContext,
                                                "jp.co.evbelio.android.launcher.home.widget.RecommendView");
                                AdPresenter.loadStyle(applicationContext, guideConfig);
                                adLoader = new AdPresenter(applicationContext, guideConfig);
                            }
                            // The cell's shuffled theme icon is reused as a layer above the ad
                            // placeholder; it is null when the index is beyond the icon list.
                            android.graphics.drawable.Drawable iconDrawable =
                                    ((Integer) iconIndices.get(idx)).intValue() < iconDrawables.size()
                                            ? (android.graphics.drawable.Drawable)
                                            iconDrawables.get(
                                                    ((Integer) iconIndices.get(idx))
                                                            .intValue())
                                            : null;
                            // Ad icon side in pixels, scaled like the cells; for example, 144 px
                            // at scale 0.5 gives 72 px.
                            int baseIconSize =
                                    applicationContext
                                            .getResources()
                                            .getDimensionPixelSize(R.dimen.widget_home_icon_size);
                            if (getScale() != 1.0f) {
                                baseIconSize = (int) (getScale() * baseIconSize);
                            }
                            // An ad view is built only when the cell layout has an ad slot and the
                            // view is hosted directly by a BaseActivity.
                            if (adContainerSlot != null &&
                                    getContext() instanceof BaseActivity) {
                                AdPresenter presenter = adLoader;
                                // Builds the ad view tree: a centered vertical LinearLayout holds
                                // a square IconAdView. Inside it sits a frame clipped to the
                                // outline from OutlineShapeProvider(0), which stacks the
                                // placeholder image, the theme icon and an overlay with id
                                // ad_view_container.
                                LinearLayout adRoot = new LinearLayout(applicationContext);
                                adRoot.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                adRoot.setOrientation(LinearLayout.VERTICAL);
                                adRoot.setGravity(Gravity.CENTER);
                                adRoot.setClipChildren(false);
                                adRoot.setClipToPadding(false);
                                adRoot.setClickable(true);
                                adRoot.setFocusable(true);
                                IconAdView iconAdView = new IconAdView(applicationContext);
                                iconAdView.setLayoutParams(
                                        new LinearLayout.LayoutParams(baseIconSize, baseIconSize));
                                adRoot.addView(iconAdView);
                                FrameLayout clipFrame = new FrameLayout(applicationContext);
                                clipFrame.setLayoutParams(new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                clipFrame.setOutlineProvider(new OutlineShapeProvider(0));
                                clipFrame.setClipToOutline(true);
                                iconAdView.addView(clipFrame);
                                ImageView adIconImage = new ImageView(applicationContext);
                                adIconImage.setLayoutParams(new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                adIconImage.setImageResource(R.drawable.drawable_0213);
                                Resources resources = applicationContext.getResources();
                                ThreadLocal colorCache = ColorHolder.cache;
                                adIconImage.setBackgroundColor(resources.getColor(R.color.preference_background, null));
                                clipFrame.addView(adIconImage);
                                if (iconDrawable != null) {
                                    ImageView themeIconImage = new ImageView(applicationContext);
                                    themeIconImage.setLayoutParams(new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                                    themeIconImage.setImageDrawable(iconDrawable);
                                    clipFrame.addView(themeIconImage);
                                }
                                RelativeLayout overlay = new RelativeLayout(applicationContext);
                                overlay.setId(R.id.ad_view_container);
                                overlay.setLayoutParams(new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                clipFrame.addView(overlay);
                                LayoutInflater inflater = LayoutInflater.from(applicationContext);
                                if (inflater != null) {
                                    AdPresenter.inflateInto(inflater, iconAdView);
                                }
                                // Applies the loader's style settings to the new ad view for the
                                // ad unit named by ad_unit_recommend_icon.
                                AdPresenter.applyStyle(
                                        applicationContext, R.string.ad_unit_recommend_icon, iconAdView, presenter.styleConfig);
                                // The tag keeps references to the ad views so that bindAdContents
                                // and bindCurrentAd can fill them later without searching the
                                // tree; the slot is then shown and recorded.
                                adRoot.setTag(new AdItemTag(adRoot, iconAdView, adIconImage, null));
                                adContainerSlot.removeAllViews();
                                adContainerSlot.addView(adRoot);
                                adContainerSlot.setVisibility(View.VISIBLE);
                                adSlots.add(adContainerSlot);
                            }
                        }
                    }
                    // Only the first page built is visible; switchPage changes visibility later
                    // through its animations or the direct swap.
                    if (pageViews.isEmpty()) {
                        pageView.setVisibility(View.VISIBLE);
                    } else {
                        pageView.setVisibility(View.INVISIBLE);
                    }
                    pageViews.add(pageView);
                    itemsRoot.addView(pageView);
                }
                // When any ad cell was built, the existing ad is bound if one is present.
                // Otherwise the consent check runs first, and ConsentCallback goes on with the
                // loader and a MultiTypeHolder of kind 1.
                if (!adSlots.isEmpty() && adLoader != null) {
                    Context hostContext = getContext();
                    if (hostContext instanceof BaseActivity) {
                        BaseActivity hostActivity = (BaseActivity) hostContext;
                        if (nativeAd != null) {
                            bindAdContents();
                            bindCurrentAd();
                        } else {
                            AdPresenter presenter = adLoader;
                            MultiTypeHolder callback =
                                    new MultiTypeHolder(this, hostActivity, false, 1);
                            Context hostAppContext = hostActivity.getApplicationContext();
                            AdConsentManager.checkConsent(
                                    hostAppContext,
                                    new ConsentCallback(presenter, callback, hostAppContext, hostActivity));
                        }
                    }
                }
            }
            // Outside preview, the widget accepts long clicks once its pages exist.
            if (!preview) {
                setLongClickable(true);
            }
        }
    }

    /**
     * Lists the drawable names that the recommendation theme gives for the key in resId, and loads
     * them in order. It stops at the first name that fails to load, so names a, b, c with b
     * missing give just [a]. With no context found, it returns an empty list.
     */
    public final ArrayList loadDrawables(int resId) {
        ArrayList drawables = new ArrayList();
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return drawables;
        }
        AppHelper2 helper = AppHelper2.getInstance(context);
        List<String> iconList =
                helper.listDrawables(
                        1,
                        resolveString(context, R.string.recommendation),
                        context.getString(resId));
        for (String iconName : iconList) {
            MultiTypeHolder packageName = helper.getSource(resolveString(context, R.string.recommendation));
            android.graphics.drawable.Drawable drawable =
                    AppHelper2.loadDrawable(packageName, iconName);
            if (drawable == null) {
                break;
            }
            drawables.add(drawable);
        }
        return drawables;
    }

    /**
     * Reads the JSON that applyRecommendations stores under pref_recommend_no_data, so after one
     * successful response later calls skip the network entirely. Without stored text, it clears
     * the pages, marks the view as loading and sends a GET; RecommendCallback receives the parsed
     * RecommendGson.
     */
    public final void loadRecommendations() {
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        String noDataKey = context.getString(R.string.pref_recommend_no_data);
        String json = PreferenceHelper.getPreferences(context).getString(noDataKey, null);
        if (!TextUtils.isEmpty(json)) {
            RecommendGson gson =
                            new com.google.gson.Gson()
                                    .fromJson(
                                            json,
                                            TypeToken.get(RecommendGson.class));
            applyRecommendations(gson);
            return;
        }
        isLoading = true;
        Resources res = context.getResources();
        itemGroups.clear();
        // The URL joins the host string api_host_d with the path in server_id_url. The request
        // parameters include the display metrics value from DisplayInfo.
        String baseUrl = res.getString(R.string.api_host_d);
        String serverIdUrl = res.getString(R.string.server_id_url);
        String url = NetworkClient.buildHttpsUrl(baseUrl, serverIdUrl);
        DisplayInfo displayInfo = DisplayInfo.getInstance(context);
        String screenName = displayInfo.displayMetrics;
        HashMap params = NetworkClient.commonParams(context, screenName);
        NetworkClient client = NetworkClient.getInstance(context);
        RecommendCallback callback =
                new RecommendCallback(this, new RecommendGsonTypeToken(), 0);
        client.get2(url, params, callback);
    }

    /**
     * Turns a response into pages and rebuilds the view. A null response or null result list only
     * rebuilds with the current state. Otherwise the response is persisted, ads are reset and
     * results are grouped four to a page before buildViews runs.
     */
    public final void applyRecommendations(RecommendGson gson) {
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        if (gson == null || gson.result == null) {
            buildViews();
            return;
        }
        // In preview the refresh timer is stopped as soon as data arrives.
        if (preview) {
            Timer t = timer;
            if (t != null) {
                t.cancel();
                timer = null;
            }
        }
        // Serializing the parsed object again stores a normalized copy, and loadRecommendations
        // later parses it with the same RecommendGson type.
        com.google.gson.Gson gsonFactory = new com.google.gson.Gson();
        recommendJson = gsonFactory.toJson(gson);
        PrefUtils.putString(
                context, R.string.pref_recommend_no_data, recommendJson);
        hasData = true;
        if (gson.result == null) {
            buildViews();
            return;
        }
        // Existing ad objects are released here before the page layout changes; buildViews
        // releases the loader again and sets it to null.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adSlots.clear();
        if (adLoader != null) {
            adLoader.destroyAll();
        }
        itemGroups.clear();
        // The ad cell count is chosen anew on every response. It stays 0 unless ads are allowed
        // under ad_widget_icon_display_rate, and a remote value is capped at 2. For example, 5
        // gives 2, 1 gives 1, and 0 or a negative value gives 0.
        iconDisplayCount = 0;
        Context displayContext = ContextUtils.findContext(this);
        if (displayContext != null) {
            if (DeviceUtils.isAdAvailable(
                    displayContext, "ad_widget_icon_display_rate")) {
                int randomCount = (int) RemoteConfigController.getInstance()
                        .getLong("ad_widget_icon_display_count");
                if (randomCount > 0) {
                    iconDisplayCount = Math.min(randomCount, 2);
                }
            }
        }
        // 4件ずつページに分割する
        List itemRow = new ArrayList<>();
        // itemCount counts items in the current row and wraps to 0 after every fourth item; a wrap
        // after the first item closes the row. Ten results give rows of 4, 4 and 2, while an empty
        // result list gives no rows and so no pages.
        int itemCount = 0;
        for (int j = 0; j < gson.result.size(); j++) {
            RecommendGson.Result item = gson.result.get(j);
            itemCount %= 4;
            if (j > 0 && itemCount == 0) {
                itemGroups.add(itemRow);
                itemRow = new ArrayList();
            }
            itemRow.add(item);
            itemCount++;
        }
        if (!itemRow.isEmpty()) {
            itemGroups.add(itemRow);
        }
        int groupCount = itemGroups.size();
        for (int i = 0; i < groupCount; i++) {
            List pageRow = (List) itemGroups.get(i);
            // Short rows are padded with entries whose package name and image are empty, so every
            // page has one entry per cell; the row of 2 above gains two such entries.
            while (pageRow.size() < 4) {
                RecommendGson.Result emptyItem =
                        new RecommendGson.Result();
                emptyItem.packageName = "";
                emptyItem.image = "";
                pageRow.add(emptyItem);
            }
        }
        buildViews();
    }

    /**
     * Deletes the stored photo, then shows the recommend_default drawable from the recommendation
     * theme in the default image view.
     */
    public final void showDefaultPhoto() {
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        ActivityUtils.deleteBitmap(context, "recommendWidget", "photo");
        ImageView photoImage = findViewById(R.id.photo_default);
        AppHelper2 helper = AppHelper2.getInstance(context);
        android.graphics.drawable.Drawable defaultDrawable =
                helper.getDrawableFromPackage(
                        R.string.recommend_default, resolveString(context, R.string.recommendation));
        photoImage.setImageDrawable(defaultDrawable);
    }

    /**
     * Sets the view's background to the drawable found under the theme key drawableId in the
     * recommendation theme; it does nothing when no context can be found.
     */
    public final void setBackgroundFromAsset(int drawableId, View view) {
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        AppHelper2 helper = AppHelper2.getInstance(context);
        android.graphics.drawable.Drawable drawable =
                helper.getDrawableFromPackage(
                        drawableId, resolveString(context, R.string.recommendation));
        int sdkVersion = ActivityViewUtils.sdkVersion;
        view.setBackground(drawable);
    }

    /**
     * Starts the refresh timer each time the view enters a window.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttach();
    }

    /**
     * Besides the work in onDetach, it also releases the ad and the ad loader, so they are
     * recreated on the next rebuild.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adSlots.clear();
        if (adLoader != null) {
            adLoader.destroyAll();
            adLoader = null;
        }
    }

    /**
     * Decides whether this view takes over touches from its pages. Action 0 (DOWN) records the
     * start point and keeps the default result. Action 2 (MOVE) intercepts when the gesture
     * detector handled the event. Actions 1 and 3 (UP, CANCEL) intercept when the finger moved
     * beyond the touch slop on either axis. For example, with a slop of 16, a press at y=200
     * released at y=220 moves 20 and is intercepted. Any other action value returns false.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean result = super.onInterceptTouchEvent(motionEvent);
        boolean gestureHandled = gestureDetector.onTouchEvent(motionEvent);
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        int action = motionEvent.getAction();
        switch (action) {
            case 0:
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                return result;
            case 2:
                return gestureHandled;
            case 1:
            case 3:
                return Math.abs(touchDownY - motionEvent.getY()) > touchSlop ||
                        Math.abs(touchDownX - motionEvent.getX()) > touchSlop;
            default:
                return false;
        }
    }

    /**
     * In preview the event is left unconsumed. Otherwise every event goes to the gesture detector
     * and is consumed, which keeps the gesture stream coming to this view.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (preview) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Loads the enter and exit animations for a page switch from the recommendation theme and
     * posts a RunnableTask2 to the main looper to run them on both views. If either XML is missing
     * or fails to parse, the current page is hidden and the next one shown at once.
     */
    public final void playPageAnimation(Context context,
                                        final View currentView,
                                        String exitAnimName,
                                        final View nextView,
                                        String enterAnimName) {
        AppHelper2 helper = AppHelper2.getInstance(context);
        cancelAnimations();
        XmlResourceParser parser =
                helper.getAnimationXml(
                        resolveString(context, R.string.recommendation), enterAnimName);
        // Without the enter animation XML nothing animates and the pages are swapped directly.
        if (parser == null) {
            swapPagesWithoutAnimation(currentView, nextView);
            return;
        }
        try {
            android.view.animation.Animation anim = inflateAnimation(
                    context, parser, null, Xml.asAttributeSet(parser));
            enterAnimation = anim;
            // A set with no TranslateAnimation gets a translation from 0 to 0, which moves nothing
            // visibly but adds a translation to the set.
            if (anim instanceof android.view.animation.AnimationSet) {
                android.view.animation.AnimationSet animationSet =
                        (android.view.animation.AnimationSet) anim;
                // 平行移動を含まない場合は空の平行移動を追加する
                boolean hasTranslate = false;
                Iterator iterator = animationSet.getAnimations().iterator();
                while (iterator.hasNext()) {
                    android.view.animation.Animation sub =
                            (android.view.animation.Animation) iterator.next();
                    if (sub instanceof android.view.animation.TranslateAnimation) {
                        hasTranslate = true;
                        break;
                    }
                }
                if (!hasTranslate) {
                    animationSet.addAnimation(
                            new android.view.animation.TranslateAnimation(
                                    0.0f, 0.0f, 0.0f, 0.0f));
                }
            }
            // The enter parser is closed before the variable is reused, because finally only
            // closes the parser the variable holds at the end.
            parser.close();
            parser =
                    helper.getAnimationXml(
                            resolveString(context, R.string.recommendation), exitAnimName);
            // Without the exit animation XML, enterAnimation stays set, nothing is started and
            // the pages are swapped directly.
            if (parser == null) {
                swapPagesWithoutAnimation(currentView, nextView);
                return;
            }
            android.view.animation.Animation outAnim =
                    inflateAnimation(context, parser, null, Xml.asAttributeSet(parser));
            exitAnimation = outAnim;
            // The exit listener receives the outgoing view; an unknown tag makes inflateAnimation
            // return null, and then no listener is set.
            if (outAnim != null) {
                outAnim.setAnimationListener(new PageExitAnimationListener(currentView));
            }
            new Handler(Looper.getMainLooper())
                    .post(new RunnableTask2(11, this, nextView, currentView));
        } catch (IOException e) {
            // 読み込めない場合はアニメーションしない
            swapPagesWithoutAnimation(currentView, nextView);
        } catch (XmlPullParserException e2) {
            // 読み込めない場合はアニメーションしない
            swapPagesWithoutAnimation(currentView, nextView);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Fallback used when no animation can run: the pages swap visibility at once.
     */
    private void swapPagesWithoutAnimation(View currentView, View nextView) {
        currentView.setVisibility(View.INVISIBLE);
        nextView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes a thumbnail from the bitmap on the IO scheduler and delivers the result on the main
     * thread to a MultiTypeHolder of kind 2. A null bitmap or a missing context does nothing.
     */
    public final void applyPhoto(Bitmap bitmap) {
        Context context = ContextUtils.findContext(this);
        if (context == null || bitmap == null) {
            return;
        }
        ThumbnailTask task = new ThumbnailTask(bitmap, context);
        Single subscribed =
                Single.create(task)
                        .subscribeOn(Schedulers.io());
        Scheduler mainScheduler =
                AndroidSchedulers.mainThread();
        MultiTypeHolder callback =
                new MultiTypeHolder(this, context, false, 2);
        // A NullPointerException from subscribe is rethrown as is; any other Throwable is wrapped
        // in a NullPointerException that keeps it as the cause.
        try {
            SingleObserver wrapper =
                    callback;
            subscribed.observeOn(mainScheduler).subscribe(wrapper);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(t);
        }
    }

    /**
     * Value 2 moves forward and any other value moves back, both wrapping around the page count.
     * With 3 pages, forward from page 2 goes to 0 and back from page 0 goes to 2. With fewer than
     * two page views it returns without changing the page.
     */
    public final void switchPage(int pageNumber) {
        Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        int newPage = currentPage;
        ArrayList itemGroups = this.itemGroups;
        if (pageNumber == 2) {
            newPage++;
            if (newPage > itemGroups.size() - 1) {
                newPage = 0;
            }
        } else {
            newPage--;
            if (newPage < 0) {
                newPage = itemGroups.size() - 1;
            }
        }
        ViewGroup pagesContainer =
                findViewById(R.id.recommend_items_root);
        if (pagesContainer == null || pagesContainer.getChildCount() < 2) {
            return;
        }
        cancelAnimations();
        View currentPageView = pagesContainer.getChildAt(currentPage);
        View nextPageView = pagesContainer.getChildAt(newPage);
        // Forward uses middle_down to send the current page out and top_down to bring the next one
        // in. Back uses middle_up and bottom_up.
        if (pageNumber == 2) {
            playPageAnimation(context,
                    currentPageView,
                    "ads_item_middle_down",
                    nextPageView,
                    "ads_item_top_down");
        } else {
            playPageAnimation(context,
                    currentPageView,
                    "ads_item_middle_up",
                    nextPageView,
                    "ads_item_bottom_up");
        }
        // currentPage changes right after the animation is queued, not when it ends, so the ad on
        // the incoming page is registered straight away.
        currentPage = newPage;
        bindCurrentAd();
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    /**
     * Stores the value only; onAttach resets it to 0 whenever it starts a new timer.
     */
    public void setTimerStopTimeStamp(long timestamp) {
        timerStopTimeStamp = timestamp;
    }
}
