/*
 * The two screen orientations a game can run in.
 */
package com.syririx.yzonlinesdk.config;

/**
 * 屏幕方向
 */
public enum ScreenOrientation {
	Landscape, Portrait
}
