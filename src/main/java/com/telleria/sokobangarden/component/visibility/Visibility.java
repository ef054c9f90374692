/*
 * Two visibility states; VisibilityComponent starts at HIDDEN.
 */
package com.telleria.sokobangarden.component.visibility;

public enum Visibility {

    HIDDEN,
    SHOWED
}
