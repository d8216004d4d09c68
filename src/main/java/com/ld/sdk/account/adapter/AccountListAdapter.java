/*
 * Backs a list view of saved accounts. Each row shows a username and a delete view tagged with
 * that username. A click on delete goes to the listener given to setAccountActionListener, and the
 * adapter then redraws. The list passed to the constructor is held by reference, so rows always
 * reflect its current contents.
 */
package com.ld.sdk.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 保存的账号列表：账号名和删除按钮，删除按钮的tag为账号名
 */
public class AccountListAdapter extends BaseAdapter implements View.OnClickListener {
    private final Activity activity;
    private final List<PublicUserInfo> userList;
    /**
     * Set after construction and not checked for null, so it must be set before any delete view
     * can be clicked.
     */
    private View.OnClickListener accountActionListener;

    public AccountListAdapter(Activity activity, List<PublicUserInfo> userList) {
        this.activity = activity;
        this.userList = userList;
    }

    public void setAccountActionListener(View.OnClickListener listener) {
        this.accountActionListener = listener;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The tag and listener are set again below on every
        // call, so a reused row deletes its new username rather than the old one.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_login_select_item"), parent, false);
        }
        String username = userList.get(position).username;
        ((TextView) convertView.findViewById(ResourceUtil.getResId(activity, "id", "select_item_name"))).setText(username);
        View deleteView = convertView.findViewById(ResourceUtil.getResId(activity, "id", "select_item_delete"));
        deleteView.setTag(username);
        deleteView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        accountActionListener.onClick(v);
        // Runs after the listener, so the rows are rebuilt from whatever userList holds once the
        // listener has changed it.
        notifyDataSetChanged();
    }
}
