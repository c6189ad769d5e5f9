// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.footer.ClassicsFooter (not
// served by any registry here): a one-line label that SmartRefreshLayout shows at its bottom edge
// while more items load, and once no more data is left.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_LOADING = isZh() ? "正在加载..." : "Loading...";
    public static String REFRESH_FOOTER_NOTHING = isZh() ? "没有更多数据了" : "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xF0FFFFFF);
    }

    private static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
