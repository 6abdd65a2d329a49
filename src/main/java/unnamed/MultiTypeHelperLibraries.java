package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From MultiTypeHelper: library roles no app file reaches - Compose's arrangement (positionChildren), Media3's subtitle decoder factory, Firebase components' registrar wrapper. The class line before round 6: public final class MultiTypeHelper implements Clipboard, TextToolbar, Decoder, Extractor, Function3, Formatter, RenderHook, SuccessContinuation, Provider, Releasable, TagProvider {

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;
import io.realm.Realm;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.BusProvider;

final class MultiTypeHelperLibraries {

    // moved verbatim from MultiTypeHelper
    @Override
    public void positionChildren(int size, int[] sizes, LayoutDirection layoutDirection, int[] outPosition) {
        int current = 0;
        // Ltr packs children against the end. For example, size 100 with sizes {20, 30} totals 50,
        // giving positions 50 and 70.
        if (layoutDirection == LayoutDirection.Ltr) {
            for (int i = 0, size_ = sizes.length; i < size_; i++) {
                int s = sizes[i];
                current += s;
            }
            int position = size - current;

            for (int i = 0, size_ = sizes.length, c = 0; i < size_; i++, c++) {
                int childSize = sizes[i];
                outPosition[c] = position;
                position += childSize;
            }
        } else {
            // Otherwise children are laid out from 0 in reverse order, so {20, 30} gives 30 and 0.
            // current is still 0 here because the total is only summed for Ltr.
            for (int i = sizes.length - 1; i > -1; i--) {
                int childSize = sizes[i];
                outPosition[i] = current;
                current += childSize;
            }
        }
    }

    // moved verbatim from MultiTypeHelper
    @Override
    public final boolean isSubtitleFormat(ConfigEntry2 format) {
        final String sampleMimeType = format.mimeType;
        // An exact, case-sensitive match on eight MIME types. A null type gives false.
        return (Objects.equals(sampleMimeType, "text/x-ssa")
                || Objects.equals(sampleMimeType, "text/vtt")
                || Objects.equals(sampleMimeType, "application/x-mp4-vtt")
                || Objects.equals(sampleMimeType, "application/x-subrip")
                || Objects.equals(sampleMimeType, "application/x-quicktime-tx3g")
                || Objects.equals(sampleMimeType, "application/pgs")
                || Objects.equals(sampleMimeType, "application/dvbsubs")
                || Objects.equals(sampleMimeType, "application/ttml+xml"));
    }

    // moved verbatim from MultiTypeHelper
    @Override
    public final SubtitleDecoder createDecoder(ConfigEntry2 format) {
        final String mimeType = format.mimeType;
        List<byte[]> initializationData = format.initData;
        // Null is mapped to "" so the switch does not throw. It then falls to the default, logs
        // and returns null.
        switch (mimeType == null ? "" : mimeType) {
            case "text/vtt":
                return new MultiTypeHolder(27);
            case "application/x-mp4-vtt":
                return new TaggedHandler(4);
            case "application/x-subrip":
                return new SrtDecoder();
            case "text/x-ssa":
                return new SsaDecoder(initializationData);
            case "application/dvbsubs": {
                // Requires at least one init data entry, starting with two unsigned 16-bit page
                // ids: the subtitle page, then the ancillary page.
                final ByteCursor pageIds = new ByteCursor(initializationData.get(0));
                final int subtitlePageId = pageIds.readUnsignedShort();
                final int ancillaryPageId = pageIds.readUnsignedShort();
                final ComponentDefinition dvbParser = new ComponentDefinition();
                // Default paints.
                final Paint defaultStrokePaint = dvbParser.primaryPaint = new Paint();
                // SRC replaces destination pixels, including alpha.
                defaultStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                defaultStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                defaultStrokePaint.setPathEffect(null);
                final Paint defaultFillPaint = dvbParser.secondaryPaint = new Paint();
                defaultFillPaint.setStyle(Paint.Style.FILL);
                // DST_OVER draws behind what is already on the canvas.
                defaultFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                defaultFillPaint.setPathEffect(null);
                // Default canvas.
                dvbParser.canvas = new Canvas();
                // Default region and clut.
                dvbParser.displayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
                // Four ARGB entries: transparent, opaque white, opaque black and opaque grey.
                dvbParser.clutDefinition = new ClutDefinition(0,
                        new int[] {0x00000000, 0xFFFFFFFF, 0xFF000000, 0xFF7F7F7F},
                        ComponentDefinition.getDefaultColors(), ComponentDefinition.getDefaultPositions());
                dvbParser.pageComposition = new PageComposition(subtitlePageId, ancillaryPageId);
                return dvbParser;
            }
            case "application/pgs":
                return new ActionConfig(9);
            case "application/x-quicktime-tx3g":
                return new Tx3gDecoder(initializationData);
            case "application/ttml+xml":
                return new TtmlDecoder();
            default:
                Logger4.error("Unsupported MIME type: " + mimeType);
                return null;
        }
    }

    // moved verbatim from MultiTypeHelper
    @Override
    public final int getPriority(ConfigEntry2 format) {
        final String mimeType = format.mimeType;
        // The same MIME set as isSubtitleFormat. Unknown types are logged and get priority 0.
        switch (mimeType == null ? "" : mimeType) {
            case "application/x-mp4-vtt":
            case "application/x-quicktime-tx3g":
            case "application/dvbsubs":
            case "application/pgs":
                return 2;
            case "text/vtt":
            case "text/x-ssa":
            case "application/x-subrip":
            case "application/ttml+xml":
                return 1;
            default:
                Logger4.error("Unsupported MIME type: " + mimeType);
                return 0;
        }
    }

    // moved verbatim from MultiTypeHelper
    public final List wrapComponents(ComponentRegistrar registrar) {
        final List components = registrar.getComponents();

        final List wrapped = new ArrayList();
        // Order is kept. Only named components are rebuilt with an ActionDispatcher factory; the
        // rest are added unchanged to a new list.
        for (Object component : components) {
            ComponentContainer container = (ComponentContainer) component;

            final String name = container.name;
            if (name != null) {
                final ActionDispatcher factory = new ActionDispatcher(
                        2,
                        name,
                        container
                );

                container = new ComponentContainer(name, container.interfaces, container.instantiation,
                        container.registration, container.dependencies, factory, container.version);
            }

            wrapped.add(container);
        }

        return wrapped;
    }
}

