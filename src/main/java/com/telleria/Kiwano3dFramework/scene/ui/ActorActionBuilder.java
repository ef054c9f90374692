package com.telleria.Kiwano3dFramework.scene.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.TouchListener;

/**
 * Builds the transition an element runs when its layer comes and goes. On enter the element shows
 * and, after the offset, fades in and tweens from its start scale, rotation and slide position to
 * its end scale, upright and its rest position. On exit it fades out and hides; with yoyo it also
 * plays the entry backwards, with instant it hides at once. Scale, rotation and slide are only
 * tweened when set. One built transition may serve many elements.
 */
public class ActorActionBuilder {
    private float scaleX = 1, scaleY = 1, endScaleX = 1, endScaleY = 1;
    private float alpha = 0, endAlpha = 1;
    private float offset, endOffset;
    private float duration = 1;
    private float rotation;
    private float pivot = -1;
    private float translateX, translateY;
    private TweenEquation scaleEasing, positionEasing;
    private boolean yoyo, instant;
    private TouchListener listener;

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
    public ActorActionBuilder pivot(float pivot) {
        this.pivot = pivot;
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
    public ActorActionBuilder listener(TouchListener listener) {
        this.listener = listener;
        return this;
    }

    public TouchListener build(TweenManager manager) {
        return new Action(this, manager);
    }

    private static final class Action implements TouchListener, TweenCallback {
        private final ActorActionBuilder b;
        private final TweenManager manager;
        private final boolean scales, turns, slides;

        Action(ActorActionBuilder builder, TweenManager manager) {
            b = builder;
            this.manager = manager;
            scales = b.scaleX != b.endScaleX || b.scaleY != b.endScaleY;
            turns = b.rotation != 0;
            slides = b.translateX != 0 || b.translateY != 0;
        }

        private float slideDuration() {
            return b.pivot < 0 ? b.duration : b.pivot;
        }

        private Tween ease(Tween tween, TweenEquation easing) {
            return easing == null ? tween : tween.ease(easing);
        }

        @Override
        public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
            if (b.listener != null)
                b.listener.onEnter(router, element, layer, previousLayer);
            manager.killTarget(element);
            float restX = element.getX2(), restY = element.getY2();
            element.setVisible(true);
            element.setAlpha(b.alpha);
            Tween.to(element, 16, b.duration).target(b.endAlpha).delay(b.offset).start(manager);
            if (scales) {
                element.setScaleX(b.scaleX);
                element.setScaleY(b.scaleY);
                ease(Tween.to(element, 11, b.duration), b.scaleEasing).target(b.endScaleX, b.endScaleY)
                        .delay(b.offset).start(manager);
            }
            if (turns) {
                element.setRotation(b.rotation);
                ease(Tween.to(element, 18, b.duration), b.scaleEasing).target(0).delay(b.offset).start(manager);
            }
            if (slides) {
                element.setX(restX + b.translateX * element.getWidth());
                element.setY(restY + b.translateY * element.getHeight());
                ease(Tween.to(element, 4, slideDuration()), b.positionEasing).target(restX, restY).delay(b.offset)
                        .start(manager);
            }
        }

        @Override
        public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
            if (b.listener != null)
                b.listener.onExit(router, element, layer, previousLayer);
            manager.killTarget(element);
            if (b.instant) {
                element.setVisible(false);
                return;
            }
            Tween.to(element, 16, b.duration).target(0).delay(b.endOffset).setUserData(element)
                    .setCallback(this).start(manager);
            if (!b.yoyo)
                return;
            if (scales)
                ease(Tween.to(element, 11, b.duration), b.scaleEasing).target(b.scaleX, b.scaleY)
                        .delay(b.endOffset).start(manager);
            if (turns)
                ease(Tween.to(element, 18, b.duration), b.scaleEasing).target(b.rotation).delay(b.endOffset)
                        .start(manager);
            if (slides)
                ease(Tween.to(element, 4, slideDuration()), b.positionEasing).target(
                        element.getX2() + b.translateX * element.getWidth(),
                        element.getY2() + b.translateY * element.getHeight()).delay(b.endOffset).start(manager);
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
