/*
 * Empty public class with no members or behavior.
 */
package net.midalor.sokobangarden;

public class SokobanBackupAgent {
}
