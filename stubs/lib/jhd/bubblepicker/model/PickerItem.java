// Stand-in for the bubble picker jhd.bubblepicker.model.PickerItem (igalata Bubble-Picker fork;
// no artifact served; obfuscated alias e.c_2): what one bubble shows.
package jhd.bubblepicker.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class PickerItem {
    private String title;
    private Drawable icon;
    private boolean iconOnTop;
    private Integer color;
    private BubbleGradient gradient;
    private float overlayAlpha;
    private Typeface typeface;
    private Integer textColor;
    private float textSize;
    private Drawable backgroundImage;
    private boolean isSelected;

    public PickerItem(String title, Drawable icon, boolean iconOnTop, Integer color, BubbleGradient gradient,
                      float overlayAlpha, Typeface typeface, Integer textColor, float textSize,
                      Drawable backgroundImage, boolean isSelected, Object customData) {
        this.title = title;
        this.icon = icon;
        this.iconOnTop = iconOnTop;
        this.color = color;
        this.gradient = gradient;
        this.overlayAlpha = overlayAlpha;
        this.typeface = typeface;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundImage = backgroundImage;
        // In this stub customData is accepted but not stored, and there is no getter for it. The
        // library's PickerItem keeps it as a property.
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean getIconOnTop() {
        return iconOnTop;
    }

    public Integer getColor() {
        return color;
    }

    public BubbleGradient getGradient() {
        return gradient;
    }

    public float getOverlayAlpha() {
        return overlayAlpha;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Drawable getBackgroundImage() {
        return backgroundImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
