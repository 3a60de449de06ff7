package com.obneria.talentapp.base;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat base of PlatActivity and SearchContentActivity, which set their layout and bind
 * themselves.
 */
public class SwipeActivity extends AppCompatActivity {
}
