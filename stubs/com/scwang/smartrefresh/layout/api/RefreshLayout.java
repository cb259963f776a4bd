// Stand-in for SmartRefreshLayout v1's api.RefreshLayout (v1 is not served here): the v1 type
// the app's listeners receive. It is v2's RefreshLayout (io.github.scwang90 2.1.0) under the v1
// name, so finishRefresh(), finishLoadMore(), resetNoMoreData(), getLayout() etc. are v2's.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
