package com.obneria.talentapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obneria.talentapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Base of the screens with a toolbar. It sets the layout, binds the whole activity with ButterKnife
 * and makes the layout's Toolbar the action bar. The up arrow goes through onBackPressed, so
 * subclasses that override onBackPressed see it too.
 */
public abstract class ToolbarActivity extends AppCompatActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // Binds this class's fields and the subclass's; the views stay bound until the activity is
        // gone, so late replies still find them.
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(canBack());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int provideContentViewId();

    protected abstract boolean canBack();
}
