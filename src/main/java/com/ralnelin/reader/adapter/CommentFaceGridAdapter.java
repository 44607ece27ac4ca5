/*
 * Supplies one page of a face grid. The constructor works out which face numbers fall on the page
 * and stores their resource names, and getView turns each name into a drawable id on a recycled
 * cell. Faces are numbered from one and shifted by extra.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFaceGridAdapter extends BaseAdapter {

	List<String> faces = new ArrayList<>();
	Context context;

	public CommentFaceGridAdapter(Context context, int page, int itemPerPage, int total, int extra) {
		this.context = context;

		// For example, page 2, itemPerPage 20, extra 0 and total 50 give pos 40 and maxpos 60.
		// maxpos is capped to 50, so faces 41 to 50 are added.
		int pos = page * itemPerPage + extra;
		int maxpos = pos + itemPerPage;

		if (maxpos > total + extra) {
			maxpos = total + extra;
		}

		// The loop is shifted by one, so numbers run from pos+1 to maxpos inclusive; a page at or
		// past the end adds nothing.
		for (int i = pos + 1; i < maxpos + 1; i++) {
			String face = CommentHelper.faceResourceName(i);
			faces.add(face);
		}
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String face = faces.get(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_face_grid, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int resId = ReaderUtils.getResourceId(context, R.drawable.class, face);
		// When the lookup returns 0, no image is set, and a reused cell keeps the face it showed
		// before.
		if (resId != 0) {
			holder.iv_Face.setImageResource(resId);
		}

		return convertView;

	}

	class ViewHolder {

		@BindView(R.id.iv_Face)
		ImageView iv_Face;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
