/*
 * Saves a FileItem but keeps the favorite flag already stored for its path. It reads the stored
 * row, copies its favorite onto the given item, then inserts with replace.
 */
package app.data;

import app.file.model.FileItem;

public class MergeItemTask implements Runnable {

    public final PdfRepository repository;
    public final FileItem item;

    public MergeItemTask(PdfRepository repository, FileItem item){
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void run() {
        String path = item.path;
        FileItem storedItem = repository.dao.getByPath(path);
        // keep the stored favorite flag
        if(storedItem != null) {
            // The caller's item is changed in place before it is written.
            item.favorite = storedItem.favorite;
        }
        repository.dao.insert(item);
    }
}
