/*
 * Holds the database version number, 1, as a mutable static.
 */
package orm.model;

public class CommonValue {

	/**数据库版本*/
	public static int data_base_version = 1;
	
}
