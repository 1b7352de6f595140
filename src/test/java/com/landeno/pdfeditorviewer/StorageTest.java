/*
 * These tests work below the screens. The first drives the repository's insert, merge, path-update
 * and delete tasks on its disk executor and watches two DAO LiveData lists. Those lists are kept
 * active with observeForever, and Host.idleUntil polls until Room's background answers arrive. The
 * second test calls PdfFiles directly against the emulated storage and its MediaStore provider.
 * The third flips each fragment's ascending flag and checks that the matching comparator reverses
 * its order.
 */
package com.landeno.pdfeditorviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.data.DeletePathTask;
import app.data.InsertItemTask;
import app.data.MergeItemTask;
import app.data.PdfDao;
import app.data.PdfRepository;
import app.file.model.FileItem;
import app.pdf.ui.files.AllFilesFragment;
import app.pdf.ui.files.FavoriteFileDateComparator;
import app.pdf.ui.files.FavoriteFileNameComparator;
import app.pdf.ui.files.FavoriteFilesFragment;
import app.pdf.ui.files.FileDateComparator;
import app.pdf.ui.files.FileNameComparator;
import app.pdf.ui.files.RecentFileDateComparator;
import app.pdf.ui.files.RecentFileNameComparator;
import app.pdf.ui.files.RecentFilesFragment;
import app.storage.PdfFiles;

import com.landeno.pdfeditorviewer.dbforapp.MyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * The rules under the screens: the store's tasks and observers, renaming and display names on
 * storage, and the six comparators' direction flags.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    public Application app;

    @Before
    public void setUp() {
        Host.setUpStorage();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    public static FileItem item(String name, long lastModified, int favorite) {
        FileItem item = new FileItem();
        // The path sits under "/d" and no file is written there, so these rows are used only for
        // store checks and comparator checks.
        item.path = "/d/" + name + ".pdf";
        item.name = name;
        item.lastModified = lastModified;
        item.favorite = favorite;
        item.recent = 1;
        return item;
    }

    @Test
    public void storeChangesReachTheActiveObserversAndTheDatabaseOpensAgain() throws Exception {
        PdfRepository repository = PdfRepository.getInstance(app);
        PdfDao dao = repository.dao;
        LiveData<List<FileItem>> favorites = dao.observeFavorites(1);
        LiveData<List<FileItem>> recent = dao.observeRecent(1);
        // Room's LiveData runs its query only while it has an active observer. Without these empty
        // observers getValue would stay null.
        favorites.observeForever(list -> { });
        recent.observeForever(list -> { });

        repository.executors.diskIO.execute(new InsertItemTask(repository, item("a", 5, 1)));
        Host.idleUntil(() -> favorites.getValue() != null && favorites.getValue().size() == 1
                && recent.getValue() != null && recent.getValue().size() == 1);
        assertEquals("/d/a.pdf", favorites.getValue().get(0).path);

        // Saved again as read fresh from storage (favorite 0): the stored favorite flag stays.
        FileItem fresh = item("a", 5, 0);
        fresh.lastOpened = 99;
        // A merge keeps the stored favorite flag of 1 even though the fresh item carries 0, while
        // taking the new lastOpened of 99.
        repository.executors.diskIO.execute(new MergeItemTask(repository, fresh));
        Host.idleUntil(() -> recent.getValue().get(0).lastOpened == 99);
        assertEquals(99, recent.getValue().get(0).lastOpened);
        assertEquals(1, favorites.getValue().get(0).favorite);

        // updatePath moves the row to the new path and new name in place, so each list still holds
        // exactly one row.
        repository.updatePath("/d/a.pdf", "/d/b.pdf", "b");
        Host.idleUntil(() -> favorites.getValue().size() == 1 && "/d/b.pdf".equals(favorites.getValue().get(0).path));
        assertEquals("b", favorites.getValue().get(0).name);
        assertEquals(1, recent.getValue().size());

        repository.executors.diskIO.execute(new DeletePathTask(repository, "/d/b.pdf"));
        Host.idleUntil(() -> favorites.getValue().isEmpty() && recent.getValue().isEmpty());
        assertTrue(recent.getValue().isEmpty());

        // A second start opens the same file and validates its schema.
        repository.executors.diskIO.execute(new InsertItemTask(repository, item("c", 5, 0)));
        Host.idleUntil(() -> recent.getValue().size() == 1);
        // reset closes the database and clears the singletons. stored then reaches the store again
        // through getInstance.
        Host.reset();
        // Finding "c" after the reset shows the insert reached the database file rather than only
        // the open connection.
        assertEquals("c", RowMenuTest.stored("/d/c.pdf").name);
        assertTrue(MyDatabase.instance.isOpen());
    }

    @Test
    public void renameRefusesATakenNameAndDisplayNamesLoseTheirExtension() throws Exception {
        File a = Host.putPdf("a.pdf", 1, 1_600_000_000L);
        Host.putPdf("b.pdf", 1, 1_600_000_000L);
        // A refused rename returns the very same File object and leaves it on disk.
        assertSame(a, PdfFiles.renamePdf(app, a, "b"));
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());

        File c = PdfFiles.renamePdf(app, a, "c");
        // The new file keeps the folder and adds ".pdf" to the given name.
        assertEquals(new File(a.getParent(), "c.pdf"), c);
        assertEquals("File renamed", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists());

        assertEquals("c", PdfFiles.getDisplayName(app, Host.contentUri(c.getPath())));
        // This file has no extension, so its display name comes back unchanged as "ab".
        Host.putPdf("ab", 1, 1_600_000_000L);
        assertEquals("ab", PdfFiles.getDisplayName(app, Host.contentUri(Host.downloads() + "/ab")));
        // A content uri that no file matches gives a null display name.
        assertNull(PdfFiles.getDisplayName(app, Uri.parse("content://media/external/file/4242")));
    }

    public static void checkDirection(Comparator<FileItem> comparator, Consumer<Boolean> ascending, FileItem first, FileItem second) {
        ascending.accept(true);
        // With the flag true, first must sort before second. With it false, the same pair must
        // sort the other way.
        assertTrue(comparator.compare(first, second) < 0);
        ascending.accept(false);
        assertTrue(comparator.compare(first, second) > 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSixComparatorsFollowTheirFragmentsDirectionFlags() {
        FileItem alpha = item("alpha", 200, 0);
        FileItem beta = item("beta", 100, 0);
        AllFilesFragment all = new AllFilesFragment();
        FavoriteFilesFragment favorite = new FavoriteFilesFragment();
        RecentFilesFragment recent = new RecentFilesFragment();
        checkDirection(new FileNameComparator(all), flag -> all.nameAscending = flag, alpha, beta);
        // For the date comparators the pair is swapped, because beta's 100 is older than alpha's
        // 200, so beta comes first when ascending.
        checkDirection(new FileDateComparator(all), flag -> all.dateAscending = flag, beta, alpha);
        checkDirection(new FavoriteFileNameComparator(favorite), flag -> favorite.nameAscending = flag, alpha, beta);
        checkDirection(new FavoriteFileDateComparator(favorite), flag -> favorite.dateAscending = flag, beta, alpha);
        checkDirection(new RecentFileNameComparator(recent), flag -> recent.nameAscending = flag, alpha, beta);
        checkDirection(new RecentFileDateComparator(recent), flag -> recent.dateAscending = flag, beta, alpha);
    }
}
