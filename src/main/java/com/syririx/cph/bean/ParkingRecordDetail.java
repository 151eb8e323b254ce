/*
 * Declares an empty class with no fields or methods.
 */
package com.syririx.cph.bean;

public class ParkingRecordDetail {
}
