package com.sytera.agr.inapp;

/**
 * The store's products: six coin packs (0 to 5), then the resource pack (6), with the coins each
 * pays and the price shown where the store gives none.
 */
public class InAppPurchases {
	public static String[] codes = new String[] { "coins_stack", "coins_purse", "coins_bag", "coins_trolley",
			"coins_chest", "coins_vault", "resource_pack" };
	public static int[] values = new int[] { 200000, 600000, 1500000, 4500000, 7200000, 16000000, 1000000 };
	public static String[] prices = new String[] { "$0.99", "$1.99", "$3.99", "$9.99", "$14.99", "$29.99", "$4.99" };
}
