/*
 * Gives the viewer one stored pdf_table entry as LiveData and sends its writes off the main
 * thread. loadPdf must run before getPdf, or getPdf returns null. Each write is a task object
 * queued on the repository's diskIO executor, so it has not finished when savePdf or updatePdf
 * returns.
 */
package app.pdf.reader.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.InsertItemTask;
import app.data.MergeItemTask;
import app.data.PdfRepository;
import app.file.model.FileItem;

/**
 * The viewer's stored entry: loadPdf picks it by path, savePdf keeps its stored favorite flag,
 * updatePdf writes the whole entry. Writes run on the repository's disk executor.
 */
public class PdfViewModel extends ViewModel {

    public final PdfRepository repository;
    public LiveData<FileItem> pdf;

    public PdfViewModel(Application application) {
        repository = PdfRepository.getInstance(application);
    }

    /**
     * Replaces the field, so observers of an earlier getPdf result keep following the old path.
     */
    public void loadPdf(String path) {
        pdf = repository.dao.observeByPath(path);
    }

    public LiveData<FileItem> getPdf() {
        return pdf;
    }

    public void savePdf(FileItem item) {
        repository.executors.diskIO.execute(new MergeItemTask(repository, item));
    }

    public void updatePdf(FileItem item) {
        repository.executors.diskIO.execute(new InsertItemTask(repository, item));
    }

    public static class Factory implements ViewModelProvider.Factory {
        public final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        /**
         * modelClass is not checked: asking this factory for any other ViewModel type fails in
         * cast with a ClassCastException.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return modelClass.cast(new PdfViewModel(application));
        }
    }
}
