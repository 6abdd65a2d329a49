/*
 * Realm-stored stamp placed on the scrolling home pages, with x measured across all pages: page n
 * covers x above n × pageWidth up to (n + 1) × pageWidth. Static helpers keep stamps on their
 * pages when pages are added, removed or moved, by shifting x in whole page widths and calling
 * refreshRect after each change. drawable and rect are marked @Ignore, so Realm does not persist
 * them and they start null on loaded stamps. The helpers that walk the realm set fields on managed
 * objects, so Realm needs them to run inside a write transaction.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;

import java.util.ArrayList;

import unnamed.ShiftStampsTransaction;

// RealmObject に保存されるスタンプ情報
public class Stamp extends RealmObject {
    public static final String TAG = Stamp.class.getName();

    // 変数 =============================================================

    @Ignore
    public BitmapDrawable drawable;

    /**
     * Not persisted; created lazily by refreshRect and used as the outline of the selected stamp.
     */
    @Ignore
    public RectF rect;

    // スタンプ位置・回転角
    private String uuid;
    private String packageName;
    private String resourceName;
    /**
     * x and y are the stamp's centre, with x spanning all pages; radian is the rotation in
     * radians, which the view passes through Math.toDegrees.
     */
    private int x;
    private int y;
    /**
     * size is the base edge length in pixels before scale; the outline uses size × scale.
     */
    private int size;
    private float scale;
    private float radian;
    private int layer;

    // ライフサイクル ====================================================

    public Stamp() {
    }

    // パブリック method =================================================

    public static void shiftStampsRight(Realm realm, int screenNo, int cellWidthPx) {
        // Shifts one cell width to the right every stamp at or past the right edge of screenNo;
        // for screenNo 1 and width 1080, stamps with x ≥ 2160 gain 1080.
        modify(realm, screenNo, cellWidthPx, 1);
    }

    /**
     * Copies every persisted field, uuid included; drawable and rect are not copied.
     */
    public static void copy(@NonNull Stamp src, Stamp dest) {
        dest.setUuid(src.getUuid());
        dest.setPackageName(src.getPackageName());
        dest.setResourceName(src.getResourceName());
        dest.setX(src.getX());
        dest.setY(src.getY());
        dest.setSize(src.getSize());
        dest.setScale(src.getScale());
        dest.setRadian(src.getRadian());
        dest.setLayer(src.getLayer());
    }

    /**
     * Returns a new unmanaged Stamp with the same persisted fields, so its values are held in the
     * object itself rather than read from the realm; its rect and drawable are null.
     */
    @NonNull
    public static Stamp immutable(@NonNull Stamp src) {
        Stamp dest = new Stamp();
        copy(src, dest);
        return dest;
    }

    // プライベートMETHOD ==================================================

    private static void modify(
            @NonNull Realm realm, int screenNo, int cellWidthPx, int leftRight) {
        // Shifts by cellWidthPx × leftRight (1 right, -1 left) every stamp with x ≥ (screenNo + 1)
        // × cellWidthPx and refreshes their rects. findAll has no filter or sort, so changing x
        // does not change which entry sits at each index during the loop.
        RealmResults<Stamp> results = realm.where(Stamp.class).findAll();
        // 変更すべきスタンプを探す
        int position = (screenNo + 1) * cellWidthPx;
        for (int i = 0; i < results.size(); i++) {
            Stamp stamp = results.get(i);
            if (position <= stamp.getX()) {
                stamp.setX(stamp.getX() + cellWidthPx * leftRight);
                // 矩形を更新
                refreshRect(stamp);
            }
        }
    }

    public static void refreshRect(@NonNull Stamp stamp) {
        // Half the side is size × scale / 2 truncated to int, plus 1. For size 100, scale 1.5 and
        // centre (500, 300), l is 76 and the rect is (424, 224, 576, 376). The rect is
        // axis-aligned from the stored x; rotation is applied only when drawing.
        int l = (int) (stamp.getSize() * stamp.getScale() / 2);
        l += 1;
        RectF r = stamp.rect;
        if (r == null) {
            r = new RectF();
            stamp.rect = r;
        }
        r.set(stamp.getX() - l, stamp.getY() - l,
                stamp.getX() + l, stamp.getY() + l);
    }

    public static void screenAdd(Realm realm, int position, int w) {
        try {
            // executeTransaction opens the write transaction itself; if it throws, Realm cancels
            // the transaction and the exception is dropped here, so the stamps are left unshifted.
            realm.executeTransaction(new ShiftStampsTransaction(position, w));
        } catch (Throwable e) {
            return;
        }
    }

    public static void screenDelete(Realm realm, int screenNo, int pageWidth) {
        // Walks from the end, so removing an entry does not shift the ones not yet visited. Stamps
        // with x in (screenNo × pageWidth, (screenNo + 1) × pageWidth] are deleted, then modify
        // moves every stamp from the next page onward one page left.
        RealmResults<Stamp> results = realm.where(Stamp.class).findAll();
        for (int i = results.size() - 1; i >= 0; i--) {
            Stamp stamp = results.get(i);
            if (screenNo * pageWidth < stamp.getX() &&
                    (screenNo + 1) * pageWidth >= stamp.getX()) {
                // 削除対象
                stamp.deleteFromRealm();
            }
        }
        modify(realm, screenNo, pageWidth, -1);
    }

    /**
     * Moving right (factor 1), stamps on the pages after fromPage up to toPage move one page left;
     * moving left (factor 0), stamps on pages toPage up to fromPage − 1 move one page right.
     * Borders below 0 are clamped to 0, and moving a page onto itself changes nothing. For
     * fromPage 3, toPage 1 and width 1000, stamps in (1000, 3000] gain 1000.
     */
    public static void screenMove(Realm realm, int fromPage, int toPage, int pageWidth) {
        RealmResults<Stamp> results = realm.where(Stamp.class).findAll();
        // 小さい方→大きい方、大きい方→小さい方
        int factor = fromPage < toPage ? 1 : 0; // 移動後に span 分増加る要因
        int smallerPageBorder = ((fromPage + factor) * pageWidth);
        if (smallerPageBorder < 0) smallerPageBorder = 0;
        int largerPageBorder = ((toPage + factor) * pageWidth);
        if (largerPageBorder < 0) largerPageBorder = 0;
        ArrayList<Stamp> moveStamps = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            Stamp stamp = results.get(i);
            // fromPage's stamps lie at or below smallerPageBorder when moving right and above
            // largerPageBorder when moving left, so the shift branches below never touch them;
            // they are set aside for the final loop.
            if (fromPage * pageWidth < stamp.getX() &&
                    (fromPage + 1) * pageWidth >= stamp.getX()) {
                // スクリーンから外れるもの
                moveStamps.add(stamp);
            }
            if (factor != 0 && smallerPageBorder < stamp.getX() && largerPageBorder >= stamp.getX()) {
                // スクリーンの入れ替えで X 位置を補正
                stamp.setX(stamp.getX() + pageWidth * -1);
                // 矩形を更新
                refreshRect(stamp);
            } else if (factor == 0 && smallerPageBorder >= stamp.getX() && largerPageBorder < stamp.getX()) {
                // スクリーンの入れ替えで X 位置を補正
                stamp.setX(stamp.getX() + pageWidth);
                // 矩形を更新
                refreshRect(stamp);
            }
        }
        // The moved page's stamps jump by the whole page distance; for fromPage 0, toPage 2 and
        // width 1000, x in (0, 1000] ends in (2000, 3000].
        for (int i = 0; i < moveStamps.size(); i++) {
            Stamp s = moveStamps.get(i);
            // スクリーンから外れるものを補正
            s.setX(s.getX() + (toPage - fromPage) * pageWidth);
            // 矩形を更新
            refreshRect(s);
        }
    }

    /**
     * Writes every placement field at once and then refreshes rect, so the outline matches the new
     * values; uuid and names are left as they were.
     */
    public static void set(@NonNull Stamp target,
            int x, int y, int size, float scale, float radian, int layer) {
        target.setX(x);
        target.setY(y);
        target.setSize(size);
        target.setScale(scale);
        target.setRadian(radian);
        target.setLayer(layer);
        refreshRect(target);
    }

    // GETTER・SETTER ====================================================

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRadian() {
        return radian;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

}
