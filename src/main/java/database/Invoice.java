/*
 * Holds one saved result (totals, caption, group name and a list of per-lesson InvoiceDetail rows)
 * and moves it to and from the two tables that DbGateway creates. Get reads the header row and
 * then its detail rows. Remove deletes both. Save picks the next ID and inserts the header
 * followed by one detail row per entry. Share sends a plain-text summary through the system
 * chooser. Each method opens and closes its own database, so no connection is kept between calls.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.DateHelper;

public class Invoice implements Serializable {
    public int id;
    public int Total;
    public int TotalWithoutMistakes;
    public int MistakesTotal;
    /**
     * Strings start as "" rather than null, but Get overwrites them with whatever the columns
     * hold; only CreationDate is NOT NULL, so Caption and GroupName may come back null.
     */
    public String InvoiceDate = "";
    public String Caption = "";
    public String GroupName = "";
    public List<InvoiceDetail> Details = new ArrayList<>();

    public Invoice() {
    }

    /**
     * Returns null when no Invoices row has this ID; otherwise returns a filled Invoice whose
     * Details come in whatever order SQLite yields, since the query has no ORDER BY.
     */
    public static Invoice Get(Context context, int id) {
        SQLiteDatabase db = DbGateway.GetReadable(context);
        Cursor cs = db.rawQuery("Select * from Invoices where ID = " + id, null);
        Invoice inv = new Invoice();
        if (cs.moveToNext()) {
            inv.id = cs.getInt(cs.getColumnIndex("ID"));
            inv.Total = cs.getInt(cs.getColumnIndex("Total"));
            inv.TotalWithoutMistakes = cs.getInt(cs.getColumnIndex("TotalWithoutMistakes"));
            inv.MistakesTotal = cs.getInt(cs.getColumnIndex("MistakesTotal"));
            inv.InvoiceDate = cs.getString(cs.getColumnIndex("CreationDate"));
            inv.Caption = cs.getString(cs.getColumnIndex("Caption"));
            inv.GroupName = cs.getString(cs.getColumnIndex("GroupName"));

            // Detail rows are read only after the header row is found, so detail rows whose ID has
            // no header are never loaded.
            Cursor cd = db.rawQuery("Select * from InvoiceDetails where InvoiceID = " + id, null);
            while (cd.moveToNext()) {
                InvoiceDetail det = new InvoiceDetail();
                det.setLessonName(cd.getString(cd.getColumnIndex("LessonName")));
                det.setCorrectCount(cd.getInt(cd.getColumnIndex("Correct")));
                det.setWrongCount(cd.getInt(cd.getColumnIndex("Wrong")));
                det.setTotal(cd.getInt(cd.getColumnIndex("Total")));
                inv.Details.add(det);
            }
            cd.close();
        } else {
            inv = null;
        }
        cs.close();
        db.close();
        return inv;
    }

    /**
     * Deletes the header and every detail row with this ID; an unknown ID deletes nothing and
     * raises no error.
     */
    public static void Remove(Context context, int id) {
        SQLiteDatabase db = DbGateway.GetReadable(context);
        db.execSQL("Delete from Invoices where ID = " + id);
        db.execSQL("Delete from InvoiceDetails where InvoiceID = " + id);
        db.close();
    }

    /**
     * Any existing id is overwritten, so each call inserts a new invoice; the stored date is the
     * current time formatted by DateHelper, not the InvoiceDate field.
     */
    public void Save(Context context) {
        Calendar c = Calendar.getInstance();
        this.id = 1;
        SQLiteDatabase db = DbGateway.GetReadable(context);
        Cursor cs = db.rawQuery("Select MAX(ID) from Invoices", null);
        if (cs.moveToNext()) {
            // On an empty table MAX(ID) yields one row holding NULL, so the first invoice gets ID
            // 1; with IDs 1, 2 and 5 stored, the next is 6.
            this.id = !cs.isNull(0) ? cs.getInt(0) + 1 : 1;
        }
        cs.close();
        db.close();

        // The read connection is closed before a writable one is opened, each from its own helper.
        SQLiteDatabase base = DbGateway.GetWritable(context);
        ContentValues cvInvoice = new ContentValues();
        cvInvoice.put("ID", this.id);
        cvInvoice.put("CreationDate", DateHelper.GetDate(c.getTime()));
        cvInvoice.put("Total", this.Total);
        cvInvoice.put("TotalWithoutMistakes", this.TotalWithoutMistakes);
        cvInvoice.put("MistakesTotal", this.MistakesTotal);
        cvInvoice.put("Caption", this.Caption);
        cvInvoice.put("GroupName", this.GroupName);

        base.insert("Invoices", null, cvInvoice);

        // Every detail row is inserted with the ID just assigned, which is what Get and Remove
        // later match on.
        for (InvoiceDetail det : this.Details) {
            ContentValues cv = new ContentValues();
            cv.put("InvoiceID", this.id);
            cv.put("LessonName", det.getLessonName());
            cv.put("Correct", det.getCorrectCount());
            cv.put("Wrong", det.getWrongCount());
            cv.put("Total", det.getTotal());
            base.insert("InvoiceDetails", null, cv);
        }
        base.close();

    }

    /**
     * The text is GroupName, then one line per detail with its correct and wrong counts, then
     * Total; it is sent as text/plain through a chooser started from the given context.
     */
    public void Share(Context context) {
        String shareBody = this.GroupName + "\n";
        for (InvoiceDetail det : this.Details) {
            shareBody += det.getLessonName() + " - " + det.getCorrectCount() + " düz, " + det.getWrongCount() + " səhv. \n";
        }
        shareBody += "Mənim nəticəm: " + this.Total;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
    }
}
