/*
 * Feeds a grid of image and video cells and tracks which file paths the user has picked. getView
 * draws each cell through the subclass hooks showImage, selectRes and unselectRes, then wires the
 * clicks. Tapping a video cell, or any cell while onlySelectOne holds, reports that one path
 * through selectedImg. Otherwise the cell's check mark toggles the path in selectedPathList,
 * capped at maxSelectNumber, reports selectState and redraws. getSelectImgs passes the collected
 * paths to the listener, and a path with no file behind it triggers imagePathError instead of any
 * selection.
 */
package com.velnevex.gaowei.activity.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.imgsread.ImageInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageSelectViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<ImageInfoBean> list;

	private List<String> selectedPathList;
	private int maxSelectNumber;

	private SelectedListener listener;

	private boolean onlySelectOne = true;

	private List<ImageInfoBean> allList;
	public ImageSelectViewAdapter(Context context, List<ImageInfoBean> list,List<ImageInfoBean> allList, int maxSelectNumber, SelectedListener listener){
		this.context = context;
		this.list = list;
		this.maxSelectNumber = maxSelectNumber;
		this.listener = listener;
		onlySelectOne = false;
		selectedPathList = new ArrayList<String>();
		this.allList=allList;
		inflater = LayoutInflater.from(context);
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
		// Yields the position, not the bean, so callers must index into the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract void showImage(String imgPath, boolean defaultShow, ImageView imageView,boolean isVideo,int duration);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.image_select_view_item_s_layout, null);
			holder.imageView = convertView.findViewById(R.id.is_img);
			holder.selectView = convertView.findViewById(R.id.is_img_select);
			holder.is_img_video=convertView.findViewById(R.id.is_img_video);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageInfoBean bean = list.get(position);
		bean.getThumbnails();
		String imgPath = bean.getFilePath();
		File imgFile = null;
		if (imgPath != null) {
			imgFile = new File(imgPath);
		}
		// showImage gets defaultShow=true when the path is null or no file exists there, and false
		// otherwise.
		if (imgFile != null && imgFile.exists()) {
			showImage(imgPath, false, holder.imageView,bean.isVideo(),bean.getDuration());
		} else {
			showImage(imgPath, true, holder.imageView,bean.isVideo(),bean.getDuration());
		}
		if(bean.isVideo()){
			holder.is_img_video.setVisibility(View.VISIBLE);
		}else{
			holder.is_img_video.setVisibility(View.GONE);
		}
		// Video cells never show the check mark and cannot join the multi-pick list; the click
		// listener is cleared too, since a recycled view may still carry one from an image cell.
		if(onlySelectOne||bean.isVideo()){
			holder.selectView.setVisibility(View.GONE);
			holder.selectView.setOnClickListener(null);
		}else{
			holder.selectView.setVisibility(View.VISIBLE);
			holder.selectView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectDo(bean,position);
				}

			});
		}
		// The mark image is set on every bind, even when hidden, because a recycled view keeps the
		// previous cell's image.
		if (checkIsSelect(bean)) {
			holder.selectView.setImageResource(selectRes());
		} else {
			holder.selectView.setImageResource(unselectRes());
		}
		if(onlySelectOne||bean.isVideo()){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onlySelectDo(position);
				}
			});
		}else{
			// Image cells in multi-pick mode get a no-op click handler, so a recycled view does
			// not keep a video cell's single-pick handler.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
		
		return convertView;
	}

	/**
	 * Checks the file on disk at click time rather than bind time, so a file deleted after drawing
	 * still ends in imagePathError.
	 */
	private void onlySelectDo(int position){
		boolean checkImageInFile=checkImageInFile(list.get(position).getFilePath());
		if(!checkImageInFile){
			imagePathError();
			return;
		}
		if (listener != null) {
			listener.selectedImg(list.get(position).getFilePath());
		}
	}
	
	public abstract void imagePathError();

	/**
	 * Toggles the bean's path: it adds the path while under the cap, reports select2Max and leaves
	 * the list unchanged at the cap, and removes a path already present. selectState is reported
	 * on each non-error click, even at the cap. Example: with max 9 and 9 picked, tapping a tenth
	 * fires select2Max, then selectState(true, 9).
	 */
	private void selectDo(ImageInfoBean bean,int position) {
		boolean checkImageInFile=checkImageInFile(list.get(position).getFilePath());
		if(!checkImageInFile){
			imagePathError();
			return;
		}
		if (!checkIsSelect(bean)) {
			if (canCheck()) {
				selectedPathList.add(bean.getFilePath());
			} else {
				if (listener != null) {
					listener.select2Max();
				}
			}
		} else {
			// A path is added only when absent, so the list holds no duplicates and one remove
			// clears the pick.
			selectedPathList.remove(bean.getFilePath());
		}
		if (listener != null) {
			listener.selectState(checkHasSelect(), selectedPathList.size());
		}
		notifyDataSetChanged();
	}

	private boolean canCheck() {
		// With maxSelectNumber at 0 or below, nothing can ever be added.
		if (selectedPathList.size() < maxSelectNumber) {
			return true;
		}
		return false;
	}

	private boolean checkImageInFile(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		return file.exists();
	}

	private boolean checkHasSelect() {
		if (selectedPathList.size() > 0) {
			return true;
		}
		return false;
	}

	private boolean checkIsSelect(ImageInfoBean bean) {
		if (selectedPathList != null && selectedPathList.contains(bean.getFilePath())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null, not an empty list, when nothing is picked, so selectedImgs must accept null.
	 */
	private List<String> getSelectList() {
		if (!checkHasSelect()) {
			return null;
		}
		return selectedPathList;
	}

	/**
	 * Returns nothing itself; the result reaches the caller only through listener.selectedImgs,
	 * and not at all without a listener.
	 */
	public void getSelectImgs() {
		if (listener != null) {
			listener.selectedImgs(getSelectList());
		}
	}

	/**
	 * Does not refresh the grid and keeps selectedPathList, so earlier picks stay marked if their
	 * paths reappear in the new list.
	 */
	public void setList(List<ImageInfoBean> list) {
		this.list = list;
	}

	public interface SelectedListener {
		void selectedImg(String imgPath);

		void selectState(boolean has, int count);

		void select2Max();

		void selectedImgs(List<String> list);
	}

	public abstract int selectRes();

	public abstract int unselectRes();

	static class ViewHolder {
		private ImageView imageView;
		private ImageView selectView;
		private ImageView is_img_video;
	}
}
