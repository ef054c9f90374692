/*
 * Draws the owning TextLabel's text through the label's font on every frame. The label's scale and
 * colour are applied only for this draw, and the scale is set back to 1 afterwards.
 */
package com.telleria.Kiwano3dFramework.text.label;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

final class TextActor extends Actor {

    final TextLabel owner;

    TextActor(TextLabel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // A fully transparent parent skips drawing, including the scale and colour changes.
        if (parentAlpha == 0)
            return;

        owner.font.getData().setScale(owner.scale);
        // The final alpha is the label alpha times the parent alpha, so 0.5 and 0.5 give 0.25.
        owner.font.setColor(owner.getRed(), owner.getGreen(), owner.getBlue(), owner.getAlpha() * parentAlpha);

        // In the boxed case, with x at 100 and wrapWidth at 200, the text box spans 0 to 200.
        if (owner.wrapping)
            if (owner.boxed)
                // centered horizontally on the actor position, text block centered vertically
                owner.font.draw(batch, owner.text,
                        getX() - owner.wrapWidth / 2,
                        getY() + owner.layout.height / 2 + owner.font.getCapHeight(),
                        owner.wrapWidth, owner.wrapHeight, true);
            else
                owner.font.draw(batch, owner.text, getX(), getY(), owner.wrapWidth, owner.wrapHeight, true);
        else
            owner.font.draw(batch, owner.text, getX(), getY());

        // This keeps the label's scale out of any other text drawn with the same BitmapFont.
        owner.font.getData().setScale(1);
    }
}
