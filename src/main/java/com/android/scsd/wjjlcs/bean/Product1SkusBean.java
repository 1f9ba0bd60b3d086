/*
 * Holds one spec group as its id, name and option list. GoodsSizeAdapter keys each choice by
 * AttributeId and ValueId, both strings.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

/**
 * One spec group (colour, size, ...) and its options.
 */
public class Product1SkusBean {
	private String AttributeId;
	private String AttributeName;
	/**
	 * Options are drawn in this order, one label each.
	 */
	private ArrayList<SkuValueBean> Values;

	public String getAttributeId() {
		return AttributeId;
	}

	public String getAttributeName() {
		return AttributeName;
	}

	public ArrayList<SkuValueBean> getValues() {
		return Values;
	}

	public static class SkuValueBean {
		private String ValueId;
		private String Value;

		public String getValueId() {
			return ValueId;
		}

		public String getValue() {
			return Value;
		}
	}
}
