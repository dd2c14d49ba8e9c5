/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable (surface, then background), and its mask is a
 * separate shape. The fields hold the style inputs. updateBackground turns them into a new
 * drawable tree, while setShapeAppearance and updateTint push new values into the existing shapes
 * without rebuilding. The getters walk that tree by layer index and return null until
 * updateBackground has run, so callers check for null before use.
 */
package app.ui.button;

import app.shape.ShapeBackgroundDrawable;
import app.shape.ShapeModel;
import app.shape.ShapeableDrawable;

import app.viewcompat.ViewCompatHelper;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import app.color.AttrColors;

import app.drawable.DrawableTint;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {

    public final MaterialButton button;
    public ShapeModel shapeAppearance;

    /**
     * Insets shrink the drawn background inside the button bounds; updateInsetPadding keeps top
     * and bottom in step with the padding.
     */
    public int insetBottom;
    public int insetTop;

    public int insetLeft;
    public int insetRight;

    public int unusedSize;

    public int cornerRadius;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList backgroundTintList;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;

    public RippleDrawable rippleDrawable;

    public int strokeWidth;

    public boolean useThemeColor = false;
    /**
     * When true, updateInsetPadding stores new insets and adjusts padding but does not rebuild the
     * background.
     */
    public boolean backgroundSet = false;
    public boolean pending = false;

    public boolean enabledBackground = true;
    public boolean toggled;
    /**
     * Shape used as the ripple mask, replaced on every updateBackground.
     */
    public ShapeBackgroundDrawable maskShape;

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final ShapeableDrawable getMaskDrawable() {
        LayerDrawable layerDrawable = rippleDrawable;
        // With the tree from updateBackground the ripple has two layers, content and mask, so the
        // mask is at index 1; index 2 is used only when a third layer exists, and fewer than two
        // layers means no mask.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (rippleDrawable.getNumberOfLayers() > 2) {
            return (ShapeableDrawable) rippleDrawable.getDrawable(2);
        }
        return (ShapeableDrawable) rippleDrawable.getDrawable(1);
    }

    // Inside the inset layer, layer 0 is the surface shape and layer 1 the background shape
    public final ShapeBackgroundDrawable getBackgroundShape(boolean surface) {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Relies on the tree from updateBackground: layer 0 must be an InsetDrawable around a
        // LayerDrawable, or the casts throw ClassCastException.
        return (ShapeBackgroundDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
    }

    public final void setShapeAppearance(ShapeModel shapeAppearanceModel) {
        // The model is stored first so a later updateBackground uses it even when no drawable
        // exists yet.
        this.shapeAppearance = shapeAppearanceModel;
        if (getBackgroundShape(false) != null) {
            getBackgroundShape(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getBackgroundShape(true) != null) {
            getBackgroundShape(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateInsetPadding(int newInsetTop, int newInsetBottom) {
        WeakHashMap weakHashMap = ViewCompatHelper.animatorMap;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        if (!this.backgroundSet) {
            // Rebuilding makes the InsetDrawable pick up the new insets.
            updateBackground();
        }
        // Padding shifts by the inset change so content keeps its distance from the drawn edge;
        // e.g. top padding 10, old inset 4, new inset 6 gives padding 12.
        materialButton.setPaddingRelative(paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    public final void updateBackground() {
        ShapeBackgroundDrawable background = new ShapeBackgroundDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        background.attachContext(materialButton.getContext());
        DrawableTint.Impl.setTintList(background, this.backgroundTintList);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableTint.Impl.setTintMode(background, mode);
        }
        float radius = this.cornerRadius;
        ColorStateList stroke = this.strokeColor;
        // The cornerRadius value is written into the state's strokeWidth, then invalidateSelf
        // requests a redraw.
        background.state.strokeWidth = radius;
        background.invalidateSelf();
        ShapeBackgroundDrawable.State state = background.state;
        // Colors are compared by reference, so onStateChange re-resolves drawable state only when
        // a different ColorStateList object is assigned.
        if (state.strokeColor != stroke) {
            state.strokeColor = stroke;
            background.onStateChange(background.getState());
        }
        ShapeBackgroundDrawable surface = new ShapeBackgroundDrawable(this.shapeAppearance);
        // Tint 0 is the fully transparent color.
        surface.setTint(0);
        float surfaceRadius = this.cornerRadius;
        // The surface stroke uses the theme's colorSurface only when useThemeColor is set, and
        // transparent 0 otherwise.
        int surfaceColor = this.useThemeColor ? AttrColors.resolveColor(materialButton, com.google.android.material.R.attr.colorSurface) : 0;
        surface.state.strokeWidth = surfaceRadius;
        surface.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
        ShapeBackgroundDrawable.State surfaceState = surface.state;
        if (surfaceState.strokeColor != surfaceStroke) {
            surfaceState.strokeColor = surfaceStroke;
            surface.onStateChange(surface.getState());
        }
        ShapeBackgroundDrawable mask = new ShapeBackgroundDrawable(this.shapeAppearance);
        this.maskShape = mask;
        // -1 is opaque white (0xFFFFFFFF); a ripple mask needs opaque pixels to bound the ripple.
        DrawableTint.Impl.setTint(mask, -1);
        ColorStateList ripple = this.rippleColor;
        // A missing rippleColor falls back to transparent, so no ripple is visible.
        if (ripple == null) {
            ripple = ColorStateList.valueOf(0);
        }
        ColorStateList rippleColorList = ripple;
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColorList, new InsetDrawable(new LayerDrawable(new Drawable[]{surface, background}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskShape);
        // Stored before the lookup below, since getBackgroundShape reads this field; the new
        // background then gets elevation from strokeWidth and the button's current drawable state.
        this.rippleDrawable = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        ShapeBackgroundDrawable backgroundShape = getBackgroundShape(false);
        if (backgroundShape != null) {
            backgroundShape.setElevation(this.strokeWidth);
            backgroundShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Reapplies stroke width and colors to the existing shapes; the surface is updated only when
     * the background shape exists, and nothing happens before updateBackground has run.
     */
    public final void updateTint() {
        ShapeBackgroundDrawable backgroundShape = getBackgroundShape(false);
        ShapeBackgroundDrawable surfaceShape = getBackgroundShape(true);
        if (backgroundShape != null) {
            float radius = this.cornerRadius;
            ColorStateList stroke = this.strokeColor;
            backgroundShape.state.strokeWidth = radius;
            backgroundShape.invalidateSelf();
            ShapeBackgroundDrawable.State state = backgroundShape.state;
            if (state.strokeColor != stroke) {
                state.strokeColor = stroke;
                backgroundShape.onStateChange(backgroundShape.getState());
            }
            if (surfaceShape != null) {
                float surfaceRadius = this.cornerRadius;
                int surfaceColor = this.useThemeColor ? AttrColors.resolveColor(this.button, com.google.android.material.R.attr.colorSurface) : 0;
                surfaceShape.state.strokeWidth = surfaceRadius;
                surfaceShape.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
                ShapeBackgroundDrawable.State surfaceState = surfaceShape.state;
                if (surfaceState.strokeColor != surfaceStroke) {
                    surfaceState.strokeColor = surfaceStroke;
                    surfaceShape.onStateChange(surfaceShape.getState());
                }
            }
        }
    }
}
