package com.obneria.talentapp.base;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat base of the screens that set their own layout, bind themselves and install their own
 * toolbar (PlatActivity, SearchContentActivity).
 */
public class SwipeActivity extends AppCompatActivity {
}
