package com.selrora.kidsabc;

/**
 * State shared by the screens: whether the home screen found a network connection.
 */
public class GlobalClass {
	public static boolean isOnline = false;
}
