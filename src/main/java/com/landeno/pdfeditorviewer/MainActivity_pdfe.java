/*
 * Activity that, when created, only sets the actiy_main_pdfed layout as its screen and holds no
 * state.
 */
package com.landeno.pdfeditorviewer;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

public class MainActivity_pdfe extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiy_main_pdfed);

    }
}
