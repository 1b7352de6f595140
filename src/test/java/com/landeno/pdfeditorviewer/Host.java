package com.landeno.pdfeditorviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.ads.AdHolder;
import app.data.PdfRepository;
import app.storage.PreferenceHolder;

import com.android.providers.media.MediaProvider;
import com.landeno.pdfeditorviewer.dbforapp.MyDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: the MediaStore stand-in, storage, permissions, the looper.
 */
public final class Host {

    /** Registers the MediaStore stand-in and gives MimeTypeMap the pdf type, as Android has it. */
    public static void setUpStorage() {
        downloads();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        if (MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") == null) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        }
    }

    public static File downloads() {
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS).mkdirs();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    /** Writes a small PDF into Download, modified at the given time in seconds. */
    public static File putPdf(String name, int bytes, long modifiedSeconds) throws IOException {
        File file = new File(downloads(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n".getBytes());
            out.write(new byte[bytes]);
        }
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /** A file's MediaStore content uri, or the given uri as is. */
    public static Uri contentUri(String pdf) throws IOException {
        if (pdf.contains("://")) {
            return Uri.parse(pdf);
        }
        File file = new File(Host.downloads(), new File(pdf).getName());
        if (!file.exists()) {
            Files.copy(new File(pdf).toPath(), file.toPath());
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(files, new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null)) {
            cursor.moveToFirst();
            return Uri.withAppendedPath(files, cursor.getString(0));
        }
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (Room answers from its own threads). */
    public static void idleUntil(BooleanSupplier condition) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The app's singletons outlive a Robolectric test; each test starts without them. */
    public static void reset() {
        if (MyDatabase.instance != null) {
            // Waits out an open begun on Room's query thread, which close() would deadlock with.
            MyDatabase.instance.getOpenHelper().getWritableDatabase();
            MyDatabase.instance.close();
        }
        MyDatabase.instance = null;
        PdfRepository.instance = null;
        PreferenceHolder.preferences = null;
        AdHolder.interstitialAd = null;
    }
}
