/*
 * Lists saved invoices read from the Invoices table and offers a context menu to share or delete
 * each one. Load queries every row, builds summary Invoice objects and sets a new adapter; it runs
 * at creation and again after a confirmed delete. Deleting goes through ActivityBase.Question with
 * the invoice id as the response code, and OnDialogResult then removes the record and reloads the
 * list.
 */
package com.zalbeno.tqdkbalhesablama;

import adapters.InvoiceListAdapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import database.DbGateway;
import database.Invoice;

import java.util.ArrayList;
import java.util.List;

public class ActivityInvoiceList extends ActivityBase {

    ListView list;
    /**
     * Holds the same list given to the adapter, so a context-menu position indexes the row the
     * user pressed.
     */
    List<Invoice> invoices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        ActionBar actionBar = getSupportActionBar();
        // Enabling Up / Back navigation
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        list = findViewById(R.id.listInvoices);
        Load();
        registerForContextMenu(list);

        setTitle("Yaddaşdakı nəticələr");
    }

    private void Load()
    {
        SQLiteDatabase db = DbGateway.GetReadable(this);
        // No ordering clause is given, so rows appear in the order SQLite returns them.
        Cursor cs = db.rawQuery("Select * from Invoices",null);
        invoices = new ArrayList<Invoice>();
        while (cs.moveToNext())
        {
            Invoice inv = new Invoice();
            // Only the summary columns are read here. Share and delete both reload the invoice by
            // id through Invoice.Get before using it.
            inv.id = cs.getInt(cs.getColumnIndex("ID"));
            inv.Total = cs.getInt(cs.getColumnIndex("Total"));
            inv.InvoiceDate = cs.getString(cs.getColumnIndex("CreationDate"));
            inv.Caption = cs.getString(cs.getColumnIndex("Caption"));
            inv.GroupName = cs.getString(cs.getColumnIndex("GroupName"));
            invoices.add(inv);
        }
        // The cursor is read to the end before the cursor and the database are closed.
        cs.close();
        db.close();
        // A fresh adapter replaces the old one on every load, so the list reflects the re-read
        // table.
        InvoiceListAdapter adapter = new InvoiceListAdapter(this, invoices);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the invoice menu only for the invoice list view.
        if (v.getId() == R.id.listInvoices)
        {
            super.onCreateContextMenu(menu,v,menuInfo);
            getMenuInflater().inflate(R.menu.invoice_menu,menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final int p = info.position;
        // Any item other than share is treated as delete.
        if(item.getItemId() == R.id.menu_share)
        {
            Invoice inv = Invoice.Get(this,invoices.get(p).id);
            if(inv == null)
                return false;

            inv.Share(this);
        }
        else
        {
            Invoice inv = Invoice.Get(this,invoices.get(p).id);
            if(inv == null)
                return false;

            // The invoice id is sent as the response code, so OnDialogResult deletes that record
            // even if the list has been reloaded in the meantime.
            Question(inv.id,"Silmək istədiyinizdən əminsiniz?");

        }
        return super.onContextItemSelected(item);
    }
    @Override
    protected void OnDialogResult(int response, DialogResult result) {
        // Only Yes removes and reloads; No leaves the list unchanged.
        if(result == DialogResult.Yes)
        {
            Invoice.Remove(this,response);
            Load();
        }
    }
}
