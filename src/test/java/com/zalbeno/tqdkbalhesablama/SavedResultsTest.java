/*
 * Robolectric tests of saving a calculated result as an Invoice with one InvoiceDetail per lesson,
 * and of listing, opening, sharing and deleting saved invoices, plus Invoice's id and lookup
 * rules. Fixtures are written straight to the database through Saved before a screen opens. Each
 * next screen is reached with Follow, which replays the intent the previous activity started. The
 * tests expect the first invoice saved in each test to get id 1, so the database starts empty per
 * test.
 */
package com.zalbeno.tqdkbalhesablama;

import static com.zalbeno.tqdkbalhesablama.ActivityMainTest.Click;
import static com.zalbeno.tqdkbalhesablama.ActivityMainTest.FillFirstGroup;
import static com.zalbeno.tqdkbalhesablama.ActivityMainTest.Navigate;
import static com.zalbeno.tqdkbalhesablama.ActivityMainTest.SharedText;
import static com.zalbeno.tqdkbalhesablama.ActivityMainTest.Start;
import static com.zalbeno.tqdkbalhesablama.ActivityMainTest.Text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import database.Invoice;
import database.InvoiceDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saving a result and what is done with saved results, from ActivityMain. */
@RunWith(RobolectricTestRunner.class)
public class SavedResultsTest {

    /**
     * Writes an invoice whose figures can be checked later: TotalWithoutMistakes is total+4,
     * MistakesTotal is 4, and five details named by index i have i correct, 1 wrong and a total of
     * 4i−1, so detail 5 totals 19.
     */
    static Invoice Saved(String group, String caption, int total) {
        Invoice inv = new Invoice();
        inv.GroupName = group;
        inv.Caption = caption;
        inv.Total = total;
        inv.TotalWithoutMistakes = total + 4;
        inv.MistakesTotal = 4;
        for (int i = 1; i <= 5; i++) {
            InvoiceDetail det = new InvoiceDetail();
            det.setLessonName("Fənn " + i);
            det.setCorrectCount(i);
            det.setWrongCount(1);
            det.setTotal(4 * i - 1);
            inv.Details.add(det);
        }
        // Save sets the invoice's id, which callers read back, as in the id check near the end of
        // this file.
        inv.Save(RuntimeEnvironment.getApplication());
        return inv;
    }

    static <T extends android.app.Activity> T Follow(android.app.Activity from, Class<T> type) {
        // Taking the next started intent consumes it, so a second call gets the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from that intent hands it the same extras the app passed, such as
        // which invoice to show.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static ActivityInvoiceList OpenList() {
        ActivityMain main = Start();
        Navigate(main, R.id.menu_invoices);
        // The list is opened from the main screen's drawer, as a user would open it.
        return Follow(main, ActivityInvoiceList.class);
    }

    static ListView List(ActivityInvoiceList a) {
        return a.findViewById(R.id.listInvoices);
    }

    /** Long-presses a row, as the list's context menu is opened, and picks an item of it. */
    static void ContextItem(ActivityInvoiceList a, int row, int item) {
        // A long press on the row opens the list's context menu.
        List(a).getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The context menu is shown as a framework AlertDialog, not the support one.
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Paylaş", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Sil", menu.getListView().getAdapter().getItem(1).toString());
        // The two entries' texts are asserted in order first: item 0 leads to sharing and item 1
        // to the delete question.
        shadowOf(menu).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void SavesTheCalculatedResult() {
        ActivityMain main = Start();
        FillFirstGroup(main);
        Click(main, R.id.btnSave);
        ActivityInvoiceSaver saver = Follow(main, ActivityInvoiceSaver.class);
        ((TextView) saver.findViewById(R.id.txtInvoiceCaption)).setText("Sınaq 1");
        ((ViewGroup) saver.findViewById(R.id.txtInvoiceCaption).getParent()).getChildAt(1).performClick();

        // Id 1 is the first invoice saved in this test.
        Invoice inv = Invoice.Get(saver, 1);
        assertEquals("Sınaq 1", inv.Caption);
        assertEquals("1. qrup", inv.GroupName);
        assertEquals(106, inv.Total);
        assertEquals(128, inv.TotalWithoutMistakes);
        assertEquals(22, inv.MistakesTotal);
        assertEquals(5, inv.Details.size());
        // Details keep line order, so index 1 is the second line, the weighted Fizika line from
        // FillFirstGroup.
        InvoiceDetail fizika = inv.Details.get(1);
        assertEquals("Fizika", fizika.getLessonName());
        assertEquals(10, fizika.getCorrectCount());
        assertEquals(6, fizika.getWrongCount());
        assertEquals(68, fizika.getTotal());
        assertEquals("Yadda saxlanıldı", ShadowToast.getTextOfLatestToast());
        // Saving also vibrates for 70 ms and closes the saver screen.
        assertEquals(70, shadowOf((Vibrator) saver.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(saver.isFinishing());
    }

    @Test
    public void ListsSavedResultsAndGoesUp() {
        Saved("1. qrup", "Birinci", 300);
        Saved("3. qrup", "Üçüncü", 450);
        ActivityInvoiceList a = OpenList();
        ListView list = List(a);
        // Rows follow save order, with the first invoice at position 0.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        // The row icon follows the group: "3. qrup" shows ic_three and "1. qrup" shows ic_one.
        assertEquals(R.drawable.ic_three, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgGroup)).getDrawable()).getCreatedFromResId());
        assertEquals("Üçüncü", Text(row, R.id.lblInvoiceCaption));
        assertEquals("450", Text(row, R.id.lblInvoiceTotal));
        // The date cell shows the stored InvoiceDate text as it is.
        assertEquals(Invoice.Get(a, 2).InvoiceDate, Text(row, R.id.lblInvoiceDate));
        assertEquals(R.drawable.ic_one, shadowOf(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.imgGroup)).getDrawable()).getCreatedFromResId());
        assertEquals("Yaddaşdakı nəticələr", a.getTitle().toString());
        // The home arrow leaves the list by finishing it.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void OpensASavedResult() {
        Saved("2. qrup", "Sınaq", 200);
        ActivityInvoiceList list = OpenList();
        List(list).getChildAt(0).findViewById(R.id.btnOpen).performClick();
        ActivityInvoiceDetail a = Follow(list, ActivityInvoiceDetail.class);
        // The table's child 5 holds the fifth detail, so the rows before the details take child 0.
        TableRow r = (TableRow) ((TableLayout) a.findViewById(R.id.tblDetails)).getChildAt(5);
        assertEquals("Fənn 5", ((TextView) r.getChildAt(0)).getText().toString());
        assertEquals("5", ((TextView) r.getChildAt(1)).getText().toString());
        assertEquals("1", ((TextView) r.getChildAt(2)).getText().toString());
        // 19 is 4×5−1, the total Saved gives detail 5.
        assertEquals("19", ((TextView) r.getChildAt(3)).getText().toString());
        assertEquals("200", Text(a, R.id.lblTotal));
        assertEquals("204", Text(a, R.id.lblTotalWithoutMistakes));
        assertEquals("4", Text(a, R.id.lblMistakesTotal));
        // The info line is the group name, a comma and the saved date.
        assertEquals("2. qrup, " + Invoice.Get(a, 1).InvoiceDate, Text(a, R.id.lblInvoiceInfo));
        assertEquals("Sınaq", a.getTitle().toString());
        ViewGroup root = (ViewGroup) a.findViewById(R.id.lblInvoiceInfo).getParent();
        // The last child of the info line's parent closes the detail screen.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void SharesASavedResult() {
        Saved("4. qrup", "Sınaq", 120);
        ActivityInvoiceList a = OpenList();
        ContextItem(a, 0, 0);
        String text = SharedText(shadowOf(a).getNextStartedActivity());
        assertTrue(text, text.startsWith("4. qrup\nFənn 1 - 1 düz, 1 səhv. \n"));
        // Each detail gives one line of correct and wrong counts, and the saved total comes last.
        assertTrue(text, text.endsWith("Fənn 5 - 5 düz, 1 səhv. \nMənim nəticəm: 120"));
    }

    @Test
    public void DeletesASavedResultOnlyWhenConfirmed() {
        Saved("1. qrup", "Saxla", 10);
        Saved("2. qrup", "Sil", 20);
        ActivityInvoiceList a = OpenList();
        ContextItem(a, 1, 1);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps both the list row and the stored invoice.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, List(a).getAdapter().getCount());
        assertEquals("Sil", Invoice.Get(a, 2).Caption);

        ContextItem(a, 1, 1);
        question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Silmək istədiyinizdən əminsiniz?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // The positive button removes the invoice from the adapter, from the table, and also
        // removes its detail rows.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, List(a).getAdapter().getCount());
        assertEquals("Saxla", ((Invoice) List(a).getAdapter().getItem(0)).Caption);
        assertNull(Invoice.Get(a, 2));
        assertEquals(0, DbRows(a, "Select * from InvoiceDetails where InvoiceID = 2"));
    }

    static int DbRows(Context context, String sql) {
        // Counts whatever rows the raw query returns through DbGateway's readable database.
        return database.DbGateway.GetReadable(context).rawQuery(sql, null).getCount();
    }

    @Test
    public void SaveTakesTheNextIdAfterTheHighestAndGetOfAMissingIdIsNull() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(Invoice.Get(app, 1));
        Saved("1. qrup", "a", 1);
        Saved("1. qrup", "b", 2);
        Invoice.Remove(app, 1);
        // After saving ids 1 and 2 and removing 1, the next id is 3, the highest plus one, so a
        // removed id is not reused.
        assertEquals(3, Saved("1. qrup", "c", 3).id);
        assertNull(Invoice.Get(app, 1));
        assertEquals(5, Invoice.Get(app, 3).Details.size());
        // Get, Save and Remove leave no cursor or connection open.
        assertTrue(ShadowCloseGuard.getErrors().toString(), ShadowCloseGuard.getErrors().isEmpty());
        // 10 is two remaining invoices times five details each, so the removed invoice left no
        // detail rows.
        assertEquals(10, DbRows(app, "Select * from InvoiceDetails"));
    }
}
