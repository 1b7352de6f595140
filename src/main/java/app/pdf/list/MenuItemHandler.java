/*
 * Reacts to one row's popup menu, using the adapter, context, item and position it was built with.
 * Delete confirms first and then hands the work to DeleteConfirmListener. Detail fills and shows
 * FileDetailDialog. Rename binds a RenameDialog to a RenameConfirmListener. Share sends the file
 * through a FileProvider URI.
 */
package app.pdf.list;

import androidx.appcompat.widget.PopupMenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import app.file.model.FileItem;
import app.pdf.dialog.FileDetailDialog;
import app.pdf.dialog.RenameDialog;

import com.landeno.pdfeditorviewer.R;

import java.io.File;

public class MenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    public final FileAdapter adapter;
    public final Context context;
    public final FileItem entry;
    /**
     * Adapter index of the row. The delete and rename listeners use it to remove or replace that
     * entry.
     */
    public final int position;

    public MenuItemHandler(FileAdapter adapter, Context context, FileItem entry, int position) {
        this.adapter = adapter;
        this.context = context;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                        .setTitle(context.getString(R.string.app_name))
                        .setMessage(context.getString(R.string.request_delete, entry.name))
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(context.getString(R.string.ok), new DeleteConfirmListener(MenuItemHandler.this))
                        .show();
                return true;
            case R.id.menu_detail:
                FileDetailDialog dialogDetail = new FileDetailDialog(context, R.style.MyThemeDialogNoBg);
                // Set before fillDetails, which does nothing while entry is null.
                dialogDetail.entry = entry;
                dialogDetail.fillDetails();
                dialogDetail.show();
                return true;
            case R.id.menu_rename:
                RenameDialog renameDialog = new RenameDialog(context, R.style.MyThemeDialogNoBg);
                // The listener receives the dialog itself so it can read the typed name when OK is
                // pressed.
                renameDialog.bind(entry, context, new RenameConfirmListener(MenuItemHandler.this, renameDialog));
                renameDialog.show();
                return true;
            case R.id.menu_share:
                String packageName = this.context.getPackageName();
                // Must match the provider authority declared for the app, or getUriForFile throws.
                String authority = packageName + ".fileprovider";
               File file = entry.getFile();
                Uri uri = FileProvider.getUriForFile(context, authority, file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                // The subject is the file name with every .pdf removed and underscores and hyphens
                // turned into spaces, e.g. my_report-v2.pdf becomes my report v2.
                intent.putExtra(Intent.EXTRA_SUBJECT, entry.getFile().getName().replace(".pdf", "").replace("_", " ").replace("-", " "));
                intent.putExtra(Intent.EXTRA_TEXT, "mypdf");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    context.startActivity(Intent.createChooser(intent, "Share PDF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            // Every menu item, known or not, is reported as handled.
            default:
                return true;
        }
    }
}
