/*
 * Supplies a gallery of font previews: each cell is a TextView showing "Aa" in one typeface loaded
 * from assets, with asset paths taken from the FontFamily array.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontStyleGalleryAdapter extends BaseAdapter
{
	Context context;
	
	/**
	 * Static, so each new adapter replaces the array seen by every other reader of this field.
	 */
	public static String[] fontStyle;
	public TextView text;
	public Typeface typeface;
	
	public FontStyleGalleryAdapter(Context c) 
	{
		context = c;
		fontStyle = context.getResources().getStringArray(R.array.FontFamily);
	}
	
	@Override
	public final int getCount() 
	{
		return fontStyle.length;
	}

	@Override
	public final Object getItem(int position) 
	{
		return null;
	}

	@Override
	public final long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) 
	{
		// convertView is ignored, so every cell is a new view and its typeface is read from assets
		// again; text and typeface keep only the last cell built.
		text = new TextView(context);
		
		typeface = Typeface.createFromAsset(context.getAssets(), fontStyle[position]);
		text.setTypeface(typeface);	
		
		text.setText("Aa");
		text.setPadding(6, 6, 6, 6);
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// Both values are read as plain integers and passed to setWidth and setHeight, which take
		// pixels.
		text.setWidth(context.getResources().getInteger(R.integer.text_gallery_width));
		text.setHeight(context.getResources().getInteger(R.integer.text_gallery_height));
		
		return text;
	}
}
