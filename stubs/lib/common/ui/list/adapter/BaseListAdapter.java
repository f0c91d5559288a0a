// Stand-in for common.ui.list.adapter.BaseListAdapter (an unpublished alias of the wx WheelView
// BaseWheelAdapter; no artifact): `items` is the wheel's data list and getItemView binds one row.
package common.ui.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseWheelAdapter<T> {
    protected List<T> items;

    public BaseListAdapter() {
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public BaseWheelAdapter<T> setData(List<T> list) {
        items = list;
        return super.setData(list);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
