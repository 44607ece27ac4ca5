/*
 * Renders a chapter menu of BookMenu entries into item_book_menu rows. The entry whose menuId
 * equals the selected id is highlighted, and cached entries are greyed. The selected id is kept as
 * a string and parsed again on each getView. Null or empty input is stored as "0". When showDetail
 * is on, each row's label gets extra markers.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookMenu;

import java.util.List;

/**
 * 书籍目录列表
 */
public class BookMenuAdapter extends BaseAdapter {

	private Context context;
	private List<BookMenu> menus;

	/**
	 * Parsed with Integer.parseInt and compared with each entry's menuId, so a non-numeric value
	 * makes getView throw NumberFormatException.
	 */
	private String selectedId;
	private String progress;
	
	private boolean showDetail=false;

	public BookMenuAdapter(Context context, List<BookMenu> menus,
			String selectedId, String progress) {
		this.context = context;
		this.menus = menus;
		setSelectedId(selectedId);//有值就用传递的值，没有用默认值。
		setProgress(progress);
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookMenuViewHolder holder;
		BookMenu bm = menus.get(position);
		String advData = "免费";
		if (convertView == null) {
			holder = new BookMenuViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_book_menu, parent, false);
			holder.menuName = (TextView) convertView
					.findViewById(R.id.tv_MenuName);
			holder.addData = (TextView) convertView
					.findViewById(R.id.tv_AddData);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.iv_menuType);
			convertView.setTag(holder);
		} else {

			holder = (BookMenuViewHolder) convertView.getTag();
		}
		
		// With showDetail on, an entry whose contentLittle is "x" and commentCount is "12" gets
		// the label "免费 Little 12". With it off, the label stays "免费".
		if(showDetail){
			if (!TextUtils.isEmpty(bm.contentLittle))
				advData += " Little";
			if (!TextUtils.isEmpty(bm.commentCount))
				advData += " " + bm.commentCount;
		}
		
		holder.addData.setText(advData);
		holder.addData.setSelected(Integer.parseInt(selectedId) == bm.menuId);
		// Entries with isVip 1 and hasOrder not 1 hide the label and show the type icon; all
		// others do the reverse. Both views are set on every bind so recycled rows don't keep the
		// wrong state.
		holder.addData.setVisibility(bm.isVip==1&&bm.hasOrder!=1 ? View.GONE : View.VISIBLE);
		holder.typeIcon.setVisibility(bm.isVip==1&&bm.hasOrder!=1 ? View.VISIBLE : View.GONE);
		holder.menuName.setText(bm.menuName);
		// Text color follows a priority order: selected, then cached, then default. A selected
		// entry that is also cached therefore gets the selected color.
		if (Integer.parseInt(selectedId) == bm.menuId) {
			holder.menuName.setTextColor(ContextCompat.getColor(context, R.color._CE2E0E));
		} else if(bm.isCache){
			holder.menuName.setTextColor(ContextCompat.getColor(context, R.color._969696));
		}else{
			holder.menuName.setTextColor(ContextCompat.getColor(context, R.color._202020));
		}
		return convertView;
	}
	
	private class BookMenuViewHolder {
		TextView menuName;
		TextView addData;
		ImageView typeIcon;
	}

	public void setSelectedId(String selectedId) {
		if (selectedId == null || selectedId.equals(""))
			this.selectedId = "0";
		else
			this.selectedId = selectedId;
	}

	public void setProgress(String progress) {
		if (progress == null || progress.equals(""))
			this.progress = "0.0%";
		else
			this.progress = progress;
	}
	
	public boolean isShowDetail() {
		return showDetail;
	}

	/**
	 * Takes effect only when rows are next bound by getView.
	 */
	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}
}
