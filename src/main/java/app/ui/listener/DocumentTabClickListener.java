/*
 * Selects the documents tab by switching its icon to the on state and its label to blue. The
 * favorite and recent icons go gray and their labels go black, and then the activity shows its
 * document fragment. The favorite and recent tab listeners follow the same pattern, so each tab
 * click restyles all three tabs.
 */
package app.ui.listener;

import android.view.View;

import com.landeno.pdfeditorviewer.R;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

public class DocumentTabClickListener implements View.OnClickListener {
    public final MainActiviy_pdf activity;

    public DocumentTabClickListener(MainActiviy_pdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.docIcon.setImageResource(R.drawable.ic_document_on);
        activity.favIcon.setImageResource(R.drawable.ic_favorite_none_gray);
        activity.recentIcon.setImageResource(R.drawable.ic_recent_gray);
        activity.docText.setTextColor(activity.getResources().getColor(R.color.blue));
        activity.favText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.recentText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.showFragment(activity.documentFragment);
    }
}
