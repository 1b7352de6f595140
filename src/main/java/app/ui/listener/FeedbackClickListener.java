/*
 * Forwards a tap on the bound view to the activity's sendFeedback method and holds no state other
 * than the activity.
 */
package app.ui.listener;

import android.view.View;

import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

public class FeedbackClickListener implements View.OnClickListener {
    public final MainActiviy_pdf activity;

    public FeedbackClickListener(MainActiviy_pdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendFeedback();
    }
}
