/*
 * Saves, reads, copies and deletes PNG bitmaps in app-private folders obtained through
 * Context.getDir, and one variant writes under the app's external files directory and returns a
 * file Uri. Each lookup turns a folder name ("type") plus a file name into a File. All write
 * overloads, including the external one, end in write(File, Bitmap), which reports success by
 * returning the bare file name rather than a path. clear empties every folder in STORAGE_PATHS in
 * both internal and external storage through the recursive delete helpers.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;

/**
 * 内部ストレージの基本操作を定義したクラスです。
 */
public class Storage {

    public static final String TAG = Storage.class.getName();

    /**
     * アイコンを保存する内部ストレージのフォルダ名
     * NOTE: フォルダ名を変更すると、【内部ストレージのクリア】でアイコンが削除されなくなります
     */
    public static final String PATH_ICONS = "icons";

    /**
     * 背景画像を保存する内部ストレージのフォルダ名
     * NOTE: フォルダ名を変更すると、【内部ストレージのクリア】で背景画像が削除されなくなります
     */
    public static final String PATH_BACKGROUND = "background";

    /**
     * 画面キャプチャを保存する内部ストレージのフォルダ名
     * NOTE: フォルダ名を変更すると、【内部ストレージのクリア】で画面キャプチャが削除されなくなります
     */
    public static final String PATH_SCREENSHOTS = "screenshots";

    /**
     * ウィジット画像を保存する内部ストレージのフォルダ名
     * NOTE: フォルダ名を変更すると、【内部ストレージのクリア】でウィジット画像が削除されなくなります
     */
    public static final String PATH_RECOMMEND_WIDGET = "recommendWidget";

    /**
     * 写真フレームの画像を保存する内部ストレージのフォルダ名
     */
    public static final String PATH_PHOTO_FRAME_IMAGE = "photoFrameImage";

    /**
     * 写真フレームの個別画像を保存する内部ストレージのフォルダ名
     */
    public static final String PATH_PHOTO_FRAME_ALBUM_IMAGE = "photoFrameAlbumImage";

    /**
     * メイン画面の編集前の壁紙を保存する際に使用する。
     */
    public static final String NAME_DIY_BEFORE_BACKGROUND = "diyBeforeBackground";

    /**
     * メイン画面のカスタマイズ壁紙を保存する際に使用する。
     */
    public static final String NAME_DIY_BACKGROUND = "diyBackground";

    /**
     * ドロワーの編集前の背景をぼかしたものを保存する際に使用する。
     */
    public static final String NAME_BLURRED_BACKGROUND = "blurredBackground";

    /**
     * メイン画面の一時的に保存される壁紙を保存する際に使用する。
     * カスタマイズ完了時にメイン画面の背景を保存する際に利用する。
     */
    public static final String NAME_DIY_DRAWER_BACKGROUND = "diyDrawerBackground";

    /**
     * ドロワー画面のカスタマイズ壁紙を保存する際に使用する。
     */
    public static final String NAME_DRAWER_BACKGROUND = "drawerBackground";

    /**
     * おすすめウィジットのテーマ写真を保存する内部ストレージのファイル名
     */
    public static final String NAME_RECOMMEND_WIDGET_PHOTO = "photo";

    /**
     * クリア処理を行う内部ストレージのフォルダ一覧
     */
    private static final String[] STORAGE_PATHS = {
        PATH_ICONS,
        PATH_BACKGROUND,
        PATH_SCREENSHOTS,
        PATH_RECOMMEND_WIDGET,
        PATH_PHOTO_FRAME_IMAGE,
        PATH_PHOTO_FRAME_ALBUM_IMAGE,
    };

    /**
     * Bitmapを内部ストレージに保存します。
     * ファイル名はPlushome内で生成される一意なキーになります。
     *
     * @param context
     * @param type
     * @param bitmap
     * @return
     * NOTE: 書き込みに失敗した場合はNULLが返ります。
     * ファイルの存在チェック及び保存したBitmapを利用する場合は、返り値のファイルから
     * 内部ストレージにアクセスする必要があります。
     */
    public static String write(Context context, String type, Bitmap bitmap) {
        // The generated name is passed on and returned on success, so callers must keep the
        // returned value to find the file again through readBitmap, isExist or delete.
        Log.d(TAG);
        String fileName = CompositeKey.generate();
        return write(context, type, fileName, bitmap);
    }

    /**
     * Bitmapを内部ストレージに保存します。
     *
     * @param context
     * @param type
     * @param fileName
     * @param bitmap
     * @return
     * NOTE: 書き込みに失敗した場合はNULLが返ります。
     * ファイルの存在チェック及び保存したBitmapを利用する場合は、返り値のファイルから
     * 内部ストレージにアクセスする必要があります。
     */
    public static String write(Context context, String type, String fileName, Bitmap bitmap) {
        Log.d(TAG);
        // getDir creates the folder if it does not yet exist, so writing to a new type needs no
        // setup; an existing file of the same name is overwritten.
        File folder = context.getDir(type, Context.MODE_PRIVATE);
        File file = new File(folder, fileName);
        return write(file, bitmap);
    }

    /**
     * Bitmapを外部ストレージに保存します。
     *
     * @param context  Context
     * @param type     保存するパス（サブフォルダ）
     * @param fileName ファイル名
     * @param bitmap   Bitmap
     * @return Uri : 保存されたBitmapの保存先URI。生成失敗時は null
     */
    public static Uri writeToExternalStorage(Context context, String type, String fileName,
            Bitmap bitmap) {
        Log.d(TAG);
        File file;

        // Any failure from getExternalFilesDir, including unchecked errors, becomes a null result
        // instead of propagating.
        try {
            File dir = context.getExternalFilesDir(type);
            file = new File(dir, fileName);
        } catch (Throwable th) {
            return null;
        }

        String filePath = write(file, bitmap);

        // write returns the file name on success and null on failure, so an empty or null result
        // means nothing usable was written.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        return Uri.fromFile(file);
    }

    /**
     * Bitmapを保存します。
     * 書き込みに成功した場合はファイル名が返ります。
     * 書き込みに失敗した場合はNULLが返ります。
     *
     * @param file
     * @param bitmap
     * @return
     */
    public static String write(final File file, final Bitmap bitmap) {
        Log.d(TAG);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect; a false return from
            // compress means the bitmap was not encoded, and null is returned while the finally
            // block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                return null;
            }
            return file.getName();
        } catch (IOException e) {
            // Opening the stream throws FileNotFoundException, an IOException, when the folder is
            // missing or not writable; the error is logged and null is returned below.
            Log.e(TAG, e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * ファイルを削除します。
     * 削除に成功した場合はtrueが返り、それ以外はfalseが返ります。
     */
    public static boolean delete(Context context, final String type, final String fileName) {
        File folder = context.getDir(type, Context.MODE_PRIVATE);
        File file = new File(folder, fileName);
        // Only plain files are removed; a missing name or a directory yields false without
        // touching anything.
        if (!file.isFile()) {
            return false;
        }
        return file.delete();
    }

    /**
     * フォルダ内のすべてのファイルを削除します。
     * 削除に成功した場合はtrueが返り、それ以外はfalseが返ります。
     */
    public static boolean deleteInFolder(final Context context, final String folderName) {
        // getDir creates the folder if it is missing, so this call can create a folder only for it
        // to be deleted.
        return deleteInFolder(context.getDir(folderName, Context.MODE_PRIVATE));
    }

    /**
     * The recursive delete empties the folder first and its result is ignored; the returned value
     * is only whether the folder itself is then removed. delete leaves emptied subdirectories in
     * place.
     */
    public static boolean deleteInFolder(final File folder) {
        if (folder.isDirectory()) {
            delete(folder);
        }
        return folder.delete();
    }

    /**
     * Deletes only the plain files directly inside the folder, skipping subdirectories, stops at
     * the first file that cannot be deleted and keeps the folder itself. A folder with no plain
     * files returns false, because success starts false and is set only by a deletion; a path that
     * is not a directory is deleted itself.
     */
    public static boolean deleteInFolderNonRecursive(final File folder) {
        if (folder.isDirectory()) {
            boolean success = false;
            for (final File child : folder.listFiles()) {
                if (child.isDirectory()) {
                    continue;
                }
                success = delete(child);
                if (!success) {
                    return false;
                }
            }
            return success;
        }
        return folder.delete();
    }

    /**
     * For a directory, removes all contents recursively but not the directory itself; a path that
     * does not exist gives false, and one that is neither file nor directory gives true.
     */
    private static boolean delete(final File file) {
        boolean success;
        if (!file.exists()) {
            success = false;
        } else if (file.isFile()) {
            success = file.delete();
        } else if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                success = delete(child);
                if (!success) {
                    return false;
                }
            }
            success = true;
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Each folder in STORAGE_PATHS is removed from internal storage and, when available, from the
     * external files directory. When isWriteLog is true the first failed deletion returns false at
     * once; when it is false failures are ignored, every folder is still attempted and the result
     * is always true.
     */
    public static boolean clear(final Context context, final boolean isWriteLog) {
        Log.d(TAG);
        boolean success;
        for (String folder : STORAGE_PATHS) {
            success = deleteInFolder(context, folder);
            if (!success) {
                if (isWriteLog) {
                    return false;
                }
            }
            // getExternalFilesDir returns null when shared storage is unavailable, and then only
            // the internal copy is cleared.
            File folders = context.getExternalFilesDir(folder);
            if (folders != null) {
                success = deleteInFolder(folders);
                if (!success) {
                    if (isWriteLog) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * ファイルが存在するかをチェックします。
     * 存在する場合はtrueが返り、それ以外はfalseが返ります。
     *
     * @param context
     * @param type
     * @param fileName
     * @return
     */
    public static boolean isExist(Context context, String type, String fileName) {
        Log.d(TAG);
        // getDir creates the type folder as a side effect; isFile below is false both for a
        // missing path and for a directory of that name.
        File dir = context.getDir(type, Context.MODE_PRIVATE);
        File file = new File(dir, fileName);
        return file.isFile();
    }

    /**
     * Bitmapを読み込みます。
     * 読み込みに成功した場合はBitmapが返ります。
     * 読み込みに失敗した場合はNULLが返ります。
     *
     * @param context
     * @param type
     * @param fileName
     * @return
     */
    public static Bitmap readBitmap(Context context, String type, String fileName) {
        Log.d(TAG);
        File dir = context.getDir(type, Context.MODE_PRIVATE);
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // decodeStream returns null when the content cannot be decoded as an image, so null
            // covers both a missing file and unreadable content.
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * コピーを行います。
     * コピーに成功した場合はtrueが返り、それ以外はfalseが返ります。
     *
     * @param context
     * @param inType
     * @param inFileName
     * @param outType
     * @param outFileName
     * @return
     */
    public static boolean copy(Context context, String inType, String inFileName,
            String outType, String outFileName) {
        File inFolder = context.getDir(inType, Context.MODE_PRIVATE);
        File inFile = new File(inFolder, inFileName);
        // A missing source returns false before the output folder or file is touched.
        if (!inFile.isFile()) {
            return false;
        }

        File outFolder = context.getDir(outType, Context.MODE_PRIVATE);
        File outFile = new File(outFolder, outFileName);

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(inFile);
            // Opening the output stream creates the target or truncates an existing one, so a
            // failed copy can leave a partial or empty file behind.
            outputStream = new FileOutputStream(outFile);
            return Pic.copyStream(inputStream, outputStream);
        } catch (IOException e) {
            Log.e(TAG, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e);
            }
        }
        return false;
    }

}
