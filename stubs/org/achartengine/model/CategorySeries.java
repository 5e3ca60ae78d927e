package org.achartengine.model;

import java.util.ArrayList;

/** Stand-in for AChartEngine's CategorySeries: a titled list of named values (pie slices). */
public class CategorySeries {
    public final String title;
    public final ArrayList<String> names = new ArrayList<String>();
    public final ArrayList<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(String name, double value) {
        names.add(name);
        values.add(value);
    }
}
