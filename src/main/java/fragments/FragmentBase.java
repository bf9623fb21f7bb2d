/*
 * Base screen for a five-line score calculator. It inflates one shared layout, binds each line's
 * name label, correct and wrong inputs and result label, then lets the subclass name the lines and
 * mark which ones weigh double. GetResult scores each line through GetLineResult, which writes the
 * line score into its result label, and sums the totals. It then builds an Invoice whose details
 * are read back from those inputs and labels. Scoring must therefore run before the details are
 * read. ClearData resets the table.
 */
package fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalbeno.tqdkbalhesablama.R;

import database.Invoice;
import database.InvoiceDetail;

import utils.ColorHelper;

public abstract class FragmentBase extends Fragment {
    /**
     * Only stored and returned by setIdentity and getIdentity; nothing else here reads it.
     */
    private int id;
    protected View rootView;
    protected Context context;

    public void setIdentity(int id){
        this.id = id;
    }

    public int getIdentity(){
        return this.id;
    }

    /**
     * Called at the end of onCreateView, after every view is bound, so implementations can set
     * label text and the lineNIsImportant flags; the flags are read only when GetResult runs.
     */
    protected abstract void SetNames();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Every group uses this same layout; only line names and weights differ between
        // subclasses.
        final View view = inflater.inflate(R.layout.fragment_first_group, container, false);

        lblLine1 = view.findViewById(R.id.lblLine1Name);
        lblLine2 = view.findViewById(R.id.lblLine2Name);
        lblLine3 = view.findViewById(R.id.lblLine3Name);
        lblLine4 = view.findViewById(R.id.lblLine4Name);
        lblLine5 = view.findViewById(R.id.lblLine5Name);

        txtL1Correct = view.findViewById(R.id.txtLine1C);
        txtL1Wrong = view.findViewById(R.id.txtLine1W);
        txtL2Correct = view.findViewById(R.id.txtLine2C);
        txtL2Wrong = view.findViewById(R.id.txtLine2W);
        txtL3Correct = view.findViewById(R.id.txtLine3C);
        txtL3Wrong = view.findViewById(R.id.txtLine3W);
        txtL4Correct = view.findViewById(R.id.txtLine4C);
        txtL4Wrong = view.findViewById(R.id.txtLine4W);
        txtL5Correct = view.findViewById(R.id.txtLine5C);
        txtL5Wrong = view.findViewById(R.id.txtLine5W);

        lblL1Result = view.findViewById(R.id.lblLine1Result);
        lblL2Result = view.findViewById(R.id.lblLine2Result);
        lblL3Result = view.findViewById(R.id.lblLine3Result);
        lblL4Result = view.findViewById(R.id.lblLine4Result);
        lblL5Result = view.findViewById(R.id.lblLine5Result);

        this.rootView=view;
        tblMain = view.findViewById(R.id.tblMain);

        SetNames();

        return view;
    }

    private TableLayout tblMain;

    protected TextView lblL1Result;
    protected TextView lblL2Result;
    protected TextView lblL3Result;
    protected TextView lblL4Result;
    protected TextView lblL5Result;

    protected EditText txtL1Correct;
    protected EditText txtL1Wrong;

    protected EditText txtL2Correct;
    protected EditText txtL2Wrong;

    protected EditText txtL3Correct;
    protected EditText txtL3Wrong;

    protected EditText txtL4Correct;
    protected EditText txtL4Wrong;

    protected EditText txtL5Correct;
    protected EditText txtL5Wrong;

    protected TextView lblLine1;
    protected TextView lblLine2;
    protected TextView lblLine3;
    protected TextView lblLine4;
    protected TextView lblLine5;

    /**
     * An important line scores 8 per correct answer and loses 2 per wrong one, others 4 and 1; all
     * flags are false until SetNames sets them.
     */
    protected boolean line1IsImportant;
    protected boolean line2IsImportant;
    protected boolean line3IsImportant;
    protected boolean line4IsImportant;
    protected boolean line5IsImportant;


    /**
     * Inner holder for one line's scores or the running sum of them.
     */
    public class Result {
        public int Total;
        public int TotalWithoutMistakes;
        public int MistakesTotal;
    }

    /**
     * context is null until the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Must run after onCreateView, since it reads the bound views. It returns null instead of
     * throwing when a line has more than 25 answers or holds text that parseInt rejects. Lines
     * scored before the failure keep their new result text.
     */
    public Invoice  GetResult() {
        Result r = new Result();
        Invoice inv = new Invoice();
        try {

            Result line1 = this.GetLineResult(this.txtL1Correct, this.txtL1Wrong, this.lblL1Result, 1, line1IsImportant);
            r.Total += line1.Total;
            r.MistakesTotal += line1.MistakesTotal;
            r.TotalWithoutMistakes += line1.TotalWithoutMistakes;

            Result line2 = this.GetLineResult(this.txtL2Correct, this.txtL2Wrong, this.lblL2Result, 2, line2IsImportant);
            r.Total += line2.Total;
            r.MistakesTotal += line2.MistakesTotal;
            r.TotalWithoutMistakes += line2.TotalWithoutMistakes;

            Result line3 = this.GetLineResult(this.txtL3Correct, this.txtL3Wrong, this.lblL3Result, 3, line3IsImportant);
            r.Total += line3.Total;
            r.MistakesTotal += line3.MistakesTotal;
            r.TotalWithoutMistakes += line3.TotalWithoutMistakes;

            Result line4 = this.GetLineResult(this.txtL4Correct, this.txtL4Wrong, this.lblL4Result, 4, line4IsImportant);
            r.Total += line4.Total;
            r.MistakesTotal += line4.MistakesTotal;
            r.TotalWithoutMistakes += line4.TotalWithoutMistakes;

            Result line5 = this.GetLineResult(this.txtL5Correct, this.txtL5Wrong, this.lblL5Result, 5, line5IsImportant);
            r.Total += line5.Total;
            r.MistakesTotal += line5.MistakesTotal;
            r.TotalWithoutMistakes += line5.TotalWithoutMistakes;

            inv.Total = r.Total;
            inv.TotalWithoutMistakes = r.TotalWithoutMistakes;
            inv.MistakesTotal = r.MistakesTotal;
            // GroupName comes from toString, which each subclass overrides with its group label.
            inv.GroupName = this.toString();

            InvoiceDetail det1 = new InvoiceDetail();
            det1.setLessonName(lblLine1.getText().toString());
            det1.setCorrectCount(Parse(this.txtL1Correct));
            det1.setWrongCount(Parse(this.txtL1Wrong));
            // Read back from the result label that GetLineResult just set, so it equals that
            // line's clamped score.
            det1.setTotal(Parse(this.lblL1Result));

            InvoiceDetail det2 = new InvoiceDetail();
            det2.setLessonName(lblLine2.getText().toString());
            det2.setCorrectCount(Parse(this.txtL2Correct));
            det2.setWrongCount(Parse(this.txtL2Wrong));
            det2.setTotal(Parse(this.lblL2Result));

            InvoiceDetail det3 = new InvoiceDetail();
            det3.setLessonName(lblLine3.getText().toString());
            det3.setCorrectCount(Parse(this.txtL3Correct));
            det3.setWrongCount(Parse(this.txtL3Wrong));
            det3.setTotal(Parse(this.lblL3Result));

            InvoiceDetail det4 = new InvoiceDetail();
            det4.setLessonName(lblLine4.getText().toString());
            det4.setCorrectCount(Parse(this.txtL4Correct));
            det4.setWrongCount(Parse(this.txtL4Wrong));
            det4.setTotal(Parse(this.lblL4Result));

            InvoiceDetail det5 = new InvoiceDetail();
            det5.setLessonName(lblLine5.getText().toString());
            det5.setCorrectCount(Parse(this.txtL5Correct));
            det5.setWrongCount(Parse(this.txtL5Wrong));
            det5.setTotal(Parse(this.lblL5Result));

            // Details are added in line order 1 to 5, so Share lists lessons in screen order.
            inv.Details.add(det1);
            inv.Details.add(det2);
            inv.Details.add(det3);
            inv.Details.add(det4);
            inv.Details.add(det5);
        } catch (Exception e) {
            inv = null;
        }

        return inv;
    }

    /**
     * Empty text counts as 0; any other non-integer text makes parseInt throw, and GetResult
     * catches that and returns null.
     */
    private int Parse(TextView view) {
        String text = view.getText().toString();
        return (text != null && !text.isEmpty() ? Integer.parseInt(text) : 0);
    }

    /**
     * Scores one line and writes the total into its result label. For example, an important line
     * with 10 correct and 5 wrong gets 80 without mistakes, 10 off, and a total of 70.
     */
    private Result GetLineResult(EditText correct, EditText mistake, TextView result, int index, boolean isImportant) throws Exception {
        String strC = correct.getText().toString();
        String strW = mistake.getText().toString();
        int c = (strC != null && !strC.isEmpty() ? Integer.parseInt(strC) : 0);
        int w = (strW != null && !strW.isEmpty() ? Integer.parseInt(strW) : 0);

        Result r = new Result();

        // When correct plus wrong exceeds 25, the line's row is painted red and passed to
        // ColorHelper with a light grey; the exception then aborts GetResult.
        if (c + w > 25) {
            View v = this.tblMain.getChildAt(index);
            v.setBackgroundColor(Color.RED);
            ColorHelper.ChangeColor(v, Color.parseColor("#f4f4f4"));
            throw new Exception(index + " . sırada düzgün və yanlış cavabların cəmi 25-i aşır");
        }

        r.TotalWithoutMistakes = (isImportant ? 8 : 4) * c;
        r.MistakesTotal = (isImportant ? 2 : 1) * w;

        r.Total = r.TotalWithoutMistakes - r.MistakesTotal;
        // Negative totals clamp to 0; for example, a normal line with 1 correct and 6 wrong gives
        // 4 - 6 = -2, which becomes 0.
        r.Total = (r.Total >= 0 ? r.Total : 0);

        // Recomputed as the points actually lost, so in that example it becomes 4, not 6, and
        // TotalWithoutMistakes minus MistakesTotal always equals Total.
        r.MistakesTotal = r.TotalWithoutMistakes - r.Total;

        result.setText("" + r.Total);
        return r;
    }

    /**
     * Walks rows from index 1 and, within each, children from index 1. Child 3 is set to "0" and
     * the others are emptied, so every such child must be a TextView or subclass such as EditText.
     */
    public void ClearData() {
        for (int i = 1; i < this.tblMain.getChildCount(); i++) {
            TableRow row = (TableRow) this.tblMain.getChildAt(i);
            for (int j = 1; j < row.getChildCount(); j++) {
                String s = (j == 3 ? "0" : "");
                ((TextView) row.getChildAt(j)).setText(s);
            }
        }
    }
}
