/*
 * Base activity that installs a skin-aware inflater factory before creation and registers it with
 * SkinManager. It then sets the subclass's layout, binds views with Butter Knife and runs the
 * initData and initListener hooks in that order. onDestroy detaches the factory and releases the
 * bindings.
 */
package com.lorberio.tastinventory.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberio.skinlibrary.loader.SkinInflaterFactory;
import com.lorberio.skinlibrary.loader.SkinManager;
import com.lorberio.tastinventory.R;

/**
 * 可换肤的 activity 基类：布局中带 skin 属性的视图在换肤时重新着色
 */
public abstract class BaseSkinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set again by findViewById in onCreate after binding, so it points to the layout's toolbar
     * view.
     */
    public Toolbar toolbar;
    View statusBar;
    private SkinInflaterFactory skinInflaterFactory;
    private Unbinder unbinder;

    protected abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 必须在 super.onCreate 之前安装，AppCompat 的视图创建由它转交
        skinInflaterFactory = new SkinInflaterFactory(getDelegate());
        // Every view inflated for this activity passes through the skin factory.
        getLayoutInflater().setFactory2(skinInflaterFactory);
        super.onCreate(savedInstanceState);
        // This registration lets the skin manager reach this activity's factory when the skin
        // changes, and onDestroy undoes it.
        SkinManager.getInstance().attach(skinInflaterFactory);

        setContentView(getLayoutResID());
        // Binding needs the content view to be set first. The returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        // The hooks run only after the layout and bindings exist, data first and then listeners.
        initData();
        initListener();
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 所有的View的onClick集合
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 简化的startActivity方法
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    @Override
    protected void onDestroy() {
        // Detaching mirrors the attach in onCreate, so the manager no longer holds this activity's
        // factory once it is destroyed.
        SkinManager.getInstance().detach(skinInflaterFactory);
        unbinder.unbind();
        super.onDestroy();
    }
}
