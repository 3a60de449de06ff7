package com.obneria.talentapp.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field, used in layouts as a plain EditText.
 */
public class YcEditText extends AppCompatEditText {

    public YcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
