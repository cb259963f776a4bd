// Stand-in for SmartRefreshLayout v1's listener.OnLoadMoreListener (v1 is not served here); the
// v1-named SmartRefreshLayout hands v2's load-more on to it.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
