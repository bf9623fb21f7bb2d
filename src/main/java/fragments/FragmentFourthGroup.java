package fragments;

public class FragmentFourthGroup extends FragmentBase {

    @Override
    public String toString() {
        return "4. qrup";
    }

    @Override
    protected void SetNames() {
        lblLine1.setText("Ana dili");
        lblLine2.setText("Riyaziyyat");
        lblLine3.setText("Fizika");
        lblLine4.setText("Kimya");
        lblLine5.setText("Biologiya");

        line5IsImportant = true;
        line4IsImportant = true;
    }
}
