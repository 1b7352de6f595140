package app.pdf.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.file.model.FileItem;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.ShowPdfActivity_pdf;

public class FileClickListener implements View.OnClickListener {

    public final FileAdapter.ViewHolder holder;
    public final FileItem entry;

    public FileClickListener(FileAdapter.ViewHolder holder, FileItem entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, ShowPdfActivity_pdf.class);

        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(entry.getFile()));
        // putExtra takes the item directly, so FileItem has to be Serializable or Parcelable.
        intent.putExtra("SEND_FILE_PDF",entry);
        holder.adapter.context.startActivity(intent);

    }
}
