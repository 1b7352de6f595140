/*
 * Binds a list of PDF FileItems to RecyclerView rows that show the name, the formatted date and
 * the size. A tap on a row goes to the open listener, and a tap on the more button opens a popup
 * menu. The menu listener carries the adapter, context, item and bound position into the delete,
 * detail, rename and share actions. Delete and rename change the file, the media index, the
 * repository record and the shared items list at that position, and redraw with
 * notifyDataSetChanged.
 */
package app.pdf.list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DialogDismissTask;
import app.data.DeletePathTask;
import app.data.PdfRepository;
import app.file.FileFormat;
import app.file.model.FileItem;
import app.storage.PdfFiles;
import app.pdf.dialog.FileDetailDialog;
import app.pdf.dialog.RenameDialog;

import com.landeno.pdfeditorviewer.R;

import java.io.File;
import java.util.List;
import java.util.Random;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The caller's list is stored by reference, so clearItems, delete and rename change that same
	 * list.
	 */
	public List<FileItem> items;
	public Context context;

	public FileListAdapter(Context context, List<FileItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FileViewHolder viewHolder = (FileViewHolder) holder;
		FileItem entry = items.get(position);
		// This position is captured into the more-button listener and used later to remove or
		// replace this row's entry in items.
		int index = viewHolder.getAdapterPosition();

		viewHolder.nameView.setText(entry.name);
		viewHolder.dateView.setText(FileFormat.formatDate(entry.lastModified));
		viewHolder.sizeView.setText(FileFormat.formatSize(entry.size));
		viewHolder.itemView.setOnClickListener(new FileOpenClickListener(this, entry));
		viewHolder.moreView.setOnClickListener(new FileMoreClickListener(this, entry, index));
	}

	/**
	 * Runs when OK is pressed in the delete dialog, and reads the context, item, position and
	 * adapter from the menu listener that built it.
	 */
	public class DeleteConfirmListener implements DialogInterface.OnClickListener {
		public final FileMenuItemClickListener menuItemListener;

		public DeleteConfirmListener(FileMenuItemClickListener listener) {
			this.menuItemListener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			PdfRepository repository = PdfRepository.getInstance(menuItemListener.context);
			String path = menuItemListener.item.path;
			File file = menuItemListener.item.getFile();

			// If the file can't be deleted, the method returns before the repository, media scan
			// or list are touched, so the row stays.
			if (!file.delete()) {
				return;
			}
			// The repository record is removed on the disk executor only once the file is deleted.
			repository.executors.diskIO.execute(new DeletePathTask(repository, path));

			PdfFiles.scanMediaFile(menuItemListener.context, menuItemListener.item.path);
			// remove(int) drops the entry at the position captured at bind time, and
			// notifyDataSetChanged then rebinds every row so the listeners get fresh positions.
			menuItemListener.adapter.items.remove(menuItemListener.position);
			menuItemListener.adapter.notifyDataSetChanged();
			Toast.makeText(menuItemListener.context, menuItemListener.context.getString(R.string.delete_file), Toast.LENGTH_LONG).show();
			dialog.dismiss();

			Random random = new Random();
			// nextInt(2) gives 0 or 1, so about half the deletes show a wait dialog that can't be
			// cancelled; it is handed to DialogDismissTask, which is posted to run 2000 ms later
			// on a Handler for the current thread.
			if (random.nextInt(2) == 0) {
				ProgressDialog progressDialog = new ProgressDialog(menuItemListener.context);
				progressDialog.setMessage("Wait Ads loading...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				new Handler().postDelayed(new DialogDismissTask(progressDialog), 2000);
			}
		}
	}

	/**
	 * Handles the popup menu for one row, where position is the adapter index captured when that
	 * row was bound; the inner listeners read every field from this object.
	 */
	public class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
		public final FileListAdapter adapter;
		public final Context context;
		public final FileItem item;
		public final int position;

		public FileMenuItemClickListener(FileListAdapter adapter, Context context, FileItem item, int position) {
			this.adapter = adapter;
			this.context = context;
			this.item = item;
			this.position = position;
		}

		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			switch (menuItem.getItemId()) {
				case R.id.menu_delete:
					// Only the positive button deletes, and cancel only dismisses the dialog.
					new AlertDialog.Builder(context, R.style.AlertDialogTheme)
							.setTitle(context.getString(R.string.app_name))
							.setMessage(context.getString(R.string.request_delete, item.name))
							.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setPositiveButton(context.getString(R.string.ok), new DeleteConfirmListener(this)).show();
					return true;

				case R.id.menu_detail:
					FileDetailDialog dialog = new FileDetailDialog(context, R.style.MyThemeDialogNoBg);
					dialog.entry = item;
					dialog.fillDetails();
					dialog.show();
					return true;

				case R.id.menu_rename:
					RenameDialog renameDialog = new RenameDialog(context, R.style.MyThemeDialogNoBg);
					renameDialog.bind(item, context, new RenameConfirmListener(this, renameDialog));
					renameDialog.show();
					return true;

				case R.id.menu_share:
					// FileProvider.getUriForFile needs a provider registered under this
					// package-name plus .fileprovider authority whose paths cover the file, so the
					// receiving app can read it through a content URI.
					String authority = context.getPackageName() + ".fileprovider";
					Uri fileUri = FileProvider.getUriForFile(context, authority, item.getFile());
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("application/pdf");
					// The subject is the name without .pdf, with _ and - as spaces.
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.getFile().getName().replace(".pdf", "").replace("_", " ").replace("-", " "));
					shareIntent.putExtra(Intent.EXTRA_TEXT, "mypdf");
					shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

					try {
						// If the chooser can't be started, the error is only printed and the click
						// still counts as handled.
						context.startActivity(Intent.createChooser(shareIntent, "Share PDF"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;

				default:
					// Menu ids that no case matches are also reported as handled.
					return true;
			}
		}

		/**
		 * Receives the rename dialog's confirmation and rebuilds the row's item from the renamed
		 * file.
		 */
		public class RenameConfirmListener implements RenameDialog.RenameListener {
			public final FileMenuItemClickListener menuItemListener;
			public final RenameDialog dialog;

			public RenameConfirmListener(FileMenuItemClickListener listener, RenameDialog dialog) {
				this.menuItemListener = listener;
				this.dialog = dialog;
			}

			@Override
			public void onConfirm() {
				// Only an input that is exactly empty is rejected with a toast; a name made of
				// spaces still goes on to renamePdf.
				if ("".equals(dialog.getInputText())) {
					Toast.makeText(menuItemListener.context, menuItemListener.context.getString(R.string.enter_text), Toast.LENGTH_LONG).show();
					return;
				}

				File renamedFile = PdfFiles.renamePdf(menuItemListener.context, menuItemListener.item.getFile(), dialog.getInputText());
				PdfFiles.scanMediaFile(menuItemListener.context, menuItemListener.item.path);
				PdfFiles.scanMediaFile(menuItemListener.context, renamedFile.getPath());

				// Only path, name, date and size are copied; lastOpened, favorite, page and
				// recent fall back to their defaults.
				FileItem newItem = new FileItem();
				newItem.path = renamedFile.getPath();
				newItem.name = renamedFile.getName();
				// File.lastModified is in milliseconds, and dividing by 1000 stores seconds, so
				// 1,700,000,000,000 ms becomes 1,700,000,000.
				newItem.lastModified = renamedFile.lastModified() / 1000;
				newItem.size = renamedFile.length();

				// set replaces the entry in place at the bound position, so the list length and
				// the order of the other rows stay the same.
				menuItemListener.adapter.items.set(menuItemListener.position, newItem);
				menuItemListener.adapter.notifyDataSetChanged();

				// item still holds the old path here, so the repository record is found by its old
				// path and given the new path and name.
				PdfRepository.getInstance(menuItemListener.context).updatePath(menuItemListener.item.path, newItem.path, newItem.name);
			}

		}
	}

	/**
	 * Empties the list that was passed into the constructor and redraws the adapter as empty.
	 */
	public void clearItems() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Builds a new popup on each tap, anchored to the tapped view, with a menu listener bound to
	 * this item and position.
	 */
	public void showPopupMenu(Context context, View anchor, FileItem item, int position) {
		PopupMenu popup = new PopupMenu(context, anchor);
		popup.getMenuInflater().inflate(R.menu.mendfu_item, popup.getMenu());
		popup.setOnMenuItemClickListener(new FileMenuItemClickListener(this, context, item, position));
		popup.show();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false, so RecyclerView adds the row itself while parent still supplies
		// the layout params.
		return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdpdf, parent, false));
	}

	/**
	 * Caches the row's name, date, size and more-button views so that binding doesn't have to look
	 * them up again.
	 */
	public class FileViewHolder extends RecyclerView.ViewHolder {

		public TextView nameView;
		public TextView dateView;
		public TextView sizeView;
		public ImageView moreView;

		public FileViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_name_file);
			dateView = (TextView) itemView.findViewById(R.id.tv_date);
			sizeView = (TextView) itemView.findViewById(R.id.tv_size);
			moreView = (ImageView) itemView.findViewById(R.id.iv_more);
		}
	}

}
