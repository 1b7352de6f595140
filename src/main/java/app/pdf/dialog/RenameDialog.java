/*
 * Full-screen dialog that collects a new name for a file. bind stores the item, the context and a
 * callback, and shows the current name in the label. getInputText returns what was typed. OK calls
 * the callback and then dismisses; Cancel only dismisses. bind must run before OK is pressed,
 * because the OK handler uses the stored listener.
 */
package app.pdf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.file.model.FileItem;

import com.landeno.pdfeditorviewer.R;

public class RenameDialog extends Dialog {
    public Context context;
    public FileItem entry;
    public RenameListener listener;
    public EditText nameInput;
    public TextView nameLabel;

    /**
     * Called from the OK button. The implementation reads the typed text itself through
     * getInputText.
     */
    public interface RenameListener {
        void onConfirm();
    }

    public RenameDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialenu_item);
        this.nameInput = (EditText) findViewById(R.id.edt_new_name);
        this.nameLabel = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it can still read the input field. The
                // dialog closes whether or not the callback accepted the name.
                listener.onConfirm();
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The window shrinks above the keyboard instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Matching the parent in both directions overrides the theme's default dialog size.
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(lParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void bind(FileItem entry, Context context, RenameListener listener) {
        this.entry = entry;
        this.context = context;
        this.listener = listener;
        if (this.entry != null) {
            this.nameLabel.setText(this.entry.name.toString());
        }
    }

    /**
     * Returns the raw text with no trimming, so spaces alone count as input.
     */
    public String getInputText() {
        return nameInput.getText().toString();
    }
}
