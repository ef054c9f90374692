package com.telleria.sokobangarden.util;

/**
 * Klasa służąca do odczytywania prostszej wartości logicznej.
 * 
 */
public class BooleanParser {
	/**
	 * Metoda sprawdza, czy string jest sparsowaną wartością logiczną
	 * oznaczającą prawdę.
	 * 
	 * @param value
	 *            tekst do sprawdzenia
	 * @return wartość logiczna
	 */
	public static boolean isTrue(String value) {
		// Exact, case-sensitive match, so null, "TRUE" and " true" all give false.
		return "true".equals(value);
	}
}
