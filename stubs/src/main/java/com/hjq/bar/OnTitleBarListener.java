// Stand-in for getActivity TitleBar's com.hjq.bar.OnTitleBarListener (not served by any registry), under the
// single-letter names its callers override.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    /** onTitleClick */
    void a(View v);

    /** onRightClick */
    void b(View v);

    /** onLeftClick (the back button) */
    void c(View v);
}
