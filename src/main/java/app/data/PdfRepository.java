/*
 * Gives the app a single entry point to the pdf_table DAO. The first construction builds the
 * shared MyDatabase by configuring Room and loading its generated implementation class by name.
 * Every instance then takes its DAO from that database. Writes such as updatePath go to the
 * AppExecutors diskIO thread, so they run one at a time in the order they were submitted.
 */
package app.data;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import android.content.Context;

import com.landeno.pdfeditorviewer.dbforapp.MyDatabase;

import java.util.concurrent.Executor;

public class PdfRepository {

    public static PdfRepository instance;

    public PdfDao dao;

    public AppExecutors executors = AppExecutors.getInstance();
    public MyDatabase database;

    /**
     * Creates the repository on the first call; later calls return that repository and ignore
     * their context.
     */
    public static PdfRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PdfRepository(context);
        }
        return instance;
    }

    /**
     * Holding the application context rather than the caller's context keeps the database from
     * pinning an activity.
     */
    public PdfRepository(Context context) {
        // Create the shared database on first use
        if (MyDatabase.instance == null) {
            Context applicationContext = context.getApplicationContext();
            if ("pdf_database".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            // Write-ahead logging lets reads such as LiveData refreshes run while a write is in
            // progress.
            RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // Room's shared IO pool serves as both query and transaction executor, and LiveData
            // refreshes run on it.
            Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
            DatabaseConfiguration configuration = new DatabaseConfiguration(applicationContext, "pdf_database", openHelperFactory,
                    migrationContainer, null, false, journalMode, ioExecutor, ioExecutor,
                    false, true, false, null, null, null);
            // Load the generated implementation class by its name
            String packageName = MyDatabase.class.getPackage().getName();
            String canonicalName = MyDatabase.class.getCanonicalName();
            // Strips the package and joins nested class names with underscores, then appends
            // _Impl. For example, class p.q.Outer.Inner in package p.q gives Outer_Inner_Impl,
            // which is loaded as p.q.Outer_Inner_Impl.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object impl;
            try {
                // newInstance needs an accessible no-argument constructor; each reflection failure
                // is rethrown as a RuntimeException that names the class.
                impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for "
                        + MyDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor"
                        + MyDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of "
                        + MyDatabase.class.getCanonicalName());
            }
            RoomDatabase roomDatabase = (RoomDatabase) impl;
            // The configuration is applied before the instance is stored in MyDatabase.instance,
            // so later repositories reuse an initialized database.
            roomDatabase.init(configuration);
            MyDatabase.instance = (MyDatabase) roomDatabase;
        }
        database = MyDatabase.instance;
        dao = database.getPdfDao();
    }

    public void updatePath(String oldPath, String newPath, String newName) {
        // Runs on the single diskIO thread after any writes queued earlier; the caller is not told
        // when the rename finishes.
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                dao.updatePath(oldPath, newPath, newName);
            }
        });
    }

}
