/*
 * Binds a list of Invoice objects to list rows, inflating one row per position with a group icon,
 * caption, date and total, and opens the detail screen when a row's button is tapped. The button's
 * tag carries the invoice id. On click, the invoice is loaded again by that id through
 * Invoice.Get, and the loaded object is passed on rather than the list entry.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbeno.tqdkbalhesablama.ActivityInvoiceDetail;
import com.zalbeno.tqdkbalhesablama.R;

import database.Invoice;

import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {

    Context context;
    List<Invoice> invoices;
    /**
     * Shared by every instance and reassigned by each constructor from the context passed in.
     */
    static LayoutInflater inflater;

    public InvoiceListAdapter(Context context , List<Invoice> invoices){
        this.context = context;
        this.invoices = invoices;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the invoice's database id field, so AdapterView callbacks receive the
        // record id rather than just a position.
        return invoices.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and populated from the invoice at this position.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.list_layout_invoice,null);
        ImageView img = view.findViewById(R.id.imgGroup);
        TextView lblCaption=view.findViewById(R.id.lblInvoiceCaption);
        TextView lblDate=view.findViewById(R.id.lblInvoiceDate);
        TextView lblTotal=view.findViewById(R.id.lblInvoiceTotal);
        ImageButton btn = view.findViewById(R.id.btnOpen);
        Invoice inv = invoices.get(position);
        // The icon is chosen by substring checks on the group name, run in order so the last match
        // wins; for example, a name containing both "1" and "3" shows ic_three, and a name with
        // none of the digits keeps the layout's own image.
        if(inv.GroupName.contains("1"))
            img.setImageResource(R.drawable.ic_one);
        if(inv.GroupName.contains("2"))
            img.setImageResource(R.drawable.ic_two);
        if(inv.GroupName.contains("3"))
            img.setImageResource(R.drawable.ic_three);
        if(inv.GroupName.contains("4"))
            img.setImageResource(R.drawable.ic_four);
        lblCaption.setText(inv.Caption);
        lblDate.setText(inv.InvoiceDate);
        // Concatenating with "" turns the numeric total into text, so the CharSequence overload of
        // setText is used instead of the resource-id overload.
        lblTotal.setText("" + inv.Total);
        // The listener reads the id back from the tag, so it does not depend on the row position
        // at click time.
        btn.setTag(inv.id);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Invoice inv = Invoice.Get(context,(Integer)v.getTag());
                // If no invoice is found for the id, the tap does nothing.
                if(inv != null)
                {
                    Intent intent = new Intent(context , ActivityInvoiceDetail.class);
                    // Passed as a Serializable extra under the key "Invoice", which
                    // ActivityInvoiceDetail reads with the same key.
                    intent.putExtra("Invoice", inv);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
}
