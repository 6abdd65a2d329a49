/*
 * Chooses how an instance of a requested type will be created during deserialization.
 * createInstanceCreator tries strategies in a fixed order: creators registered in the map held in
 * primary, enum sets and maps, an accessible no-argument constructor, a default collection or map
 * implementation, and finally an error or constructorless creation. getInstantiationError supplies
 * the message for interfaces and abstract classes in that last step. Most lookup failures come
 * back as ErrorConstructor objects instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.media3.database.DatabaseIOException;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ScheduledExecutorService;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;
import jp.co.evbelio.android.launcher.theme.ThemesSearchActivity;
import jp.co.evbelio.android.launcher.theme.ThemesSearchFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Gson internals (ConstructorConstructor: instantiation errors and instance creators). Moved verbatim out of unnamed.AppHelper2; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AppHelper2Gson {
    /**
     * Returns a message only for types that cannot be instantiated at all, and null for concrete
     * classes; createInstanceCreator treats null as the signal to continue.
     */
    public static String getInstantiationError(Class<?> rawType) {
        int modifiers = rawType.getModifiers();
        // Interfaces are tested first because Class.getModifiers also reports ABSTRACT for them,
        // so swapping the two checks would give interfaces the abstract-class message.
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(rawType.getName());
        }
        // Reached for abstract classes; the message names the class and points to R8 configuration
        // as one remedy.
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + rawType.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
        }
        return null;
    }

    /**
     * skipConstructor matters only at the very end: when nothing else applies to a concrete class,
     * true yields a DefaultConstructor over the class itself and false yields an error
     * constructor.
     */
    public ObjectConstructor createInstanceCreator(TypeToken typeToken, boolean skipConstructor) {
        // type keeps generic arguments and rawType is its erased class; for example, a request for
        // List<String> has type List<String> and rawType List.
        Type type = typeToken.type;
        Class rawType = typeToken.rawType;
        Map instanceCreators = (Map) this.primary;
        // The exact generic type is looked up first, then the raw class; a hit on either calls
        // RuntimeChecks.fail and returns null instead of a constructor.
        Object creator = instanceCreators.get(type);
        if (creator != null) {
            RuntimeChecks.fail();
            return null;
        }
        if (instanceCreators.get(rawType) != null) {
            RuntimeChecks.fail();
            return null;
        }
        // EnumSet and EnumMap are handled before the no-argument constructor lookup because they
        // need the element or key type taken from the full generic type.
        EnumFactory enumFactory = EnumSet.class.isAssignableFrom(rawType) ? new EnumFactory(type, 0)
                : rawType == EnumMap.class ? new EnumFactory(type, 1)
                : null;
        if (enumFactory != null) {
            return enumFactory;
        }
        Utf8Processor.ensureEmptyIterator((List) this.secondary);
        ObjectConstructor creator5 = null;
        // Abstract classes skip the constructor search entirely, because no constructor of theirs
        // can create an instance.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor constructor;
            try {
                // A null parameter-type array means no parameters, so this finds the no-argument
                // constructor whatever its visibility.
                constructor = rawType.getDeclaredConstructor(null);
            } catch (NoSuchMethodException e) {
                // A class without a no-argument constructor is not an error here; it moves on to
                // the collection defaults and the final fallback.
                constructor = null;
            }
            if (constructor != null) {
                LauncherHelper reflectionHelper = ReflectionHelper.INSTANCE;
                String exceptionMessage = null;
                try {
                    // A constructor that cannot be made accessible yields an error constructor.
                    // The failure then appears only when an instance is requested, not while the
                    // constructor is looked up.
                    constructor.setAccessible(true);
                } catch (Exception e2) {
                    exceptionMessage = "Failed making constructor '" + ReflectionHelper.describeConstructor(constructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e2.getMessage() + ReflectionHelper.describeException(e2);
                }
                // exceptionMessage stays null only when setAccessible succeeded, which selects the
                // working constructor.
                if (exceptionMessage != null) {
                    creator5 = new ErrorConstructor(exceptionMessage, 4);
                } else {
                    creator5 = new DefaultConstructor(constructor, 8);
                }
            }
        }
        ObjectConstructor objectConstructor = creator5;
        if (objectConstructor != null) {
            return objectConstructor;
        }
        CollectionFactory collectionFactory = null;
        // The first default implementation assignable to the declared type is used. For example,
        // List or Collection gets ArrayList, Set gets LinkedHashSet, SortedSet gets TreeSet and
        // Queue gets ArrayDeque.
        if (Collection.class.isAssignableFrom(rawType)) {
            // The test is reversed from the usual form: it asks whether the declared type is a
            // supertype of ArrayList, so a declared List, Collection or AbstractList accepts it,
            // while a declared LinkedList matches none of the four and gets no collection factory.
            if (rawType.isAssignableFrom(ArrayList.class)) {
                collectionFactory = new CollectionFactory(8);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                collectionFactory = new CollectionFactory(11);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                collectionFactory = new CollectionFactory(12);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                collectionFactory = new CollectionFactory(13);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(OrderedMap.class)) {
                boolean keyIsString = true;
                // A raw Map type has no type arguments and counts as string-keyed.
                if (type instanceof ParameterizedType) {
                    Type[] typeArgs = ((ParameterizedType) type).getActualTypeArguments();
                    // For example, Map<String, Integer> gives true, Map<Integer, String> gives
                    // false, and a parameterized type reporting no arguments gives false.
                    keyIsString = typeArgs.length != 0 && CornerTreatment2.getRawType(typeArgs[0]) == String.class;
                }
                if (keyIsString) {
                    collectionFactory = new CollectionFactory(14);
                }
            }
            // Maps whose key is not a string fall through to the general map types
            if (collectionFactory == null) {
                // The first fit wins: a declared Map reaching this point gets LinkedHashMap,
                // SortedMap or NavigableMap gets TreeMap, ConcurrentMap gets ConcurrentHashMap,
                // and ConcurrentNavigableMap gets ConcurrentSkipListMap; string-keyed maps whose
                // declared type OrderedMap does not satisfy also arrive here.
                if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                    collectionFactory = new CollectionFactory(15);
                } else if (rawType.isAssignableFrom(TreeMap.class)) {
                    collectionFactory = new CollectionFactory(16);
                } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                    collectionFactory = new CollectionFactory(9);
                } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                    collectionFactory = new CollectionFactory(10);
                }
            }
        }
        // A matching default collection returns before the error checks, so declared interfaces
        // such as List or Map never reach the interface error below.
        if (collectionFactory != null) {
            return collectionFactory;
        }
        // Interfaces and abstract classes get a specific error. Other types reach the last line
        // only when skipConstructor is true.
        String detailMessage = getInstantiationError(rawType);
        if (detailMessage != null) {
            return new ErrorConstructor(detailMessage, 4);
        }
        if (!skipConstructor) {
            // For example, a concrete class whose only constructor takes arguments ends here when
            // skipConstructor is false, and the message names that class.
            return new ErrorConstructor("Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type.", 4);
        }
        // The class itself, not a constructor, is handed to DefaultConstructor, since no
        // no-argument constructor was found for it.
        return new DefaultConstructor(rawType, 9);
    }
}
