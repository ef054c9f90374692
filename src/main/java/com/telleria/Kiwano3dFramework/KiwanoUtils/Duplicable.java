/*
 * Implemented by components, as CellPair does, to return a copy.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

/**
 * A component that can hand out a copy of itself, e.g. for the undo history.
 */
public interface Duplicable {
    Object duplicate() throws CloneNotSupportedException;
}
