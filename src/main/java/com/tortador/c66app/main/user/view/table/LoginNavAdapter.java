package com.tortador.c66app.main.user.view.table;

import android.content.Context;

import java.util.List;

import org.hl.libary.callback.INavigarorCallBack;

/**
 * Login / join (and avatar group) tab titles: the record tab navigator under the name those
 * screens use.
 */
public class LoginNavAdapter extends RecordNavAdapter {

    public LoginNavAdapter(Context context, List list, INavigarorCallBack callback) {
        super(context, list, callback);
    }
}
