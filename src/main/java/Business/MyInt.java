/*
 * Mutable int holder, so listeners and the adapter can share one changing value.
 */
package Business;

public class MyInt {
	private int val;
	public MyInt(int value){
		val=value;
	}
	public int getInt() {
		return val;
	}
	public void setInt(int p) {
		val=p;		
	}
}
