// Stand-in for Android-PickerView 4.x (its wheelview part), which no registry here serves: an item that gives its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
