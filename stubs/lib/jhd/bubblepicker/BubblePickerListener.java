// Stand-in for the bubble picker jhd.bubblepicker.BubblePickerListener (a repackaged fork of
// igalata Bubble-Picker; no artifact served; obfuscated alias a_2).
package jhd.bubblepicker;

import jhd.bubblepicker.model.PickerItem;

public interface BubblePickerListener {
    /** A bubble was tapped and selected; radius and centre (x, y) are in the picker's pixels. */
    void onBubbleSelected(PickerItem item, float radius, float x, float y);

    /** A bubble left the picker (BubblePicker.removeItem). */
    void onBubbleDeselected(PickerItem item);
}
