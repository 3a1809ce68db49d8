// Stand-in for com.yc.basis.
package com.yc.basis.base;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;

/** The title bar of BasisBaseActivity: title text and the right action. */
public class TitleLayout {
    private final TextView title;
    private final TextView right;

    public TitleLayout(View root) {
        title = root.findViewById(R.id.tv_title);
        right = root.findViewById(R.id.tv_title_right);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setRightTvClick(View.OnClickListener listener) {
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }
}
