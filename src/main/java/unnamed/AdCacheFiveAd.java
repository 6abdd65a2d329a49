/*
 * Keeps ad responses, media files and resources as files in one folder under the app's files
 * directory, each data file paired with an empty "_SUCCESS" marker written after it.
 * saveWithMarker writes the data and then the marker, and on any failure deletes what it wrote.
 * readFile treats a file without both parts as unsaved and deletes the leftovers. loadFile and
 * loadResource read a file to confirm it and then store its absolute path on the request. Names
 * come from the ad's ots value, the asset URL's hash and the extension.
 */
package unnamed;

// Library internals moved out of AdCache (the FiveAd-style ad SDK's file cache of ads, media and
// responses under files/com.elvovia.ad, and its constructor from the config parser; nothing the app
// builds reaches them). Not in the build (README, "Not in the build").

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import android.content.Context;

final class AdCacheFiveAd {
    /**
     * Removes the ad's response file and each media file it collects; deleteFile also takes away
     * each file's marker.
     */
    public final void deleteAllFiles(Ad ad) {
        deleteFile(responseFileName(ad.ots));
        ArrayList arrayListCollectMediaFiles = ad.collectMediaFiles();
        int size = arrayListCollectMediaFiles.size();
        for (int i = 0; i < size; i++) {
            deleteFile(uniqueFileName(ad, (AssetRequest) arrayListCollectMediaFiles.get(i)));
        }
    }

    public final Result loadResource(ImageFallback imageFallback) {
        // The bytes are read only to confirm the file is saved and readable; they are dropped, and
        // the caller gets the path.
        String str = resourceFileName(imageFallback);
        WallpaperLoader fileData = readFile(str);
        // A failed read carries its ErrorCode in owner, which is passed on as the result's error.
        if (!fileData.registered) {
            return Result.error((ErrorCode) fileData.owner);
        }
        imageFallback.path = getFile(str).getAbsolutePath();
        imageFallback.loaded = true;
        return Result.ok();
    }

    public final Result loadFile(Ad ad, AssetRequest assetRequest) {
        String str = uniqueFileName(ad, assetRequest);
        WallpaperLoader fileData = readFile(str);
        if (!fileData.registered) {
            return Result.error((ErrorCode) fileData.owner);
        }
        assetRequest.path = getFile(str).getAbsolutePath();
        assetRequest.loaded = true;
        return Result.ok();
    }

    // An empty "_SUCCESS" marker file records that the data file was written completely.
    public final Result saveWithMarker(String str, byte[] data) {
        Result result = writeFile(str, data);
        // A failed data write leaves no file behind, and deleteFile also drops any marker left
        // from an earlier save.
        if (!result.success) {
            deleteFile(str);
            return result;
        }
        // The marker is written only after the data is synced, and if it fails the data is
        // deleted, so the file reads as unsaved.
        Result markerResult = writeFile(str.concat("_SUCCESS"), new byte[0]);
        if (markerResult.success) {
            return Result.ok();
        }
        deleteFile(str);
        return markerResult;
    }

    public final WallpaperLoader readFile(String str) {
        ErrorCode errorCode = ErrorCode.STORAGE_ERROR;
        FileInputStream fileInputStream = null;
        WallpaperLoader result;
        try {
            // A missing marker or data file clears both and yields STORAGE_ERROR through the catch
            // below.
            if (!isSaved(str)) {
                deleteFile(str);
                throw new IOException("file is not saved properly.");
            }
            fileInputStream = new FileInputStream(getFile(str));
            // The buffer is sized to the file's length taken from its channel.
            byte[] data = new byte[(int) fileInputStream.getChannel().size()];
            fileInputStream.read(data);
            result = WallpaperLoader.success(data);
        } catch (IOException e) {
            Log.getStackTraceString(e);
            result = WallpaperLoader.failure(errorCode);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.getStackTraceString(e);
                    // A failed close turns even a successful read into a failure, because this
                    // return overrides the result.
                    return WallpaperLoader.failure(errorCode);
                }
            }
        }
        return result;
    }

    public final Result writeFile(String str, byte[] data) {
        ErrorCode errorCode = ErrorCode.STORAGE_ERROR;
        FileOutputStream fileOutputStream = null;
        Result result;
        try {
            File file = getFile(str);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            // The file is made readable by all; if that fails, the result is an error and nothing
            // is flushed.
            if (!file.setReadable(true, false)) {
                result = Result.error(errorCode);
            } else {
                fileOutputStream.flush();
                // The data reaches storage before ok is returned, so the marker written afterwards
                // follows data that is on disk.
                fileOutputStream.getFD().sync();
                result = Result.ok();
            }
        } catch (IOException e) {
            Log.getStackTraceString(e);
            result = Result.error(errorCode);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.getStackTraceString(e);
                    return Result.error(errorCode);
                }
            }
        }
        return result;
    }

    public final void deleteFile(String str) {
        // The marker goes first, so if the data delete does not happen, the file is still read as
        // unsaved.
        getFile(str.concat("_SUCCESS")).delete();
        getFile(str).delete();
    }

    public final File getFile(String str) {
        return new File(getCacheDir(), str);
    }

    public final boolean isSaved(String str) {
        return getFile(str.concat("_SUCCESS")).exists() && getFile(str).exists();
    }

    public final File getCacheDir() {
        return new File(this.context.getFilesDir(), "com.elvovia.ad");
    }

    public AdCache(Context context, AdConfigParser adConfigParser) {
        this.type = 10;
        this.context = context;
    }

    public static String resourceFileName(ImageFallback imageFallback) {
        // The extension gets a leading dot when it has none: "png" and ".png" give the same name.
        return FipsMode.joinParts("resource.", imageFallback.name, !imageFallback.extension.startsWith(".") ? ".".concat(imageFallback.extension) : imageFallback.extension);
    }

    public static String responseFileName(String str) {
        return FipsMode.appendSuffix(str, ".response.json");
    }

    public static String uniqueFileName(Ad ad, AssetRequest assetRequest) {
        // For ots "abc", a URL hash of 12345 and extension "mp4", the name is "abc.12345.mp4"; a
        // negative hash gives "abc.-7.mp4".
        String strConcat = ad.ots + "." + assetRequest.url.hashCode();
        return strConcat.concat(!assetRequest.extension.startsWith(".") ? ".".concat(assetRequest.extension) : assetRequest.extension);
    }
}
