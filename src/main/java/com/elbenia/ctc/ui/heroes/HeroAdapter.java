/*
 * ArrayAdapter that shows HeroEntity items in recycled HeroView rows and highlights a single
 * selected row. The selection is a plain index that callers set; they must then notify the adapter
 * before the list redraws.
 */
package com.elbenia.ctc.ui.heroes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.HeroEntity;

import java.util.List;

public class HeroAdapter extends ArrayAdapter<HeroEntity> {
	/**
	 * The two-argument constructor sets this to -1, meaning no selection. The three-argument
	 * constructor leaves Java's default of 0, so the first row starts out highlighted.
	 */
	private int selectedPosition;

	public HeroAdapter(Context context, int resource, List<HeroEntity> objects) {
		super(context, resource, objects);
	}

	public HeroAdapter(Context context, List<HeroEntity> objects) {
		super(context, R.layout.list_item_hero, objects);
		selectedPosition = -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeroView view;
		if (convertView != null) {
			// convertView is assumed to be a HeroView that this adapter built earlier.
			view = (HeroView) convertView;
		} else {
			view = HeroView_.build(getContext());
		}

		view.bind(getItem(position));

		// The background is set on every bind because a recycled view still carries the previous
		// row's background.
		if (selectedPosition == position) {
			view.setBackgroundResource(R.drawable.bg_shadows_pressed);
		} else {
			view.setBackgroundResource(R.drawable.selector_shadow_transparent_and_pressable);
		}

		return view;
	}

	/**
	 * @return выделенная позиция в списке
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
