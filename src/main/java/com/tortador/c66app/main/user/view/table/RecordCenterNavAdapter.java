package com.tortador.c66app.main.user.view.table;

import android.content.Context;

import java.util.List;

import org.hl.libary.callback.INavigarorCallBack;

/**
 * Record centre and deposit tab titles: the record tab navigator under the name those screens use.
 */
public class RecordCenterNavAdapter extends RecordNavAdapter {

    public RecordCenterNavAdapter(Context context, List list, INavigarorCallBack callback) {
        super(context, list, callback);
    }
}
