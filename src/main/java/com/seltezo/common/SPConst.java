/*
 * Holds the name of the shared preferences file that the stored key-value pairs go into.
 */
package com.seltezo.common;

/**
 * 键值对存储支持类
 *
 */
public class SPConst {

    public static final String SHARED_PREFERENCE_NAME ="kitchen";
}
