/*
 * Orders AllFilesFragment's files by case-sensitive String.compareTo on name, so "Zeta" sorts
 * before "alpha"; a false nameAscending on the fragment reverses the result.
 */
package app.pdf.ui.files;

import app.file.model.FileItem;

import java.util.Comparator;

public class FileNameComparator implements Comparator<FileItem> {
    public final AllFilesFragment fragment;

    public FileNameComparator(AllFilesFragment fragment){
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
