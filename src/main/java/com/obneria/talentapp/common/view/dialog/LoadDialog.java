/*
 * A loading dialog that starts non-cancelable. Builder.create inflates the load layout under the
 * LoadDialog style and blocks cancelling. Calling setCancelable() afterwards allows cancelling
 * again once RxUtils.Timer(3) emits.
 */
package com.obneria.talentapp.common.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class LoadDialog extends AppCompatDialog {

    public LoadDialog(Context context) {
        super(context);
    }

    public LoadDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The subscription is not stored anywhere, so it still fires and flips the flag even if the
     * dialog has already been dismissed. Because subscribe() gets no error handler, an error from
     * the timer is not handled here.
     */
    public void setCancelable() {
        RxUtils.Timer(3).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                setCancelable(true);
            }
        }).subscribe();
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadDialog create() {
            LayoutInflater inflaterLayout = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LoadDialog dialog = new LoadDialog(context, R.style.LoadDialog);
            View layout = inflaterLayout.inflate(R.layout.layout_dialog_load, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back presses and outside touches are ignored until setCancelable() later turns
            // cancelling on.
            dialog.setCancelable(false);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
