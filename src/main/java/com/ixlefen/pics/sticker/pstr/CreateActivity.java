/*
 * Picture screen for a sticker made from scratch: it keeps EditActivity's layout and buttons and
 * changes only where the edit button leads, to the plain text editor.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Intent;
import android.view.View;

/**
 * EditActivity on an empty picture area. Its edit button opens TextActivity, whose OK puts the
 * text onto the picture through add_img; Save and Share are EditActivity's.
 */
public class CreateActivity extends EditActivity
{
	@Override
	public void onClick(View v)
	{
		if (v == btnedit) {
			startActivity(new Intent(CreateActivity.this, TextActivity.class));
		} else {
			super.onClick(v);
		}
	}
}
