/*
 * Shows one task's title, content and date, taken from the launching intent, and lets the user
 * open AddTaskActivity to edit it. The edit request carries the task's rid, the current text and
 * the caller's isIndexCome flag. onActivityResult then either shows the new text on 158 or closes
 * the screen on 151.
 */
package com.obneria.talentapp.view.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;

public class ReadTaskActivity extends ToolbarActivity {

    @BindView(R.id.tTitleTv)
    TextView tTitleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    /**
     * Stays 0 when the intent has no rid extra, and is forwarded unchanged to the edit screen.
     */
    private int rid=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_task_read;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    private void initView() {
        setTitle("事项详情");
        if (getIntent() != null) {
            rid=getIntent().getIntExtra("rid",0);
            tTitleTv.setText(getIntent().getStringExtra("title"));
            contentTv.setText(getIntent().getStringExtra("content"));
            timeTv.setText(getIntent().getStringExtra("date"));
        }
    }

    @OnClick(R.id.modifyIv)
    public void onViewClicked() {
        // Sends the text now on screen rather than the original extras, so a second edit starts
        // from the values saved by the first.
        startActivityForResult(new Intent(this, AddTaskActivity.class)
                .putExtra("isIndexCome",getIntent().getIntExtra("isIndexCome",0)).putExtra("rid", rid).putExtra("modify", 158).putExtra("title", tTitleTv.getText().toString())
                .putExtra("content", contentTv.getText().toString()).putExtra("date", timeTv.getText().toString()), 158);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 158 is handled here.
        switch (requestCode) {
            case 158:
                switch (resultCode) {
                    // Clears all cookies and passes 151 on to this screen's caller before
                    // closing.
                    case 151:
                        setResult(151);
                        CookieManager.getInstance().removeAllCookie();
                        finish();
                        break;
                    case 158:
                        // AddTaskActivity always pairs 158 with an intent, so data is non-null
                        // here. Any other result code leaves the screen unchanged.
                        tTitleTv.setText(data.getStringExtra("title"));
                        contentTv.setText(data.getStringExtra("content"));
                        timeTv.setText(data.getStringExtra("date"));
                        // Reports 159 to the caller after a successful edit.
                        setResult(159);
                        break;
                }
                break;
        }
    }
}
