package unnamed;

/**
 * One state of an animated component: its position (the origin its bounds are drawn around),
 * scale, rotation in degrees and alpha (0-255). The setters return the frame so frames are built
 * in one line.
 */
public class AnimationFrame {
    public float x;
    public float y;
    public float scale = 1f;
    public float rotation;
    public int alpha = 255;

    public AnimationFrame(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getScale() { return scale; }

    public float getRotation() { return rotation; }

    public int getAlpha() { return alpha; }

    public AnimationFrame setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public AnimationFrame setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public AnimationFrame setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public AnimationFrame scale(float scale) { return setScale(scale); }

    public AnimationFrame alpha(int alpha) { return setAlpha(alpha); }

    /** A copy of this frame with another alpha. */
    public AnimationFrame withAlpha(int alpha) {
        return new AnimationFrame(x, y).setScale(scale).setRotation(rotation).setAlpha(alpha);
    }
}
