/*
 * Shows one message's details by reading the "title", "time" and "content" extras of the launching
 * Intent into the three bound text views, under a toolbar with a back button.
 */
package com.obneria.talentapp.view.mes;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;

public class MesDetailActivity extends ToolbarActivity {

    @BindView(R.id.tTv)
    TextView tTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.contentTv)
    TextView contentTv;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mes_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("消息详情");
        // getStringExtra returns null for a missing extra, and TextView shows that as empty text.
        tTv.setText(getIntent().getStringExtra("title"));
        timeTv.setText(getIntent().getStringExtra("time"));
        contentTv.setText(getIntent().getStringExtra("content"));
    }
}
