package app.data;

import a.u.a.f;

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
        dao.__db.b();
        final f stmt = dao.__preparedStmtOfDeletePath.a();
        // A null path binds NULL, and "path = NULL" never matches, so nothing is deleted.
        if (path == null) {
            stmt.a(1);
        } else {
            stmt.a(1, path);
        }
        dao.__db.c();
        try {
            ((a.u.a.g.f) stmt).a();
            dao.__db.m();
        } finally {
            dao.__db.e();
            // The statement goes back even if the delete throws.
            dao.__preparedStmtOfDeletePath.a(stmt);
        }
    }
}
