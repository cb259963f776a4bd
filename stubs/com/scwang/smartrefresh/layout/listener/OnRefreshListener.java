// Stand-in for SmartRefreshLayout v1's listener.OnRefreshListener (v1 is not served here); the
// v1-named SmartRefreshLayout hands v2's pull-to-refresh on to it.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
