/*
 * Lets the user pick one of four text sizes, stored through SharedPreferenceUtils as 150, 120, 100
 * or 70. onCreate checks the radio button that matches the saved value. onViewClicked, reached by
 * tapping a row's LinearLayout, checks that row's button, unchecks the other three and saves its
 * value at once.
 */
package com.obneria.talentapp.view.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;

public class FrontSizeActivity extends ToolbarActivity {
    /**
     * rbCd, rbBig, rbMid and rbSmall stand for stored sizes 150, 120, 100 and 70; each sits in the
     * LinearLayout bound just below it.
     */
    @BindView(R.id.rb_cd)
    RadioButton rbCd;
    @BindView(R.id.ll_cd)
    LinearLayout llCd;
    @BindView(R.id.rb_big)
    RadioButton rbBig;
    @BindView(R.id.ll_big)
    LinearLayout llBig;
    @BindView(R.id.rb_mid)
    RadioButton rbMid;
    @BindView(R.id.ll_mid)
    LinearLayout llMid;
    @BindView(R.id.rb_small)
    RadioButton rbSmall;
    @BindView(R.id.ll_small)
    LinearLayout llSmall;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.front_size_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value other than these four leaves the buttons as the layout sets them.
        switch (SharedPreferenceUtils.getInstance().getTextSize()){
            case 70:
                rbCd.setChecked(false);
                rbBig.setChecked(false);
                rbMid.setChecked(false);
                rbSmall.setChecked(true);
                break;
            case 100:
                rbCd.setChecked(false);
                rbBig.setChecked(false);
                rbMid.setChecked(true);
                rbSmall.setChecked(false);
                break;
            case 120:
                rbCd.setChecked(false);
                rbBig.setChecked(true);
                rbMid.setChecked(false);
                rbSmall.setChecked(false);
                break;
            case 150:
                rbCd.setChecked(true);
                rbBig.setChecked(false);
                rbMid.setChecked(false);
                rbSmall.setChecked(false);
                break;
        }
    }

    /**
     * Bound to the row layouts rather than the radio buttons, so a tap anywhere on a row selects
     * it.
     */
    @OnClick({R.id.ll_cd, R.id.ll_big, R.id.ll_mid, R.id.ll_small})
    public void onViewClicked(View view) {
        // Each case checks its own button, clears the other three and saves at once with no
        // confirm step; tapping ll_big, for example, stores 120, which the switch in onCreate maps
        // back to rbBig on the next visit.
        switch (view.getId()) {
            case R.id.ll_cd:
                rbCd.setChecked(true);
                rbBig.setChecked(false);
                rbMid.setChecked(false);
                rbSmall.setChecked(false);
                SharedPreferenceUtils.getInstance().putTextSize(150);
                break;
            case R.id.ll_big:
                rbCd.setChecked(false);
                rbBig.setChecked(true);
                rbMid.setChecked(false);
                rbSmall.setChecked(false);
                SharedPreferenceUtils.getInstance().putTextSize(120);
                break;
            case R.id.ll_mid:
                rbCd.setChecked(false);
                rbBig.setChecked(false);
                rbMid.setChecked(true);
                rbSmall.setChecked(false);
                SharedPreferenceUtils.getInstance().putTextSize(100);
                break;
            case R.id.ll_small:
                rbCd.setChecked(false);
                rbBig.setChecked(false);
                rbMid.setChecked(false);
                rbSmall.setChecked(true);
                SharedPreferenceUtils.getInstance().putTextSize(70);
                break;
        }
    }
}
