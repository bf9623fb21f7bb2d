package fragments;

public class FragmentSecondGroup extends FragmentBase {

    @Override
    public String toString() {
        return "2. qrup";
    }

    @Override
    protected void SetNames() {
        lblLine1.setText("Ana dili");
        lblLine2.setText("Riyaziyyat");
        lblLine3.setText("Az. tarixi");
        lblLine4.setText("Coğrafiya");
        lblLine5.setText("Xarici dil");

        line4IsImportant = true;
        line2IsImportant = true;
    }
}
