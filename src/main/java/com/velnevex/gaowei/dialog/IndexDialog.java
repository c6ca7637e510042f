/*
 * Agreement dialog: two buttons report false or true through CallBack.back and close the dialog,
 * while two titles inside the body text become tappable spans that report 1 or 2 through
 * CallBack.click without closing it. The text comes from a string resource, and each span is laid
 * over the position where its title is found.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velnevex.gaowei.R;

public class IndexDialog extends DialogBase {

    TextView cs_cancel;
    TextView cs_comit;
    TextView text_content;
    CallBack callBack;

    public IndexDialog(Activity activity, CallBack callBack) {
        super(activity);
        this.callBack = callBack;

    }
    public IndexDialog(Activity activity) {
        super(activity);

    }

    @Override
    int getAnimStyle() {
        return 0;
    }

    @Override
    int getLayoutRes() {
        return R.layout.index_dialog_layout;
    }

    @Override
    void initView() {
        cs_cancel = findViewById(R.id.cs_cancel);
        cs_comit = findViewById(R.id.cs_comit);
        cs_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) callBack.back(false);
                dismiss();
            }
        });
        cs_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) callBack.back(true);
                dismiss();
            }
        });


        text_content = findViewById(R.id.text_content);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        text_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored block otherwise drawn under a span while it is
        // pressed.
        text_content.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        String text_string = getContext().getString(R.string.index_string);
        // Both titles must occur in the resource text; if either is missing, indexOf gives -1 and
        // setSpan below throws.
        int index1 = text_string.indexOf("《服务条款》");
        int index2 = text_string.indexOf("《隐私政策》");
        SpannableString string = SpannableString.valueOf(text_string);

        Clickable clickable1 = new Clickable(getContext(), new Click() {
            @Override
            public void click() {
                if (callBack != null) callBack.click(1);
            }
        });
        Clickable clickable2 = new Clickable(getContext(), new Click() {
            @Override
            public void click() {
                if (callBack != null) callBack.click(2);
            }
        });
        // Each title is six characters long, so a title found at 12 gets a span from 12 up to 18.
        string.setSpan(clickable1, index1, index1 + "《服务条款》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        string.setSpan(clickable2, index2, index2 + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text_content.setText(string);
    }

    /**
     * The single onClick satisfies both ClickableSpan and View.OnClickListener and forwards to the
     * Click given at construction.
     */
    public class Clickable extends ClickableSpan implements View.OnClickListener {
        private Click mListener;
        private Context context;

        public Clickable(Context context, Click l) {
            mListener = l;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            mListener.click();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);
        }
    }

    public interface Click {
        void click();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public interface CallBack {
        void click(int index);

        void back(boolean success);
    }

}
