/*
 * Empty class with no members; it defines no keys or values.
 */
package orm.model;

public class KeyValueEnum {
	
}
