/*
 * none when still; forward and backward give the current direction.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.scroll;

/**
 * Which way KineticScroller is moving.
 */
enum ScrollDirection {
	none, forward, backward
}
