// Stand-in for MuPDF's viewer activity (com.artifex.mupdfdemo): the renderer is not rebuilt here.
// It shows the opened document's name (or its uri when it is not a file) and the favorite button.
package com.artifex.mupdfdemo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MuPDFActivity extends AppCompatActivity {
    public ImageButton mFavoriteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        Uri uri = getIntent().getData();
        title.setText(uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme())) ? uri.getLastPathSegment() : String.valueOf(uri));
        mFavoriteButton = new ImageButton(this);
        mFavoriteButton.setContentDescription("Favorite");
        layout.addView(title);
        layout.addView(mFavoriteButton);
        setContentView(layout);
    }
}
