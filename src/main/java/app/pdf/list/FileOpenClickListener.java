/*
 * On a tap, starts the PDF viewer activity with ACTION_VIEW and the file as a file URI, using the
 * adapter's context.
 */
package app.pdf.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.file.model.FileItem;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.ShowPdfActivity_pdf;

public class FileOpenClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileItem item;

    public FileOpenClickListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShowPdfActivity_pdf.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(item.getFile()));
        // The whole FileItem travels under the "SEND_FILE_PDF" key, which works because FileItem
        // is Serializable.
        intent.putExtra("SEND_FILE_PDF", item);
        adapter.context.startActivity(intent);
    }
}
