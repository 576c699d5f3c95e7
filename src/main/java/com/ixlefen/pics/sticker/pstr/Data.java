/*
 * Pairs an image resource id with optional text; the one-argument constructor leaves txt null.
 */
package com.ixlefen.pics.sticker.pstr;

public class Data {
	
	public int imageId;
	public String txt;
	
	Data (int i, String st) {
		this.imageId = i;
		this.txt = st;		
	}
	
	Data (int i) {
		this.imageId = i;
	}
	
	public String getTxt() {
		return txt;
	}
	
}
