package com.jm.ads;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class PopupData {

    public String title;
    public int backgroundColor = Color.BLACK;
    public int textColor = Color.WHITE; // Default text color
    public Bitmap icon;
    public String label = null;

    public PopupData(String title, Bitmap icon, String label) {
        this.title = title;
        backgroundColor = 0x99000000;
        textColor = Color.WHITE;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o instanceof PopupData) {
            PopupData popupData = (PopupData) o;
            return popupData.title.equals(this.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + title + '\'' + StringDecoder.decode("", "") + backgroundColor +
                StringDecoder.decode("", "") + textColor +
                StringDecoder.decode("", "") + icon +
                StringDecoder.decode("", "") + label + '\'' +
                '}';
    }
}
