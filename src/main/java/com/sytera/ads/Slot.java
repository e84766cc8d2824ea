package com.sytera.ads;

/**
 * One advert place: its id, the image shown and the store id its touch opens.
 */
public class Slot {
	public boolean active;
	public String adurl;
	public String slotid;
	public String imgurl;
}
