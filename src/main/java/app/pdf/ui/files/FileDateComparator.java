/*
 * Orders AllFilesFragment's files by lastModified, oldest first while the fragment's dateAscending
 * is true and newest first otherwise; the flag is read at every comparison.
 */
package app.pdf.ui.files;

import app.file.model.FileItem;

import java.util.Comparator;

public class FileDateComparator implements Comparator<FileItem> {
    public final AllFilesFragment fragment;

    public FileDateComparator(AllFilesFragment fragment){
        this.fragment = fragment;
    }

    @Override
        public int compare(FileItem file1, FileItem file2) {
            if (fragment.dateAscending) {
                return Long.valueOf(file1.lastModified).compareTo(file2.lastModified);
            } else {
                return Long.valueOf(file2.lastModified).compareTo(file1.lastModified);
            }

        }
}
