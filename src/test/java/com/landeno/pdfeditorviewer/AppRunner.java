package com.landeno.pdfeditorviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.SplashActivit_pdfy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The start of the app, with Robolectric as its host (not part of the test run):
 * mvn -B test -Dtest=AppRunner -Dfiles=<folder of PDFs> [-Dpdf=<path or uri>]
 * Copies the PDFs into the emulated Download folder, grants storage as a person tapping Allow
 * would, launches the splash with the launcher intent (or a VIEW intent), starts each activity
 * that the app starts and prints every screen reached; the last one is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Host.setUpStorage();
        String folder = System.getProperty("files");
        File[] given = folder == null || folder.isEmpty() ? new File[0] : new File(folder).listFiles();
        for (int i = 0; given != null && i < given.length; i++) {
            if (given[i].isFile()) {
                Files.copy(given[i].toPath(), new File(Host.downloads(), given[i].getName()).toPath());
            }
        }
        Host.grantStorage();

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String pdf = System.getProperty("pdf");
        if (pdf != null && !pdf.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Host.contentUri(pdf));
        }
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivit_pdfy.class);
        Activity activity = Robolectric.buildActivity(SplashActivit_pdfy.class, intent).setup().get();
        while (true) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            for (int i = 0; i < 4; i++) { // Room's LiveData may hop between the main and background threads more than once
                Thread.sleep(250);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            print(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    public static void print(Activity activity) {
        System.out.println("=== Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "list rows: " + ((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  - " : indent);
            }
        }
    }
}
