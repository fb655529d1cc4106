/*
 * Carries a query's projection settings as a serializable bean with no logic of its own: two
 * boolean switches, ten String arrays of property names and one boolean array, each read and
 * written through a plain getter and setter. Nothing here checks that the settings fit together or
 * that any two arrays have matching lengths.
 */
package com.fenlazo.framework.extcomponent.security.query;

import java.io.Serializable;

/**查询投影：统计、去重、分组、排序等设置
 * Every array starts null (not used). With rowCount the query returns the number of rows; with
 * distinctFlag alone it returns distinct whole entities. descFlag applies only when it has one
 * entry per order property.
 */
public class Projections implements Serializable {

    /**
     * Both boolean switches start false, as Java defaults them, so a new instance has both turned
     * off until a setter is called.
     */
    private boolean rowCount;
    private boolean distinctFlag;
    private String[] distinct;
    private String[] property;
    private String[] countDistinct;
    private String[] max;
    private String[] min;
    private String[] count;
    private String[] avg;
    private String[] sum;
    private String[] groupProperty;
    private String[] orderProperty;
    /**
     * Unlike the other arrays this one holds booleans, and its length is not checked against
     * orderProperty anywhere in this class.
     */
    private boolean[] descFlag;

    public boolean isRowCount() {
        return rowCount;
    }

    public void setRowCount(boolean rowCount) {
        this.rowCount = rowCount;
    }

    public boolean isDistinctFlag() {
        return distinctFlag;
    }

    public void setDistinctFlag(boolean distinctFlag) {
        this.distinctFlag = distinctFlag;
    }

    public String[] getDistinct() {
        return distinct;
    }

    /**
     * Stores the caller's array reference itself, not a copy, so later changes to that array show
     * through this object; every array setter in this class works the same way.
     */
    public void setDistinct(String[] distinct) {
        this.distinct = distinct;
    }

    public String[] getProperty() {
        return property;
    }

    public void setProperty(String[] property) {
        this.property = property;
    }

    public String[] getCountDistinct() {
        return countDistinct;
    }

    public void setCountDistinct(String[] countDistinct) {
        this.countDistinct = countDistinct;
    }

    public String[] getMax() {
        return max;
    }

    public void setMax(String[] max) {
        this.max = max;
    }

    public String[] getMin() {
        return min;
    }

    public void setMin(String[] min) {
        this.min = min;
    }

    public String[] getCount() {
        return count;
    }

    public void setCount(String[] count) {
        this.count = count;
    }

    public String[] getAvg() {
        return avg;
    }

    public void setAvg(String[] avg) {
        this.avg = avg;
    }

    public String[] getSum() {
        return sum;
    }

    public void setSum(String[] sum) {
        this.sum = sum;
    }

    public String[] getGroupProperty() {
        return groupProperty;
    }

    public void setGroupProperty(String[] groupProperty) {
        this.groupProperty = groupProperty;
    }

    public String[] getOrderProperty() {
        return orderProperty;
    }

    public void setOrderProperty(String[] orderProperty) {
        this.orderProperty = orderProperty;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this projection.
     */
    public boolean[] getDescFlag() {
        return descFlag;
    }

    public void setDescFlag(boolean[] descFlag) {
        this.descFlag = descFlag;
    }
}
