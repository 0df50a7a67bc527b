package com.seltezo.onekeyshare;

/**
 * Declaration order fixes each ordinal: CLASSIC is 0, SKYBLUE is 1.
 */
public enum OnekeyShareTheme {

    /** 纯白 面板主题 */
    CLASSIC,

    /** 天蓝色 面板主题 */
    SKYBLUE
}
