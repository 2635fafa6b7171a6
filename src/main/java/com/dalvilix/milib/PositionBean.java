/*
 * A value object for the banner's placement, filled once through the constructor and read through
 * getters. There are no setters, so it never changes after it is built, and nothing checks the
 * gravity or the margins, so negative or odd values pass through unchanged.
 */
package com.dalvilix.milib;

/**
 * Where the banner sits: an Android Gravity value and its margins in px.
 */
public class PositionBean {

    private int gravity;
    private int topMargin;
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;

    /**
     * The margins come in the order top, bottom, left, right, not Android's usual left, top,
     * right, bottom, so a caller that passes them in the wrong order still compiles.
     */
    public PositionBean(int gravity, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        this.gravity = gravity;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public int getGravity() {
        return gravity;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    @Override
    public String toString() {
        // Lists every field by name, so a logged placement can be checked against the values it
        // was built from.
        return "PositionBean{gravity=" + gravity + ", topMargin=" + topMargin + ", bottomMargin=" + bottomMargin
                + ", leftMargin=" + leftMargin + ", rightMargin=" + rightMargin + "}";
    }
}
