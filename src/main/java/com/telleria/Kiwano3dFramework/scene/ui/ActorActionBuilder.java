/*
 * Fluent builder whose build call wraps its settings in a LayerTransition for a tween manager. The
 * Action keeps a reference to the builder and reads durations, offsets, easings and targets from
 * it on every enter and exit, while the choice of whether scale, rotation and slide are tweened is
 * fixed once when it is built. On enter it first calls the optional listener, kills the element's
 * tweens, puts the element at its start values at once and starts delayed tweens toward the end
 * values; on exit it kills them again and tweens alpha to 0, with a completion callback that hides
 * the element. The element is carried in the tween's user data, which lets one Action serve many
 * elements.
 */
package com.telleria.Kiwano3dFramework.scene.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;

/**
 * Builds the transition an element runs when its layer comes and goes. On enter the element shows
 * and, after the offset, fades in and tweens from its start scale, rotation and slide position to
 * its end scale, upright and its rest position. On exit it fades out and hides; with yoyo it also
 * plays the entry backwards, with instant it hides at once. Scale, rotation and slide are only
 * tweened when set. One built transition may serve many elements.
 */
public class ActorActionBuilder {
    /**
     * Start and end scales default to 1 on both axes, so scale is not tweened unless one of the
     * four setters makes a pair differ.
     */
    private float scaleX = 1, scaleY = 1, endScaleX = 1, endScaleY = 1;
    private float alpha = 0, endAlpha = 1;
    private float offset, endOffset;
    private float duration = 1;
    private float rotation;
    /**
     * Negative means unset: slideDuration then falls back to duration.
     */
    private float slideDuration = -1;
    private float translateX, translateY;
    private TweenEquation scaleEasing, positionEasing;
    private boolean yoyo, instant;
    /**
     * Optional extra transition run before the tweens on each enter and exit.
     */
    private LayerTransition listener;

    /**
     * Scale on x the element enters from.
     */
    public ActorActionBuilder scaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    /**
     * Scale on y the element enters from.
     */
    public ActorActionBuilder scaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ActorActionBuilder endScaleX(float endScaleX) {
        this.endScaleX = endScaleX;
        return this;
    }

    public ActorActionBuilder endScaleY(float endScaleY) {
        this.endScaleY = endScaleY;
        return this;
    }

    /**
     * Alpha the element enters from, 0 unless set.
     */
    public ActorActionBuilder alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Alpha the element enters to, 1 unless set.
     */
    public ActorActionBuilder endAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
        return this;
    }

    /**
     * Seconds from the layer change to the start of the entry.
     */
    public ActorActionBuilder offset(float offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Seconds from the layer change to the start of the exit.
     */
    public ActorActionBuilder endOffset(float endOffset) {
        this.endOffset = endOffset;
        return this;
    }

    /**
     * Seconds the fade, scale and rotation take, 1 unless set.
     */
    public ActorActionBuilder duration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Degrees the element enters turned by; it turns upright.
     */
    public ActorActionBuilder rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Seconds the slide takes; the duration unless set.
     */
    public ActorActionBuilder slideDuration(float slideDuration) {
        this.slideDuration = slideDuration;
        return this;
    }

    /**
     * The element slides in from its rest position moved by x widths and y heights.
     */
    public ActorActionBuilder translate(float x, float y) {
        this.translateX = x;
        this.translateY = y;
        return this;
    }

    public ActorActionBuilder scaleEasing(TweenEquation easing) {
        this.scaleEasing = easing;
        return this;
    }

    public ActorActionBuilder positionEasing(TweenEquation easing) {
        this.positionEasing = easing;
        return this;
    }

    public ActorActionBuilder yoyo() {
        this.yoyo = true;
        return this;
    }

    public ActorActionBuilder instant() {
        this.instant = true;
        return this;
    }

    /**
     * Also told of every enter and exit, before the tweens start, so it may move the rest
     * position.
     */
    public ActorActionBuilder listener(LayerTransition listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call makes a new Action tied to this builder; changing the builder after building still
     * changes the values that Action reads, but not which of scale, rotation and slide it tweens.
     */
    public LayerTransition build(TweenManager manager) {
        return new Action(this, manager);
    }

    private static final class Action implements LayerTransition, TweenCallback {
        private final ActorActionBuilder builder;
        private final TweenManager manager;
        /**
         * Computed once here from the builder; tweens for a part that is off are neither started
         * nor reset on the element.
         */
        private final boolean scales, turns, slides;

        Action(ActorActionBuilder builder, TweenManager manager) {
            this.builder = builder;
            this.manager = manager;
            // scaleX 0.5 with endScaleX 1 turns scaling on; rotation left at 0 leaves turning off;
            // translate(1, 0) turns sliding on.
            scales = builder.scaleX != builder.endScaleX || builder.scaleY != builder.endScaleY;
            turns = builder.rotation != 0;
            slides = builder.translateX != 0 || builder.translateY != 0;
        }

        private float slideDuration() {
            // With duration 0.4 and slideDuration never set, the slide also takes 0.4 seconds.
            return builder.slideDuration < 0 ? builder.duration : builder.slideDuration;
        }

        private Tween ease(Tween tween, TweenEquation easing) {
            // A null easing leaves the tween with the engine's own default easing.
            return easing == null ? tween : tween.ease(easing);
        }

        @Override
        public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
            // The listener runs before the rest position is read below, so a rest position it
            // moves is the one the slide ends on.
            if (builder.listener != null)
                builder.listener.onEnter(router, element, layer, previousLayer);
            // Stops any exit still running, including its fade whose callback would hide the
            // element after this entry.
            manager.killTarget(element);
            // Read once, before setX and setY move the element to its start point, so the slide
            // targets the rest position and not the start.
            float restX = element.getRestX(), restY = element.getRestY();
            element.setVisible(true);
            // Start values are applied at once and only the tweens wait for offset, so the element
            // does not show its old alpha, scale, angle or place during the delay.
            element.setAlpha(builder.alpha);
            // The alpha tween always runs on enter, whatever the scale, rotation and slide flags
            // are.
            Tween.to(element, 16, builder.duration).target(builder.endAlpha).delay(builder.offset).start(manager);
            if (scales) {
                element.setScaleX(builder.scaleX);
                element.setScaleY(builder.scaleY);
                ease(Tween.to(element, 11, builder.duration), builder.scaleEasing).target(builder.endScaleX, builder.endScaleY)
                        .delay(builder.offset).start(manager);
            }
            if (turns) {
                element.setRotation(builder.rotation);
                // Rotation tweens toward 0 using the scale easing.
                ease(Tween.to(element, 18, builder.duration), builder.scaleEasing).target(0).delay(builder.offset).start(manager);
            }
            if (slides) {
                // translate(1, 0) on an element 100 wide resting at x 50 starts it at 150 and
                // tweens it back to 50 over slideDuration.
                element.setX(restX + builder.translateX * element.getWidth());
                element.setY(restY + builder.translateY * element.getHeight());
                ease(Tween.to(element, 4, slideDuration()), builder.positionEasing).target(restX, restY).delay(builder.offset)
                        .start(manager);
            }
        }

        @Override
        public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
            if (builder.listener != null)
                builder.listener.onExit(router, element, layer, previousLayer);
            // Stops any entry still running before the exit starts.
            manager.killTarget(element);
            // With instant, the element hides at once and no exit tween runs.
            if (builder.instant) {
                element.setVisible(false);
                return;
            }
            // The element travels as user data so onEvent knows which element to hide when one
            // Action serves several; the fade ends at 0, not at the start alpha.
            Tween.to(element, 16, builder.duration).target(0).delay(builder.endOffset).setUserData(element)
                    .setCallback(this).start(manager);
            // Without yoyo the element keeps its scale, angle and place while it fades.
            if (!builder.yoyo)
                return;
            // With yoyo each part tweened on entry is tweened back to its start value, after the
            // same endOffset as the fade.
            if (scales)
                ease(Tween.to(element, 11, builder.duration), builder.scaleEasing).target(builder.scaleX, builder.scaleY)
                        .delay(builder.endOffset).start(manager);
            if (turns)
                ease(Tween.to(element, 18, builder.duration), builder.scaleEasing).target(builder.rotation).delay(builder.endOffset)
                        .start(manager);
            // The slide-out target is computed from the rest position and current size at exit
            // time, the reverse of the entry start point.
            if (slides)
                ease(Tween.to(element, 4, slideDuration()), builder.positionEasing).target(
                        element.getRestX() + builder.translateX * element.getWidth(),
                        element.getRestY() + builder.translateY * element.getHeight()).delay(builder.endOffset).start(manager);
        }

        /**
         * The fade-out ended: hide the element.
         */
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            ((PointerListener) source.getUserData()).setVisible(false);
        }
    }
}
