package app.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Either permission alone counts as granted.
     */
    public static boolean hasStoragePermissions(Context context){
        return a.i.e.a_2.a(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                a.i.e.a_2.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermissions(Activity activity){
        if(!hasStoragePermissions(activity)){
            // Asks for both permissions, and only when neither is held; the request passes 10001
            // as its code.
            a.i.d.a_2.a(activity, storagePermissions, 10001);
        }
    }

}
