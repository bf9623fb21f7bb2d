/*
 * Base activity giving the app's screens shared helpers: vibration, a short toast, and a yes/no
 * question dialog. The dialog reports the answer through OnDialogResult together with a response
 * code chosen by the caller. Subclasses override OnDialogResult to act on the answer, and the
 * default does nothing.
 */
package com.zalbeno.tqdkbalhesablama;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class ActivityBase extends AppCompatActivity {

    public enum DialogResult{ Yes,No,Cancel}

    /****
     * Cihazi bir vaxt ərzində vibrasiyaya qoyar
     * @param milliSec Davamiyyət vaxtı
     */
    public void Vibrate(long milliSec)
    {
        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for the given time
        vibrator.vibrate(milliSec);
    }
    protected void ToastShort(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * The response code is handed back unchanged, so a caller can use it to identify what the
     * question was about. ActivityInvoiceList passes the invoice id here.
     */
    protected void Question(final int response,String message)
    {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);

        dlgAlert.setMessage(message);
        dlgAlert.setTitle("Sual");
        dlgAlert.setIcon(R.drawable.questionaction_name);

        dlgAlert.setPositiveButton("Bəli",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OnDialogResult(response ,DialogResult.Yes);
                    }
                });
        dlgAlert.setNegativeButton("Xeyr",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OnDialogResult(response ,DialogResult.No);
                    }
                });

        // Back or a tap outside closes the dialog without calling OnDialogResult. Only the two
        // buttons report, so Question never delivers Cancel.
        dlgAlert.setCancelable(true);

        dlgAlert.create().show();
    }
    protected void OnDialogResult(int response,DialogResult result)
    {
    }
}
