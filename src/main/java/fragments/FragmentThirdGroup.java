package fragments;

public class FragmentThirdGroup extends FragmentBase {

    @Override
    public String toString() {
        return "3. qrup";
    }

    @Override
    protected void SetNames() {
        lblLine1.setText("Ana dili");
        lblLine2.setText("Ədəbiyyat");
        lblLine3.setText("Riyaziyyat");
        lblLine4.setText("Tarix");
        lblLine5.setText("Xarici dil");

        line4IsImportant = true;
        line1IsImportant = true;
    }
}
