/*
 * Turns a barrage XML stream into a Danmakus collection. Each d element's comma-separated p
 * attribute gives time, type, size and colour, and the element text becomes the barrage text.
 * Items are built through the factory in the parser's context.
 */
package com.telrirex.movie.play.superplayer.danmu;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Reads barrages in the bilibili XML form the TAG_BILI loader delivers:
 * {@code <d p="seconds,type,size,color,...">text</d>}. Entries that cannot be read are skipped.
 */
public class DanmuDataParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus result = new Danmakus();
        // Only an InputStream source can be read; any other source yields an empty collection.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return result;
        }
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                // The attribute is read before nextText, while the parser is still on the start
                // tag. A missing p becomes the string "null", whose single part fails the length
                // check.
                String[] values = String.valueOf(xml.getAttributeValue(null, "p")).split(",");
                String text = xml.nextText();
                if (values.length < 4) {
                    continue;
                }
                try {
                    // Seconds become milliseconds, for example "1.5" gives 1500.
                    long time = (long) (Float.parseFloat(values[0]) * 1000);
                    int type = Integer.parseInt(values[1]);
                    float size = Float.parseFloat(values[2]);
                    // Colours come as RGB numbers; the alpha byte is added.
                    int color = (int) ((0xff000000L | Long.parseLong(values[3])) & 0xffffffffL);
                    // A type the factory cannot build returns null, and that entry is dropped.
                    BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type);
                    if (item != null) {
                        item.setTime(time);
                        item.textSize = size;
                        item.textColor = color;
                        item.text = text;
                        result.addItem(item);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        } catch (Exception e) {
            // A parse error stops reading but keeps the items already added.
            e.printStackTrace();
        }
        return result;
    }
}
