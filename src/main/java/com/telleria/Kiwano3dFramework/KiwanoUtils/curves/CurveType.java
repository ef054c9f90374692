/*
 * DEFAULT is the enum's only constant.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.curves;

/**
 * Shape of the curve Interpolator.interpolate follows; DEFAULT is a straight line.
 */
public enum CurveType {
    DEFAULT
}
