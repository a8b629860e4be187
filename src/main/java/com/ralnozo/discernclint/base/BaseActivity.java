/*
 * Runs the subclass's initView straight after the platform's onCreate and passes on the saved
 * state, which is null on a first launch.
 */
package com.ralnozo.discernclint.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Every screen builds itself in initView, called from onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    public abstract void initView(Bundle savedInstanceState);
}
