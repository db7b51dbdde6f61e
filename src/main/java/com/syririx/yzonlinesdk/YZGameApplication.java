/*
 * Adds no startup work of its own; onCreate only passes through to BDGameApplication.
 */
package com.syririx.yzonlinesdk;

import com.baidu.gamesdk.BDGameApplication;

/**
 * 自定义application类
 * 
 * 注意：此类需要自行在AndroidManifest.xml中进行注册
 * 
 */
public class YZGameApplication extends BDGameApplication {

    @Override
    public void onCreate() {

        super.onCreate();
    }
}
