/*
 * Holds screen width and height as shared static fields, starting at zero.
 */
package com.zk.app01;

public class KConstants {
	public static int screenWidth = 0 ;
	public static int screenHigh = 0 ;
}
