/*
 * Handles the positive button of the delete confirmation. It deletes the item's file through its
 * MenuItemHandler. Only if that succeeds does it remove the stored path, rescan media, drop the
 * row and show a toast. If the delete fails, it shows an error toast and returns without
 * dismissing.
 */
package app.pdf.list;

import android.content.DialogInterface;
import android.widget.Toast;

import app.data.DeletePathTask;
import app.data.PdfRepository;
import app.storage.PdfFiles;

import com.landeno.pdfeditorviewer.R;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MenuItemHandler handler;

    public DeleteConfirmListener(MenuItemHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        PdfRepository repository = PdfRepository.getInstance(handler.context);
        String path = handler.entry.path;

        if (!handler.entry.getFile().delete()) {
            Toast.makeText(handler.context, handler.context.getString(R.string.delete_fail), Toast.LENGTH_LONG).show();
            return;
        }
        // Queued on the disk executor only once the file is deleted.
        repository.executors.diskIO.execute(new DeletePathTask(repository, path));
        PdfFiles.scanMediaFile(handler.context, handler.entry.path);
        // Removes the row at the position captured when the menu was opened, then refreshes the
        // whole list.
        handler.adapter.files.remove(handler.position);
        handler.adapter.notifyDataSetChanged();

        Toast.makeText(handler.context, handler.context.getString(R.string.delete_file), Toast.LENGTH_LONG).show();
        dialogInterface.dismiss();
    }
}
