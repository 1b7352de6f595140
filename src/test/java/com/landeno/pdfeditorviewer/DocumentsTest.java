/*
 * Robolectric tests of the home screen's three lists. PDFs are put on storage through Host.putPdf,
 * and some entries are stored in pdf_table through the repository's diskIO executor.
 * MainActiviy_pdf is then started, and each list's contents are read straight from its fragment's
 * adapter. Every test starts from Host.setUpStorage and ends with Host.reset, and storage is
 * granted before startHome whenever a list should load. Queries go into the toolbar's SearchView,
 * and sorting goes through the menu items.
 */
package com.landeno.pdfeditorviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.data.InsertItemTask;
import app.data.PdfRepository;
import app.file.model.FileItem;
import app.pdf.list.FileAdapter;
import app.storage.PermissionUtils;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * The Documents list, and search and sort on the three lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    public ActivityController<MainActiviy_pdf> controller;
    public MainActiviy_pdf home;

    @Before
    public void setUp() {
        Host.setUpStorage();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    public void startHome() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted, before any assertion reads the lists.
        controller = Robolectric.buildActivity(MainActiviy_pdf.class).setup();
        home = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the Documents adapter's items field, while names reads a FileAdapter's files field, so
     * the two helpers are not interchangeable.
     */
    public List<String> documents() {
        List<String> names = new ArrayList<>();
        for (FileItem item : home.documentFragment.adapter.items) {
            names.add(item.name);
        }
        return names;
    }

    public static List<String> names(FileAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (FileItem item : adapter.files) {
            names.add(item.name);
        }
        return names;
    }

    /**
     * submit is false, so the assertions right after a call depend on the list filtering as the
     * query text changes.
     */
    public void search(String text) {
        ((SearchView) home.toolbar.getMenu().findItem(R.id.actionSearch).getActionView()).setQuery(text, false);
    }

    public void tab(View tab) {
        tab.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void documentsTabListsEveryPdfOnStorageOrTheEmptyText() throws Exception {
        Host.grantStorage();
        startHome();
        assertEquals(View.VISIBLE, home.documentFragment.emptyView.getVisibility());
        assertEquals(View.GONE, home.documentFragment.recyclerView.getVisibility());

        // Alpha (1.6e9 s) is older than beta (1.7e9 s), so the expected order beta, Alpha is
        // newest first; notes.txt must not appear at all.
        Host.putPdf("Alpha.pdf", 100, 1_600_000_000L);
        Host.putPdf("beta.pdf", 2000, 1_700_000_000L);
        Host.putPdf("notes.txt", 10, 1_700_000_000L);
        // The pause and resume make the screen pick up files put on storage after it started.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("beta", "Alpha"), documents());
        assertEquals(View.GONE, home.documentFragment.emptyView.getVisibility());
        // Both rows are laid out as children of the RecyclerView.
        assertEquals(2, home.documentFragment.recyclerView.getChildCount());
    }

    @Test
    public void storageIsAskedWithTheNoteWhenARationaleIsDueAndDenialClosesHome() throws Exception {
        Host.putPdf("Alpha.pdf", 100, 1_600_000_000L);
        // With a rationale due, the home screen shows the ask_permission note first and requests
        // only after the note is dismissed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        startHome();
        assertTrue(documents().isEmpty());
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.ask_permission), shadowOf(note).getMessage().toString());
        note.dismiss();
        ShadowLooper.idleMainLooper();
        // The request names exactly the permissions in PermissionUtils.storagePermissions, in
        // their order.
        assertEquals(Arrays.asList(PermissionUtils.storagePermissions),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));

        // Denied: coming back to the screen asks no more.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // Still one shown dialog, so the note is not shown again after the denial.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Allowed: the list loads when the screen comes back.
        Host.grantStorage();
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Alpha"), documents());

        // Denied on the home screen's own request: it closes.
        home.onRequestPermissionsResult(10001, PermissionUtils.storagePermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchMatchesNamesIgnoringCaseOnEachList() throws Exception {
        Host.grantStorage();
        Host.putPdf("Alpha.pdf", 100, 1_600_000_000L);
        Host.putPdf("beta.pdf", 2000, 1_700_000_000L);
        PdfRepository repository = PdfRepository.getInstance(RuntimeEnvironment.getApplication());
        // Report and summary exist only in pdf_table, under /x/, and are marked both favorite and
        // recent. They show on the Favorites and Recent tabs but not in Documents.
        for (String name : new String[]{"Report", "summary"}) {
            FileItem item = new FileItem();
            item.path = "/x/" + name + ".pdf";
            item.name = name;
            item.favorite = 1;
            item.recent = 1;
            repository.executors.diskIO.execute(new InsertItemTask(repository, item));
        }
        startHome();
        // Upper-case ALP still matches Alpha, so matching ignores case.
        search("ALP");
        assertEquals(Arrays.asList("Alpha"), documents());
        search("");
        // Clearing the query brings back the full list in its newest-first order.
        assertEquals(Arrays.asList("beta", "Alpha"), documents());

        tab(home.favLayout);
        // The tab's list arrives asynchronously, so the test waits for filesByPosition to hold
        // both stored entries before searching.
        Host.idleUntil(() -> home.favoriteFragment.filesByPosition != null && home.favoriteFragment.filesByPosition.size() == 2);
        search("REP");
        assertEquals(Arrays.asList("Report"), names(home.favoriteFragment.adapter));

        tab(home.recentLayout);
        Host.idleUntil(() -> home.recentFragment.filesByPosition != null && home.recentFragment.filesByPosition.size() == 2);
        // Mar lies inside summary, not at its start, so matching is by substring.
        search("Mar");
        assertEquals(Arrays.asList("summary"), names(home.recentFragment.adapter));
    }

    /**
     * Here a, b and c are modified at 1.6e9, 1.5e9 and 1.7e9 s. The first name tap sorts ascending
     * and the second reverses it. The first date tap gives oldest first (b, a, c), even right
     * after a descending name sort, and the second gives newest first (c, a, b).
     */
    public void checkSortTaps(Supplier<List<String>> shown) {
        shadowOf(home).clickMenuItem(R.id.sort_name);
        assertEquals(Arrays.asList("a", "b", "c"), shown.get());
        shadowOf(home).clickMenuItem(R.id.sort_name);
        assertEquals(Arrays.asList("c", "b", "a"), shown.get());
        shadowOf(home).clickMenuItem(R.id.sort_date);
        assertEquals(Arrays.asList("b", "a", "c"), shown.get());
        shadowOf(home).clickMenuItem(R.id.sort_date);
        assertEquals(Arrays.asList("c", "a", "b"), shown.get());
    }

    @Test
    public void sortByNameOrDateReversesOnEachTapOnEachList() throws Exception {
        Host.grantStorage();
        long[] modified = {1_500_000_000L, 1_600_000_000L, 1_700_000_000L};
        String[] names = {"b", "a", "c"};
        for (int i = 0; i < 3; i++) {
            // Each file is put on storage and also stored with the same date in pdf_table, so the
            // same three names show on all three lists.
            File file = Host.putPdf(names[i] + ".pdf", 1, modified[i]);
            FileItem item = RowMenuTest.item(file, 1);
            item.lastModified = modified[i];
            RowMenuTest.store(item);
        }
        startHome();
        checkSortTaps(this::documents);
        tab(home.favLayout);
        // Waits for all three stored entries to reach the adapter before tapping sort.
        Host.idleUntil(() -> home.favoriteFragment.adapter.files.size() == 3);
        checkSortTaps(() -> names(home.favoriteFragment.adapter));
        tab(home.recentLayout);
        Host.idleUntil(() -> home.recentFragment.adapter.files.size() == 3);
        checkSortTaps(() -> names(home.recentFragment.adapter));
    }
}
