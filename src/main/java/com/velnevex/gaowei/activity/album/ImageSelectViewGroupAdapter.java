/*
 * Lists image groups: one row per map key with a non-null list, plus a leading all row for the
 * full list, each showing a cover, a title and a count. creatGroupList turns the map into
 * GroupBeans, sorts the folder rows with ImageReadShortHelper.sortByModifiedGroup and puts the all
 * row first. The constructors and setlist rebuild the rows. A row tap sends the matching image
 * list and title to GroupSelectListener.select, finding folder rows in map by their title.
 */
package com.velnevex.gaowei.activity.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.imgsread.GroupBean;
import com.velnevex.gaowei.activity.album.imgsread.ImageInfoBean;
import com.velnevex.gaowei.activity.album.imgsread.ImageReadShortHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class ImageSelectViewGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Map<String, List<ImageInfoBean>> map;
	private List<ImageInfoBean> alllist;
	private GroupSelectListener listener;
	private List<GroupBean> list;

	private Context context;

	private String allText;
	public ImageSelectViewGroupAdapter(Context context, Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> alllist,
			GroupSelectListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.map = map;
		this.alllist = alllist;
		// allText is still null here, so the all row gets the default title.
		this.list = creatGroupList(map, alllist);
		this.listener = listener;
	}

	public ImageSelectViewGroupAdapter(Context context, Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> alllist,
			GroupSelectListener listener,String allText) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.map = map;
		this.alllist = alllist;
		// allText must be assigned before creatGroupList runs, since that method reads it for the
		// all row's title.
		this.allText=allText;
		this.list = creatGroupList(map, alllist);
		this.listener = listener;
	}
	
	/**
	 * Rebuilds the rows but does not notify the view, and keeps allText; callers must call
	 * notifyDataSetChanged.
	 */
	public void setlist(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> alllist){
		this.map = map;
		this.alllist = alllist;
		this.list = creatGroupList(map, alllist);
	}

	private List<GroupBean> creatGroupList(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> alllist) {
		List<GroupBean> toplicreater = new ArrayList<GroupBean>();
		if (map != null) {
			Set<Entry<String, List<ImageInfoBean>>> entrySet = map.entrySet();
			for (Entry<String, List<ImageInfoBean>> entry : entrySet) {
				String title = entry.getKey();
				List<ImageInfoBean> list = entry.getValue();
				if (title != null && list != null) {
					GroupBean bean = new GroupBean();
					bean.setTitle(title);
					bean.setCount(list.size());
					// Each folder list must hold at least one item, because its first entry
					// supplies the cover path and the modified value used for sorting.
					bean.setFirstImgPath(list.get(0).getFilePath());
					bean.setModified(list.get(0).getModified());
					bean.setAll(false);
					toplicreater.add(bean);
				}
			}
		}
		
		// Only the folder rows are sorted; the all row has no modified value set and is added
		// afterwards, so it always stays at the top.
		if (toplicreater.size()!=0) {
			ImageReadShortHelper sort=new ImageReadShortHelper();
			sort.sortByModifiedGroup(toplicreater);
		}
		
		List<GroupBean> topl = new ArrayList<GroupBean>();
		// The all row appears only when alllist is non-empty. Example: folders of 3 and 5 items
		// with an alllist of 8 give three rows: all (8), then the two folders in sorted order.
		if (alllist != null && alllist.size() != 0) {
			GroupBean bean = new GroupBean();
			if(allText!=null){
				bean.setTitle(allText);
			}else{
				bean.setTitle("所有");
			}
			bean.setFirstImgPath(alllist.get(0).getFilePath());
			bean.setAll(true);
			bean.setCount(alllist.size());
			topl.add(bean);
		}
		topl.addAll(toplicreater);
		return topl;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract void showImage(String imgPath, ImageView imageView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.image_select_view_item_g_layout, null);
			holder.imageView = convertView.findViewById(R.id.is_g_img);
			holder.title = convertView.findViewById(R.id.is_g_title);
			holder.count = convertView.findViewById(R.id.is_g_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GroupBean bean = list.get(position);
		String imgPath = bean.getFirstImgPath();
		File imgFile = null;
		if (imgPath != null) {
			imgFile = new File(imgPath);
		}
		if (imgFile != null && imgFile.exists()) {
			showImage(imgPath, holder.imageView);
		} else {
			// A missing or null cover path is passed on as null, leaving the subclass to decide
			// what an empty cover looks like.
			showImage(null, holder.imageView);
		}
		if (bean.isAll()) {
			// The count text is still set below, but it stays hidden on the all row.
			holder.count.setVisibility(View.GONE);
		} else {
			holder.count.setVisibility(View.VISIBLE);
		}
		holder.title.setText(bean.getTitle());
		holder.count.setText(String.valueOf(bean.getCount()));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					String title = bean.getTitle();
					if (bean.isAll()) {
						listener.select(alllist, title);
					} else {
						// The lookup uses the title, so a folder row works only while its title
						// equals its map key; the all row is routed by isAll, never by title.
						listener.select(map.get(title), title);
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private ImageView imageView;
		private TextView title;
		private TextView count;
	}

	public interface GroupSelectListener {
		void select(List<ImageInfoBean> list, String title);
	}

}
