package com.selrora.kidsabc.utils;

/**
 * The one random source that the screens draw from (review dialog, interstitial chances).
 */
public class Random {
	public static java.util.Random random = new java.util.Random();
}
