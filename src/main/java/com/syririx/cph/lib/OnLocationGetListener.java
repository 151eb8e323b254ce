/*
 * Two callbacks, onLocationGet and onRegecodeGet, each handing over a PositionEntity.
 */
package com.syririx.cph.lib;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity position);

    void onRegecodeGet(PositionEntity positionEntity);
}
