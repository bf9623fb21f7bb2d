package fragments;

public class FragmentFirstGroup extends FragmentBase {

    @Override
    public String toString() {
        return "1. qrup";
    }

    @Override
    protected void SetNames() {
        lblLine1.setText("Ana dili");
        lblLine2.setText("Fizika");
        lblLine3.setText("Kimya");
        lblLine4.setText("Xarici dil");
        lblLine5.setText("Riyaziyyat");

        line5IsImportant = true;
        line2IsImportant = true;
    }
}
