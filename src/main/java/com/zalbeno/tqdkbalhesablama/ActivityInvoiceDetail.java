/*
 * Shows one invoice received as the Serializable extra "Invoice". Its per-lesson details fill rows
 * already present in the table layout, and its totals and its group and date go into labels. Close
 * finishes the screen and takes a View so it can serve as a click handler.
 */
package com.zalbeno.tqdkbalhesablama;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import database.Invoice;
import database.InvoiceDetail;

public class ActivityInvoiceDetail extends ActivityBase {

    TextView lblTotal , lblTotalWithoutMistakes , lblMistakesTotal ,lblInfo;
    TableLayout tbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);

        // Any exception during binding is caught, and the screen keeps whatever fields were filled
        // before it.
        try {
            tbl = findViewById(R.id.tblDetails);
            lblTotal = findViewById(R.id.lblTotal);
            lblTotalWithoutMistakes= findViewById(R.id.lblTotalWithoutMistakes);
            lblMistakesTotal = findViewById(R.id.lblMistakesTotal);
            lblInfo = findViewById(R.id.lblInvoiceInfo);
            Invoice inv = (Invoice) getIntent().getSerializableExtra("Invoice");
            if (inv != null) {
                setTitle(inv.Caption);
                // Row 0 is the table header, detail rows start at index 1
                for (int i = 0; i < inv.Details.size(); i++) {
                    // Rows are not created here, so the layout must hold at least Details.size() +
                    // 1 rows; for example, 4 details use children 1 to 4. Cells 0 to 3 of each row
                    // receive the lesson name and the correct, wrong and total counts.
                    TableRow r = (TableRow) tbl.getChildAt(i + 1);
                    InvoiceDetail det = inv.Details.get(i);
                    ((TextView) r.getChildAt(0)).setText(det.getLessonName());
                    ((TextView) r.getChildAt(1)).setText("" + det.getCorrectCount());
                    ((TextView) r.getChildAt(2)).setText("" + det.getWrongCount());
                    ((TextView) r.getChildAt(3)).setText("" + det.getTotal());
                }
                lblTotal.setText("" + inv.Total);
                lblTotalWithoutMistakes.setText("" + inv.TotalWithoutMistakes);
                lblMistakesTotal.setText("" + inv.MistakesTotal);
                // Displays, for example, "group, date" built from the group name and the invoice
                // date.
                lblInfo.setText(inv.GroupName + ", " + inv.InvoiceDate);
            }
        }catch (Exception ex)
        {

        }
    }
    public void Close(View v)
    {
        finish();
    }
}
