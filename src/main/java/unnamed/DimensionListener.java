/*
 * Callback interface that receives a width and height pair.
 */
package unnamed;

public interface DimensionListener{
    void onDimensionsChanged(final int width,final int height);
}
