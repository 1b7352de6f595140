/*
 * Abstract Room database with one PdfDao accessor, which MyDatabase_Impl implements.
 */
package com.landeno.pdfeditorviewer.dbforapp;

import androidx.room.RoomDatabase;

import app.data.PdfDao;

public abstract class MyDatabase extends RoomDatabase {

    public static MyDatabase instance;

    public abstract PdfDao getPdfDao();

}
