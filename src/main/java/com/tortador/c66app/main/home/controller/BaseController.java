/*
 * Base for home screen controllers: subclasses build their view, attach a view model, load data
 * and show loading, using the shared context and lifecycle owner fields.
 */
package com.tortador.c66app.main.home.controller;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.tortador.c66app.base.BaseViewModel;

public abstract class BaseController {
    public Context context;
    public LifecycleOwner lifecycleOwner;

    public abstract View createView(Context context);
    public abstract void bindViewModel(BaseViewModel viewModel);
    public abstract void initData();
    public abstract void setLoading(boolean isLoading);
}
