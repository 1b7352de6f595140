/*
 * Applies a rename confirmed in RenameDialog. It rejects empty input with a toast, renames the
 * file, and rescans the old and new paths. It then replaces the adapter row with a fresh FileItem
 * and updates the stored path. The item and row index come from the MenuItemHandler that opened
 * the dialog.
 */
package app.pdf.list;

import android.widget.Toast;

import app.data.PdfRepository;
import app.file.model.FileItem;
import app.pdf.dialog.RenameDialog;
import app.storage.PdfFiles;

import com.landeno.pdfeditorviewer.R;

import java.io.File;

public class RenameConfirmListener implements RenameDialog.RenameListener {
    public final MenuItemHandler handler;
    public final RenameDialog dialog;

    public RenameConfirmListener(MenuItemHandler handler, RenameDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Only an exactly empty string is rejected. The dialog still closes afterwards, because
        // its OK handler dismisses it.
        if ("".equals(this.dialog.getInputText())) {
            Toast.makeText(handler.context, handler.context.getString(R.string.enter_text), Toast.LENGTH_LONG).show();
            return;
        }

        File renamedFile = PdfFiles.renamePdf(handler.context, handler.entry.getFile(), this.dialog.getInputText());

        //xoa path cu
        PdfFiles.scanMediaFile(handler.context, handler.entry.path);
        //them path moi
        PdfFiles.scanMediaFile(handler.context, renamedFile.getPath());

        FileItem item = new FileItem();
        item.path = renamedFile.getPath();
        item.name = renamedFile.getName();
        // File times are in milliseconds, so dividing by 1000 stores seconds, e.g. 1700000000123
        // becomes 1700000000.
        item.lastModified = renamedFile.lastModified() / 1000;
        item.size = renamedFile.length();
        handler.adapter.files.set(handler.position, item);
        handler.adapter.notifyDataSetChanged();

        //set lai path moi
        PdfRepository.getInstance(handler.context).updatePath(handler.entry.path, item.path, item.name);
    }
}
