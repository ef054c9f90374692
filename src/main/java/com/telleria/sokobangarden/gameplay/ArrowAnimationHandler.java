/*
 * Moves an in-game arrow between two layouts, chosen by whether the camera controller reports
 * isDegree0. On entering a layer, onEnter asks four getters for the target x, y, angle and scale,
 * and each getter reads the camera state from the shared GameContext. In the degree-0 case the
 * arrow's direction picks fixed coordinates; otherwise the defaults given to the constructor are
 * used. When anything differs from the current values, the element is placed at once and three
 * tweens are started on the shared TweenManager.
 */
package com.telleria.sokobangarden.gameplay;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

class ArrowAnimationHandler implements LayerTransition {
    /**
     * Target coordinates used whenever isDegree0 is false.
     */
    private final float posXDef;
    private final float posYDef;
    private final PointerListener arrow;
    private final Direction dir;
    final InGameMenus menus;

    ArrowAnimationHandler(InGameMenus menus, PointerListener arrow, Direction dir, float posXDef, float posYDef) {
        this.menus = menus;
        this.arrow = arrow;
        this.dir = dir;
        this.posXDef = posXDef;
        this.posYDef = posYDef;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        GameContext context = GameContext.getInstance();
        float currentX = this.arrow.getX();
        float currentY = this.arrow.getY();
        float newX = this.getNewArrowPositionX();
        float newY = this.getNewArrowPositionY();
        float newAngle = this.getNewArrowAngle();
        float newScale = this.getNewArrowScale();
        // Nothing is placed or tweened when all four targets already match, so re-entering in the
        // same camera state leaves the arrow untouched.
        if (currentX != newX || currentY != newY || newAngle != element.getRotation() || newScale != element.getScale()) {
            // The element jumps to the target position first; the tweens are then queued on the
            // arrow.
            element.setPosition(newX, newY);
            TweenManager animator = context.getTweenManager();
            // All three tweens have duration 2.0 and delay 2.0 and are started in the same call,
            // so they run side by side; the scale tween passes the same value for both of its
            // targets.
            Tween.to(this.arrow, 4, 2.0F).target(newX, newY).delay(2.0F).start(animator);
            Tween.to(this.arrow, 18, 2.0F).target(newAngle).delay(2.0F).start(animator);
            Tween.to(this.arrow, 11, 2.0F).target(newScale, newScale).delay(2.0F).start(animator);
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
    }

    // In the rotated view the arrows sit at fixed positions depending on their direction.
    private float getNewArrowPositionX() {
        // In the degree-0 case EAST and WEST keep 125, a NORTH arrow goes to x 225 and a SOUTH one
        // to 20.
        float position = 125.0F;
        if (GameContext.getInstance().getCameraController().isDegree0()) {
            switch (this.dir) {
                case NORTH:
                    position = 225.0F;
                    break;
                case SOUTH:
                    position = 20.0F;
                    break;
                case EAST:
                case WEST:
                    break;
                // Any other direction value lands at x 0.
                default:
                    position = 0.0F;
                    break;
            }
        } else {
            position = this.posXDef;
        }
        return position;
    }

    private float getNewArrowPositionY() {
        // Y mirrors X: NORTH and SOUTH keep 125, EAST goes to 20, WEST to 225 and other values to
        // 20, so a degree-0 EAST arrow targets (125, 20).
        float position = 125.0F;
        if (GameContext.getInstance().getCameraController().isDegree0()) {
            switch (this.dir) {
                case NORTH:
                case SOUTH:
                    break;
                case EAST:
                    position = 20.0F;
                    break;
                case WEST:
                    position = 225.0F;
                    break;
                default:
                    position = 20.0F;
                    break;
            }
        } else {
            position = this.posYDef;
        }
        return position;
    }

    /**
     * The degree-0 layout tilts arrows by -45 and shrinks them to 0.75; otherwise the angle is 0
     * and the scale 1.
     */
    private float getNewArrowAngle() {
        return GameContext.getInstance().getCameraController().isDegree0() ? -45.0F : 0.0F;
    }

    private float getNewArrowScale() {
        return GameContext.getInstance().getCameraController().isDegree0() ? 0.75F : 1.0F;
    }
}
