/*
 * Checks for and requests the two external storage permissions.
 */
package app.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean hasStoragePermissions(Context context){
        // Returns true when either permission is granted, so a request is made only when neither
        // one is held.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermissions(Activity activity){
        if(!hasStoragePermissions(activity)){
            // 10001 is the request code handed back to the activity's permission-result callback,
            // letting it recognize this request.
            ActivityCompat.requestPermissions(activity, storagePermissions, 10001);
        }
    }

}
