// Stand-in for the bubble picker jhd.bubblepicker.adapter.BubblePickerAdapter (igalata
// Bubble-Picker fork; no artifact served; obfuscated alias d.a_2).
package jhd.bubblepicker.adapter;

import jhd.bubblepicker.model.PickerItem;

public interface BubblePickerAdapter {
    int getTotalCount();

    PickerItem getItem(int position);
}
