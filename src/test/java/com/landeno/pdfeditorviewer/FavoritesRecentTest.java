/*
 * Robolectric tests that open the viewer the way a Documents row tap does, then check pdf_table
 * through the viewer's pdfEntity and the Favorites and Recent tabs. Setup leaves one PDF, Alpha,
 * on granted storage; other entries are stored directly through the repository's diskIO tasks.
 * Writes, and the LiveData that reports them, complete later, so each check waits in
 * Host.idleUntil for its condition instead of asserting right after an action.
 */
package com.landeno.pdfeditorviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.data.DeletePathTask;
import app.data.InsertItemTask;
import app.data.PdfRepository;
import app.file.model.FileItem;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.ShowPdfActivity_pdf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The viewer opened from a list stores recent and favorite state, and the Favorites and Recent
 * tabs follow the store.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesRecentTest {

    public MainActiviy_pdf home;

    @Before
    public void setUp() throws Exception {
        Host.setUpStorage();
        Host.grantStorage();
        Host.putPdf("Alpha.pdf", 100, 1_600_000_000L);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    public void startHome() {
        // setup() runs the activity up to resume, and idling the main looper lets the Documents
        // list fill, which openFirstDocument needs.
        home = Robolectric.buildActivity(MainActiviy_pdf.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first row of the Documents list and opens the viewer that it starts. */
    public ShowPdfActivity_pdf openFirstDocument() {
        home.documentFragment.recyclerView.getChildAt(0).performClick();
        // The row tap only records the intent; the test builds the viewer from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ShowPdfActivity_pdf viewer = Robolectric.buildActivity(ShowPdfActivity_pdf.class, intent).setup().get();
        // Waits until the viewer has set its favorite icon, which the tests below read first.
        Host.idleUntil(() -> viewer.mFavoriteButton.getDrawable() != null);
        return viewer;
    }

    @Test
    public void openingAFileFromTheListStoresItAsRecent() {
        startHome();
        // Taken in seconds before opening; the stored lastOpened must be no earlier than it.
        long before = System.currentTimeMillis() / 1000;
        ShowPdfActivity_pdf viewer = openFirstDocument();
        assertEquals("Alpha", viewer.pdfEntity.name);
        assertEquals(1, viewer.pdfEntity.recent);
        assertTrue(viewer.pdfEntity.lastOpened >= before);
        home.recentLayout.performClick();
        Host.idleUntil(() -> home.recentFragment.adapter != null && home.recentFragment.adapter.files.size() == 1);
        assertEquals("Alpha", home.recentFragment.adapter.files.get(0).name);
    }

    @Test
    public void favoriteButtonMarksAndUnmarksAndReopeningKeepsIt() {
        startHome();
        ShowPdfActivity_pdf viewer = openFirstDocument();
        assertEquals(R.drawable.ic_favorite_none, shadowOf(viewer.mFavoriteButton.getDrawable()).getCreatedFromResId());
        // The icon and toast change at once on click, but the stored flag arrives later, hence the
        // wait that follows.
        viewer.mFavoriteButton.performClick();
        assertEquals(R.drawable.pdf_favo, shadowOf(viewer.mFavoriteButton.getDrawable()).getCreatedFromResId());
        assertEquals("PDF Was added to favorite", ShadowToast.getTextOfLatestToast());
        Host.idleUntil(() -> viewer.pdfEntity.favorite == 1);
        assertEquals(1, viewer.pdfEntity.favorite);

        // Opened again from the list (favorite 0 there): the stored favorite flag is kept.
        ShowPdfActivity_pdf again = openFirstDocument();
        // isFavorite comes from the stored entry, which the reopened viewer receives
        // asynchronously.
        Host.idleUntil(() -> again.isFavorite);
        assertTrue(again.isFavorite);
        assertEquals(R.drawable.pdf_favo, shadowOf(again.mFavoriteButton.getDrawable()).getCreatedFromResId());

        again.mFavoriteButton.performClick();
        // The toast text is compared exactly as the viewer shows it.
        assertEquals("PDF Was remove to favorite", ShadowToast.getTextOfLatestToast());
        Host.idleUntil(() -> again.pdfEntity.favorite == 0);
        assertFalse(again.isFavorite);
        assertEquals(0, again.pdfEntity.favorite);
    }

    @Test
    public void favoritesAndRecentTabsListTheStoreAndFollowItsChanges() {
        PdfRepository repository = PdfRepository.getInstance(RuntimeEnvironment.getApplication());
        // Each row is name, favorite, lastOpened: Old (1, 100), New (0, 300), Middle (1, 200); all
        // three are recent.
        String[][] rows = {{"Old", "1", "100"}, {"New", "0", "300"}, {"Middle", "1", "200"}};
        for (String[] row : rows) {
            FileItem item = new FileItem();
            item.path = "/x/" + row[0] + ".pdf";
            item.name = row[0];
            item.favorite = Integer.parseInt(row[1]);
            item.recent = 1;
            item.lastOpened = Long.parseLong(row[2]);
            repository.executors.diskIO.execute(new InsertItemTask(repository, item));
        }
        startHome();
        home.recentLayout.performClick();
        Host.idleUntil(() -> home.recentFragment.adapter != null && home.recentFragment.adapter.files.size() == 3);
        // Ordered by lastOpened, newest first: 300, 200, 100.
        assertEquals(Arrays.asList("New", "Middle", "Old"), DocumentsTest.names(home.recentFragment.adapter));

        // Deleting New from the store updates the open Recent tab with no further action.
        repository.executors.diskIO.execute(new DeletePathTask(repository, "/x/New.pdf"));
        Host.idleUntil(() -> home.recentFragment.adapter.files.size() == 2);
        assertEquals(Arrays.asList("Middle", "Old"), DocumentsTest.names(home.recentFragment.adapter));

        home.favLayout.performClick();
        Host.idleUntil(() -> home.favoriteFragment.adapter != null && home.favoriteFragment.adapter.files.size() == 2);
        assertEquals(2, home.favoriteFragment.adapter.files.size());
        // Only Old and Middle are favorites; containsAll leaves their order unchecked.
        assertTrue(DocumentsTest.names(home.favoriteFragment.adapter).containsAll(Arrays.asList("Old", "Middle")));
        // updatePath changes the stored entry's path and name, and the open Favorites list
        // re-emits with the new name.
        repository.updatePath("/x/Old.pdf", "/x/Renamed.pdf", "Renamed");
        Host.idleUntil(() -> DocumentsTest.names(home.favoriteFragment.adapter).contains("Renamed"));
        assertTrue(DocumentsTest.names(home.favoriteFragment.adapter).contains("Renamed"));
    }
}
