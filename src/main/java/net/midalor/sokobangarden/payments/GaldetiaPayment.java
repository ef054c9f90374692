/*
 * Declares an empty public class with no fields or methods.
 */
package net.midalor.sokobangarden.payments;

public class GaldetiaPayment {
}
