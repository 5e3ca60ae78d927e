package org.achartengine.model;

import java.util.ArrayList;

/** Stand-in for AChartEngine's CategorySeries: the values of the pie slices (title and slice names are not drawn). */
public class CategorySeries {
    public final ArrayList<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
    }

    public void add(String name, double value) {
        values.add(value);
    }
}
