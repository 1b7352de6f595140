/*
 * Holds one LiveData of the entries whose favorite column is 1, built once from the shared
 * PdfRepository instance. The factory lets ViewModelProvider supply the Application that the
 * constructor needs.
 */
package app.pdf.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.PdfRepository;
import app.file.model.FileItem;

import java.util.List;

/**
 * The stored favorites (favorite column 1), refreshed whenever pdf_table changes.
 */
public class FavoriteViewModel extends ViewModel {

    public final LiveData<List<FileItem>> files;

    public FavoriteViewModel(Application application) {
        files = PdfRepository.getInstance(application).dao.observeFavorites(1);
    }

    public LiveData<List<FileItem>> getFiles() {
        return files;
    }

    public static class FavoriteViewModelFactory implements ViewModelProvider.Factory {
        public final Application application;

        public FavoriteViewModelFactory(Application application) {
            this.application = application;
        }

        /**
         * Always builds a FavoriteViewModel; a request for any other class fails in the cast with
         * a ClassCastException.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return modelClass.cast(new FavoriteViewModel(application));
        }
    }
}
