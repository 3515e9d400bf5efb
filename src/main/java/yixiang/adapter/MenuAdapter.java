/*
 * List adapter for the settings menu. Each item is a Map whose "t1" and "t2" values are cast to
 * String and shown in the row's two text views.
 */
package yixiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinix.zaoyao.R;

import java.util.List;
import java.util.Map;

/**
 * 设置菜单的列表项：t1标题，t2说明
 */
public class MenuAdapter extends BaseAdapter {
	private final List items;
	private final Context context;

	public MenuAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. A recycled row is refilled
		// below, so every field must be set there.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.settting_item,
					parent, false);
		}
		// Items must be Maps with String values. A missing key yields null, which setText shows as
		// empty.
		Map map = (Map) items.get(position);
		((TextView) convertView.findViewById(R.id.t1)).setText((String) map.get("t1"));
		((TextView) convertView.findViewById(R.id.t2)).setText((String) map.get("t2"));
		return convertView;
	}
}
