/*
 * Keeps the game's saved progress and options in static fields and moves them between memory, a
 * libGDX Preferences store named "WGR", and a flat JSON-like string. save writes every field to
 * the store and flushes it, but only once load has run and set loaded. getJSON turns the same
 * fields into a string, and loadFromJSONString writes such a string into the store and then calls
 * load, so the fields pick up the merged values. The bike stat levels are kept in BikeStats arrays
 * but are saved and restored here as well. Purchase counts are kept in a separate store.
 */
package com.sytera.agr;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	
	/**
	 * Guards save: until load has run once, save returns at once, so the default values can never
	 * overwrite stored data that has not been read yet.
	 */
	static public boolean loaded = false;
	
	public enum Quality { LOW, MEDIUM, HIGH };
	static public Quality quality = Quality.LOW;
	static public boolean showAds;
	
	static public boolean[] unlockedBike = new boolean[10];
	static {
		// Entry 0 is never read back by load or getJSON, whose loops start at 1, so it stays true.
		unlockedBike[0] = true;
	}
	
	static public boolean[] unlockedLevel = new boolean[5];
	static {
		unlockedLevel[0] = true;
	}
	static public int[] bestDistance = new int[5];
	
	/**
	 * Millisecond time of the last save; 0 means nothing has been saved or loaded, and then
	 * loadFromJSONString skips its age check.
	 */
	static public long saveTime = 0;
	static public int level = 0;
	static public int money = 0;
	static public int totalMoney = 0;
	static public int finishes = 0;
	static public int currentBike = 0;
	/**
	 * Starting counts; load keeps them when the store has no such key, because each getInteger
	 * default is the field's current value.
	 */
	static public int boughtMagnet = 3;
	static public int boughtFuel = 3;
	static public int boughtBrace = 3;
	static public int boughtDouble = 0;
	static public int menuSlot = 1;
	static public int finishSlot = 1;
	static public int bigSlot = 1;
	static public int toBigShow = 3;
	static public int toRate = 3;
	static public int opens;
	
	static public boolean rated = false;
	static public boolean boughtResources = false;
	static public boolean usedPerk = false;
	static public boolean completedShopTutorial = false;
	
	static public int braceUsed = 0;
	static public int magnetUsed = 0;
	static public int fuelUsed = 0;
	static public void save()
	{
		if (!loaded)
		{
			return;
		}
		
		// Stamped before writing, so the stored time and any later getJSON output carry the time
		// of this save for loadFromJSONString to compare against.
		saveTime = System.currentTimeMillis();
		
		// Save some variables to disk
		Preferences pref = Gdx.app.getPreferences("WGR");
		pref.putLong("saveTime", saveTime);
		pref.putInteger("toRate", toRate);
		pref.putInteger("opens", opens);
		pref.putInteger("money", money);
		pref.putInteger("totalMoney", totalMoney);
		pref.putInteger("finishes", finishes);
		pref.putInteger("level", level);
		pref.putInteger("currentBike", currentBike);
		pref.putInteger("braceUsed",braceUsed);
		pref.putInteger("magnetUsed",magnetUsed);
		pref.putInteger("fuelUsed",fuelUsed);
		
		pref.putInteger("menuSlot", menuSlot);
		pref.putInteger("finishSlot", finishSlot);
		pref.putInteger("bigSlot", bigSlot);
		pref.putInteger("toBigShow", toBigShow);
		pref.putInteger("boughtMagnet", boughtMagnet);
		pref.putInteger("boughtFuel", boughtFuel);
		pref.putInteger("boughtBrace", boughtBrace);
		pref.putInteger("boughtDouble", boughtDouble);
		pref.putBoolean("rated", rated);
		pref.putBoolean("boughtResources", boughtResources);
		pref.putBoolean("usedPerk", usedPerk);
		pref.putBoolean("completedShopTutorial", completedShopTutorial);
		
		// Array entries are flattened into numbered keys, e.g. unlockedBike3 for index 3; load and
		// getJSON use the same names.
		for (int t = 0; t < unlockedBike.length; t ++)
			pref.putBoolean("unlockedBike" + t, unlockedBike[t]);
		
		for (int t = 0; t < unlockedLevel.length; t ++)
			pref.putBoolean("unlockedLevel" + t, unlockedLevel[t]);
		
		for (int t = 0; t < BikeStats.stat1Level.length; t++)
			pref.putInteger("stat1Level" + t, BikeStats.stat1Level[t]);
		
		for (int t = 0; t < BikeStats.stat2Level.length; t++)
			pref.putInteger("stat2Level" + t, BikeStats.stat2Level[t]);
		
		for (int t = 0; t < BikeStats.stat3Level.length; t++)
			pref.putInteger("stat3Level" + t, BikeStats.stat3Level[t]);
		
		for (int t = 0; t < BikeStats.stat4Level.length; t++)
			pref.putInteger("stat4Level" + t, BikeStats.stat4Level[t]);
		
		for (int t = 0; t < bestDistance.length; t++)
			pref.putInteger("bestDistance" + t, bestDistance[t]);
		
		// The put calls only change the store in memory; flush is what writes them to disk.
		pref.flush();
	}
	
	/**
	 * Every value is written as a quoted string, e.g. "money":"120" or "rated":"true", and nothing
	 * is escaped. The unlock arrays start at index 1, like load.
	 */
	static public String getJSON()
	{
		String str = "{";
		
		str += "\"" + "saveTime" + "\":\"" + saveTime + "\","; 
		str += "\"" + "toRate" + "\":\"" + toRate + "\","; 
		str += "\"" + "opens" + "\":\"" + opens + "\","; 
		
		str += "\"" + "money" + "\":\"" + money + "\","; 
		str += "\"" + "totalMoney" + "\":\"" + totalMoney + "\","; 
		str += "\"" + "currentBike" + "\":\"" + currentBike + "\","; 
		str += "\"" + "menuSlot" + "\":\"" + menuSlot + "\","; 
		str += "\"" + "finishSlot" + "\":\"" + finishSlot + "\","; 
		str += "\"" + "bigSlot" + "\":\"" + bigSlot + "\","; 
		str += "\"" + "toBigShow" + "\":\"" + toBigShow + "\","; 
		str += "\"" + "braceUsed" + "\":\"" + braceUsed + "\","; 
		str += "\"" + "magnetUsed" + "\":\"" + magnetUsed + "\","; 
		str += "\"" + "fuelUsed" + "\":\"" + fuelUsed + "\","; 
		str += "\"" + "boughtMagnet" + "\":\"" + boughtMagnet + "\","; 
		str += "\"" + "boughtFuel" + "\":\"" + boughtFuel + "\","; 
		str += "\"" + "boughtBrace" + "\":\"" + boughtBrace + "\","; 
		str += "\"" + "boughtDouble" + "\":\"" + boughtDouble + "\","; 
		str += "\"" + "finishes" + "\":\"" + finishes + "\","; 
		str += "\"" + "level" + "\":\"" + level + "\","; 
		str += "\"" + "rated" + "\":\"" + rated + "\","; 
		str += "\"" + "boughtResources" + "\":\"" + boughtResources + "\","; 
		str += "\"" + "usedPerk" + "\":\"" + usedPerk + "\","; 
		str += "\"" + "completedShopTutorial" + "\":\"" + completedShopTutorial + "\","; 

		
		for (int t = 1; t < unlockedBike.length; t ++)
			str += "\"" + "unlockedBike" + t + "\":\"" + unlockedBike[t] + "\",";
		
		for (int t = 1; t < unlockedLevel.length; t ++)
			str += "\"" + "unlockedLevel" + t + "\":\"" + unlockedLevel[t] + "\",";
		
		for (int t = 0; t < BikeStats.stat1Level.length; t++)
			str += "\"" + "stat1Level" + t + "\":\"" + BikeStats.stat1Level[t] + "\",";
		
		for (int t = 0; t < BikeStats.stat2Level.length; t++)
			str += "\"" + "stat2Level" + t + "\":\"" + BikeStats.stat2Level[t] + "\",";
		
		for (int t = 0; t < BikeStats.stat3Level.length; t++)
			str += "\"" + "stat3Level" + t + "\":\"" + BikeStats.stat3Level[t] + "\",";
		
		for (int t = 0; t < BikeStats.stat4Level.length; t++)
			str += "\"" + "stat4Level" + t + "\":\"" + BikeStats.stat4Level[t] + "\",";
		
		for (int t = 0; t < bestDistance.length; t++)
			str += "\"" + "bestDistance" + t + "\":\"" + bestDistance[t] + "\",";
		
		// Drops the comma after the last entry; the fixed fields always produce entries, so the
		// last character is always that comma.
		str = str.substring(0, str.length() - 1);
		
		str += "}";
		
		return str;
	}
	
	/**
	 * Parses by removing braces and quotes, then splitting on commas and colons, so it only reads
	 * values that contain none of those characters, as getJSON produces.
	 */
	static public void loadFromJSONString(String str)
	{
		Preferences pref = Gdx.app.getPreferences("WGR");
		
		// Example: {"money":"120","rated":"true"} becomes money:120,rated:true, which splits into
		// "money:120" and "rated:true".
		str = str.replace("{", "");
		str = str.replace("}", "");
		str = str.replace("\"", "");
		
		String[] vals = str.split(",");
		
		// Skip the incoming data if it is older than the local save
		if (saveTime != 0)
		for (int t = 0; t < vals.length; t ++)
		{
			String[] vars = vals[t].split(":");
			// An entry without a colon holds no time; it is skipped here as in the loop below.
			if (vars.length < 2)
				continue;
			
			String key = vars[0];
			String val = vars[1];
			
			if (key.equals("saveTime"))
			{
				long time = Long.parseLong(val);
				
				// Returns before anything is written when the incoming time is older, e.g. local
				// 5000 and incoming 4000; equal times, or input with no saveTime key, go on to be
				// merged.
				if (time < saveTime)
					return;
				
				
			}
		}
		
		for (int t = 0; t < vals.length; t ++)
		{
			// Each entry has its own try, so an entry with no colon or with a value that does not
			// parse is skipped and the rest are still written. Keys are stored as given, even ones
			// load never reads.
			try {
			String[] vars = vals[t].split(":");
			
			String key = vars[0];
			String val = vars[1];
			
			// Type is inferred from the text: "true"/"false" become booleans, saveTime (a
			// millisecond time, past int range) a long, and everything else an int.
			if (val.equals("true") || val.equals("false"))
			{
				boolean b = Boolean.parseBoolean(val);
				pref.putBoolean(key, b);
			} else if (key.equals("saveTime")) {
				pref.putLong(key, Long.parseLong(val));
			} else {
				int i = Integer.parseInt(val);
				pref.putInteger(key, i);
			}
			} catch (Exception e) {
				//ignore
			}
		}
		
		// Keys that are not in the string keep their stored values; load then copies the merged
		// store into the fields.
		pref.flush();
		
		load();
	}
	
	/**
	 * Scalar fields fall back to their current values when a key is missing, but array entries
	 * fall back to false or 0, so missing array keys reset them. Sets loaded at the end, which
	 * enables save.
	 */
	static public void load()
	{
		// Load your data from the disk
		Preferences pref = Gdx.app.getPreferences("WGR");
		
		saveTime = pref.getLong("saveTime", saveTime);
		toRate = pref.getInteger("toRate", toRate);
		opens = pref.getInteger("opens", opens);
		money = pref.getInteger("money", money);
		totalMoney = pref.getInteger("totalMoney", totalMoney);
		currentBike = pref.getInteger("currentBike", currentBike);
		
		menuSlot = pref.getInteger("menuSlot", menuSlot);
		finishSlot = pref.getInteger("finishSlot", finishSlot);
		bigSlot = pref.getInteger("bigSlot", bigSlot);
		toBigShow = pref.getInteger("toBigShow", toBigShow);
		
		braceUsed = pref.getInteger("braceUsed", braceUsed);
		magnetUsed = pref.getInteger("magnetUsed", magnetUsed);
		fuelUsed = pref.getInteger("fuelUsed", fuelUsed);
		boughtMagnet = pref.getInteger("boughtMagnet", boughtMagnet);
		boughtFuel = pref.getInteger("boughtFuel", boughtFuel);
		boughtBrace = pref.getInteger("boughtBrace", boughtBrace);
		boughtDouble = pref.getInteger("boughtDouble", boughtDouble);
		
		finishes = pref.getInteger("finishes", finishes);
		level = pref.getInteger("level", level);
		rated = pref.getBoolean("rated", rated);
		boughtResources = pref.getBoolean("boughtResources", boughtResources);
		usedPerk = pref.getBoolean("usedPerk", usedPerk);
		completedShopTutorial = pref.getBoolean("completedShopTutorial", completedShopTutorial);

		// Starts at 1 so the always-unlocked entry 0 is left as it is.
		for (int t = 1; t < unlockedBike.length; t ++)
			unlockedBike[t] = pref.getBoolean("unlockedBike" + t, false);
		
		for (int t = 1; t < unlockedLevel.length; t ++)
			unlockedLevel[t] = pref.getBoolean("unlockedLevel" + t, false);
		
		for (int t = 0; t < BikeStats.stat1Level.length; t++)
			BikeStats.stat1Level[t] = pref.getInteger("stat1Level" + t, 0);
		
		for (int t = 0; t < BikeStats.stat2Level.length; t++)
			BikeStats.stat2Level[t] = pref.getInteger("stat2Level" + t, 0);
	
		for (int t = 0; t < BikeStats.stat3Level.length; t++)
			BikeStats.stat3Level[t] = pref.getInteger("stat3Level" + t, 0);
		
		for (int t = 0; t < BikeStats.stat4Level.length; t++)
			BikeStats.stat4Level[t] = pref.getInteger("stat4Level" + t, 0);
		
		for (int t = 0; t < bestDistance.length; t++)
			bestDistance[t] = pref.getInteger("bestDistance" + t, 0);
		
		loaded = true;
	}
	
	/**
	 * Divides by BikeStats.METER_RATIO; convertMetersToPixels multiplies by it, so converting one
	 * way and back returns the input, apart from float rounding.
	 */
	public static float convertPixelsToMeters(float i) {
		return i / BikeStats.METER_RATIO;
	}
	
	public static float convertMetersToPixels(float i) {
		return i * BikeStats.METER_RATIO;
	}
	
	/**
	 * Instance method, unlike the rest, backed by a separate "WGR InApp" store; a name that was
	 * never stored gives 0.
	 */
	public int getAmountPurchased(String name){
		Preferences pref = Gdx.app.getPreferences("WGR InApp");
		return pref.getInteger(name, 0);
	}
	
	/**
	 * Replaces the stored count rather than adding to it, and flushes at once so the count is
	 * written to disk right away.
	 */
	public void setAmountPurchased(String productName, int amount){
		Preferences pref = Gdx.app.getPreferences("WGR InApp");
		pref.putInteger(productName, amount);
		pref.flush();
	}
}
