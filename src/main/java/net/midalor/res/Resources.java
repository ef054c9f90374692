/*
 * Declares Resources, an empty final class with no members.
 */
package net.midalor.res;

public final class Resources {
}
