/*
 * Ends the activity when the bound view is tapped, by calling finish on it.
 */
package app.ui.listener;

import android.view.View;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

public class FinishClickListener implements View.OnClickListener {
    public final MainActiviy_pdf activity;

    public FinishClickListener(MainActiviy_pdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
