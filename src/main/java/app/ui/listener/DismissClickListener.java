/*
 * Closes the activity's exit dialog when the bound view is tapped, so the activity must have
 * created that dialog before a click arrives.
 */
package app.ui.listener;

import android.view.View;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

public class DismissClickListener implements View.OnClickListener {
    public final MainActiviy_pdf activity;

    public DismissClickListener(MainActiviy_pdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
