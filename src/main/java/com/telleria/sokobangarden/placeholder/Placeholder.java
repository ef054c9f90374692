/*
 * Declares an empty public class that has no fields or methods.
 */
package com.telleria.sokobangarden.placeholder;

public class Placeholder {
}
