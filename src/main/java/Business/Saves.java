/*
 * Serializable record of the saved level and whether sound is on.
 */
package Business;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Saves implements Serializable {
	public int level;
	public boolean sound;
}
