/*
 * Fills a grid of app thumbnails, with each row inflated from row_grid and its image given a
 * pulsing fade. A ViewHolder stored as the row's tag avoids repeated view lookups when a row is
 * recycled.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class MoreAppAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's argument; getCount reads this list.
	 */
	List<Data> data = Collections.emptyList();
	private Context mContext;

	public MoreAppAdapter(Context context, List<Data> data) {
		mContext = context;
		this.data = data;

	}

	static class ViewHolder {
		ImageView moreAppThumbnail;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_grid, null);
			holder = new ViewHolder();
			holder.moreAppThumbnail = row.findViewById(R.id.more_app_thumbnail);

			// Fades between 30% and full opacity over 2 seconds each way and reverses forever; it
			// starts only when a row is first inflated, and recycled rows keep their running
			// animation.
			Animation anim = new AlphaAnimation(0.3f, 1.0f);
			anim.setDuration(2000);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);
			holder.moreAppThumbnail.startAnimation(anim);

		} else {
			holder = (ViewHolder) row.getTag();
		}
		// The image id comes from StartApps.data at this position, not from this adapter's list,
		// so StartApps.data needs at least getCount entries.
		holder.moreAppThumbnail.setImageResource(StartApps.data.get(position).imageId);
		row.setTag(holder);

		return row;
	}

}
