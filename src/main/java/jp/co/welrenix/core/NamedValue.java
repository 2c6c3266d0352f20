/*
 * Pairs a string name with an int value, both set by the constructor.
 */
package jp.co.welrenix.core;

class NamedValue extends EmptyBase {
	String name;
	int value;

	NamedValue(String name, int value) {
		this.name = name;
		this.value = value;
	}
}
