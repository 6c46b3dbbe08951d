/*
 * A Swing list model of employment contracts that can also be reloaded, cleared, looked up by
 * index and pruned.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.yohoho.product.data.Employment;

import javax.swing.ListModel;

public interface EmployeeList extends ListModel
{
    void refresh();
    void clear();
    Employment getEmployment(int index);
    void removeEmployment(Employment contract);
    int getEmployeeLimit();
    boolean isEditable();
}
