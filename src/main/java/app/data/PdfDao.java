package app.data;

/**
 * The DAO type that MyDatabase hands out; every caller casts it to PdfDaoImpl.
 */
public interface PdfDao {
}
