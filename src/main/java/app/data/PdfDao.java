package app.data;

import androidx.lifecycle.LiveData;

import app.file.model.FileItem;

import java.util.List;

/**
 * The reads and writes on pdf_table that MyDatabase hands out; PdfDaoImpl runs them.
 */
public interface PdfDao {

    void insert(FileItem item);

    void updatePath(String oldPath, String newPath, String newName);

    FileItem getByPath(String path);

    LiveData<List<FileItem>> observeRecent(int recent);

    LiveData<List<FileItem>> observeFavorites(int favorite);

    LiveData<FileItem> observeByPath(String path);
}
