/*
 * Deletes the pdf_table row whose path matches, using the DAO's shared delete statement inside a
 * transaction. It reads PdfDaoImpl's fields directly, so repository.dao must be that class or the
 * cast fails.
 */
package app.data;

import androidx.sqlite.db.SupportSQLiteStatement;

public class DeletePathTask implements Runnable {

    public final PdfRepository repository;
    public final String path;

    public DeletePathTask(PdfRepository repository, String path){
        this.repository = repository;
        this.path = path;
    }

    @Override
    public void run() {
        PdfDaoImpl dao = (PdfDaoImpl) repository.dao;
        // Room throws here if the task runs on the main thread, so it must be handed to a
        // background executor.
        dao.__db.assertNotMainThread();
        final SupportSQLiteStatement stmt = dao.__preparedStmtOfDeletePath.acquire();
        if (path == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, path);
        }
        dao.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            // The statement is released after the transaction ends, even when the delete throws.
            dao.__preparedStmtOfDeletePath.release(stmt);
        }
    }
}
