/*
 * On a tap, opens the adapter's popup menu anchored to the tapped view, passing the item and the
 * position captured when the row was bound.
 */
package app.pdf.list;

import android.view.View;

import app.file.model.FileItem;

public class FileMoreClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileItem item;
    public final int position;

    public FileMoreClickListener(FileListAdapter adapter, FileItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showPopupMenu(adapter.context, view, item, position);
    }
}
