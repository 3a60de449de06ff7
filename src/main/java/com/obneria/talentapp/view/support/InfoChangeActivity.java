/*
 * Edits one profile value chosen by the "type" extra: 154 shows a text editor for the nickname,
 * and 155 shows a two-option sex chooser. The original value arrives in the "value" extra. On
 * save, the activity returns its own intent with "value" replaced, under result code 154 or 155,
 * but only when the value actually changed. Otherwise it finishes without setting a result. Each
 * mode installs its own saveTv listener in initView.
 */
package com.obneria.talentapp.view.support;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.YcEditText;

/**
 * 更改昵称及性别
 */
public class InfoChangeActivity extends ToolbarActivity {
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.maleTv)
    TextView maleTv;
    @BindView(R.id.maleIv)
    ImageView maleIv;
    @BindView(R.id.famaleIv)
    ImageView famaleIv;
    @BindView(R.id.famaleRl)
    RelativeLayout famaleRl;
    @BindView(R.id.famaleTv)
    TextView famaleTv;
    @BindView(R.id.singleView)
    RelativeLayout singleView;
    @BindView(R.id.sexView)
    LinearLayout sexView;
    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.singleEt)
    YcEditText singleEt;
    @BindView(R.id.maleRl)
    RelativeLayout maleRl;

    /**
     * Sex picked on this screen: 0 until the user taps the row not already selected, then 1 for
     * the male row or 2 for the female row.
     */
    private int sex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        switch (getIntent().getIntExtra("type", -1)) {
            case 154:
                CommonUtils.hideKeyboard(rootLayout, this);
                setTitle("昵称");
                singleView.setVisibility(View.VISIBLE);
                sexView.setVisibility(View.GONE);
                // When the incoming value equals this hint text, the editor starts empty instead
                // of showing the hint as a nickname.
                if (getIntent().getStringExtra("value").equals("昵称仅修改一次")) {
                    singleEt.setText("");
                } else {
                    singleEt.setText(getIntent().getStringExtra("value"));
                }
                // The cursor stays hidden until the field is first tapped.
                singleEt.setCursorVisible(false);
                singleEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!singleEt.isCursorVisible()) {
                            singleEt.setCursorVisible(true);
                        }
                    }
                });
                saveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty nickname keeps the screen open.
                        if (singleEt.getText().length() == 0) {
                            ToastUtils.showShort("该项不可为空");
                            return;
                        }
                        // Example: an original "abc" saved unchanged finishes with no result,
                        // while an edit to "abd" returns 154 with value "abd".
                        if (!singleEt.getText().toString().equals(getIntent().getStringExtra("value"))) {
                            setResult(154, getIntent().putExtra("value", singleEt.getText().toString()));
                        }
                        finish();
                    }
                });
                break;
            case 155:
                setTitle("性别");
                sexView.setVisibility(View.VISIBLE);
                singleView.setVisibility(View.GONE);
                // Value 1 highlights the male row and value 2 the female row; any other value
                // leaves both unselected.
                if (getIntent().getIntExtra("value", 0) == 1) {
                    maleTv.setTextColor(getResources().getColor(R.color.colorDefault));
                    maleIv.setVisibility(View.VISIBLE);
                } else if (getIntent().getIntExtra("value", 0) == 2) {
                    famaleTv.setTextColor(getResources().getColor(R.color.colorDefault));
                    famaleIv.setVisibility(View.VISIBLE);
                }
                maleRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row already shown as selected does nothing, so sex stays 0
                        // if only the original choice is tapped.
                        if (maleIv.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        maleTv.setTextColor(getResources().getColor(R.color.colorDefault));
                        maleIv.setVisibility(View.VISIBLE);

                        famaleTv.setTextColor(getResources().getColor(R.color.lighter_black));
                        famaleIv.setVisibility(View.GONE);
                        sex = 1;
                    }
                });
                famaleRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (famaleIv.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        famaleTv.setTextColor(getResources().getColor(R.color.colorDefault));
                        famaleIv.setVisibility(View.VISIBLE);

                        maleTv.setTextColor(getResources().getColor(R.color.lighter_black));
                        maleIv.setVisibility(View.GONE);
                        sex = 2;
                    }
                });
                saveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with original value 1, tapping the female row and saving makes
                        // sex 2, so 155 is returned with value 2. Tapping female and then male
                        // makes sex 1 again, and nothing is returned.
                        if (sex != 0 && getIntent().getIntExtra("value", 0) != sex) {
                            setResult(155, getIntent().putExtra("value", sex));
                        }
                        finish();
                    }
                });
                break;
            // Any other type leaves both sections as the layout defines them and sets no save
            // listener.
            default:
                break;
        }

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activtiy_info_change;
    }
}
