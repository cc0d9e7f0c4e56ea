/*
 * Lists the user's addresses for management, with consignee, phone and address, a default-address
 * checkbox, and edit and delete actions on each row. Checking the box sends a set-default request
 * unless the entry was already default, then marks that entry as the only default in the local
 * list. Unchecking sends a cancel request and clears the flag, and neither case waits for the
 * reply. Edit starts NewAddAddressActivity for a result with the row's entity, and delete removes
 * the row only in the server's success callback.
 */
package com.telderex.life.ui.shop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.RecordAddressIdEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.shop.activity.NewAddAddressActivity;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：我的地址
 */
public class ManageAddrListAdapter extends BaseAdapter {
	private Context context;
	private List<AddressEntity> strs;
	Typeface face = AppConfig.FACE_FANG_BLACK;
	/**
	 * Overwritten by each edit tap. It holds the most recent edit intent.
	 */
	private Intent intent;

	public ManageAddrListAdapter(Context context, List<AddressEntity> list) {
		this.context = context;

		// A non-empty list is kept by reference, so addList, clear and remove also change the
		// caller's list.
		if (null != list && list.size() > 0) {
			strs = list;
		} else {
			strs = new ArrayList<AddressEntity>();
		}
	}

	/**
	 * 添加数据
	 */
	public void addList(List<AddressEntity> list) {
		if (list != null && list.size() > 0) {
			strs.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		strs.clear();
		notifyDataSetChanged();
	}

	/**
	 * 删除地址
	 */
	public void remove(int position) {
		// The position must be from 0 to size - 1, otherwise List.remove throws
		// IndexOutOfBoundsException.
		strs.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (null != strs && strs.size() > 0) {
			return strs.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			convertView = View.inflate(context, R.layout.manage_address_item, null);
			holder = new ViewHolder();
			holder.linear_item = (LinearLayout) convertView
					.findViewById(R.id.linear_item);
			holder.ll_dele_mange = (LinearLayout) convertView
					.findViewById(R.id.ll_dele_mange);
			holder.tv = (TextView) convertView
					.findViewById(R.id.tv_class_address);
			holder.linear_mr = (RelativeLayout) convertView
					.findViewById(R.id.linear_mr);
			holder.tv_shouhuo_phone = (TextView) convertView
					.findViewById(R.id.tv_shouhuo_phone);
			holder.tv_shouhuo_user = (TextView) convertView
					.findViewById(R.id.tv_shouhuo_user);
			holder.tv_edit_addr = (TextView) convertView.findViewById(R.id.tv_edit_addr);
			holder.tv_delete_addr = (TextView) convertView.findViewById(R.id.tv_delete_addr);
			holder.view_short_line = convertView.findViewById(R.id.view_short_line);
			holder.rb = (CheckBox) convertView.findViewById(R.id.rb_goods_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setTypeface(face);
		holder.tv_shouhuo_phone.setTypeface(face);
		holder.tv_shouhuo_user.setTypeface(face);
		holder.tv_edit_addr.setTypeface(face);
		holder.tv_delete_addr.setTypeface(face);
		holder.rb.setTypeface(face);
		final AddressEntity addressEntity = strs.get(position);
		holder.tv_shouhuo_user.setText(addressEntity.consigneeName);
		holder.tv_shouhuo_phone.setText(addressEntity.mobile);
		String alladdress = addressEntity.consigneeArea + "," + addressEntity.consigneeAddress;
		holder.tv.setText(alladdress);

		final String addressId = addressEntity.addressId;
		// One fixed address id hides the default checkbox row and its short divider. Every other
		// id shows them, and both branches are needed because rows are recycled.
		if ("bb15b706-10de-11e6-8fdb-288023a06360".equals(addressId)) {
			holder.linear_mr.setVisibility(View.GONE);
			holder.view_short_line.setVisibility(View.GONE);
		} else {
			holder.linear_mr.setVisibility(View.VISIBLE);
			holder.view_short_line.setVisibility(View.VISIBLE);
		}
		// Captured at bind time. The click handler uses this copy to decide whether to send a
		// request, even though the entity's own field is changed inside the handler.
		final int isDefault = addressEntity.isDefault;
		holder.rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.e("点击了" + position);
				// The CheckBox has already toggled when onClick runs, so checked is the new state.
				boolean checked = ((CheckBox) v).isChecked();
				Logger.e("checked:" + checked);
				if (checked) {
					if (isDefault != 1) {//当是默认地址的时候，不需要再请求
						setMrAddr(addressId);
					}
					// Clearing every entry first leaves exactly one default. The refresh then
					// redraws every checkbox from isDefault.
					for (AddressEntity addressEntities : strs) {
						addressEntities.isDefault = 0;
					}
					addressEntity.isDefault = 1;
				} else {
					cancleMrAddr(addressId);
					addressEntity.isDefault = 0;
				}


				notifyDataSetChanged();
			}
		});
		// setChecked does not call the OnClickListener, so restoring the state on a recycled row
		// sends no request.
		if (isDefault == 1) {
			holder.rb.setChecked(true);
		} else {
			holder.rb.setChecked(false);
		}
		// Both listeners capture this row's position and data when the row is bound.
		holder.tv_edit_addr.setOnClickListener(new MyItemClickListener(context, position, strs));
		holder.tv_delete_addr.setOnClickListener(new deleteClickListener(position,addressId));


		return convertView;
	}

	public class MyItemClickListener implements View.OnClickListener {

		private int position;
		private List<AddressEntity> entities;
		private Context context;

		public MyItemClickListener(Context context, int position, List<AddressEntity> entities) {
			this.position = position;
			this.entities = entities;
			this.context = context;
		}

		@Override
		public void onClick(View v) {

			// The cast throws ClassCastException if the adapter was built with a non-Activity
			// context. The result returns to that Activity with request code 220.
			intent = new Intent(context, NewAddAddressActivity.class);
			intent.putExtra("ENTITY", entities.get(position));
			intent.setFlags(2);
			((Activity) context).startActivityForResult(intent, 220);
		}
	}

	public class deleteClickListener implements View.OnClickListener {

		private int position;
		private String fnId;

		public deleteClickListener(int position,String fnId) {
			this.position = position;
			this.fnId=fnId;
		}

		@Override
		public void onClick(View v) {
			// Hands the id to deleAddr, which finds the row again by that id on success.
			deleAddr(fnId,position);
		}
	}

	/**
	 * The row is removed only after the server confirms the delete. The row is looked up by its
	 * address id when the reply arrives.
	 */
	public void deleAddr(final String fnId,final int position) {
		MessageTask.deleteAddress(fnId, new ApiCallBack2<Msg>(){
			@Override
			public void onMsgFailure(String msg) {
				super.onMsgFailure(msg);
			}

			@Override
			public void onMsgSuccess(Msg msg) {
				super.onMsgSuccess(msg);
				PopupUtil.toast("删除成功！");
				// Removes only the first entry with that id. remove also refreshes the list.
				for (int i = 0; i < strs.size(); i++) {
					if (fnId.equals(strs.get(i).addressId)) {
						remove(i);
						break;
					}
				}
				// The event is posted only when the deleted id equals one of the two address ids
				// stored in UserDao.
				if(fnId.equals(UserDao.getAddr())
						||fnId.equals(UserDao.getFPAddr()))
					EventBus.getDefault().post(new RecordAddressIdEvent(fnId));
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Only shows a toast on success. The checkbox handler has already updated the list.
	 */
	public void setMrAddr(final String addressId) {
		MessageTask.setMrAddr(addressId, new ApiCallBack2<Msg>(){
			@Override
			public void onMsgSuccess(Msg msg) {
				super.onMsgSuccess(msg);
				PopupUtil.toast("设置成功");
			}
		});
	}
	/**
	 * Only shows a toast on success. The checkbox handler has already cleared the local flag.
	 */
	public void cancleMrAddr(String addressId) {
		MessageTask.cancleMrAddr(addressId,new ApiCallBack2<Msg>(){
			@Override
			public void onMsgFailure(String msg) {
				super.onMsgFailure(msg);
			}

			@Override
			public void onMsgSuccess(Msg msg) {
				super.onMsgSuccess(msg);
				PopupUtil.toast("取消成功");
			}
		});
	}

	public class ViewHolder {
		LinearLayout linear_item;
		LinearLayout ll_dele_mange;
		TextView tv;
		CheckBox rb;
		View view_short_line;
		TextView tv_shouhuo_phone, tv_shouhuo_user, tv_edit_addr, tv_delete_addr;
		RelativeLayout linear_mr;
	}

}
