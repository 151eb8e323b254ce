// Stand-in for the AMap search SDK (an outside server that can't run here): a result type named by
// OnRouteSearchListener. Only driving routes are offered, so it is never delivered.
package com.amap.api.services.route;

public class WalkRouteResult {
    WalkRouteResult() { }
}
