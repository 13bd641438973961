/*
 * Mutable holder for one item's layout and drawing state, plus a bounds rectangle. It does no
 * computation of its own: every getter and setter reads or writes a field directly, so consumers
 * decide how the values combine.
 */
package unnamed;

import android.graphics.RectF;

public class ItemLayoutInfo {


    /**
     * -1 means no index has been assigned yet; it stays that way until setIndex is called.
     */
    public int index = -1;
    public float x, y;
    public float width, height;
    /**
     * Like every float field here, the pivot starts at 0. scaleX, scaleY and alpha also start at
     * 0, not 1, until a setter changes them.
     */
    public float pivotX, pivotY;
    public float scaleX, scaleY;
    public float rotation;
    public float alpha;             //透明度
    /**
     * A short, so z order values range from -32768 to 32767.
     */
    public short zOrder;            //Z顺序
    /**
     * Both flags start false.
     */
    public boolean checked;
    public boolean enabled;


    /**
     * Each instance starts with its own empty RectF. getBounds returns that same object, so
     * editing the returned rectangle changes this item's bounds.
     */
    public RectF bounds = new RectF();


    public void setWidth(float width) {
        this.width = width;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getPivotY() {
        return pivotY;
    }

    public short getZOrder() {
        return zOrder;
    }

    public int getIndex() {
        return index;
    }

    public RectF getBounds() {
        return bounds;
    }

    public float getHeight() {
        return height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getY() {
        return y;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setZOrder(short zOrder) {
        this.zOrder = zOrder;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIndex(int index) {

        this.index = index;
    }

    public void setBounds(RectF bounds) {
        // Keeps the caller's RectF reference rather than copying it, so later edits to that
        // rectangle show up here, and two items given the same RectF share bounds.
        this.bounds = bounds;

    }

    public void setHeight(float height) {

        this.height = height;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public void setScaleX(float scaleX) {

        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {

        this.scaleY = scaleY;
    }

    public void setRotation(float rotation) {

        this.rotation = rotation;
    }
}
