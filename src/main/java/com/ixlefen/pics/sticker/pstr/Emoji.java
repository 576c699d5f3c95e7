/*
 * Plain holder for one grid sticker: the image URL that EmojiAdapter hands to Picasso.
 */
package com.ixlefen.pics.sticker.pstr;

/**
 * One sticker of the Splash grid: the URL of its image.
 */
public class Emoji
{
	private String image;

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}
}
