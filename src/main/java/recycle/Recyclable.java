/*
 * Lets a view free the memory it holds on demand through recycle.
 */
package recycle;

/**
 * A view that can free the memory it holds (GcImageView's bitmap).
 */
public interface Recyclable {
    void recycle();
}
