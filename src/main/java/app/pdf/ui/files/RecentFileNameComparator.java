/*
 * Orders recent files by name with case-sensitive String.compareTo, so uppercase initials sort
 * before lowercase ones; a false nameAscending on the fragment reverses the order.
 */
package app.pdf.ui.files;

import app.file.model.FileItem;

import java.util.Comparator;

public class RecentFileNameComparator implements Comparator<FileItem> {
    public final RecentFilesFragment fragment;

    public RecentFileNameComparator(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(FileItem file1, FileItem file2) {
        if (fragment.nameAscending) {
            return file1.name.compareTo(file2.name);
        } else {
            return file2.name.compareTo(file1.name);
        }
    }
}
