/*
 * Main calculation screen: four group fragments shown in a ViewPager with sliding tabs, a
 * navigation drawer, and buttons that calculate, save, share or clear the current page's result.
 * The fields f1 to f4 hold the fragments for pages 0 to 3, and GetCurrentFragment maps the pager
 * position to one of them. Calculate copies the totals from GetResult into the labels. Save and
 * share first run the same calculation, then pass the resulting Invoice on. The page opened at
 * startup comes from Settings and can be changed from the drawer's settings dialog.
 */
package com.zalbeno.tqdkbalhesablama;

import adapters.MainFragmentAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;

import database.Invoice;

import fragments.FragmentBase;
import fragments.FragmentFirstGroup;
import fragments.FragmentFourthGroup;
import fragments.FragmentSecondGroup;
import fragments.FragmentThirdGroup;

import java.util.ArrayList;
import java.util.List;

import utils.App;
import utils.Settings;

public class ActivityMain extends ActivityBase implements NavigationView.OnNavigationItemSelectedListener ,  View.OnClickListener {

    /**
     * Set by InitFragments from the four fragment fields.
     */
    MainFragmentAdapter adapter = null;
    FragmentFirstGroup f1 ;
    FragmentSecondGroup f2;
    FragmentThirdGroup f3;
    FragmentFourthGroup f4;
    ViewPager viewPager;
    protected TextView lblTotal , lblTotalWithoutMistakes , lblMistakesTotal;
    Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
             viewPager = findViewById(R.id.pgrFragments);
            lblTotal = findViewById(R.id.lblTotal);
            lblTotalWithoutMistakes = findViewById(R.id.lblTotalWithoutMistakes);
            lblMistakesTotal = findViewById(R.id.lblMistakesTotal);
            Button btn = findViewById(R.id.btnCalculate);
            btn.setOnClickListener(this);
        FragmentManager m = getSupportFragmentManager();
        // A null state means a fresh start, and each fragment is given identity 1 to 4 matching
        // its page.
        if (savedInstanceState == null) {
            //bu zaman yeni acilib
            f1 = new FragmentFirstGroup();
            f1.setIdentity(1);
            f2 = new FragmentSecondGroup();
            f2.setIdentity(2);
            f3 = new FragmentThirdGroup();
            f3.setIdentity(3);
            f4 = new FragmentFourthGroup();
            f4.setIdentity(4);
        } else {
            // After recreation the fragment manager holds the restored fragments. Entry i is cast
            // to the type for page i, so the manager's list must be in page order. For example, a
            // size of 2 restores the first two fragments and creates new ones for pages 2 and 3.
            int size = m.getFragments().size();
            if (size > 0) {
                f1 = (FragmentFirstGroup) m.getFragments().get(0);
            } else {
                f1 = new FragmentFirstGroup();
            }
            if (size > 1) {
                f2 = (FragmentSecondGroup) m.getFragments().get(1);
            } else {
                f2 = new FragmentSecondGroup();
            }
            if (size > 2) {
                f3 = (FragmentThirdGroup) m.getFragments().get(2);
            } else {
                f3 = new FragmentThirdGroup();
            }
            if (size > 3) {
                f4 = (FragmentFourthGroup) m.getFragments().get(3);
            } else {
                f4 = new FragmentFourthGroup();
            }
        }
        // Must run after the four fragment fields and viewPager are assigned, because it reads all
        // of them.
        InitFragments();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Attach the view pager to the sliding tabs
        PagerSlidingTabStrip tabsStrip = findViewById(R.id.tabs);
        // PagerSlidingTabStrip needs the pager's adapter set before it attaches, which
        // InitFragments does above.
        tabsStrip.setViewPager(viewPager);
            settings = Settings.Get(this);
            // The stored default group is a pager position from 0 to 3. The field settings assigned
            // here is also used by the settings dialog's listener.
            viewPager.setCurrentItem(settings.getDefaultGroup(), true);
    }

    @Override
    public void onClick(View v) {
        try {
            // GetCurrentFragment returns null outside positions 0 to 3, and the resulting
            // exception is caught, leaving the labels unchanged.
            Invoice rs = GetCurrentFragment().GetResult();
            if (rs != null) {
                lblTotal.setText("" + rs.Total);
                lblTotalWithoutMistakes.setText("" + rs.TotalWithoutMistakes);
                lblMistakesTotal.setText("" + rs.MistakesTotal);
            }
        }catch (Exception ex)
        {

        }
    }

    /*******
     * Adapterı inisizlize edir
     */
    private MainFragmentAdapter InitFragments()
    {
        try {
        // List order is page order and must match the switch in GetCurrentFragment. If a fragment
        // field is still null when used, a long toast is shown.
        List<Fragment> fragments = new ArrayList<>();
            fragments.add(f1);
            fragments.add(f2);
            fragments.add(f3);
            fragments.add(f4);
        adapter = new MainFragmentAdapter(getSupportFragmentManager(),fragments);
        // Bind the adapter to the view pager
        viewPager.setAdapter(adapter);
        }catch (NullPointerException ex)
        {
            Toast.makeText(this,"xata",Toast.LENGTH_LONG).show();
        }
        return adapter;

    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the activity when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_invoices) {
            startActivity(new Intent(this,ActivityInvoiceList.class));
        } else if (id == R.id.menu_settings) {
            OpenSettings();
        } else if (id == R.id.menu_share_app) {
            App.Share(this);
        }
        else if (id == R.id.menu_about) {
            startActivity(new Intent(this,ActivityAbout.class));
        }
        // The drawer closes after any item, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Handler taking a View, dispatching on the id of the pressed button.
     */
    public void ButtonsClick(View v)
    {
        Invoice inv;
        try {
            if (v.getId() == R.id.btnSave) {
                // onClick refreshes the labels first, then GetResult is called again for the
                // Invoice handed to the saver screen.
                onClick(v);
                inv = GetCurrentFragment().GetResult();
                if (inv != null) {
                    Intent intent = new Intent(this, ActivityInvoiceSaver.class);
                    // ActivityInvoiceSaver reads this extra under the same "Invoice" key.
                    intent.putExtra("Invoice", inv);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.btnShare) {
                onClick(v);
                inv = GetCurrentFragment().GetResult();
                if (inv != null) {
                    inv.Share(this);
                }
            }
            else if(v.getId() == R.id.btnClearContent)
            {
                // Clears the current fragment's data and resets all three totals to "0".
                GetCurrentFragment().ClearData();
                lblTotal.setText("0");
                lblMistakesTotal.setText("0");
                lblTotalWithoutMistakes.setText("0");
            }
        }catch (Exception ex)
        {

        }
    }
    private FragmentBase GetCurrentFragment()
    {
        FragmentBase fr = null;
        switch (viewPager.getCurrentItem())
        {
            case 0:
                fr = f1;
                break;
            case 1:
                fr = f2;
                break;
            case 2:
                fr=f3;
                break;
            case 3:
                fr=f4;
                break;
            // Any other position leaves fr null, which callers reach inside their try blocks.
            default:
        }
        return fr;
    }
    private void OpenSettings()
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle("Proqram açılanda avtomatik seçiləcək səhifə");
        // The item order matches pages 0 to 3, so the checked index is stored directly as the
        // default page.
        CharSequence[] items = {"1. qrup","2. qrup","3. qrup","4. qrup"};
        bld.setSingleChoiceItems(items
                , Settings.Get(this).getDefaultGroup()
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // user checked an item
                settings.setDefaultGroup(which);
                // Choosing an item closes the dialog at once. The current page does not change,
                // because onCreate applies the default only at startup.
                dialog.dismiss();
            }
        });
        bld.show();
    }
}
