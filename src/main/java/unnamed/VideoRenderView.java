/*
 * Lets a render view be told which aspect ratio to use.
 */
package unnamed;

/**
 * A view that renders video at a chosen aspect ratio.
 */
public interface VideoRenderView {
    void setAspectRatio(int aspectRatio);
}
