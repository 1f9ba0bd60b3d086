package com.android.scsd.wjjlcs.bean;

/**
 * Base of the server's answers that carry one Data object.
 */
public class BaseEntity {
}
