/*
 * Creates and opens a SQLite file named "database" at version 1, with two tables. Invoices holds
 * one row per saved result. InvoiceDetails holds its per-lesson rows, tied to the header only by
 * InvoiceID. Both static getters build a fresh helper on each call.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbGateway extends SQLiteOpenHelper {
    public DbGateway(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // InvoiceDetails has no key and no foreign key, so its rows belong to an invoice only by
        // matching InvoiceID to Invoices.ID; Invoice.Remove deletes both sides for that reason.
        String invoiceDetails = "CREATE TABLE [InvoiceDetails] (  " +
                "[InvoiceID] INT,   " +
                "[LessonName] nvarchar(30) NOT NULL,   " +
                "[Correct] INT,   " +
                "[Wrong] INT,   " +
                "[Total] INT);";

        // ID is the primary key, but Invoice.Save writes it explicitly as MAX(ID)+1 rather than
        // letting SQLite number it; CreationDate is plain text.
        String invoices = "CREATE TABLE [Invoices] (  " +
                "[ID] INTEGER NOT NULL PRIMARY KEY,   " +
                "[CreationDate] nvarchar(150) NOT NULL,   " +
                "[Total] INT,   " +
                "[TotalWithoutMistakes] INT,   " +
                "[MistakesTotal] INT,   " +
                "[Caption] NVARCHAR(500),   " +
                "[GroupName] NVARCHAR(10));";
        db.execSQL(invoiceDetails);
        db.execSQL(invoices);
    }

    /**
     * Changes to onCreate reach an existing database file only if the version passed by the
     * getters rises and this method applies them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Builds a new helper on every call, so the caller closes the database it gets.
     */
    public static SQLiteDatabase GetWritable(Context context) {
        DbGateway db = new DbGateway(context, "database", null, 1);
        return db.getWritableDatabase();
    }

    /**
     * Like GetWritable, the returned database must be closed by the caller; Get, Remove and Save
     * in Invoice each close theirs.
     */
    public static SQLiteDatabase GetReadable(Context context) {
        DbGateway db = new DbGateway(context, "database", null, 1);
        return db.getReadableDatabase();
    }
}
