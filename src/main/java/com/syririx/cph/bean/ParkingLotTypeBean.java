/*
 * Picker option for a monthly card type; the picker library shows the text returned by
 * getPickerViewText, which is the name.
 */
package com.syririx.cph.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 月卡类型选择项
 */
public class ParkingLotTypeBean implements IPickerViewData {
    private int id;
    private String name;

    public ParkingLotTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
