package com.telleria.sokobangarden.util;

/**
 * Metoda mapująca indeks poziomu na nazwę obrazka wyświetlanego na ekranie z osiągnięciem.
 * Liczone od zera.
 */
public class BadgeNames{
	/**
	 * Index 0 to 4 maps to "b2master" to "b6master", so the image number is the index plus two.
	 * Any other index returns an empty string.
	 */
	public static String getMasterBadge(int mapID){
		String badgeImgName = "";
		switch (mapID) {
		case 0:
			badgeImgName = "b2master";
			break;
		case 1:
			badgeImgName = "b3master";
			break;
		case 2:
			badgeImgName = "b4master";
			break;
		case 3:
			badgeImgName = "b5master";
			break;
		case 4:
			badgeImgName = "b6master";
			break;
		}
		return badgeImgName;
	}

	/**
	 * Metoda mapująca indeks poziomu na nazwę obrazka wyświetlanego na ekranie z osiągnięciem.
	 * Liczone od zera.
	 */
	public static String getAdeptBadge(int mapID){
		// Numbering matches getMasterBadge: index 0 gives "b2adept" and index 4 gives "b6adept".
		// Any other index returns an empty string.
		String badgeImgName = "";
		switch (mapID) {
		case 0:
			badgeImgName = "b2adept";
			break;
		case 1:
			badgeImgName = "b3adept";
			break;
		case 2:
			badgeImgName = "b4adept";
			break;
		case 3:
			badgeImgName = "b5adept";
			break;
		case 4:
			badgeImgName = "b6adept";
			break;
		}
		return badgeImgName;
	}
}
