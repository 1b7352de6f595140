/*
 * Shows a PDF using the MuPDFActivity viewer and adds favorite tracking through PdfViewModel.
 * onCreate reads either a raw path string or a serialized FileItem from the intent. A path is
 * loaded and observed, and the favorite button is hidden. A FileItem is first marked recent with a
 * timestamp in seconds and saved, then loaded and observed. Observed updates replace pdfEntity and
 * redraw the button through setFavoriteState, and a button click flips isFavorite and writes the
 * entity back through updatePdf. Every open also clears AdHolder.adShown and starts loading a
 * shared interstitial.
 */
package com.landeno.pdfeditorviewer.userinterfbve.acttywithme;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.ads.AdHolder;
import app.file.model.FileItem;
import app.pdf.reader.ui.viewmodel.PdfViewModel;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.facebook.ads.InterstitialAd;
import com.landeno.pdfeditorviewer.R;

import java.util.Random;

public class ShowPdfActivity_pdf extends MuPDFActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public FileItem pdfEntity = null;

    public PdfViewModel viewModel;
    public boolean isFavorite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pdfEntity = (FileItem) getIntent().getSerializableExtra("SEND_FILE_PDF");
        String path = getIntent().getStringExtra("OPen_FILE_PDF");

        int check;
        if(AdHolder.adShown){
            check = new Random().nextInt(5);
        }else {
            check = new Random().nextInt(3);
        }
        // The flag is cleared right after it is read, so it affects only the open that directly
        // follows the splash screen that set it.
        AdHolder.adShown = false;
        loadFBinter(this);

        if (path != null) {
            viewModel = new ViewModelProvider(this, new PdfViewModel.Factory(getApplication())).get(PdfViewModel.class);
            viewModel.loadPdf(path);
            viewModel.getPdf().observe(this, new Observer<FileItem>() {
                @Override
                public void onChanged(FileItem updatedPdf) {
                    pdfEntity = updatedPdf;
                    setFavoriteState(pdfEntity);
                }
            });

            // mFavoriteButton comes from the base class and may be null. In this branch it is
            // hidden and gets no click handler, because there is no stored FileItem to update.
            if(mFavoriteButton!=null)
            mFavoriteButton.setVisibility(View.GONE);

        } else {
            viewModel = new ViewModelProvider(this, new PdfViewModel.Factory(getApplication())).get(PdfViewModel.class);
            if (pdfEntity != null) {
                pdfEntity.recent = 1;
                // lastOpened is stored in whole seconds: for example, 1700000000123 ms becomes
                // 1700000000.
                pdfEntity.lastOpened = System.currentTimeMillis()/1000;
                viewModel.savePdf(pdfEntity);
            }

            viewModel.loadPdf(pdfEntity.path);
            viewModel.getPdf().observe(this, new Observer<FileItem>() {
                @Override
                public void onChanged(FileItem updatedPdf) {
                    pdfEntity = updatedPdf;
                    setFavoriteState(pdfEntity);
                }
            });
            if (mFavoriteButton != null) {
                mFavoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The toggle reads isFavorite, which setFavoriteState keeps in step with
                        // the stored entity. Both branches also set recent and refresh lastOpened,
                        // so a toggle counts as a new open.
                        if (!isFavorite) {
                            // mark as favorite
                            isFavorite = true;
                            mFavoriteButton.setImageResource(R.drawable.pdf_favo);
                            pdfEntity.favorite = 1;
                            pdfEntity.recent = 1;
                            pdfEntity.lastOpened = System.currentTimeMillis()/1000;
                            Toast.makeText(ShowPdfActivity_pdf.this,"PDF Was added to favorite",Toast.LENGTH_SHORT).show();
                        } else {
                            // unset from favorites
                            isFavorite = false;
                            mFavoriteButton.setImageResource(R.drawable.ic_favorite_none);
                            pdfEntity.favorite = 0;
                            pdfEntity.recent = 1;
                            pdfEntity.lastOpened = System.currentTimeMillis()/1000;
                            Toast.makeText(ShowPdfActivity_pdf.this,"PDF Was remove to favorite",Toast.LENGTH_SHORT).show();
                        }
                        viewModel.updatePdf(pdfEntity);
                    }
                });



            }
        }

    }

    /**
     * Loads the process-wide interstitial that DialogDismissTask shows once it has loaded.
     */
    public void loadFBinter(Activity activity) {
        AdHolder.interstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_inter_splash));
        AdHolder.interstitialAd.loadAd();
    }

    public void setFavoriteState(FileItem pdfEntity) {
        if(pdfEntity!=null && mFavoriteButton!=null) {
            // Only a stored value of 1 counts as a favorite. Any other value shows the empty icon.
            isFavorite = pdfEntity.favorite == 1;
            if (isFavorite) {
                mFavoriteButton.setImageResource(R.drawable.pdf_favo);


            } else {
                mFavoriteButton.setImageResource(R.drawable.ic_favorite_none);
            }
        }
    }
}
