/*
 * RecyclerView adapter over a mutable list of file items, showing each item's name, formatted date
 * and size. Each bind attaches a FileClickListener to the row and a MoreClickListener to its more
 * button. The more listener calls back into showPopupMenu, which creates a MenuItemHandler
 * carrying the adapter, the item and the position. Other classes change files directly and then
 * call notifyDataSetChanged.
 */
package app.pdf.list;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.file.FileFormat;
import app.file.model.FileItem;

import com.landeno.pdfeditorviewer.R;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, so clearFiles and addFiles change it for the
     * caller too.
     */
    public List<FileItem> files;
    public Context context;

    /**
     * Finds its four views once, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // Owning adapter, used by the click listeners
        final FileAdapter adapter = FileAdapter.this;
        public TextView fileNameView;
        public TextView dateView;
        public TextView sizeView;
        public ImageView moreButton;

        public ViewHolder(View view) {
            super(view);
            fileNameView = (TextView) view.findViewById(R.id.tv_name_file);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            sizeView = (TextView) view.findViewById(R.id.tv_size);
            moreButton = (ImageView) view.findViewById(R.id.iv_more);
        }
    }

    public FileAdapter(Context context, List<FileItem> files) {
        this.files = files;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sdpdf, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FileItem pdfEntityModel = files.get(i);
        // Taken from the holder rather than from i. This value travels into the popup menu and
        // becomes the index later used to remove or replace the row.
        int position = viewHolder.getAdapterPosition();
        viewHolder.fileNameView.setText(pdfEntityModel.name);
        viewHolder.dateView.setText(FileFormat.formatDate(pdfEntityModel.lastModified));
        viewHolder.sizeView.setText(FileFormat.formatSize(pdfEntityModel.size));
        // New listeners are set on every bind. When a view is recycled, they replace the ones from
        // the holder's previous item.
        viewHolder.itemView.setOnClickListener(new FileClickListener(viewHolder, pdfEntityModel));
        viewHolder.moreButton.setOnClickListener(new MoreClickListener(viewHolder, pdfEntityModel, position));
    }

    public void clearFiles() {
        files.clear();
        // Notify the adapter's observers that the data changed
        notifyDataSetChanged();
    }

    /**
     * A new PopupMenu and handler are built on each click, so each handler holds only the item and
     * index it was opened for.
     */
    public void showPopupMenu(Context context, View view, FileItem pdfEntry, int index) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.mendfu_item, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemHandler(this, context, pdfEntry, index));
        popupMenu.show();
    }

    public void addFiles(List<FileItem> newFiles) {
        this.files.addAll(newFiles);
        notifyDataSetChanged();
    }
}
