/*
 * Selects the favorites tab by switching its icon to the on state and its label to blue. The
 * document and recent icons go gray and their labels go black, and then the activity shows its
 * favorite fragment. Because all three tabs are restyled on every click, whichever tab was
 * selected before is cleared.
 */
package app.ui.listener;

import android.view.View;

import com.landeno.pdfeditorviewer.R;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

public class FavoriteTabClickListener implements View.OnClickListener {
    public final MainActiviy_pdf activity;

    public FavoriteTabClickListener(MainActiviy_pdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.docIcon.setImageResource(R.drawable.ic_document_gray);
        activity.favIcon.setImageResource(R.drawable.ic_favorite_none_on);
        activity.recentIcon.setImageResource(R.drawable.ic_recent_gray);
        activity.docText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.favText.setTextColor(activity.getResources().getColor(R.color.blue));
        activity.recentText.setTextColor(activity.getResources().getColor(R.color.black));
        activity.showFragment(activity.favoriteFragment);
    }
}
