/*
 * Robolectric tests that launch ActivityMain through its full lifecycle, drive its views by id and
 * check the results, group tabs, sharing, the stored default group, the about screen and back
 * handling. The helpers that act (Start, Click, Navigate) drain the main looper afterwards, so
 * work the app posts has run before anything is asserted. The static helpers are also imported by
 * SavedResultsTest, which reaches its screens from this activity.
 */
package com.zalbeno.tqdkbalhesablama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import fragments.FragmentBase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.Settings;

/** The main screen's jobs, started as the launcher starts ActivityMain. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    static ActivityMain Start() {
        // setup() runs create, start, resume and makes the window visible; idling then runs
        // whatever that startup posted, so the pager's first page and its views can be read.
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Only sets the text and does not drain the looper, so callers click a button afterwards for
     * anything to be computed.
     */
    static void Type(ActivityMain a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String Text(android.app.Activity a, int id) {
        // Searching from the decor view reaches views inside the pager's fragments as well, since
        // they hang under the activity's window.
        return Text(a.getWindow().getDecorView(), id);
    }

    static String Text(android.view.View root, int id) {
        // Fails the test with a ClassCastException if the id is not a TextView, or a
        // NullPointerException if no such view exists under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void Click(ActivityMain a, int id) {
        // performClick runs the click listener synchronously; the idle afterwards runs anything it
        // posted.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void Navigate(ActivityMain a, int id) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String SharedText(Intent chooser) {
        // A chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; both the chooser action and
        // the plain-text type are asserted before its text is returned.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Group 1: line 2 (Fizika) and line 5 (Riyaziyyat) are weighted. */
    static void FillFirstGroup(ActivityMain a) {
        Type(a, R.id.txtLine1C, "10");
        Type(a, R.id.txtLine1W, "2");
        Type(a, R.id.txtLine2C, "10");
        Type(a, R.id.txtLine2W, "6");
        Type(a, R.id.txtLine3C, "2");
        Type(a, R.id.txtLine3W, "10");
    }

    @Test
    public void OpensWithToolbarDrawerAndFourGroupTabs() {
        ActivityMain a = Start();
        assertTrue(a.getSupportActionBar() != null);
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++)
            assertEquals((i + 1) + ". qrup", ((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pgrFragments)).getCurrentItem());
        assertEquals("Ana dili", Text(a, R.id.lblLine1Name));
        assertEquals("Riyaziyyat", Text(a, R.id.lblLine5Name));
    }

    @Test
    public void CalculatesWeightedUnweightedAndClampedLines() {
        ActivityMain a = Start();
        FillFirstGroup(a);
        Click(a, R.id.btnCalculate);
        // The expected numbers fit 4 points per correct and 1 off per wrong on plain lines,
        // doubled on weighted ones: 10×4−2=38, 10×8−6×2=68, and 2×4−10=−2 clamped to 0.
        assertEquals("38", Text(a, R.id.lblLine1Result));
        assertEquals("68", Text(a, R.id.lblLine2Result));
        assertEquals("0", Text(a, R.id.lblLine3Result));
        assertEquals("0", Text(a, R.id.lblLine5Result));
        assertEquals("106", Text(a, R.id.lblTotal));
        // 38+68+0=106 with mistakes, 40+80+8=128 without, and 22 is their difference, so the
        // clamped line only loses its own 8 points.
        assertEquals("128", Text(a, R.id.lblTotalWithoutMistakes));
        assertEquals("22", Text(a, R.id.lblMistakesTotal));
    }

    @Test
    public void OverFullLineFlashesRedAndLeavesTotals() {
        ActivityMain a = Start();
        Type(a, R.id.txtLine1C, "10");
        Type(a, R.id.txtLine2C, "20");
        Type(a, R.id.txtLine2W, "6");
        // The click is not followed by idling, so the row is still at the start of its red fade
        // when checked.
        a.findViewById(R.id.btnCalculate).performClick();
        ViewGroup row = (ViewGroup) a.findViewById(R.id.lblLine2Result).getParent();
        assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals("40", Text(a, R.id.lblLine1Result));
        assertEquals("0", Text(a, R.id.lblTotal));
        // The first fragment in the manager is the first group's page, the pager's current item 0.
        FragmentBase page = (FragmentBase) a.getSupportFragmentManager().getFragments().get(0);
        assertNull(page.GetResult());
        // Two seconds covers the one-second fade, after which the row is back to its usual #f4f4f4
        // background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Color.parseColor("#f4f4f4"), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void ClearEmptiesInputsAndResets() {
        ActivityMain a = Start();
        FillFirstGroup(a);
        Click(a, R.id.btnCalculate);
        Click(a, R.id.btnClearContent);
        assertEquals("", Text(a, R.id.txtLine1C));
        assertEquals("", Text(a, R.id.txtLine2W));
        assertEquals("0", Text(a, R.id.lblLine2Result));
        assertEquals("0", Text(a, R.id.lblTotal));
        assertEquals("0", Text(a, R.id.lblTotalWithoutMistakes));
        assertEquals("0", Text(a, R.id.lblMistakesTotal));
    }

    @Test
    public void SharesTheCalculatedResult() {
        ActivityMain a = Start();
        FillFirstGroup(a);
        Click(a, R.id.btnShare);
        // Share is clicked without Calculate first, yet the total reads 106, so sharing computes
        // the result itself.
        assertEquals("106", Text(a, R.id.lblTotal));
        String text = SharedText(shadowOf(a).getNextStartedActivity());
        // The shared text starts with the group title, followed by one line per lesson giving its
        // correct and wrong counts, and ends with the total.
        assertTrue(text, text.startsWith("1. qrup\nAna dili - 10 düz, 2 səhv. \nFizika - 10 düz, 6 səhv. \n"));
        assertTrue(text, text.endsWith("Mənim nəticəm: 106"));
    }

    @Test
    public void ChosenDefaultGroupOpensFirstNextTime() {
        ActivityMain a = Start();
        Navigate(a, R.id.menu_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The single-choice list first marks position 0, the default group.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Picking an entry closes the dialog and stores its position through Settings, which a
        // fresh ActivityMain then reads.
        assertEquals(2, Settings.Get(a).getDefaultGroup());
        ActivityMain next = Start();
        assertEquals(2, ((ViewPager) next.findViewById(R.id.pgrFragments)).getCurrentItem());
        assertEquals("Ədəbiyyat", Text(next, R.id.lblLine2Name));
    }

    @Test
    public void SharesTheApp() {
        ActivityMain a = Start();
        Navigate(a, R.id.menu_share_app);
        String text = SharedText(shadowOf(a).getNextStartedActivity());
        assertTrue(text, text.startsWith(a.getString(R.string.app_name)));
        // The shared text is the app name followed by the store link built from the package name.
        assertTrue(text, text.endsWith("details?id=com.zalbeno.tqdkbalhesablama"));
    }

    @Test
    public void AboutOpensWithoutTitleBar() {
        ActivityMain a = Start();
        Navigate(a, R.id.menu_about);
        // Follow, shared from SavedResultsTest, builds the started activity from the intent the
        // drawer item sent.
        ActivityAbout about = SavedResultsTest.Follow(a, ActivityAbout.class);
        assertNull(about.getSupportActionBar());
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("TQDK bal hesablama"));
    }

    @Test
    public void BackClosesTheDrawerFirst() {
        ActivityMain a = Start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes it instead of finishing the activity.
        a.onBackPressed();
        // Robolectric draws nothing, so the slide that drawing would advance is advanced here.
        for (int i = 0; i < 60; i++) {
            // Sixty 16 ms frames, about 960 ms, are enough for the close to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        // With the drawer closed, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
