/*
 * Builds a dialog with a picture, a title and a message. The Builder collects a drawable resource,
 * title, message, confirm label and two click listeners through chainable setters. create() then
 * inflates the pic layout under the PicDialog style and binds those values to titleTv, messageTv,
 * picIv, confirmBtn and cancelBtn. Each button stays visible only if its listener was set and is
 * otherwise set to GONE. Button clicks pass the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to
 * the listener, and only values set before create() are used.
 */
package com.obneria.talentapp.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;

public class PicDialog extends AppCompatDialog {

    public PicDialog(Context context) {
        super(context);
    }

    public PicDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String confirmStr;
        /**
         * Null means no confirm button. When set, it is invoked with the dialog and
         * BUTTON_POSITIVE.
         */
        private DialogInterface.OnClickListener confirmButtonClickListener;
        /**
         * Null means no cancel button. When set, it is invoked with the dialog and
         * BUTTON_NEGATIVE.
         */
        private DialogInterface.OnClickListener cancleButtoClickListener;
        /**
         * Stays 0 if setPicture is never called; it is passed to ImageLoader unchanged either way.
         */
        private int imgRes;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置标题的图片
         *
         * @param imgRes
         * @return
         */
        public Builder setPicture(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        /**
         * 设置标题内容
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置消息主体
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置确认按钮
         *
         * @param confirmStr
         * @param listener
         * @return
         */
        public Builder setConfirmButton(String confirmStr, DialogInterface.OnClickListener listener) {
            // A label alone does not show the button. If the listener is null the button is still
            // set to GONE, even when confirmStr is set.
            this.confirmStr = confirmStr;
            this.confirmButtonClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param listener
         * @return
         */
        public Builder setCancleButton(DialogInterface.OnClickListener listener) {
            // No label is taken for cancel, so the cancel button keeps the text defined in the
            // layout.
            this.cancleButtoClickListener = listener;
            return this;
        }

        public PicDialog create() {
            // The builder's context supplies both the inflater and the dialog theme, so it must be
            // a context that can show a dialog.
            LayoutInflater inflaterLayout = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PicDialog dialog = new PicDialog(context, R.style.PicDialog);
            // Inflating with a null parent drops the root's XML layout params, so the MATCH_PARENT
            // width and WRAP_CONTENT height given on the next line are what apply. A title or
            // message that was never set reaches TextView.setText as null, which shows empty text.
            View layout = inflaterLayout.inflate(R.layout.layout_dialog_pic, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            ((TextView) layout.findViewById(R.id.titleTv)).setText(title);
            //set the message
            ((TextView) layout.findViewById(R.id.messageTv)).setText(message);
            //set the picture
            ImageLoader.load(context, imgRes, layout.findViewById(R.id.picIv));
            //set the confirm button text
            if (confirmStr != null) {
                ((Button) layout.findViewById(R.id.confirmBtn))
                        .setText(confirmStr);
            }
            //set the confirm button listener
            if (confirmButtonClickListener != null) {
                layout.findViewById(R.id.confirmBtn)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking does not dismiss the dialog; the listener has to.
                                confirmButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            } else {
                // Hiding the button instead of leaving it with no click action means a dialog
                // built without any listeners shows no buttons at all.
                layout.findViewById(R.id.confirmBtn).setVisibility(View.GONE);
            }
            //set the cancle button listener
            if (cancleButtoClickListener != null) {
                layout.findViewById(R.id.cancelBtn)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with confirm, dismissing is left to the listener.
                                cancleButtoClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            } else {
                layout.findViewById(R.id.cancelBtn).setVisibility(View.GONE);
            }
            // The layout gets its final placement here, after all views have been bound and
            // buttons hidden or wired.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
