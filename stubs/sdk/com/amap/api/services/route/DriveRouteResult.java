// Stand-in for the AMap search SDK (an outside server that can't run here): the answer to a DriveRouteQuery.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AMap's DriveRouteResult, this one offers no taxi cost, only the paths, the two end points
 * and the query.
 */
public class DriveRouteResult {
    private List<DrivePath> paths = new ArrayList<>();
    private LatLonPoint startPos, targetPos;
    private RouteSearch.DriveRouteQuery driveQuery;

    public DriveRouteResult() { }

    public List<DrivePath> getPaths() { return paths; }

    public void setPaths(List<DrivePath> paths) { this.paths = paths; }

    public LatLonPoint getStartPos() { return startPos; }

    public void setStartPos(LatLonPoint startPos) { this.startPos = startPos; }

    public LatLonPoint getTargetPos() { return targetPos; }

    public void setTargetPos(LatLonPoint targetPos) { this.targetPos = targetPos; }

    public RouteSearch.DriveRouteQuery getDriveQuery() { return driveQuery; }

    public void setDriveQuery(RouteSearch.DriveRouteQuery driveQuery) { this.driveQuery = driveQuery; }
}
