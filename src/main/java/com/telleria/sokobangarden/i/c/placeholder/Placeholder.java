package com.telleria.sokobangarden.i.c.placeholder;

/**
 * Empty class with no members.
 */
public class Placeholder {
}
