/*
 * Balances a protobuf rope as pieces arrive: appendByteString keeps a stack of ByteString pieces
 * and joins a new piece with any smaller pieces on top of the stack, so the concatenation ends up
 * shallow. The constructor picks the target object from a type code, and appendByteString only
 * works when that target is the ArrayDeque made for type 21. Pieces must be fed in byte order,
 * because every merge puts the popped, earlier piece on the left.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.CompletableObserver;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.datastore.core.CorruptionException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.Purchase;
import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.UUID;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import org.json.JSONArray;
import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import kotlin.jvm.functions.Function1;

/**
 * Copies of protobuf (RopeByteString balancing) internals that R8 merged into unnamed.MultiTypeHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHandlerProtobuf {
	// Creates the default target object for the given handler type.
	public MultiTypeHandler(int type) {
		// Type 21 gets the ArrayDeque that appendByteString casts target to; 24 gets a Region;
		// every other code gets SizedContainer(10).
		this.type = type;
		switch (type) {
			case 21:
				this.target = new ArrayDeque<>();
				return;
			case 24:
				this.target = new Region();
				return;
			default:
				this.target = new SizedContainer(10);
				return;
		}
	}

	// Pushes a piece onto the balancing stack, merging it with smaller pieces so the rope stays shallow.
	public void appendByteString(ByteString byteString) {
		if (byteString.isBalanced()) {
			ArrayDeque arrayDeque = (ArrayDeque) this.target;
			int size = byteString.size();
			int[] iArr = RopeByteString.minLengthByDepth;
			// Finds which depth bracket the piece's length falls in; minLengthByDepth is sorted,
			// so a binary search works.
			int binarySearch = Arrays.binarySearch(iArr, size);
			if (binarySearch < 0) {
				// A miss returns -(insertionPoint) - 1, and this turns it into the index of the
				// largest entry not above size; for example, a size between entries 3 and 4
				// returns -5 and becomes 3.
				binarySearch = (-(binarySearch + 1)) - 1;
			}
			// b is the minimum length for one depth deeper; if the top of the stack is shorter
			// than that, pushing the piece beside it would leave the stack unbalanced, so they are
			// merged.
			int b = RopeByteString.minLength(binarySearch + 1);
			if (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() < b) {
				int b2 = RopeByteString.minLength(binarySearch);
				ByteString byteString2 = (ByteString) arrayDeque.pop();
				// Folds every top entry shorter than the current depth's minimum into one rope,
				// with each popped (earlier) piece on the left so byte order is kept.
				while (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() < b2) {
					byteString2 = new RopeByteString((ByteString) arrayDeque.pop(), byteString2);
				}
				RopeByteString rope = new RopeByteString(byteString2, byteString);
				// After the new piece is joined on the right, the loop keeps absorbing stack
				// entries while the top one is shorter than the minimum for the rope's next depth
				// bracket, recomputed from totalLength each time.
				while (!arrayDeque.isEmpty()) {
					int i = rope.totalLength;
					int binarySearch2 = Arrays.binarySearch(iArr, i);
					if (binarySearch2 < 0) {
						binarySearch2 = (-(binarySearch2 + 1)) - 1;
					}
					if (((ByteString) arrayDeque.peek()).size() >= RopeByteString.minLength(binarySearch2 + 1)) {
						break;
					}
					rope = new RopeByteString((ByteString) arrayDeque.pop(), rope);
				}
				arrayDeque.push(rope);
				return;
			}
			// The stack is empty, or its top is already long enough, so the piece is pushed on its
			// own.
			arrayDeque.push(byteString);
			return;
		}
		// An unbalanced rope is split and its halves appended left first, so their bytes stay in
		// order.
		if (byteString instanceof RopeByteString) {
			RopeByteString rope = (RopeByteString) byteString;
			appendByteString(rope.left);
			appendByteString(rope.right);
			return;
		}
		// Any other unbalanced ByteString kind is passed with its class to reportUnexpectedType.
		ErrorUtils.reportUnexpectedType(byteString.getClass(), "Has a new type of ByteString been created? Found ");
	}
}
