/*
 * Plain serializable holder for one lesson line of an invoice: its name, correct and wrong counts,
 * and score. These match the InvoiceDetails columns that Invoice reads and writes.
 */
package database;

import java.io.Serializable;

public class InvoiceDetail implements Serializable {

    private int correctCount;
    private String lessonName;
    private int wrongCount;
    /**
     * Total is the line's score after penalties, copied from the result label by FragmentBase, not
     * correct plus wrong.
     */
    private int total;

    public InvoiceDetail(){

    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
