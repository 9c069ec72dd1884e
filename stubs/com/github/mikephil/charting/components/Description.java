// Stand-in for MPAndroidChart v3's Description, which no registry here serves: the text in the chart's bottom-right corner.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Empty by default here; MPAndroidChart defaults to "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
