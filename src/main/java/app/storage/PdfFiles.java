/*
 * Finds PDF documents on shared storage, renames them, and reads their display names. listPdfFiles
 * first asks the media scanner to index .pdf files directly inside three common folders. It then
 * queries the media store for PDF-typed rows, sorted by a saved preference, and maps them to
 * FileItem. Scans run asynchronously, so a file found in one call may show up only in the query of
 * a later call. renamePdf and getDisplayName report problems by returning the old file or a
 * possibly null name instead of throwing.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Files;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.landeno.pdfeditorviewer.R;

import app.file.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfFiles {

    static {
        // The storage root, its Download folder and its Documents folder; before KitKat the third
        // entry is just the root followed by a slash.
        storageDirs = new String[]{
                Environment.getExternalStorageDirectory().getPath(),
                Environment.getExternalStorageDirectory().getPath() + "/"
                        + Environment.DIRECTORY_DOWNLOADS,
                Environment.getExternalStorageDirectory().getPath() + "/"
                        + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Environment.DIRECTORY_DOCUMENTS : "")
        };
    }

    public static String storageDirs[];

    public static List<FileItem> listPdfFiles(Context context){
        if(context == null){
            return new ArrayList<>();
        }
        // Make sure PDFs in the common folders are known to the media store
        for (String dir : storageDirs){
            try {
                File directory = new File(dir);
                // Only direct children are checked, with no subfolders. listFiles gives null for a
                // missing or unreadable folder, and the exception that follows is caught so the
                // other folders are still scanned.
                for (File file : directory.listFiles() ){
                    if(file.isFile()){
                        String path = file.getPath();
                        int dotIndex = path.lastIndexOf('.');
                        // The extension check is case-sensitive, so report.pdf is scanned but
                        // report.PDF is not.
                        if(dotIndex >= 0 && path.substring(dotIndex, path.length()).equals(".pdf")){
                            scanMediaFile(context, file.getPath());
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        List<FileItem> mediaItems = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Files.getContentUri("external");
        // Matches rows whose MIME type equals the one the system maps to the pdf extension.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
        };

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The saved string is passed straight through as the ORDER BY clause; the default lists
        // the newest modification first.
        String order = preferences.getString("pdf_sort", "date_modified DESC");

        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, order);

        // A null cursor returns null, unlike the empty list for a null context, so callers must
        // handle both.
        if(cursor == null){
            return null;
        }else {
            while (cursor.moveToNext()) {
                try {
                    FileItem mediaItem = new FileItem();
                    // Path and size are read by column position, while the modification date is
                    // looked up by name.
                    mediaItem.path = cursor.getString(1);
                    String name = mediaItem.path.substring(mediaItem.path.lastIndexOf("/") + 1);
                    // Drops the last four characters, the .pdf extension:
                    // /sdcard/Download/report.pdf gives report. A null path or a name shorter than
                    // four characters throws, and that row is skipped.
                    mediaItem.name = name.substring(0, name.length() - 4);
                    mediaItem.size = cursor.getLong(2);
                    mediaItem.lastModified = cursor.getLong(cursor.getColumnIndex(Files.FileColumns.DATE_MODIFIED));

                    mediaItems.add(mediaItem);
                } catch (Exception e){
                    // rows that cannot be read are skipped
                }
            }
            cursor.close();
        }
        return mediaItems;
    }

    /**
     * Keeps the file in its folder and appends .pdf to the new name, so /docs/a.pdf renamed to b
     * becomes /docs/b.pdf. An existing target is never overwritten. A toast is shown for each
     * outcome, and the method returns whichever file now holds the content.
     */
    public static File renamePdf(Context context, File file, String name){
        String path = file.getParent();
        File newFile = new File(path+"/"+name+".pdf");
        if(newFile.exists()){
            Toast.makeText(context, context.getString(R.string.file_exists), Toast.LENGTH_SHORT).show();
            return file;
        }else {
            if(file.renameTo(newFile)){
                Toast.makeText(context, context.getString(R.string.file_rename_success), Toast.LENGTH_SHORT).show();
                return newFile;
            }else {
                Toast.makeText(context, context.getString(R.string.file_rename_fail), Toast.LENGTH_SHORT).show();
                return file;
            }
        }

    }

    /**
     * Only requests indexing on KitKat and later. The completion callback ignores the result, so
     * this returns before the scan finishes.
     */
    public static void scanMediaFile(Context context, String path){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
    }

    /**
     * Returns the provider's display name minus its last four characters, which fits names ending
     * in .pdf. On any failure it returns whatever name was read so far, which may be null.
     */
    public static String getDisplayName(Context context, Uri uri){
        String displayName = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // A null cursor fails at moveToFirst and also falls through to the catch, returning
            // null.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if(cursor.moveToFirst()){
                String columnName = OpenableColumns.DISPLAY_NAME;
                try {
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                } finally {
                    cursor.close();
                }
                // displayName is set before stripping, so a name under four characters comes back
                // unstripped from the catch.
                return displayName.substring(0, displayName.length()-4);
            } else {
                cursor.close();
                // Throwing null raises a NullPointerException, which the catch turns into a null
                // result when the cursor is empty.
                throw null;
            }

        } catch (Exception unused){
            return displayName;
        } catch (Throwable th){
            return displayName;
        }

    }

}
