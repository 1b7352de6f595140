/*
 * Writes one FileItem through the DAO insert, which uses INSERT OR REPLACE; it must run off the
 * main thread.
 */
package app.data;

import app.file.model.FileItem;

public class InsertItemTask implements Runnable {

    public final PdfRepository repository;
    public final FileItem item;

    public InsertItemTask(PdfRepository repository, FileItem item){
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void run() {
        repository.dao.insert(item);
    }
}
