package com.landeno.pdfeditorviewer.dbforapp;

import a.s.h;

import app.data.PdfDao;

public abstract class MyDatabase extends h {

    public static MyDatabase instance;

    /**
     * MyDatabase_Impl returns one lazily built PdfDaoImpl per database instance.
     */
    public abstract PdfDao getPdfDao();

}
