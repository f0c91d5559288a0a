/*
 * Lists a user's device login records, each row showing the city, the operating system and a
 * readable login time. It builds on AbsRecyclerViewAdapter. onCreateViewHolder hands the parent's
 * context to the base class before inflating, and onBindViewHolder fills the row and then
 * delegates to the base bind. ItemViewHolder extends the base's ClickableViewHolder so that the
 * base class can handle it.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.user.DeviceLoginInfo;

import java.util.List;

public class DeviceLoginInfoAdapter
        extends AbsRecyclerViewAdapter {
    private List<DeviceLoginInfo.DataBean> dataList;

    public DeviceLoginInfoAdapter(RecyclerView view, List<DeviceLoginInfo.DataBean> list) {
        super(view);
        dataList = list;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context must be set before onBindViewHolder runs, because that method reads it
        // through getContext for its string resources.
        setContext(parent.getContext());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_login_info, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (dataList.size() > 0) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            DeviceLoginInfo.DataBean data = dataList.get(position);
            viewHolder.mLocation.setText(data.getCity());
            // The OS and the time are inserted into the login_system and last_login format
            // strings.
            viewHolder.mSystem.setText(getContext().getString(R.string.login_system, data.getOs()));
            viewHolder.mLoginTime.setText(getContext().getString(R.string.last_login, data.getReadable_time()));
        }
        // The base class bind runs after the row's fields are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    public static class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.location)
        TextView mLocation;
        @BindView(R.id.system)
        TextView mSystem;
        @BindView(R.id.login_time)
        TextView mLoginTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
