package app.file;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Size and date texts of the file rows and the details dialog.
 */
public class FileFormat {

    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A size in bytes as text, e.g. 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(value) + " " + UNITS[unit];
    }

    /**
     * A modification time in seconds (MediaStore's date_modified) as a date.
     */
    public static String formatDate(long lastModified) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(lastModified * 1000));
    }
}
