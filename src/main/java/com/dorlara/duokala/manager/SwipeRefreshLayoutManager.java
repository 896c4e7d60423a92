/*
 * Static helpers that set a SwipeRefreshLayout's spinner colors and start its refresh animation
 * from code.
 */
package com.dorlara.duokala.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dorlara.duokala.R;
import com.dorlara.duokala.utils.ADKDisplayUtil;

public class SwipeRefreshLayoutManager
{

    public static void initSwipeRefreshLayout(SwipeRefreshLayout layout)
    {
        layout.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    public static void refresh(Context context, SwipeRefreshLayout layout)
    {
        // Sets the spinner's end position 30dp (converted to pixels for this screen) below the top
        // before turning refreshing on.
        layout.setProgressViewOffset(false, 0, ADKDisplayUtil.dip2px(context, 30));
        layout.setRefreshing(true);
    }


}
