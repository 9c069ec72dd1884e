// Stand-in for SmartRefreshLayout 1.0.x, which no registry here serves: the refresh layout's API.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
