/*
 * Feeds an AdapterView chat screen from a list of ChatFaceBean messages, choosing a sent-message
 * layout or a received-message layout for each row. getItemViewType maps each bean's sender flag
 * to one of two view types. getView then inflates or reuses the matching layout through its
 * holder, fills in the text, shows a timestamp depending on the gap to the message above, and
 * loads the avatar. The adapter works on its own copy of the messages: addList prepends to it,
 * clear empties it, and each is followed by a refresh.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telderex.life.R;
import com.telderex.life.bean.ChatFaceBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CircularImage;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatFaceAdapter extends BaseAdapter {

	/**
	 * View type ids returned by getItemViewType; they must stay within 0..TYPE_COUNT-1 because the
	 * framework uses them to index its pools of recycled views.
	 */
	private int SEND_TYPE = 0;
	private int RECEIVER_TYPE = 1;
	private int TYPE_COUNT = 2;

	private Context context;

	private List<ChatFaceBean> chatInfo;

	private ImageLoader imageLoader;

	private DisplayImageOptions options;
	private DisplayImageOptions optionsSys;

	/**
	 * Avatar URL used for every received message, fixed at construction.
	 */
	private String imgUrl;

	public ChatFaceAdapter(Context context, List<ChatFaceBean> chatInfo,String imgUrl) {
		this.context = context;
		this.imgUrl = imgUrl;
		// The messages are copied into a fresh list so addList and clear never change the caller's
		// list; a null or empty argument leaves the copy empty.
		this.chatInfo = new ArrayList<ChatFaceBean>();
		if (chatInfo != null && chatInfo.size() > 0) {
			this.chatInfo.addAll(chatInfo);
		}
		imageLoader = ImageLoader.getInstance();
		// options gives the sent side's avatar a default-head placeholder and optionsSys gives the
		// received side the launcher icon; both cache in memory and on disk and decode as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.personal_default_head)
				.showImageForEmptyUri(R.drawable.personal_default_head)
				.showImageOnFail(R.drawable.personal_default_head)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsSys = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_launcher)
				.showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Inserts the batch at index 0, ahead of the existing messages, so every existing position
	 * shifts by the batch size; a null or empty batch triggers no refresh.
	 */
	public void addList(List<ChatFaceBean> chatFaceList){
		if (chatFaceList != null && chatFaceList.size() > 0){
			chatInfo.addAll(0,chatFaceList);
			notifyDataSetChanged();
		}
	}

	public void clear(){
		if(chatInfo!=null&&chatInfo.size()>0){
			chatInfo.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return chatInfo==null?0:chatInfo.size();
	}

	@Override
	public ChatFaceBean getItem(int position) {
		return chatInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// A sender value of 1 picks the send layout; any other value, including 0, picks the
		// receive layout.
		if(1 == chatInfo.get(position).sender){
			return SEND_TYPE;
		}else{
			return RECEIVER_TYPE;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		long date = chatInfo.get(position).date;
		String content = chatInfo.get(position).content;
		// When StringUtils.isNotBlank rejects the content, empty text is shown instead.
		if(!StringUtils.isNotBlank(content)){
			content = "";
		}
		String time = DateUtil.getDateTime(date);
		if(type == SEND_TYPE){
			ViewHolderSend holder = null;
			// The two view types keep the layouts apart, so the framework only hands back a view
			// inflated here that carries a ViewHolderSend tag.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.item_chat_send, null);
				holder = new ViewHolderSend(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolderSend)convertView.getTag();
			}
			holder.tvAsk.setText(content);
			// Visibility is set in both branches because a recycled row may still show the
			// previous message's time.
			if(!isShowTime(position,date))
				holder.tvTime.setVisibility(View.GONE);
			else {
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(time);
			}
			// The sent side shows the logged-in user's head image, not an image per message.
			imageLoader.displayImage(UserDao.getLoginUserInfo().getHeadImg(), holder.ivIconAsk, options);
		}else{
			ViewHolderReive holder = null;
			if(convertView == null){
				convertView = View.inflate(context, R.layout.item_chat_receive, null);
				holder = new ViewHolderReive(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolderReive)convertView.getTag();
			}
			holder.tvAnswer.setText(content);
			if(!isShowTime(position,date))
				holder.tvTime.setVisibility(View.GONE);
			else {
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(time);
			}
			imageLoader.displayImage(imgUrl,holder.ivIconAnswer, optionsSys);
		}
		return convertView;
	}

	// The time is shown for the first message and when more than five minutes passed since the previous one
	private boolean isShowTime(int position, long time) {
		boolean isShowTime = false;

		if(position == 0){
			isShowTime = true;
		}else{
			int nextP = position - 1;
			if(nextP >= 0){
				ChatFaceBean nextInfo = chatInfo.get(nextP);
				// Example: if the message above is at t, this one at t + 300000 ms (exactly five
				// minutes) shows no time, while t + 300001 ms does. A negative gap also hides it.
				if(nextInfo != null && (time - nextInfo.date) > 5 * 60 * 1000){
					isShowTime = true;
				}
			}
		}
		return isShowTime;
	}

	static class ViewHolderSend{
		private MyTextViewBlack tvTime;
		private CircularImage ivIconAsk;
		private MyTextView tvAsk;

		public ViewHolderSend(View itemView) {
			tvTime = (MyTextViewBlack)itemView.findViewById(R.id.tv_time);
			ivIconAsk = (CircularImage)itemView.findViewById(R.id.iv_icon_ask);
			tvAsk = (MyTextView)itemView.findViewById(R.id.tv_ask);
		}
	}

	static class ViewHolderReive{
		private MyTextViewBlack tvTime;
		private CircularImage ivIconAnswer;
		private MyTextView tvAnswer;

		public ViewHolderReive(View itemView) {
			tvTime = (MyTextViewBlack)itemView.findViewById(R.id.tv_time);
			ivIconAnswer = (CircularImage)itemView.findViewById(R.id.iv_icon_answer);
			tvAnswer = (MyTextView)itemView.findViewById(R.id.tv_answer);
		}
	}
}
