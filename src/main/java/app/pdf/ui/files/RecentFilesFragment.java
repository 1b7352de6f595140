/*
 * Displays the recent-files list kept by RecentViewModel and refreshes it each time the LiveData
 * emits. A search box and date or name sorting come from the options menu. Every emission goes
 * through displayFiles, which stores the items in filesByPosition under their positions and passes
 * them to the adapter. Search and sort build separate lists from filesByPosition and leave it
 * untouched. Sort direction lives in nameAscending and dateAscending, which the recent-file
 * comparators read during a sort; each tap flips the matching flag once the sort is done.
 */
package app.pdf.ui.files;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.file.model.FileItem;
import app.pdf.list.FileAdapter;
import app.pdf.viewmodel.RecentViewModel;

import com.landeno.pdfeditorviewer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RecentFilesFragment extends Fragment {

    public RecentViewModel viewModel;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public FileAdapter adapter;
    /**
     * Positions 0 to size minus one are the keys, with none skipped; lookups by get(i) below rely
     * on that contiguity.
     */
    public HashMap<Integer, FileItem> filesByPosition;
    public boolean nameAscending = true;
    public boolean dateAscending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gan_day, container, false);
        emptyView = view.findViewById(R.id.tv_no_files);
        recyclerView = view.findViewById(R.id.rcv_list_pdf_recent);
        RecentViewModel.RecentViewModelFactory factory = new RecentViewModel.RecentViewModelFactory(requireActivity().getApplication());
        // Tied to this fragment's scope, so the same view model comes back after a configuration
        // change.
        viewModel = new ViewModelProvider(this, factory).get(RecentViewModel.class);
        adapter = new FileAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu callbacks used for search and sorting.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // LiveData delivers to this observer only while the fragment is at least started, and it
        // hands over any value already held when the subscription begins.
        viewModel.getFiles().observe(this, new Observer<List<FileItem>>() {
            @Override
            public void onChanged(List<FileItem> list) {
                displayFiles(list);
            }
        });
    }

    /**
     * Makes a fresh index for each delivered list, then toggles visibility: zero items show the
     * empty text and hide the list, otherwise the reverse.
     */
    public void displayFiles(List<FileItem> list) {
        filesByPosition = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            filesByPosition.put(i, list.get(i));
        }

        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        adapter.clearFiles();
        // Any search filter or sort order in effect is replaced by the view model's order.
        adapter.addFiles(list);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.medfnu_main, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search");
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.bg_dialog_menu_item));

        //addTextListener

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Matches names containing the query regardless of case: "rep" keeps "Q3_REPORT.pdf".
            // An empty query keeps every file, because indexOf of an empty string is 0.
            @Override
            public boolean onQueryTextChange(String newText) {
                //filter
                if (filesByPosition != null) {
                    ArrayList<FileItem> searchList = new ArrayList<>();
                    for (int i = 0; i < filesByPosition.size(); i++) {
                        if (filesByPosition.get(i).name.toUpperCase().indexOf(newText.toUpperCase()) != -1) {
                            searchList.add(filesByPosition.get(i));
                        }
                    }
                    adapter.clearFiles();
                    adapter.addFiles(searchList);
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
                // Sorting a fresh copy keeps filesByPosition in the view model's order for later
                // searches.
                if (filesByPosition != null) {
                    ArrayList<FileItem> fileItems = new ArrayList<>();
                    for (int i = 0; i < filesByPosition.size(); i++) {
                        fileItems.add(filesByPosition.get(i));
                    }
                    // The flag starts true, so the first date tap sorts oldest first and the next
                    // newest first.
                    Collections.sort(fileItems, new RecentFileDateComparator(this));
                    dateAscending = !dateAscending;

                    adapter.clearFiles();
                    adapter.addFiles(fileItems);
                }

                return true;
            case R.id.sort_name:
                if (filesByPosition != null) {
                    ArrayList<FileItem> fileItems = new ArrayList<>();
                    for (int i = 0; i < filesByPosition.size(); i++) {
                        fileItems.add(filesByPosition.get(i));
                    }
                    // Alternates the same way as the date case, on nameAscending.
                    Collections.sort(fileItems, new RecentFileNameComparator(this));
                    nameAscending = !nameAscending;
                    adapter.clearFiles();
                    adapter.addFiles(fileItems);
                }

                return true;
        }
        // False passes items this fragment does not handle to other menu handlers.
        return false;
    }
}
