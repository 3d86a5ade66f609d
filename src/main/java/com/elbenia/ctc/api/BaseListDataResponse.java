/*
 * Valid when every element's isValid is true; stops at the first invalid item, and an empty list
 * is valid.
 */
package com.elbenia.ctc.api;

import java.util.ArrayList;

public class BaseListDataResponse<T extends BaseModel> extends ArrayList<T> implements ModelValidation {
    @Override
    public boolean isValid() {
        for (T item : this) {
            if (item.isValid() == false) {
                return false;
            }
        }
        return true;
    }
}
