/*
 * The constructor sets the content view before returning, so subclass constructors can fill and
 * wire child views right after super. Ids are resolved by name on each call, and clickable routes
 * every named view's clicks to the subclass's onClick.
 */
package com.galneza.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galneza.utils.ResourceUtil;

/**
 * SDK 对话框的共同部分：按名字加载布局、查找控件
 */
abstract class SjDialog extends Dialog implements View.OnClickListener {

    SjDialog(Context context, int theme, String layout) {
        super(context, theme);
        setContentView(ResourceUtil.getId(context, layout, "layout"));
    }

    SjDialog(Context context, String layout) {
        // Without an Sj_MyDialog style the id is 0, and the default dialog theme applies.
        this(context, ResourceUtil.getId(context, "Sj_MyDialog", "style"), layout);
    }

    final boolean is(View view, String name) {
        return view.getId() == ResourceUtil.getId(getContext(), name, "id");
    }

    final void text(String name, CharSequence text) {
        // A name without a matching view gives null here, and setText then throws.
        TextView view = findViewById(ResourceUtil.getId(getContext(), name, "id"));
        view.setText(text);
    }

    final void clickable(String... names) {
        for (String name : names) {
            findViewById(ResourceUtil.getId(getContext(), name, "id")).setOnClickListener(this);
        }
    }
}
