/*
 * Lists every PDF found on storage in a RecyclerView, and shows a text view instead when none are
 * found. The options menu lets the user filter by name and sort by date or name. Loading runs
 * through checkPermissionsAndLoad when the view is created, and again on each resume once storage
 * access is held; loadFiles copies the result into files and into the adapter. Search and both
 * sorts work from files, so they do nothing until a load has run. The sort comparators read
 * nameAscending and dateAscending from this fragment while sorting, and each menu tap flips the
 * flag afterwards, so taps alternate direction.
 */
package app.pdf.ui.files;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.file.model.FileItem;
import app.pdf.list.FileListAdapter;
import app.storage.PdfFiles;
import app.storage.PermissionUtils;

import com.landeno.pdfeditorviewer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllFilesFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public FileListAdapter adapter;
    /**
     * Master copy of the last load; search filters from it and sorting reorders it in place, so a
     * search after a sort lists matches in the sorted order. Null until loadFiles runs.
     */
    public List<FileItem> files;
    /**
     * Read by FileNameComparator during a sort and flipped after it: true means the next name sort
     * runs in ascending order.
     */
    public boolean nameAscending = true;
    /**
     * Refilled with the same items as files after each load or sort.
     */
    public List<Object> shownFiles = new ArrayList<>();
    /**
     * Read by FileDateComparator: true makes the next date sort oldest first, and each date sort
     * flips it.
     */
    public boolean dateAscending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentment_all, container, false);
        recyclerView = view.findViewById(R.id.rcv_list_pdf);
        emptyView = view.findViewById(R.id.tv_no_files);
        // Starts empty; loadFiles fills it through the adapter's public items list.
        adapter = new FileListAdapter(getContext(), new ArrayList<FileItem>());
        recyclerView.setAdapter(adapter);
        // Loading starts here, so the list may already be filled before onResume reloads it.
        checkPermissionsAndLoad();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen so that files added or removed elsewhere appear;
        // it is skipped while storage access is missing.
        if (PermissionUtils.hasStoragePermissions(getContext())) {
            loadFiles();
        }
    }


    /**
     * Loads at once when read and write storage access are both held, or when the device is below
     * Android 6, where they are granted at install. Otherwise it asks for both with request code
     * 1, first showing an explanation dialog when the system says a rationale is due; the answer
     * arrives in onRequestPermissionsResult.
     */
    public void checkPermissionsAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                    adb.setTitle(getResources().getString(R.string.note));
                    adb.setPositiveButton(android.R.string.ok, null);
                    adb.setMessage(getResources().getString(R.string.ask_permission));
                    // The request goes out when the dialog closes by any means, OK or back, since
                    // the OK button has no listener of its own.
                    adb.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    });
                    adb.show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

            } else {
                loadFiles();
            }
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the code used in checkPermissionsAndLoad, is handled.
        if (requestCode == 1) {
            // Only the first result, read access, is checked before loading; a denial leaves the
            // list as it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFiles();
            }
        }
    }

    /**
     * Replaces files, shownFiles and the adapter's items with a fresh listing from PdfFiles. For
     * zero files the empty text is shown and the list hidden, otherwise the reverse.
     */
    public final void loadFiles() {
        List<FileItem> list = PdfFiles.listPdfFiles(getContext());
        // A new list each time, so an earlier in-place sort of files is discarded and the
        // listing's own order returns.
        files = new ArrayList<>();
        if (list != null) {
            files.addAll(list);
        }
        shownFiles.clear();
        for (FileItem file : list) {
            shownFiles.add(file);
        }
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        adapter.clearItems();
        adapter.items.addAll(list);
        // Redraws all rows, since the whole content was replaced.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.medfnu_main, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        // The action view is cast to the AppCompat SearchView, so the menu resource must declare
        // that class for the cast to hold.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search");
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.bg_dialog_menu_item));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened as the text changed.
                return false;
            }

            // Filters on every keystroke with a case-insensitive substring match: the query "abc"
            // keeps "MyABC.pdf" because both sides are upper-cased. An empty query matches every
            // name, since indexOf of an empty string is 0, so clearing the box restores the full
            // list.
            @Override
            public boolean onQueryTextChange(String newText) {
                //filter
                if (files != null) {
                    ArrayList<FileItem> searchList = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).name.toUpperCase().indexOf(newText.toUpperCase()) != -1) {
                            searchList.add(files.get(i));
                        }
                    }
                    adapter.clearItems();
                    adapter.items.addAll(searchList);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.sort_date:
                if (files != null) {
                    // The comparator reads dateAscending while sorting, and the flag flips only
                    // afterwards: starting from the default true, the first tap lists oldest first
                    // and the second newest first.
                    Collections.sort(files, new FileDateComparator(this));
                    dateAscending = !dateAscending;

                    shownFiles.clear();
                    for (FileItem file : files) {
                        shownFiles.add(file);
                    }

                    // The adapter gets the full sorted list, so any active search filter is
                    // replaced.
                    adapter.clearItems();
                    adapter.items.addAll(files);
                    adapter.notifyDataSetChanged();
                }

                return true;
            case R.id.sort_name:
                // shownFiles is set when the fragment is constructed; the files check below is
                // what skips sorting before the first load.
                if (shownFiles != null) {
                    if (files != null) {
                        // Uses the same toggle as the date case, on nameAscending.
                        Collections.sort(files, new FileNameComparator(this));
                        nameAscending = !nameAscending;

                        shownFiles.clear();
                        for (FileItem file : files) {
                            shownFiles.add(file);
                        }

                        adapter.clearItems();
                        adapter.items.addAll(files);
                        adapter.notifyDataSetChanged();
                    }
                }

                return true;
        }
        // Any other item falls through to false, so the host's handling can process it.
        return false;
    }
}
