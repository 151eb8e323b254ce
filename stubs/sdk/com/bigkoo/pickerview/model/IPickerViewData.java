// Stand-in for Android-PickerView's IPickerViewData (not served by the registry): items that give
// the picker their own display text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
