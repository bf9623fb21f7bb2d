/*
 * Shows the about screen, requesting no title bar before the layout is set.
 */
package com.zalbeno.tqdkbalhesablama;

import android.os.Bundle;
import android.view.Window;

public class ActivityAbout extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
    }
}
