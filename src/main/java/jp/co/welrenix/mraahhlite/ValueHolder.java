/*
 * Stores a count and an index, and setValues sets both through setIndex.
 */
package jp.co.welrenix.mraahhlite;

public class ValueHolder {
	
	int count;
	
	int index;
	
	void setIndex(int index) {
		this.index = index;
	}
	
	void setValues(int count, int index) {
		this.count = count;
		setIndex(index);
	}
}
