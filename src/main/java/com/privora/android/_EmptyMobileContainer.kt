package com.privora.android

/**
 * The page a mobiletabpanel shows for a panel that holds no container.
 */
class _EmptyMobileContainer : mobilecontainer() {
    override fun _GetLayoutResource(): Int {
        return R.layout.fragment__emptymobilecontainer
    }
}
