package com.android.scsd.wjjlcs.bean;

/**
 * A product of a series (SeriesProductBean): the same fields as a product of the goods lists.
 */
public class SimpleProductBean extends RecomProBean {
}
