/*
 * Listener for a row's more button. It opens the adapter's popup menu on the tapped view with the
 * item and the index captured at bind time.
 */
package app.pdf.list;

import android.view.View;

import app.file.model.FileItem;

public class MoreClickListener implements View.OnClickListener {

    public final FileAdapter.ViewHolder holder;
    public final FileItem entry;
    public final int index;

    public MoreClickListener(FileAdapter.ViewHolder holder, FileItem entry, int index) {
        this.holder = holder;
        this.entry = entry;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.showPopupMenu(holder.adapter.context, view, entry, index);
    }
}
