package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects, each set on an ImageView as a colour filter, so that the view draws its image
 * with the effect (and captureView saves it that way). Each call replaces the previous effect.
 */
public class ImageEffects {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, concat(scale(1f, 0.89f, 0.71f), saturation(0)));
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Warm tint. */
    public static void applyEffect4(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.75f));
    }

    /** Cool tint. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.75f, 0.95f, 1.2f));
    }

    /** Brighter. */
    public static void applyEffect6(ImageView view) {
        apply(view, contrast(1f, 60));
    }

    /** Higher contrast. */
    public static void applyEffect7(ImageView view) {
        apply(view, contrast(1.6f, 0));
    }

    /** Vivid: doubled saturation. */
    public static void applyEffect8(ImageView view) {
        apply(view, saturation(2));
    }

    /** Faded: lower contrast, lifted blacks. */
    public static void applyEffect9(ImageView view) {
        apply(view, contrast(0.6f, 30));
    }

    /** Rose tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, scale(1.25f, 0.85f, 0.95f));
    }

    /** Green tint. */
    public static void applyEffect13(ImageView view) {
        apply(view, scale(0.85f, 1.2f, 0.85f));
    }

    /** Red and blue swapped. */
    public static void applyEffect14(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** High-contrast black and white. */
    public static void applyEffect15(ImageView view) {
        apply(view, concat(contrast(2f, 0), saturation(0)));
    }

    /** Vintage: muted and warm. */
    public static void applyEffect16(ImageView view) {
        apply(view, concat(scale(1.1f, 1f, 0.8f), saturation(0.5f)));
    }

    /** Darker. */
    public static void applyEffect17(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    /** Purple tint. */
    public static void applyEffect18(ImageView view) {
        apply(view, scale(1.1f, 0.75f, 1.25f));
    }

    /** Muted colours. */
    public static void applyEffect19(ImageView view) {
        apply(view, saturation(0.35f));
    }

    /** Cyan tint. */
    public static void applyEffect20(ImageView view) {
        apply(view, scale(0.7f, 1.1f, 1.15f));
    }

    /** Yellow tint. */
    public static void applyEffect21(ImageView view) {
        apply(view, scale(1.15f, 1.15f, 0.7f));
    }

    /** Channels rotated: red takes green, green takes blue, blue takes red. */
    public static void applyEffect22(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    /**
     * Scales each colour channel by contrast around the middle grey, then adds brightness.
     */
    private static ColorMatrix contrast(float contrast, float brightness) {
        float offset = (1 - contrast) * 128 + brightness;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * The matrix that applies second after first.
     */
    private static ColorMatrix concat(ColorMatrix second, ColorMatrix first) {
        ColorMatrix matrix = new ColorMatrix(first);
        matrix.postConcat(second);
        return matrix;
    }
}
