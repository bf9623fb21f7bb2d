/*
 * Asks for a caption for an invoice passed as the extra "Invoice", then saves it, vibrates for 70
 * ms, shows a toast and closes. Save reads the extra when tapped; without an invoice in the intent
 * the tap does nothing.
 */
package com.zalbeno.tqdkbalhesablama;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import database.Invoice;

public class ActivityInvoiceSaver extends ActivityBase {

    EditText txtCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_saver);
        txtCaption = findViewById(R.id.txtInvoiceCaption);
        setTitle("Nəticəni yadda saxla");
    }
    public void Save(View v )
    {
        Invoice inv = (Invoice)getIntent().getSerializableExtra("Invoice");
        if(inv != null)
        {
            inv.Caption = txtCaption.getText().toString();
            inv.Save(this);
            Vibrate(70);
            ToastShort("Yadda saxlanıldı");
            finish();
        }
    }
}
