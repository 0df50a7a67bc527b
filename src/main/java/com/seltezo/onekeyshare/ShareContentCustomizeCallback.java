/*
 * Single-method callback receiving a Platform together with the Platform.ShareParams to be shared.
 */
package com.seltezo.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 按平台自定义分享内容的回调
 * 
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
