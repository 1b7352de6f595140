/*
 * Each test here goes through the same steps. setUp writes two PDFs into the emulated Download
 * folder through Host, and some tests also seed Room rows through the repository's disk executor.
 * The test then starts MainActiviy_pdf and opens a row's popup with pick. Finally it checks the
 * resulting dialog, toast, file, list and stored row. tearDown closes and clears the app's
 * singletons, so each test builds its home screen and database afresh.
 */
package com.landeno.pdfeditorviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdHolder;
import app.data.InsertItemTask;
import app.data.PdfRepository;
import app.file.model.FileItem;
import app.pdf.dialog.FileDetailDialog;
import app.pdf.dialog.RenameDialog;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.ShowPdfActivity_pdf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The row menu's delete, rename, details and share, on the Documents list and on the Favorites
 * and Recent lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RowMenuTest {

    public MainActiviy_pdf home;
    public File alpha;

    @Before
    public void setUp() throws Exception {
        Host.setUpStorage();
        Host.grantStorage();
        // Alpha gets 1,572,855 zero bytes after the 9-byte "%PDF-1.4\n" header, so it is 1,572,864
        // bytes, exactly 1.5 × 1,048,576, which the details test expects to read as "1.5 MB". The
        // tests also expect Alpha in row 0. It is both the newer file (1,600,000,000 s against
        // 1,500,000,000 s) and first by name, because 'A' sorts before 'b'.
        alpha = Host.putPdf("Alpha.pdf", 1_572_855, 1_600_000_000L);
        Host.putPdf("beta.pdf", 10, 1_500_000_000L);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    public void startHome() {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs whatever those steps posted, so the list rows exist before a test reads
        // them.
        home = Robolectric.buildActivity(MainActiviy_pdf.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row's more button, then the menu item, in the popup that opens. */
    public static void pick(View row, int itemId) {
        row.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the latest popup window the application showed, which here is the
        // one the more button just opened.
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Depending on how the popup lays out its menu, the list is either the content view itself
        // or that view's first child.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) content.getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The item is matched by id rather than by position, so a reordered menu still works.
            // If no item has the id, nothing is clicked and the test's later assertions fail
            // instead.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public View documentRow(int index) {
        // Index refers to the RecyclerView's laid-out child views, so it is the on-screen
        // position, not an adapter position.
        return home.documentFragment.recyclerView.getChildAt(index);
    }

    /** Runs a store call on the app's disk executor, behind the tasks queued before it. */
    public static <T> T onDisk(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        PdfRepository.getInstance(RuntimeEnvironment.getApplication()).executors.diskIO.execute(task);
        // If the call does not finish in time, get throws a TimeoutException instead of hanging
        // the test. An exception thrown inside the call comes back wrapped in an
        // ExecutionException.
        return task.get(5, TimeUnit.SECONDS);
    }

    public static FileItem stored(String path) throws Exception {
        // The delete test relies on this giving null for a path that has no stored row.
        return onDisk(() -> PdfRepository.instance.dao.getByPath(path));
    }

    public static void store(FileItem item) throws Exception {
        onDisk(() -> {
            // The insert task runs inline on the disk thread, so store returns only after the row
            // has been written.
            new InsertItemTask(PdfRepository.instance, item).run();
            return null;
        });
    }

    public static FileItem item(File file, int favorite) {
        FileItem item = new FileItem();
        item.path = file.getPath();
        // replace removes each ".pdf" in the file name, so "Alpha.pdf" becomes "Alpha".
        item.name = file.getName().replace(".pdf", "");
        item.favorite = favorite;
        // With recent set to 1, the row is one the Recent list shows. The recent-list test seeds
        // such a row with favorite 0.
        item.recent = 1;
        return item;
    }

    @Test
    public void deleteAsksThenRemovesTheFileTheStoredRowAndTheListRow() throws Exception {
        // Alpha is stored as a favorite first, so the delete has to remove a stored row too, not
        // just the file.
        store(item(alpha, 1));
        startHome();
        pick(documentRow(0), R.id.menu_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Alpha?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(alpha.exists());
        // Two files were on disk, so only beta's row remains after the delete.
        assertEquals(1, home.documentFragment.adapter.getItemCount());
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
        assertNull(stored(alpha.getPath()));
    }

    @Test
    public void renameRefusesAnEmptyOrTakenNameElseRenamesTheFileTheRowAndTheStoredRow() throws Exception {
        store(item(alpha, 1));
        startHome();
        pick(documentRow(0), R.id.menu_rename);
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alpha", dialog.nameLabel.getText().toString());
        // The input starts empty even though the label shows the current name, so OK is refused
        // and the file stays.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(alpha.exists());

        pick(documentRow(0), R.id.menu_rename);
        dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        // beta.pdf already exists in the same folder, so this name is refused.
        dialog.nameInput.setText("beta");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(alpha.exists());

        pick(documentRow(0), R.id.menu_rename);
        dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        dialog.nameInput.setText("Gamma");
        dialog.findViewById(R.id.tv_ok).performClick();
        File gamma = new File(alpha.getParent(), "Gamma.pdf");
        assertTrue(gamma.exists());
        assertFalse(alpha.exists());
        // After the rename the list item's name keeps its extension, while the seeded row was
        // stored as "Alpha".
        assertEquals("Gamma.pdf", home.documentFragment.adapter.items.get(0).name);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(gamma.lastModified()),
                ((TextView) documentRow(0).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Gamma.pdf", stored(gamma.getPath()).name);
        // The favorite flag of the old stored row carries over to the row under the new path.
        assertEquals(1, stored(gamma.getPath()).favorite);
    }

    @Test
    public void detailsShowNamePathSizeAndModifiedDate() {
        startHome();
        pick(documentRow(0), R.id.menu_detail);
        FileDetailDialog dialog = (FileDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Alpha", dialog.nameView.getText().toString());
        assertEquals(alpha.getPath(), dialog.pathView.getText().toString());
        assertEquals("1.5 MB", dialog.sizeView.getText().toString());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(alpha.lastModified()), dialog.modifiedView.getText().toString());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProviderInAChooser() {
        startHome();
        pick(documentRow(0), R.id.menu_share);
        // getNextStartedActivity removes the intent from the shadow's queue as it returns it.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.landeno.pdfeditorviewer.fileprovider", stream.getAuthority());
        // The stream uri comes from the app's FileProvider authority and still ends in the file's
        // Download path.
        assertTrue(stream.getPath().endsWith("/Download/Alpha.pdf"));
    }

    @Test
    public void recentRowMenuSaysWhenADeleteFailsAndRefusesAnEmptyName() throws Exception {
        // This path exists only in the store, with favorite 0 and recent 1, so it appears on the
        // Recent list but can neither be renamed nor deleted on disk.
        store(item(new File("/missing/Gone.pdf"), 0));
        startHome();
        home.recentLayout.performClick();
        // The Recent list is filled from Room's own threads, so the test polls, idling the looper
        // up to 500 times with 10 ms between tries.
        Host.idleUntil(() -> home.recentFragment.recyclerView.getChildCount() == 1);
        View row = home.recentFragment.recyclerView.getChildAt(0);
        pick(row, R.id.menu_rename);
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gone", dialog.nameLabel.getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // A refused rename leaves the list as it was.
        assertEquals(Arrays.asList("Gone"), DocumentsTest.names(home.recentFragment.adapter));

        pick(row, R.id.menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesSometimesShowTheAdsDialogThatThenShowsTheLoadedInterstitial() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Twenty more files give the loop up to twenty rows to delete beyond Alpha and beta.
            Host.putPdf("file" + i + ".pdf", 1, 1_400_000_000L + i);
        }
        startHome();
        // The test opens the viewer here and expects the interstitial to be loaded once the looper
        // has idled.
        ShowPdfActivity_pdf viewer = Robolectric.buildActivity(ShowPdfActivity_pdf.class,
                new Intent().putExtra("OPen_FILE_PDF", "content://x")).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(AdHolder.interstitialAd.isAdLoaded());
        Dialog shown = null;
        // Because the ads dialog follows only some deletes, the loop stops at the first
        // ProgressDialog or after twenty tries.
        for (int i = 0; i < 20 && !(shown instanceof ProgressDialog); i++) {
            pick(documentRow(0), R.id.menu_delete);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue(shown instanceof ProgressDialog && shown.isShowing());
        assertEquals("Wait Ads loading...", shadowOf((ProgressDialog) shown).getMessage().toString());
        // Advancing the main looper's clock by 2 s lets the dialog's delayed work run. After that
        // the dialog is hidden and the interstitial is no longer loaded.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(shown.isShowing());
        assertFalse(AdHolder.interstitialAd.isAdLoaded());
        viewer.finish();
    }
}
