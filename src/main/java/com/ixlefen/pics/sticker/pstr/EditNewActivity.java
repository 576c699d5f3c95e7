/*
 * Picture screen for a tapped sticker: once the base screen is built, it loads the URL passed as
 * the thumb2 extra into the shown image, and its edit button opens the text editor meant for that
 * sticker.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.Picasso;

/**
 * EditActivity showing the sticker under "thumb2". Its edit button opens TextEditNewActivity, whose
 * OK puts the text onto the picture through add_img; Save and Share are EditActivity's.
 */
public class EditNewActivity extends EditActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the base screen's views exist; Picasso fills the image
		// later, not during this call.
		Picasso.with(getApplicationContext()).load(getIntent().getStringExtra("thumb2")).into(imgshow);
	}

	@Override
	public void onClick(View v)
	{
		if (v == btnedit) {
			startActivity(new Intent(EditNewActivity.this, TextEditNewActivity.class));
		} else {
			super.onClick(v);
		}
	}
}
