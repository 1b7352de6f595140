/*
 * Shows a file's name, path, size and last-modified time in a themed dialog that closes on its OK
 * button. The constructor looks up the views once. The caller then sets entry and calls
 * fillDetails before show.
 */
package app.pdf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.file.FileFormat;
import app.file.model.FileItem;

import com.landeno.pdfeditorviewer.R;

import java.io.File;
import java.text.SimpleDateFormat;

public class FileDetailDialog extends Dialog {

    /**
     * Must be assigned before fillDetails. While it is null, fillDetails leaves the views with
     * their layout text.
     */
    public FileItem entry;
    
    public TextView nameView;
    public TextView pathView;
    public TextView modifiedView;
    public TextView sizeView;

    public FileDetailDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialdetail_file);
        this.nameView =  findViewById(R.id.tv_fileName);
        this.pathView =  findViewById(R.id.tv_path);
        this.modifiedView =  findViewById(R.id.tv_last_modified);
        this.sizeView =  findViewById(R.id.tv_size);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void fillDetails() {
        if (entry != null) {
            nameView.setText(entry.name.toString());
            pathView.setText(entry.path.toString());
            sizeView.setText(FileFormat.formatSize(entry.size));
            File file = entry.getFile();
            // The time is read from the file on disk, not from the item, and formatted as
            // month/day/year followed by 24-hour hours:minutes:seconds.
            modifiedView.setText(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(file.lastModified()));
        }
    }

}
