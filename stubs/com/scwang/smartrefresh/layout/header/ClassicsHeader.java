// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader (not
// served by any registry here). The pull-down indicator is SwipeRefreshLayout's spinner; this
// header only lends it its colour (the text colour).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
