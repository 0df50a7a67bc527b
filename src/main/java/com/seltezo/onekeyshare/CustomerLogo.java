/*
 * Mutable holder pairing enabled and disabled bitmaps with a label and click listener.
 */
package com.seltezo.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义分享图标
*/

public class CustomerLogo
{
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public String label;//名称
    public View.OnClickListener listener;//监听
}
