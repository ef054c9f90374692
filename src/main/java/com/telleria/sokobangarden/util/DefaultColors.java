/*
 * Shared white constants: a PositionProxy of three ones and a ColorRgba of four ones.
 */
package com.telleria.sokobangarden.util;

import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;
import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;

public class DefaultColors {
	public static final PositionProxy whiteRgb = new PositionProxy(1f, 1f, 1f);
	public static final ColorRgba whiteRgba = new ColorRgba(1.0f, 1.0f, 1.0f, 1.0f);

}
