/*
 * Feeds Splash's grid from the Emoji list it is given: for each position it reuses or inflates a
 * row and starts an asynchronous Picasso load of that Emoji's URL into the row's image.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Sticker grid of Splash: each item inflates the given layout and Picasso loads the Emoji's image
 * URL into its ImageView.
 */
public class EmojiAdapter extends ArrayAdapter<Emoji>
{
	/**
	 * Layout inflated for new rows; it must contain an ImageView with id grid_image.
	 */
	int layoutResourceId;

	public EmojiAdapter(Context context, int layoutResourceId, ArrayList<Emoji> data)
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		// A recycled row already holds grid_image, so only a fresh one is inflated; attachToRoot
		// false leaves adding it to the grid.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageView image = row.findViewById(R.id.grid_image);
		// Every call starts a new load into the view, which also replaces what a recycled row
		// still showed for another position.
		Picasso.with(getContext()).load(getItem(position).getImage()).into(image);
		return row;
	}
}
