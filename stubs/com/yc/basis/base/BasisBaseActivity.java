/*
 * Stand-in for the base library com.yc.basis (not served by any registry), written from this
 * project's callers: the base screen with its title bar, loading and no-message views.
 */
package com.yc.basis.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.http.BasisInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public abstract class BasisBaseActivity extends Activity implements View.OnClickListener {
    protected TitleLayout titleLayout;
    private FrameLayout content;
    private View loadLayout;
    private View noMessage;
    private boolean subscriber;

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BasisInfo.context = getApplicationContext();
        for (Method m : getClass().getMethods()) {
            subscriber |= m.isAnnotationPresent(Subscribe.class);
        }
        if (subscriber) EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.basis_base, null);
        content = root.findViewById(R.id.fl_basis_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(root);
        titleLayout = new TitleLayout(root);
        root.findViewById(R.id.tv_title_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void showLoadLayout() {
        runOnUiThread(() -> loadLayout = overlay(loadLayout, new ProgressBar(this)));
    }

    public void removeLoadLayout() {
        runOnUiThread(() -> remove(loadLayout));
    }

    public void showNoMessage() {
        runOnUiThread(() -> {
            TextView tv = new TextView(this);
            tv.setText("暂无数据");
            noMessage = overlay(noMessage, tv);
        });
    }

    public void removeNoMessage() {
        runOnUiThread(() -> remove(noMessage));
    }

    private View overlay(View old, View view) {
        if (old != null && old.getParent() != null) return old;
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return view;
    }

    private void remove(View view) {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    protected void onDestroy() {
        if (subscriber) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
